/*
 * Connects a SaveDialog instance to its inflated layout: the constructor finds three required
 * views by id and stores them in the dialog's fields, and unbind releases them again.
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

public class SaveDialog_ViewBinding implements Unbinder {
  private SaveDialog target;

  @UiThread
  public SaveDialog_ViewBinding(SaveDialog target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent from the view tree or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.frameLayout = Utils.findRequiredViewAsType(view, R.id.dialog_waiting_ad_container, "field 'frameLayout'", FrameLayout.class);
    target.textView = Utils.findRequiredViewAsType(view, R.id.dialog_btn_go_home, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.dialog_btn_set_wallpaper, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.textView = null;
    target.imageView = null;
  }
}
