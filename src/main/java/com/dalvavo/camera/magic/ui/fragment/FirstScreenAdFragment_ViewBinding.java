/*
 * Connects FirstScreenAdFragment's ad container: the constructor assigns the FrameLayout found by
 * id in source, and unbind clears it so the fragment does not hold the view after it is released.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class FirstScreenAdFragment_ViewBinding implements Unbinder {
  private FirstScreenAdFragment target;

  @UiThread
  public FirstScreenAdFragment_ViewBinding(FirstScreenAdFragment target, View source) {
    this.target = target;

    target.adLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welcome_ad_layout, "field 'adLayout'", FrameLayout.class);
  }

  /**
   * May run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FirstScreenAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adLayout = null;
  }
}
