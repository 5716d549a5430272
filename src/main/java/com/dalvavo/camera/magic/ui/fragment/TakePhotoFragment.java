/*
 * Runs a CameraX camera screen: once the view finder is laid out it binds a preview and a
 * still-capture use case to the host activity, using the lens held in lensFacing. The switch
 * button flips that lens and rebinds both use cases, and every rebind first unbinds the old ones.
 * A tap on the picture view saves a JPEG to the external cache, rotates the decoded bitmap by ±90°
 * according to the lens, and hands it to the host PictureHandleActivity. Preview rotation is
 * recomputed from the display rotation on each layout change and each new preview surface.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

import java.io.File;

public class TakePhotoFragment extends BaseFragment {
    @BindView(R.id.view_finder)
    TextureView viewFinder;
    @BindView(R.id.picture)
    ImageView imageView;
    @BindView(R.id.switch_camera)
    LinearLayout switchCamera;
    @BindView(R.id.gallery_select)
    LinearLayout gallerySelect;
    @BindView(R.id.fragment_take_photo_title_bar)
    CustomTitleBar title_bar;

    /**
     * Starts on the front lens; setSwitchCamera toggles it, startCamera reads it to configure both
     * use cases, and onImageSaved reads it to pick the rotation direction.
     */
    private CameraX.LensFacing lensFacing = CameraX.LensFacing.FRONT;
    /**
     * Replaced with a new instance on every startCamera call, so takePicture always captures with
     * the most recently bound lens.
     */
    private ImageCapture imageCapture;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_photo;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        setupTitleBar();

        // The rotation pivot is the view's centre, so the transform must be rebuilt whenever the
        // view's size changes.
        viewFinder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updatePreviewTransform();
            }
        });

        // Posting defers binding until the view finder has been attached and laid out, so its
        // width, height and display are available to updatePreviewTransform.
        viewFinder.post(new Runnable() {
            @Override
            public void run() {
                startCamera();
            }
        });

        logMessage(AppConstants.getSwitchActionName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the preview and capture use cases, which are bound to the activity's lifecycle
        // rather than this fragment's.
        CameraX.unbindAll();
    }

    private void setupTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_handle_select);
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * 点击相册选择
     */
    @OnClick(R.id.gallery_select)
    public void setGallerySelect() {
        reportEventBrief("gallery", getActivity().getClass().getSimpleName());
        // Gallery selection only reports the event and closes the host activity.
        getActivity().finish();
    }

    /**
     * 点击切换摄像头
     */
    @OnClick(R.id.switch_camera)
    @SuppressLint("RestrictedApi")
    public void setSwitchCamera() {
        reportEventBrief("switch", getActivity().getClass().getSimpleName());
        try {
            if (lensFacing == CameraX.LensFacing.FRONT) {
                lensFacing = CameraX.LensFacing.BACK;
            } else {
                lensFacing = CameraX.LensFacing.FRONT;
            }
            // The camera is rebound on the view's message queue after the lens flips, for example
            // FRONT becomes BACK and startCamera then builds both configs with BACK.
            viewFinder.post(new Runnable() {
                @Override
                public void run() {
                    startCamera();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private void startCamera() {
        // Clears the previous binding so that a lens switch does not leave the old preview and
        // capture use cases attached.
        CameraX.unbindAll();

        int aspRatioW = 1920;
        int aspRatioH = 1080;
        // The 4:3 ratio matches the 1920x1440 capture resolution below; the preview instead
        // targets 1920x1080, which is 16:9.
        Rational asp = new Rational(4, 3);
        Size screen = new Size(aspRatioW, aspRatioH);

        //配置preview
        PreviewConfig pConfig = new PreviewConfig.Builder()
                .setTargetResolution(screen)
                .setLensFacing(lensFacing)
                .build();
        Preview preview = new Preview(pConfig);

        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            public void onUpdated(Preview.PreviewOutput output) {
                // Detaching and re-adding the TextureView lets it take the new SurfaceTexture;
                // index 0 keeps it beneath its sibling views.
                ViewGroup parent = (ViewGroup) viewFinder.getParent();
                parent.removeView(viewFinder);
                parent.addView(viewFinder, 0);
                viewFinder.setSurfaceTexture(output.getSurfaceTexture());
                updatePreviewTransform();
            }
        });

        //配置image capture。
        ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig.Builder()
                .setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
                .setTargetRotation(Surface.ROTATION_90)
                .setTargetAspectRatio(asp)
                .setTargetResolution(new Size(1920, 1440))
                .setLensFacing(lensFacing)
                .build();

        imageCapture = new ImageCapture(imageCaptureConfig);

        // Bound to the activity's lifecycle, so the camera keeps running until onDestroy or the
        // next unbindAll.
        CameraX.bindToLifecycle(getActivity(), preview, imageCapture);
    }

    private void updatePreviewTransform() {
        Matrix matrix = new Matrix();
        float cx = viewFinder.getWidth() / 2f;
        float cy = viewFinder.getHeight() / 2f;
        // Display rotation constants run 0 to 3, so the index maps to degrees; with ROTATION_90
        // the matrix rotates by -90° around the centre to cancel the display turn.
        float[] rotateNumbers = new float[]{0f, 90f, 180f, 270f};
        int ro = viewFinder.getDisplay().getRotation();
        float degrees = rotateNumbers[ro];
        matrix.postRotate(-degrees, cx, cy);

        viewFinder.setTransform(matrix);
    }

    @OnClick(R.id.picture)
    public void takePicture() {
        reportEventBrief("photo", getActivity().getClass().getSimpleName());
        // The millisecond timestamp names each capture, for example 1700000000000.jpg inside the
        // external cache directory.
        final File file = new File(getActivity().getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(file, new ImageCapture.OnImageSavedListener() {
            @Override
            public void onError(@NonNull ImageCapture.UseCaseError useCaseError, @NonNull String message, @Nullable Throwable
                    cause) {
                // Capture failures are only printed; nothing is shown to the user and no bitmap is
                // delivered.
                if (cause != null) {
                    cause.printStackTrace();
                }
            }

            @Override
            public void onImageSaved(@NonNull File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // The front lens turns the image by -90° and the back lens by +90°; the result
                // goes to the host, which must be a PictureHandleActivity for the cast to succeed.
                if (lensFacing == CameraX.LensFacing.FRONT) {
                    bitmap = rotateBitmap(bitmap, -90f);
                } else {
                    bitmap = rotateBitmap(bitmap, 90f);
                }
                ((PictureHandleActivity) getActivity()).replaceWithAi(bitmap, 1);
            }
        });
    }

    //按指定角度旋转位图
    public Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        // A 90° turn swaps the dimensions, so a 1920x1440 decode comes out 1440x1920; the true
        // flag filters the result while it is resampled.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(
                bitmap,
                0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return rotatedBitmap;
    }
}
