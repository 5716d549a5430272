/*
 * Wires an UnlockAndWaitingDialog to its layout by assigning nine required views to the dialog's
 * package-private fields, which the dialog then uses in initData and its countdown handler. unbind
 * nulls the same nine fields and clears the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class UnlockAndWaitingDialog_ViewBinding implements Unbinder {
  private UnlockAndWaitingDialog target;

  @UiThread
  public UnlockAndWaitingDialog_ViewBinding(UnlockAndWaitingDialog target, View view) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the layout must contain
    // all nine ids with the view classes named here.
    target.closeBtn = Utils.findRequiredViewAsType(view, R.id.dialog_unlock_close_btn, "field 'closeBtn'", ImageView.class);
    target.unlockBtn = Utils.findRequiredViewAsType(view, R.id.dialog_btn_unlock, "field 'unlockBtn'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_ad_container, "field 'frameLayout'", FrameLayout.class);
    target.waitingLayout = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_page, "field 'waitingLayout'", LinearLayout.class);
    target.unlockLayout = Utils.findRequiredViewAsType(view, R.id.dialog_unlock_page, "field 'unlockLayout'", LinearLayout.class);
    target.timeTxt = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_time, "field 'timeTxt'", TextView.class);
    target.mainTitle = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_title_1, "field 'mainTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_title_2, "field 'subTitle'", TextView.class);
    target.autoLock = Utils.findRequiredViewAsType(view, R.id.dialog_unlock_auto_txt, "field 'autoLock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockAndWaitingDialog target = this.target;
    // Copying the target into a local first lets the guard reject a repeated unbind before any
    // field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.unlockBtn = null;
    target.frameLayout = null;
    target.waitingLayout = null;
    target.unlockLayout = null;
    target.timeTxt = null;
    target.mainTitle = null;
    target.subTitle = null;
    target.autoLock = null;
  }
}
