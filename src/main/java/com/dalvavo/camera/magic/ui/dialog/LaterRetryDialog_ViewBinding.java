/*
 * ButterKnife binding for LaterRetryDialog that only assigns the four view fields. The dialog sets
 * up its own click handling in initData, so this class adds no listeners. Each lookup throws if
 * the id is absent or the view has another type.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class LaterRetryDialog_ViewBinding implements Unbinder {
    private LaterRetryDialog target;

    @UiThread
    public LaterRetryDialog_ViewBinding(LaterRetryDialog target, View source) {
        this.target = target;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.dialog_waiting_ad_container, "field 'frameLayout'", FrameLayout.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.retryBtn = Utils.findRequiredViewAsType(source, R.id.dialog_btn_later_retry, "field 'retryBtn'", ImageView.class);
        target.giveUpBtn = Utils.findRequiredViewAsType(source, R.id.dialog_txt_later_retry, "field 'giveUpBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaterRetryDialog dialog = target;
        // A repeat unbind throws. The target is cleared before its fields, so this check stays
        // true for any later call.
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        dialog.frameLayout = null;
        dialog.closeBtn = null;
        dialog.retryBtn = null;
        dialog.giveUpBtn = null;
    }
}
