/*
 * Fills TmplateSelectActivity's one @BindView field, the title bar, by finding its id under a root
 * view, which is the window's decor view when only the activity is given. A missing or mistyped
 * view throws with the field named. unbind nulls the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class TmplateSelectActivity_ViewBinding implements Unbinder {
    private TmplateSelectActivity target;

    @UiThread
    public TmplateSelectActivity_ViewBinding(TmplateSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TmplateSelectActivity_ViewBinding(TmplateSelectActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.activity_tmplate_handle_title_bar, "field 'title_bar'", CustomTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TmplateSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
    }
}
