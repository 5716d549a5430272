/*
 * Assigns the activity's two view fields by looking their ids up in a view tree, and clears them
 * again on unbind.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class AIHandleActivity_ViewBinding implements Unbinder {
    private AIHandleActivity target;

    @UiThread
    public AIHandleActivity_ViewBinding(AIHandleActivity target) {
        // Uses the window's decor view as the search root, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIHandleActivity_ViewBinding(AIHandleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.activity_picture_select_title_bar, "field 'title_bar'", CustomTitleBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.ai_image, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIHandleActivity target = this.target;
        // Unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.imageView = null;
    }
}
