/*
 * Binds the WaitingDialog's counter text, two title texts and ad container by id, and unbind nulls
 * all four fields and the target so a repeated unbind throws IllegalStateException.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class WaitingDialog_ViewBinding implements Unbinder {
  private WaitingDialog target;

  @UiThread
  public WaitingDialog_ViewBinding(WaitingDialog target, View view) {
    this.target = target;

    // textView must be a TextView with id dialog_waiting_time, since the dialog's handler writes
    // the remaining seconds into it; a missing or mismatched view makes the lookup throw.
    target.textView = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_time, "field 'textView'", TextView.class);
    target.mainTitle = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_title_1, "field 'mainTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_title_2, "field 'subTitle'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_ad_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mainTitle = null;
    target.subTitle = null;
    target.frameLayout = null;
  }
}
