/*
 * Presents a full-screen dialog whose two click handlers, wired by annotation, either dismiss it
 * or set a bundled image as the device wallpaper through WallpaperManager. Both handlers report an
 * event named by the parent fragment's class or, without one, the activity's. onStart, which runs
 * each time the dialog becomes visible, sizes and positions the window.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;

import java.io.IOException;

public class WallpaperDialog extends BaseDialogFragment {

    public WallpaperDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome_wallpaper;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_welcome_wallpaper_back)
    public void finishWallpaper() {
        Object au = getParentFragment() != null ? getParentFragment() : getActivity();
        reportEvent(au.getClass().getSimpleName(),"go_home","","");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent2)));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sized first to the default display's pixel metrics; the width is then overridden to -1,
        // which is MATCH_PARENT.
        window.setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = -1;
        // Height is MATCH_PARENT unless the window flags equal exactly that combined value, in
        // which case the display's pixel height is used instead.
        if (window.getAttributes().flags != 66816) {
            layoutParams.height = -1;
        } else {
            layoutParams.height = dm.heightPixels;
        }
        window.setAttributes(layoutParams);
    }

    @OnClick(R.id.dialog_set_wallpaper)
    @SuppressLint("ResourceType")
    public void setWallPaper() {
        Object au = getParentFragment() != null ? getParentFragment() : getActivity();
        reportEvent(au.getClass().getSimpleName(),"set_wallpaper","","");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        try {
            // An IOException from setting the wallpaper is only printed; the dialog stays open and
            // the user sees no result.
            wallpaperManager.setResource(R.mipmap.img_welcome_wallpaper_bg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
