/*
 * Binds the RecyclerView of a BgTmplateInnerFragment from its inflated view, failing when the id
 * is missing or is not a RecyclerView.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class BgTmplateInnerFragment_ViewBinding implements Unbinder {
  private BgTmplateInnerFragment target;

  @UiThread
  public BgTmplateInnerFragment_ViewBinding(BgTmplateInnerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_change_bg_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears the bound field so the fragment no longer holds its old RecyclerView.
   */
  @Override
  @CallSuper
  public void unbind() {
    BgTmplateInnerFragment target = this.target;
    // Throws on a second call because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
