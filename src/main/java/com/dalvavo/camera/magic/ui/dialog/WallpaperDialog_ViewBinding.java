/*
 * Attaches WallpaperDialog's two click handlers to views found by id and keeps those views so
 * unbind can detach the listeners afterwards.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class WallpaperDialog_ViewBinding implements Unbinder {
  private WallpaperDialog target;

  /**
   * Held so unbind can remove the listener; the anonymous listener captures the dialog, so leaving
   * it attached would keep calling into an unbound dialog.
   */
  private View viewWallpaperBack;

  private View viewSetWallpaper;

  @UiThread
  public WallpaperDialog_ViewBinding(final WallpaperDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_welcome_wallpaper_back, "method 'finishWallpaper'");
    viewWallpaperBack = view;
    // DebouncingOnClickListener drops a click that follows one just handled, so a quick double tap
    // does not run finishWallpaper twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishWallpaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_set_wallpaper, "method 'setWallPaper'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWallPaper();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once this check passes target is set to null, so a second unbind throws before touching the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWallpaperBack.setOnClickListener(null);
    viewWallpaperBack = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
  }
}
