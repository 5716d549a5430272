/*
 * Binds UnlockDialog's close button, unlock button and auto-unlock text to views found by id, and
 * unbind clears those three fields and the target.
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

public class UnlockDialog_ViewBinding implements Unbinder {
  private UnlockDialog target;

  @UiThread
  public UnlockDialog_ViewBinding(UnlockDialog target, View view) {
    this.target = target;

    // Lookups throw when an id is absent or the view has another class; closeBtn is taken from
    // close_btn here, not from the dialog_unlock_close_btn id used by UnlockAndWaitingDialog.
    target.closeBtn = Utils.findRequiredViewAsType(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.unlockBtn = Utils.findRequiredViewAsType(view, R.id.dialog_btn_unlock, "field 'unlockBtn'", ImageView.class);
    target.autoLock = Utils.findRequiredViewAsType(view, R.id.dialog_unlock_auto_txt, "field 'autoLock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.unlockBtn = null;
    target.autoLock = null;
  }
}
