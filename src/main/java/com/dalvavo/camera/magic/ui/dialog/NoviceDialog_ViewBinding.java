/*
 * ButterKnife binding that assigns NoviceDialog's image, close button, unlock button and tip text
 * from the inflated view and sets them back to null on unbind. It adds no click listeners. Each
 * lookup throws if the id is missing or the view has the wrong type.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class NoviceDialog_ViewBinding implements Unbinder {
    private NoviceDialog target;

    @UiThread
    public NoviceDialog_ViewBinding(NoviceDialog target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_novice_img, "field 'imageView'", ImageView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.unlockBtn = Utils.findRequiredViewAsType(source, R.id.dialog_btn_unlock, "field 'unlockBtn'", ImageView.class);
		target.tipTxt = Utils.findRequiredViewAsType(source, R.id.dialog_novice_tip, "field 'tipTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoviceDialog dialog = target;
        // Stops a second unbind from running against a dialog that is no longer bound.
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        dialog.imageView = null;
        dialog.closeBtn = null;
        dialog.unlockBtn = null;
		dialog.tipTxt = null;
    }
}
