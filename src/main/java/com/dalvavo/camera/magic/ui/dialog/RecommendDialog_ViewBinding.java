/*
 * ButterKnife binding that assigns RecommendDialog's close button, unlock button and background
 * image; click handling is left to the dialog's initData. unbind sets the three fields to null and
 * throws if called a second time. Lookups throw when an id is missing or the view has the wrong
 * type.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class RecommendDialog_ViewBinding implements Unbinder {
    private RecommendDialog target;

    @UiThread
    public RecommendDialog_ViewBinding(RecommendDialog target, View source) {
        this.target = target;
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.unlockBtn = Utils.findRequiredViewAsType(source, R.id.dialog_btn_unlock, "field 'unlockBtn'", ImageView.class);
        target.recBg = Utils.findRequiredViewAsType(source, R.id.dialog_rec_bg, "field 'recBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        dialog.closeBtn = null;
        dialog.unlockBtn = null;
        dialog.recBg = null;
    }
}
