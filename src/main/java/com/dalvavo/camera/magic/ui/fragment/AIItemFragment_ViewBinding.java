/*
 * Connects AIItemFragment to its layout. The constructor finds the RecyclerView by id in the given
 * root view and stores it in the fragment, and unbind clears that field again.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class AIItemFragment_ViewBinding implements Unbinder {
    private AIItemFragment target;

    @UiThread
    public AIItemFragment_ViewBinding(AIItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_inner_ai_select_recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIItemFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
