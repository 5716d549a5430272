/*
 * Fills the four @BindView fields of PictureSelectActivity by finding each id under a root view
 * and casting it to the field's type. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType throws, naming the field, when a view is missing or of another
 * type.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class PictureSelectActivity_ViewBinding implements Unbinder {
    private PictureSelectActivity target;

    @UiThread
    public PictureSelectActivity_ViewBinding(PictureSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureSelectActivity_ViewBinding(PictureSelectActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.activity_picture_select_title_bar, "field 'title_bar'", CustomTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_picture_select_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_picture_select_ad, "field 'frameLayout'", FrameLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_picture_select_layout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureSelectActivity target = this.target;
        // Because target is cleared first, a second unbind fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.recyclerView = null;
        target.frameLayout = null;
        target.linearLayout = null;
    }
}
