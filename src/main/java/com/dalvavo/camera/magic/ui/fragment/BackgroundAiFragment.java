/*
 * Puts the user's portrait, cut out by a remote segmentation request, over a chosen background
 * template and lets the user save the result or set it as wallpaper. The background is drawn by a
 * GPUImageView, and the returned cutout is added as a sticker on an overlay that initData inflates
 * into drawArea. When Account reports support and the saved unlock mode is not 1, a mask and an
 * unlock dialog hold back the portrait request until a ComposeUnlockResultEvent arrives. Later
 * steps arrive as EventBus events handled on the main thread; the fragment subscribes at the end
 * of initData and unsubscribes in onDestroy.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.customview.MyImageViewDrawableOverlay;
import com.fenvinex.godzilla.GodzillaSDK;
import com.stickercamera.app.camera.util.DrawUtil;
import com.stickercamera.app.model.StickerResult;
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.request.PhotoAiRequest;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.event.BgItemSelectEvent;
import com.dalvavo.camera.magic.event.ChangeBgEvent;
import com.dalvavo.camera.magic.event.ComposeUnlockEvent;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.FullVideoAdEvent;
import com.dalvavo.camera.magic.event.GoHomeEvent;
import com.dalvavo.camera.magic.event.ImageSaveEvent;
import com.dalvavo.camera.magic.event.LaterRetryEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.SaveWaitingEvent;
import com.dalvavo.camera.magic.event.WallpaperEvent;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.image.DensityUtils;
import com.dalvavo.camera.magic.image.ImageUtils;
import com.dalvavo.camera.magic.contract.PhotoAiContract;
import com.dalvavo.camera.magic.model.PhotoAiModelImpl;
import com.dalvavo.camera.magic.presenter.PhotoAiPresenterImpl;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.dialog.RecommendDialog;
import com.dalvavo.camera.magic.ui.dialog.SaveDialog;
import com.dalvavo.camera.magic.ui.dialog.UnlockAndWaitingDialog;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackgroundAiFragment extends BaseFragment<PhotoAiPresenterImpl, PhotoAiModelImpl> implements PhotoAiContract.PhotoAiView {
    @BindView(R.id.gpuimage)
    GPUImageView mGPUImageView;
    @BindView(R.id.backgroud_ai_image)
    ImageView resultImage;
    @BindView(R.id.drawing_view_container)
    ViewGroup drawArea;
    @BindView(R.id.ai_view_container_mask)
    RelativeLayout relativeLayoutMask;
    @BindView(R.id.face_ai_container)
    FrameLayout frameLayout;
    @BindView(R.id.fragment_bg_ai_viewwithprogress)
    ViewWithProgress viewWithProgress;
    @BindView(R.id.fragment_bg_ai_title_bar)
    CustomTitleBar title_bar;
    /**
     * Set only in showPhotoResult. Once true, requestPortraitMask returns immediately, so no new
     * request follows a received result.
     */
    boolean hasResult = false;
    UnlockAndWaitingDialog unlockDialog;
    /**
     * Also set only in showPhotoResult. While it is false and Account reports support, the save
     * button opens the unlock dialog instead of saving.
     */
    private boolean resultReady = false;
    private int categoryIndex;
    /**
     * unlockMode is read once from preferences, and a value of 1 skips the unlock gate in
     * initData. currentTemplateIndex follows the latest selection.
     */
    int unlockMode, currentTemplateIndex;
    /**
     * templateIndex picks the background loaded in initData. pendingTemplateIndex is what
     * ChangeBgEvent announces after an unlock; with support, selecting an already enabled template
     * leaves it unchanged.
     */
    private int templateIndex, pendingTemplateIndex;
    /**
     * Image URL of the most recently selected template. It is null until the first
     * BgItemSelectEvent and is loaded again after an unlock.
     */
    private String selectedUrl;
    /**
     * Last image composed by savePicture. The wallpaper handler sets it, and savePicture draws it
     * when a capture is interrupted.
     */
    private Bitmap resultBitmap;
    /**
     * Sticker surface created in initData; its size sets the size of every saved image.
     */
    private MyImageViewDrawableOverlay drawableOverlay;

    /** Made again by the fragment manager when the screen is restored. */
    public BackgroundAiFragment() {
        // The other constructor never reads the tag, so both constructors load the same saved
        // preferences.
        this(null);
    }

    /**
     * Only preferences are read here, because no views are bound yet. All three template indexes
     * start from the saved item, so before any selection they all match the background that
     * initData loads.
     */
    public BackgroundAiFragment(String tag) {
        unlockMode = AppPrefs.getUnlockTmpl();
        categoryIndex = AppPrefs.getBgCategory();
        templateIndex = AppPrefs.getBgItem();
        pendingTemplateIndex = templateIndex;
        currentTemplateIndex = templateIndex;
    }

    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_handle_AI);
        title_bar.setRightText("保存");
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // With support, back opens a recommendation dialog and the activity stays open;
                // otherwise the activity finishes.
                reportEventBrief("back", getActivity().getClass().getSimpleName());
                if (Account.getInstance().isSupported()) {
                    new RecommendDialog(1).show(getChildFragmentManager(), "rec");
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClick() {
                reportEventBrief("save", getActivity().getClass().getSimpleName());
                // There are three cases. With support and no result yet, the unlock dialog opens.
                // With support and a result, SaveWaitingEvent is posted, and this fragment answers
                // it with a save reward video. Without support, the picture is saved at once.
                if (Account.getInstance().isSupported() && !resultReady) {
                    unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
                    unlockDialog.show(getChildFragmentManager(), "uw");
                } else {
                    if (Account.getInstance().isSupported()) {
                        EventBus.getDefault().post(new SaveWaitingEvent());
                    } else {
                        savePicture();
                    }
                }
            }
        });
    }

    /**
     * The output has the overlay's size. The GPU capture is stretched to fill it, and the stickers
     * are drawn afterwards so they sit on top. If the capture is interrupted, the previous
     * resultBitmap, if any, is drawn instead.
     */
    private void savePicture() {
        // Needs drawableOverlay from initData and a finished layout, because a zero width or
        // height makes Bitmap.createBitmap throw. Example: the 480dp overlay on a 1080-pixel-wide
        // screen at density 3 gives an output of 1080 by 1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF dstRectf = new RectF(0, 0, drawableOverlay.getWidth(), drawableOverlay.getHeight());
        Bitmap srcBitmap;
        try {
            // capture declares InterruptedException, and that is the only exception caught here.
            srcBitmap = mGPUImageView.capture();
            canvas.drawBitmap(srcBitmap, null, dstRectf, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (resultBitmap != null) {
                canvas.drawBitmap(resultBitmap, null, dstRectf, null);
            }
        }

        //以上已将最终的捕获的大图转换为bitmap
        //多张贴纸的绘制

        DrawUtil.drawStickers(canvas, drawableOverlay);
        // Kept for the wallpaper handler, so the wallpaper always shows the last saved
        // composition.
        resultBitmap = bitmap;
        ImageUtils.saveImage(getActivity(), bitmap);


    }


    private void requestPortraitMask() {
        // hasResult turns true only when a result arrives. A call made while a request is still
        // pending therefore sends another one, and after showError it stays false, so a later call
        // retries.
        if (hasResult) {
            return;
        }


        DrawUtil.reset();

        viewWithProgress.showLoading();

        PhotoAiRequest request = new PhotoAiRequest();
        request.setAction("SegmentPortraitPic");
        // The host must be PictureHandleActivity, or this cast throws. Its bitmap is scaled down
        // before Base64 encoding. The reply comes back through showPhotoResult, or through
        // showError on failure.
        request.setImage(ImageUtils.toBase64(ImageUtils.scaleDown(((PictureHandleActivity) getActivity()).getBitmap())));
        presenter.generatePhoto(request);


    }

    private void showAds() {
        // Does nothing unless Account reports support.
        if (Account.getInstance().isSupported()) {
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "result_bottom_info_flow", frameLayout, 375, 0);
        }
    }

    private void applyResultImage(String base64) {
        // Decodes the Base64 cutout to a bitmap and places it as a sticker on drawableOverlay. The
        // sticker callback does nothing.
        DrawUtil.reset();
        DrawUtil.addStickerImage(
                drawableOverlay,
                getActivity(),
                ImageUtils.fromBase64(base64),
                new DrawUtil.StickerResultCallback() {
                    @Override
                    public void onStickerAdded(StickerResult stickerResult) {

                    }
                }
        );
    }


    @Override
    public void hideLoading() {
        viewWithProgress.hideView();
    }

    @Override
    public void showError() {
        // Unlike showPhotoResult, this leaves hasResult false, so requestPortraitMask can run
        // again after an unlock result.
        viewWithProgress.hideView();
        showToast("请检查网络链接是否正常");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_background_ai;
    }

    @Override
    public void showPhotoResult(PhotoAiResponse.Bean bean) {
        viewWithProgress.hideView();
        // Both flags change together: later portrait requests return early, and the save button
        // skips the unlock dialog.
        hasResult = true;
        resultReady = true;
        applyResultImage(bean.getResultImage());
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    protected void initData() {
        // commitNow adds the template picker at once, before the overlay and background setup
        // below, instead of scheduling the transaction.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_ai_change_bg_area, new BgTemplateFragment(1), "bg");
        transaction.commitNow();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_drawable_overlay, null);

        drawableOverlay = (MyImageViewDrawableOverlay) inflate.findViewById(R.id.drawable_overlay);

        // The overlay spans the screen width and 480dp of height. The inflated root gets the same
        // params so the two match, and savePicture sizes its output from them.
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(App.getInstance().getScreenWidth(), DensityUtils.dp2px(getActivity(), 480.0F));
        drawableOverlay.setLayoutParams(para);
        inflate.setLayoutParams(para);
        drawArea.addView(inflate);

        // Both indexes come from preferences and must be valid for buildCategories(), or get
        // throws. The URL is MAT_BASE_URL, then the template's backgroundName, then .png. Glide
        // loads it for a 1000 by 1000 target and hands the bitmap to the GPU view.
        Glide.with(getActivity()).load(AppConstants.MAT_BASE_URL + TemplateItem.buildCategories().get(categoryIndex).items.get(templateIndex).backgroundName + ".png").asBitmap().into(new SimpleTarget<Bitmap>(1000, 1000) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                mGPUImageView.setImage(bitmap);
            }
        });
        // This is the unlock gate. With support and any unlockMode other than 1, the mask and
        // unlock dialog appear, and the unlock result handler requests the portrait later;
        // otherwise the portrait is requested now.
        if (Account.getInstance().isSupported() && unlockMode != 1) {
            relativeLayoutMask.setVisibility(View.VISIBLE);
            unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
            unlockDialog.show(getChildFragmentManager(), "uw");
        } else {
            requestPortraitMask();
        }
        initTitleBar();
        showAds();
        // Subscribes last, after the views and overlay that the handlers use exist.
        EventBus.getDefault().register(this);
        logMessage("background");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBgItemSelect(BgItemSelectEvent event) {
        // The event's name is the template's image URL, loaded after unlock. Its height is the
        // template index.
        selectedUrl = event.getName();
        currentTemplateIndex = event.getHeight();
        // With support, an enabled template hides the mask and loads at once. A locked one becomes
        // pending, shows the mask and the unlock dialog, and loads from selectedUrl after the
        // unlock. Without support, every template loads immediately and becomes pending.
        if (Account.getInstance().isSupported()) {
            if (event.isEnabled()) {
                relativeLayoutMask.setVisibility(View.GONE);
                // DiskCacheStrategy.NONE keeps these template images out of Glide's disk cache.
                Glide.with(getActivity()).load(event.getName()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>(1000, 1000) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        mGPUImageView.setImage(bitmap);
                    }
                });

            } else {
                pendingTemplateIndex = event.getHeight();
                relativeLayoutMask.setVisibility(View.VISIBLE);
                unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
                unlockDialog.show(getChildFragmentManager(), "uw");
            }
        } else {
            pendingTemplateIndex = event.getHeight();
            Glide.with(getActivity()).load(event.getName()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>(1000, 1000) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    mGPUImageView.setImage(bitmap);
                }
            });
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingEvent(ComposeUnlockEvent event) {
        // The event is ignored without support; with support, the unlock reward video is shown.
        if (Account.getInstance().isSupported()) {
            String posId = AppConstants.getUnlockRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), posId, getActivity(), AppConstants.statisticsCallback);
        }
    }


    /**
     * Unlike the handlers around it, this one does not check Account support.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingResultEvent(ComposeUnlockResultEvent event) {
        {
            // After the reward: hide the mask and request the portrait (a no-op once hasResult is
            // set). Then announce the pending template and show the background from selectedUrl.
            relativeLayoutMask.setVisibility(View.GONE);
            requestPortraitMask();
            EventBus.getDefault().post(new ChangeBgEvent(pendingTemplateIndex));
            Glide.with(getActivity()).load(selectedUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>(1000, 1000) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    mGPUImageView.setImage(bitmap);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; until this runs, EventBus keeps a reference to
        // the fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.image_ai_result_btn_unlock)
    public void unlockCurrentAi() {
        String posId = AppConstants.getUnlockRewardKey();
        GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), posId, getActivity(), AppConstants.statisticsCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSaveWaiting(SaveWaitingEvent event) {
        // The save button reaches this once a result exists. With support it shows the save reward
        // video; without support it opens a save dialog.
        if (Account.getInstance().isSupported()) {
            String posId = AppConstants.getSaveRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), posId, getActivity(), AppConstants.statisticsCallback);
        } else {
            SaveDialog saveDialog = new SaveDialog(getActivity());
            saveDialog.show(getChildFragmentManager(), "save");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardEvent(ResultSaveRewardEvent event) {
        // Saves without checking resultReady or Account support.
        savePicture();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullVideoAdEvent(FullVideoAdEvent event) {
        // Opens MainActivity on top of the current task without clearing it.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSaveEvent(ImageSaveEvent event) {
        SaveDialog saveDialog = new SaveDialog(getActivity());
        saveDialog.show(getChildFragmentManager(), "save");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeDialogEvent(GoHomeEvent event) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK ends every activity in the task, leaving MainActivity
        // as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaterRetry(LaterRetryEvent event) {
        if (Account.getInstance().isSupported()) {
            // With support, an interstitial is shown and the screen stays; otherwise the activity
            // closes.
            GodzillaSDK.INSTANCE.showInterstitialAds(getActivity(), "result_retain_full_video", AppConstants.statisticsCallback);
        } else {
            getActivity().finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallpaperEvent(WallpaperEvent event) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        try {
            // Uses the bitmap from the last savePicture call. On success it posts GoHomeEvent,
            // which this same fragment handles by starting MainActivity in a cleared task.
            wallpaperManager.setBitmap(resultBitmap);
            showToast("设置成功");
            EventBus.getDefault().post(new GoHomeEvent());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("设置失败");
        }
    }


}
