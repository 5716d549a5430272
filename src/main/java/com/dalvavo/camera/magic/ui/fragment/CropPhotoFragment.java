/*
 * Loads the image at imagePath into a crop view and lets the user crop it. The back button reports
 * the action and finishes the activity. The save button reports the action, takes the cropped
 * bitmap and hands it to the host PictureHandleActivity through replaceWithAi with 0.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

import java.io.File;

public class CropPhotoFragment extends BaseFragment {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.save)
    ImageView imageView;
    @BindView(R.id.fragment_crop_photo_title_bar)
    CustomTitleBar title_bar;
    private BitmapCallback callback;
    String imagePath;

    public CropPhotoFragment() {
    }

    /**
     * imagePath must be set here, because initData builds a File from it.
     */
    public CropPhotoFragment(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop_photo;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        initTitleBar();
        // The no-argument constructor leaves imagePath null, and new File throws on a null path.
        Uri uri = Uri.fromFile(new File(imagePath));
        // Loads the image asynchronously, so the crop view may still be empty right after this
        // call.
        cropImageView.setImageUriAsync(uri);
        logMessage(AppConstants.getSwitchActionName());
    }

    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_handle_select);
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                reportEventBrief("back", getActivity().getClass().getSimpleName());
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @OnClick(R.id.save)
    public void savePicture() {
        reportEventBrief("save", getActivity().getClass().getSimpleName());
        // Returns a bitmap of the area inside the current crop window.
        Bitmap bitmap = cropImageView.getCroppedImage();
        // The cast fails unless the host activity is a PictureHandleActivity.
        PictureHandleActivity pictureHandleActivity = (PictureHandleActivity) getActivity();
        pictureHandleActivity.replaceWithAi(bitmap, 0);
    }

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }
}
