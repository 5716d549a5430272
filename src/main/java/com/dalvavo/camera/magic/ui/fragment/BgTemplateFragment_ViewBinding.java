/*
 * Binds the tab layout and pager of a BgTemplateFragment from its inflated view, failing when
 * either id is missing or has the wrong type.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalvavo.camera.magic.R;

public class BgTemplateFragment_ViewBinding implements Unbinder {
  private BgTemplateFragment target;

  @UiThread
  public BgTemplateFragment_ViewBinding(BgTemplateFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_bg_tmplate_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_bg_tmplate_viewPager, "field 'viewPager'", ViewPager2.class);
  }

  /**
   * Clears both bound fields so the fragment no longer refers to its old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BgTemplateFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
