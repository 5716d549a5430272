/*
 * Binds TakePhotoFragment's annotated fields to views found in the source layout and wires its
 * three click handlers through ButterKnife's debouncing listener. The three clickable views are
 * kept in fields so that unbind can remove their listeners, and it clears every bound field on the
 * fragment. Unbinding a second time throws.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class TakePhotoFragment_ViewBinding implements Unbinder {
  private TakePhotoFragment target;

  private View view2131230950;

  private View view2131231112;

  private View view2131231184;

  @UiThread
  public TakePhotoFragment_ViewBinding(final TakePhotoFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequired* throws if the id is missing from the layout, and the description string names
    // the field in that error.
    fragment.viewFinder = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'viewFinder'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.picture, "field 'imageView' and method 'takePicture'");
    fragment.imageView = Utils.castView(view, R.id.picture, "field 'imageView'", ImageView.class);
    // Kept so that unbind can detach this listener later.
    view2131231112 = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, which limits duplicate captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCamera' and method 'setSwitchCamera'");
    fragment.switchCamera = Utils.castView(view, R.id.switch_camera, "field 'switchCamera'", LinearLayout.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.setSwitchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_select, "field 'gallerySelect' and method 'setGallerySelect'");
    fragment.gallerySelect = Utils.castView(view, R.id.gallery_select, "field 'gallerySelect'", LinearLayout.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.setGallerySelect();
      }
    });
    fragment.title_bar = Utils.findRequiredViewAsType(source, R.id.fragment_take_photo_title_bar, "field 'title_bar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoFragment fragment = target;
    if (fragment == null) {
      // A second unbind, or an unbind after the target was cleared, fails here instead of touching
      // null fields.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    fragment.viewFinder = null;
    fragment.imageView = null;
    fragment.switchCamera = null;
    fragment.gallerySelect = null;
    fragment.title_bar = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // back into it.
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
  }
}
