/*
 * Binds the crop view, save button and title bar of a CropPhotoFragment, and routes clicks on the
 * save button to savePicture. unbind clears the fields and removes the click listener, and it may
 * run only once.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class CropPhotoFragment_ViewBinding implements Unbinder {
  private CropPhotoFragment target;

  /**
   * Kept so unbind can remove the click listener it attaches.
   */
  private View saveView;

  @UiThread
  public CropPhotoFragment_ViewBinding(final CropPhotoFragment target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    // The save view is looked up once and used both for the imageView field and for the click
    // handler.
    view = Utils.findRequiredView(source, R.id.save, "field 'imageView' and method 'savePicture'");
    target.imageView = Utils.castView(view, R.id.save, "field 'imageView'", ImageView.class);
    saveView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive before the current one is
    // handled, which limits repeated savePicture calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePicture();
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.fragment_crop_photo_title_bar, "field 'title_bar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPhotoFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.imageView = null;
    target.title_bar = null;

    // Removing the listener stops the view from holding the fragment after unbinding.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
