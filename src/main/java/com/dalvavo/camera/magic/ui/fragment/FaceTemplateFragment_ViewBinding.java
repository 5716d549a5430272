/*
 * Connects FaceTemplateFragment's only bound view: the constructor assigns the RecyclerView found
 * by id in source, and a missing id makes the lookup fail. unbind clears that field again.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class FaceTemplateFragment_ViewBinding implements Unbinder {
  private FaceTemplateFragment target;

  @UiThread
  public FaceTemplateFragment_ViewBinding(FaceTemplateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_change_bg_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * May run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaceTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
