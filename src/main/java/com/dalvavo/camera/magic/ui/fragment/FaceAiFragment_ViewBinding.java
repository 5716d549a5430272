/*
 * Connects FaceAiFragment to its layout: the constructor looks up each bound view in source by id
 * and assigns it to the matching fragment field, and it wires the unlock button to
 * unlockCurrentAi. A required id that is missing from the layout, or a view of the wrong type,
 * makes the lookup fail. unbind reverses every assignment.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

public class FaceAiFragment_ViewBinding implements Unbinder {
  private FaceAiFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View unlockButton;

  @UiThread
  public FaceAiFragment_ViewBinding(final FaceAiFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ai_image, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_face_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.face_ai_container, "field 'frameLayout'", FrameLayout.class);
    target.viewWithProgress = Utils.findRequiredViewAsType(source, R.id.fragment_face_ai_viewwithprogress, "field 'viewWithProgress'", ViewWithProgress.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.fragment_face_ai_title_bar, "field 'title_bar'", CustomTitleBar.class);
    target.relativeLayoutMask = Utils.findRequiredViewAsType(source, R.id.ai_view_container_mask, "field 'relativeLayoutMask'", RelativeLayout.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.fragment_face_ai_sub_title, "field 'subTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_ai_result_btn_unlock, "method 'unlockCurrentAi'");
    unlockButton = view;
    // The debouncing listener ignores a second click until the first has been dispatched, so quick
    // double taps start the reward video once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlockCurrentAi();
      }
    });
  }

  /**
   * May run only once: a second call throws because target is already null. Nulling the fields
   * stops the fragment from holding views after they are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaceAiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.viewWithProgress = null;
    target.title_bar = null;
    target.relativeLayoutMask = null;
    target.subTitle = null;

    unlockButton.setOnClickListener(null);
    unlockButton = null;
  }
}
