/*
 * Shows the picture held by the hosting PictureHandleActivity, lets the user pick a template from
 * a horizontal list, and sends the scaled-down picture with the chosen model id to the presenter,
 * which answers through the FaceFusionView callbacks. The op-flow value read at construction picks
 * the path: 3 means the "FuseFace" request and loadTemplatesV2, and any other value means
 * "FaceFusion" and loadTemplates. When Account reports support, templates can be locked behind a
 * mask and an unlock dialog, and saving and leaving go through SDK videos and dialogs, with the
 * outcomes arriving as EventBus events handled on the main thread. Without support, the fusion
 * request is sent at once and saving writes the result directly. resultBitmap and resultLoaded are
 * set only by a successful result load, and they gate the save paths.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.request.FaceFusionRequest;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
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
import com.dalvavo.camera.magic.image.ImageUtils;
import com.dalvavo.camera.magic.contract.FaceFusionContract;
import com.dalvavo.camera.magic.model.FaceFusionModelImpl;
import com.dalvavo.camera.magic.presenter.FaceFusionPresenterImpl;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.adapter.FaceTmplateAdapter;
import com.dalvavo.camera.magic.ui.dialog.RecommendDialog;
import com.dalvavo.camera.magic.ui.dialog.SaveDialog;
import com.dalvavo.camera.magic.ui.dialog.UnlockAndWaitingDialog;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceAiFragment extends BaseFragment<FaceFusionPresenterImpl, FaceFusionModelImpl> implements FaceFusionContract.FaceFusionView, View.OnClickListener, FaceTmplateAdapter.OnFaceTmplateListener {

    @BindView(R.id.fragment_face_ai_title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.ai_image)
    ImageView imageView;
    /**
     * Scaled-down copy of the activity's bitmap, set in initData; every request Base64-encodes it,
     * so it must be set before any request is sent.
     */
    private Bitmap sourceBitmap;
    /**
     * Null until a result image loads; the unsupported save path checks it before saving.
     */
    private Bitmap resultBitmap;
    @BindView(R.id.fragment_face_recyclerview)
    RecyclerView recyclerView;
    private FaceTmplateAdapter templateAdapter;
    /**
     * Starts empty so the adapter can be built in initData before the presenter delivers data;
     * showTemplates replaces the whole list.
     */
    private List<FaceTmplateResponse.Item> templates = new ArrayList<>();
    @BindView(R.id.fragment_face_ai_viewwithprogress)
    ViewWithProgress viewWithProgress;
    @BindView(R.id.face_ai_container)
    FrameLayout frameLayout;
    /**
     * With support, a save click before this turns true opens the unlock dialog instead of
     * starting a save.
     */
    private boolean resultLoaded = false;
    @BindView(R.id.ai_view_container_mask)
    RelativeLayout relativeLayoutMask;
    /**
     * Holds the most recently shown unlock dialog; every show creates a new one.
     */
    UnlockAndWaitingDialog unlockDialog;
    /**
     * Starts as an empty Item so onComposeUnlockAndWaitingResultEvent can read its id; initData
     * copies modelId into it, so an unlock before any pick targets the initial model.
     */
    FaceTmplateResponse.Item selectedItem = new FaceTmplateResponse.Item();

    @BindView(R.id.fragment_face_ai_sub_title)
    TextView subTitle;

    /**
     * Template id sent with each request; it comes from the constructor and is replaced on every
     * template pick.
     */
    private String modelId;
    /**
     * 1 marks the current modelId's template as unlocked in showTemplates; 0 with support makes
     * initData mask the picture and ask for an unlock.
     */
    private int unlockState;
    /**
     * Read only in the constructor, so a later setOpFlow call in onFaceTmplateSelected does not
     * change the path this instance takes.
     */
    private int faceMode;

    /**
     * Leaves modelId null until a template is selected.
     */
    public FaceAiFragment() {
        this(null);
    }

    /**
     * Reads both prefs once here; showTemplates re-reads the unlock state, but faceMode is never
     * read again.
     */
    public FaceAiFragment(String modelId) {
        this.modelId = modelId;
        unlockState = AppPrefs.getUnlockTmpl();
        faceMode = AppPrefs.getOpFlow();
    }

    /**
     * Shows the progress view, then sends a "FuseFace" request to presenter.fuseFaceV2; showError
     * or a result callback is expected to hide the progress view again.
     */
    private void requestFuseFace() {
        viewWithProgress.showLoading();
        FaceFusionRequest faceFusionRequest = new FaceFusionRequest();
        faceFusionRequest.setModelId(modelId);
        faceFusionRequest.setAction("FuseFace");
        faceFusionRequest.setImage(ImageUtils.toBase64(sourceBitmap));
        String logRequest = "fuseAiOperate: " + faceFusionRequest.toJSONObjectString();
        presenter.fuseFaceV2(faceFusionRequest);

    }

    /**
     * Fills frameLayout with the list-ad placement only when Account reports support; otherwise
     * the container stays empty.
     */
    private void showResultAd() {
        if (Account.getInstance().isSupported() ) {
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "result_bottom_info_flow", frameLayout, 375, 0);
        }
    }

    /**
     * Back: with support, a RecommendDialog opens instead of the activity finishing. Save has
     * three cases: supported with no result yet opens the unlock dialog, supported with a result
     * posts SaveWaitingEvent, and unsupported saves resultBitmap directly.
     */
    private void setupTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_handle_AI);
        title_bar.setRightText("保存");
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                reportEventBrief("back", getActivity().getClass().getSimpleName());
                if (Account.getInstance().isSupported() ) {
                    new RecommendDialog(2).show(getChildFragmentManager(), "rec");
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClick() {
                reportEventBrief("save", getActivity().getClass().getSimpleName());
                if (Account.getInstance().isSupported() && !resultLoaded) {
                    unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
                    unlockDialog.show(getChildFragmentManager(), "uw");
                } else {
                    if (Account.getInstance().isSupported()) {
                        // This fragment receives the event itself in onFinishSaveWaiting, which
                        // starts the save reward video.
                        EventBus.getDefault().post(new SaveWaitingEvent());
                    } else {
                        // Without support, a save before any result loads only shows a toast.
                        if (resultBitmap == null) {
                            Toast.makeText(getActivity(), R.string.dialog_select_ai_item, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ImageUtils.saveImage(getActivity(), resultBitmap);
                    }
                }
            }
        });
    }

    /**
     * Same steps as requestFuseFace, but with the "FaceFusion" action and presenter.fuseFace,
     * whose result reaches showFusionResult.
     */
    private void requestFaceFusion() {
        viewWithProgress.showLoading();
        FaceFusionRequest faceFusionRequest = new FaceFusionRequest();
        faceFusionRequest.setModelId(modelId);
        faceFusionRequest.setAction("FaceFusion");
        faceFusionRequest.setImage(ImageUtils.toBase64(sourceBitmap));
        presenter.fuseFace(faceFusionRequest);

    }

    @Override
    public void hideLoading() {
        viewWithProgress.hideView();
    }

    /**
     * Also used for a failed result image load, so both network and image failures hide the
     * progress view and show the same toast.
     */
    @Override
    public void showError() {
        viewWithProgress.hideView();
        showToast("操作失败，请检查网络链接是否正常");
    }

    /**
     * Re-reads the unlock state from prefs; when it is 1, every template whose id equals modelId
     * is marked unlocked (duplicates too) before the list goes to the adapter. An item with a null
     * id would throw NullPointerException on equals.
     */
    @Override
    public void showTemplates(List<FaceTmplateResponse.Item> templates) {
        this.templates = templates;
        unlockState = AppPrefs.getUnlockTmpl();
        if (unlockState == 1) {
            String log = "FaceAiFragment: " + modelId;
            for (int i = 0; i < this.templates.size(); i++) {
                if (this.templates.get(i).getId().equals(modelId)) {
                    this.templates.get(i).unlock = true;
                }
            }
        }
        templateAdapter.setDatas(this.templates);
    }

    @Override
    public void showTemplatesV2(List<FaceTmplateResponse.Item> templates) {

    }

    /**
     * Stores the FaceFusion action, AI type 4 and op flow 1 in prefs, reports the pick and adopts
     * the template's id as modelId. With support, a locked template masks the picture and waits
     * for ComposeUnlockResultEvent; an unlocked template, or any template without support, is
     * requested at once using the faceMode chosen at construction.
     */
    @Override
    public void onFaceTmplateSelected(int position) {
        selectedItem = this.templates.get(position);
        AppPrefs.setAiAction("FaceFusion");
        AppPrefs.setAiType(4);
        AppPrefs.setOpFlow(1);
        reportEvent("fa_grid", getActivity().getClass().getSimpleName(), selectedItem.getIconS1(), "" + selectedItem.getId(), "" + position);
        modelId = selectedItem.getId();
        if (Account.getInstance().isSupported()) {
            if (!selectedItem.unlock) {
                relativeLayoutMask.setVisibility(View.VISIBLE);
                unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
                unlockDialog.show(getChildFragmentManager(), "uw");
            } else {
                if (faceMode == 3) {
                    requestFuseFace();
                } else {
                    requestFaceFusion();
                }
            }
        } else {
            if (faceMode == 3) {
                requestFuseFace();
            } else {
                requestFaceFusion();
            }
        }
    }

    @Override
    public void showFusionResultV2(FaceFusionResponse.Bean fusionResult) {
    }

    /**
     * Answers requestFaceFusion; the image itself loads asynchronously in handleResultView.
     */
    @Override
    public void showFusionResult(FaceFusionResponse.Bean fusionResult) {
        handleResultView(fusionResult);
    }

    /**
     * Glide 3 loads the result URL at a 1000x1000 target size. Only on success is resultBitmap
     * stored, the mask hidden and resultLoaded set, which enables the save path; a failure is
     * shown as an error.
     */
    private void handleResultView(FaceFusionResponse.Bean fusionResult) {

        Glide.with(getActivity())
                .load(fusionResult.getResultUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(1000, 1000) {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        viewWithProgress.hideView();
                        resultBitmap = bitmap;
                        relativeLayoutMask.setVisibility(View.GONE);
                        imageView.setImageBitmap(bitmap);
                        resultLoaded = true;
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        showError();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_face_ai;
    }

    /**
     * Attaches this view and the model to the presenter; initData's template loads and every
     * request go through it.
     */
    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    /**
     * The host must be PictureHandleActivity, or the cast throws ClassCastException. The adapter
     * is set up before the template load so that showTemplates has an adapter to fill. With
     * support and unlock state 0, the picture is masked and an unlock dialog opens; without
     * support, the first request goes out immediately. EventBus registration comes last, so events
     * posted before initData finishes are not delivered here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initData() {

        sourceBitmap = ImageUtils.scaleDown(((PictureHandleActivity) getActivity()).getBitmap());
        imageView.setImageBitmap(sourceBitmap);
        templateAdapter = new FaceTmplateAdapter(getActivity(), templates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnFaceTmplateListener(this);
        if (faceMode == 3) {
            presenter.loadTemplatesV2();
            subTitle.setText("换发型");
        } else {
            presenter.loadTemplates();
            subTitle.setText("古装风");
        }
        if (unlockState == 0 && Account.getInstance().isSupported()) {
            relativeLayoutMask.setVisibility(View.VISIBLE);
            // Lets the unlock result handler find the initial model's template even though the
            // user has not picked one.
            selectedItem.setId(modelId);
            unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
            unlockDialog.show(getChildFragmentManager(), "uw");

        }
        if (!Account.getInstance().isSupported()) {
            if (faceMode == 3) {
                requestFuseFace();
            } else {
                requestFaceFusion();
            }
        }
        setupTitleBar();
        showResultAd();
        EventBus.getDefault().register(this);
        logMessage(AppConstants.getSwitchActionName());
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Starts the unlock reward video whether or not Account reports support, unlike
     * onComposeUnlockAndWaitingEvent.
     */
    @OnClick(R.id.image_ai_result_btn_unlock)
    public void unlockCurrentAi() {
        String unlockKey = AppConstants.getUnlockRewardKey();
        GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), unlockKey, getActivity(), AppConstants.statisticsCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initData.
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onImageSaveEvent(ImageSaveEvent imageSaveEvent) {
        new SaveDialog(getActivity()).show(getChildFragmentManager(), "save");
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingEvent(ComposeUnlockEvent composeUnlockEvent) {
        if (Account.getInstance().isSupported()) {
            String unlockKey = AppConstants.getUnlockRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), unlockKey, getActivity(), AppConstants.statisticsCallback);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onWallpaperEvent(WallpaperEvent wallpaperEvent) {
        WallpaperManager wmManager = WallpaperManager.getInstance(getActivity());
        try {
            wmManager.setBitmap(resultBitmap);
            showToast("设置成功");
            EventBus.getDefault().post(new GoHomeEvent());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("设置失败");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLaterRetry(LaterRetryEvent laterRetryEvent) {
        if (Account.getInstance().isSupported()) {
            GodzillaSDK.INSTANCE.showInterstitialAds(getActivity(), "result_retain_full_video",   AppConstants.statisticsCallback);
        } else {
            getActivity().finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFullVideoAdEvent(FullVideoAdEvent fullVideoAdEvent) {
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRewardEvent(ResultSaveRewardEvent resultSaveRewardEvent) {
        ImageUtils.saveImage(getActivity(), resultBitmap);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFinishSaveWaiting(SaveWaitingEvent saveWaitingEvent) {
        if (Account.getInstance().isSupported()) {
            String caidanRewardKey = AppConstants.getSaveRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), caidanRewardKey, getActivity(), AppConstants.statisticsCallback);
        } else {
            new SaveDialog(getActivity()).show(getChildFragmentManager(), "save");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingResultEvent(ComposeUnlockResultEvent composeUnlockResultEvent) {
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).getId().equals(selectedItem.getId())) {
                templates.get(i).unlock = true;
                templateAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (faceMode == 3) {
            requestFuseFace();
        } else {
            requestFaceFusion();
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onGoHomeDialogEvent(GoHomeEvent goHomeEvent) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Adds nothing to the saved state, so the bitmaps, modelId and the unlock flags are not kept
     * across recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
