/*
 * Shows the picture handed over by PictureHandleActivity, lets the user pick an AI effect from
 * tabbed categories, and sends the chosen effect with the image to the presenter, which answers
 * through showPhotoResult, hideLoading or showError. A ViewPager2 holds one AIItemFragment per
 * category and a TabLayoutMediator keeps the TabLayout in step with it. Page changes update
 * currentPosition, which requestAiItem and onAiSelected use to index aiCategories. Locked items
 * show a mask and an unlock dialog. EventBus events drive unlocking, saving, wallpaper setting and
 * navigation. initData reads bound views and registers for events, and onDestroy unregisters them.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.request.PhotoAiRequest;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.event.ComposeUnlockEvent;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.FullVideoAdEvent;
import com.dalvavo.camera.magic.event.GoHomeEvent;
import com.dalvavo.camera.magic.event.ImageSaveEvent;
import com.dalvavo.camera.magic.event.LaterRetryEvent;
import com.dalvavo.camera.magic.event.PhotoAiSelectedEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.SaveWaitingEvent;
import com.dalvavo.camera.magic.event.WallpaperEvent;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.image.ImageUtils;
import com.dalvavo.camera.magic.aiitem.AiItem;
import com.dalvavo.camera.magic.aiitem.AiStyle;
import com.dalvavo.camera.magic.contract.PhotoAiContract;
import com.dalvavo.camera.magic.model.PhotoAiModelImpl;
import com.dalvavo.camera.magic.presenter.PhotoAiPresenterImpl;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.adapter.AiSelectAdapter;
import com.dalvavo.camera.magic.ui.dialog.RecommendDialog;
import com.dalvavo.camera.magic.ui.dialog.SaveDialog;
import com.dalvavo.camera.magic.ui.dialog.UnlockAndWaitingDialog;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the item-selection listener handed to each AIItemFragment,
 * and as an EventBus subscriber; the presenter and model fields come from BaseFragment, typed by
 * the generic arguments.
 */
public class PhotoAiFragment extends BaseFragment<PhotoAiPresenterImpl, PhotoAiModelImpl> implements View.OnClickListener, PhotoAiContract.PhotoAiView, AiSelectAdapter.OnAiSelectListener {
    @BindView(R.id.photo_ai_image)
    ImageView imageView;

    /**
     * Built in initPager; attach() must come after setAdapter, because TabLayoutMediator throws
     * when the ViewPager2 has no adapter yet.
     */
    private TabLayoutMediator tabMediator;

    /**
     * The host activity's picture after ImageUtils.scaleDown; each request Base64-encodes it, and
     * it is shown again when an item of type -1 is picked.
     */
    private Bitmap originalBitmap;
    /**
     * Last generated image, set only in showPhotoResult once Glide delivers it; it stays null
     * until then, and the save paths check for that.
     */
    private Bitmap resultBitmap;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Index of the selected category page in aiCategories; only onPageSelected writes it.
     */
    private int currentPosition;

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private int selectedTextColor = Color.parseColor("#333333");
    private int unselectedTextColor = Color.parseColor("#cccccc");

    /**
     * Both sizes are 15, so selecting a tab changes its typeface and colour but not its size.
     */
    private int selectedTextSize = 15;
    private int unselectedTextSize = 15;

    @BindView(R.id.photo_ai_container)
    FrameLayout frameLayout;

    @BindView(R.id.fragment_photo_ai_viewwithprogress)
    ViewWithProgress viewWithProgress;

    @BindView(R.id.fragment_photp_ai_title_bar)
    CustomTitleBar title_bar;

    @BindView(R.id.ai_view_container_mask)
    RelativeLayout relativeLayoutMask;

    /**
     * Set true once the first generated image is shown and never reset; onRightClick uses it to
     * skip the unlock dialog after any result exists.
     */
    private boolean resultLoaded = false;

    /**
     * Holds the most recently shown unlock dialog; each place that shows one creates a new
     * instance.
     */
    UnlockAndWaitingDialog unlockDialog;

    /**
     * 切换分类标签
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Restyles every tab, stores the new page's key and type in AppPrefs, resets the op
            // flow to 0 and reports the tab.
            int count = tabLayout.getTabCount();
            currentPosition = position;
            AppPrefs.setAiTabIndex(currentPosition);

            // The default item is at index 1, so each category must hold at least two items or
            // get(1) throws.
            currentItem = aiCategories.get(currentPosition).items.get(1);
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // The cast holds because the mediator's configure callback in initPager gives
                // every tab a TextView as its custom view.
                TextView v = (TextView) tab.getCustomView();
                if (tab.getPosition() == position) {
                    v.setTextSize(selectedTextSize);
                    v.setTypeface(Typeface.DEFAULT_BOLD);

                    // These writes sit inside the loop but run only for the tab whose position
                    // matches, so they happen once per page change.
                    AppPrefs.setAiAction(aiCategories.get(currentPosition).key);
                    AppPrefs.setAiType(aiCategories.get(currentPosition).type);
                    AppPrefs.setOpFlow(0);

                    // Reports the category label and page index, with -1 in the slot where
                    // onAiSelected passes the item position.
                    reportEvent("ai_grid", getActivity().getClass().getSimpleName(), aiCategories.get(position).label, "" + position, "-1");
                } else {
                    v.setTextSize(unselectedTextSize);
                    v.setTypeface(Typeface.DEFAULT);
                }
            }
        }

    };

    /**
     * 数据
     */
    private int selectedCategoryId = AppPrefs.getAiType();
    /**
     * The constructor sets unlocked flags on the items in this list, so those flags last only as
     * long as the list.
     */
    private List<AiStyle> aiCategories = AiStyle.createAll();

    /**
     * The item that the next request or unlock refers to. It is set on page change, in initData
     * and in onAiSelected. onComposeUnlockAndWaitingResultEvent reuses it after an unlock.
     */
    AiItem currentItem;


    /**
     * 模板解锁状态：0 未解锁，1 已解锁
     */
    int unlockState;

    public PhotoAiFragment() {
        // Field initializers run before this body, so aiCategories and selectedCategoryId are
        // already filled. Only when the stored flag is 1 are all items of the category whose type
        // equals the stored type marked unlocked. Any other value returns early and leaves every
        // item as created.
        unlockState = AppPrefs.getUnlockTmpl();
        if (unlockState != 1) {
            return;
        }
        for (int i = 0; i < aiCategories.size(); i++) {
            if (aiCategories.get(i).type == selectedCategoryId) {
                for (int j = 0; j < aiCategories.get(i).items.size(); j++) {
                    aiCategories.get(i).items.get(j).unlocked = true;
                }
                // Only the first category with a matching type is unlocked.
                break;
            }
        }
    }

    /**
     * The category key comes from currentPosition, while the type comes from the parameter, which
     * shadows the field of the same name. The loading view shown first is hidden by hideLoading,
     * showError or the result target in showPhotoResult.
     */
    private void requestAiItem(AiItem currentItem) {
        viewWithProgress.showLoading();
        PhotoAiRequest photoAiRequest = new PhotoAiRequest();
        photoAiRequest.setAction(aiCategories.get(currentPosition).key);
        photoAiRequest.setImage(ImageUtils.toBase64(originalBitmap));
        // The type goes into one field chosen by page index: 0–1 age, 2 gender, 3 global, 4–6
        // filter type. For example, on page 2 an item with type 1 sets gender 1. Any other index
        // sets none of the four, and the switch assumes aiCategories keeps this order.
        switch (currentPosition) {
            case 0:
            case 1:
                photoAiRequest.setAge(currentItem.type);
                break;
            case 2:
                photoAiRequest.setGender(currentItem.type);
                break;
            case 3:
                photoAiRequest.setGlobal(currentItem.type);
                break;
            case 4:
            case 5:
            case 6:
                photoAiRequest.setFilterType(currentItem.type);
                break;
        }
        logMessage(AppConstants.getSwitchActionName());
        presenter.generatePhoto(photoAiRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_ai;
    }

    @Override
    protected void initData() {
        // The host must be PictureHandleActivity, or this cast throws ClassCastException.
        originalBitmap = ((PictureHandleActivity) getActivity()).getBitmap();

        originalBitmap = ImageUtils.scaleDown(originalBitmap);
        imageView.setImageBitmap(originalBitmap);

        initTitleBar();

        showAds();
        // The pager and mediator must exist before getTabAt below, because the mediator's attach
        // creates the tabs.
        initPager();

        // Falls back to 0 when no category type matches the stored one.
        int selectedCategoryIndex = findSelectedCategoryIndex();
        TabLayout.Tab tab = tabLayout.getTabAt(selectedCategoryIndex);
        /**
         * 这里执行了 pageChangeCallback 后，并且更新了 currentPosition 为 index 值
         */
        tab.select();
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        /**
         * 需要解锁的 默认选中 第 2 个
         */
        if (unlockState == 0 && Account.getInstance().isSupported()) {
            relativeLayoutMask.setVisibility(View.VISIBLE);
            currentItem = aiCategories.get(currentPosition).items.get(1);
            // The dialog does not send a request; the flow continues through the EventBus handlers
            // below.
            unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
            unlockDialog.show(getChildFragmentManager(), "uw");
        }
        /**
         * 已解锁时直接请求默认项
         */
        if (unlockState == 1 && Account.getInstance().isSupported()) {
            currentItem = aiCategories.get(currentPosition).items.get(1);
            requestAiItem(currentItem);
        }
        // Registration comes after the initial request and dialog, so events posted before this
        // point do not reach this fragment.
        EventBus.getDefault().register(this);
        logMessage(AppConstants.getSwitchActionName());
    }

    /**
     * ----------------------------------------------------------- event bus start
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingEvent(ComposeUnlockEvent event) {
        // For unsupported accounts the event is ignored.
        if (Account.getInstance().isSupported()) {
            String id = AppConstants.getUnlockRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), id, getActivity(), AppConstants.statisticsCallback);
        }
    }

    /**
     * Bound to the unlock button by PhotoAiFragment_ViewBinding; unlike the event handler above,
     * it shows the reward video without checking account support.
     */
    @OnClick(R.id.image_ai_result_btn_unlock)
    public void unlockCurrentAi() {
        String id = AppConstants.getUnlockRewardKey();
        GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), id, getActivity(), AppConstants.statisticsCallback);
    }

    /**
     * Announces currentItem with PhotoAiSelectedEvent and then requests it; the item's unlocked
     * flag is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComposeUnlockAndWaitingResultEvent(ComposeUnlockResultEvent event) {
        EventBus.getDefault().post(new PhotoAiSelectedEvent(currentItem));
        requestAiItem(currentItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSaveWaiting(SaveWaitingEvent event) {
        // A supported account watches a save reward video, and onRewardEvent saves afterwards; an
        // unsupported account gets SaveDialog directly.
        if (Account.getInstance().isSupported()) {
            String id = AppConstants.getSaveRewardKey();
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), id, getActivity(), AppConstants.statisticsCallback);
        } else {
            new SaveDialog(getActivity()).show(getChildFragmentManager(), "save");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeDialogEvent(GoHomeEvent event) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, the host included,
        // and starts MainActivity as the root of a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSaveEvent(ImageSaveEvent event) {
        // The same dialog as the unsupported branch of onFinishSaveWaiting.
        new SaveDialog(getActivity()).show(getChildFragmentManager(), "save");
    }

    /**
     * 获得奖励后保存结果图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardEvent(ResultSaveRewardEvent event) {
        // resultBitmap is set only after a generated image has loaded; before that there is
        // nothing to save, as on the direct save path.
        if (resultBitmap == null) {
            Toast.makeText(getActivity(), R.string.dialog_select_ai_item, Toast.LENGTH_SHORT).show();
            return;
        }
        ImageUtils.saveImage(getActivity(), resultBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallpaperEvent(WallpaperEvent event) {
        // Sets the last result as the system wallpaper. On success it posts GoHomeEvent, which
        // this fragment handles by restarting MainActivity.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        try {
            // On IOException a failure toast is shown, with no return home.
            wallpaperManager.setBitmap(resultBitmap);
            showToast("设置成功");
            EventBus.getDefault().post(new GoHomeEvent());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("设置失败");
        }
    }

    /**
     * 全屏视频广告事件 -- 跳转到 MainActivity 中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullVideoAdEvent(FullVideoAdEvent event) {
        // Starts MainActivity without flags, so unlike onGoHomeDialogEvent the current task stays
        // below it.
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaterRetry(LaterRetryEvent event) {
        // A supported account sees an interstitial under this placement name; an unsupported one
        // closes the host activity.
        if (Account.getInstance().isSupported()) {
            GodzillaSDK.INSTANCE.showInterstitialAds(getActivity(), "result_retain_full_video", AppConstants.statisticsCallback);
        } else {
            getActivity().finish();
        }
    }

    /**
     * ----------------------------------------------------------- event bus end
     */

    private int findSelectedCategoryIndex() {
        // Linear scan for the first category whose type equals the stored one; a stale stored type
        // falls through to 0, the first tab.
        for (int i = 0; i < aiCategories.size(); i++) {
            if (aiCategories.get(i).type == selectedCategoryId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void initView() {
        // requestAiItem calls presenter.generatePhoto, so this attach must run before any request.
        presenter.attach(this, model);
    }

    /**
     * The body is empty; the unlock button and title bar have their own listeners.
     */
    @Override
    public void onClick(View view) {

    }

    private void showAds() {
        if (Account.getInstance().isSupported()) {
            // Loads a list ad into the bound container, for supported accounts only; 375 and 0 are
            // passed to the SDK as they are.
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "result_bottom_info_flow", frameLayout, 375, 0);
        }
    }

    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_handle_AI);
        title_bar.setRightText("保存");

        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                reportEventBrief("back", getActivity().getClass().getSimpleName());
                // Back opens RecommendDialog for a supported account and finishes the activity for
                // an unsupported one.
                if (Account.getInstance().isSupported()) {
                    new RecommendDialog(0).show(getChildFragmentManager(), "rec");
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onRightClick() {
                reportEventBrief("save", getActivity().getClass().getSimpleName());
                // Save takes one of three paths. A supported account that is still locked
                // (unlockState 0) with no result yet sees the unlock dialog. Any other supported
                // case posts SaveWaitingEvent for the reward flow. An unsupported account saves
                // resultBitmap directly, or shows a toast when it is null. For example, supported
                // with unlockState 1 goes straight to SaveWaitingEvent.
                if (Account.getInstance().isSupported() && unlockState == 0 && !resultLoaded) {
                    unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
                    unlockDialog.show(getChildFragmentManager(), "uw");
                } else {
                    if (Account.getInstance().isSupported()) {
                        EventBus.getDefault().post(new SaveWaitingEvent());
                        return;
                    }

                    if (resultBitmap == null) {
                        Toast.makeText(getActivity(), R.string.dialog_select_ai_item, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ImageUtils.saveImage(getActivity(), resultBitmap);
                    return;
                }
            }
        });
    }

    private void initPager() {
        // One page per category; each page gets its category's item list and this fragment as its
        // listener.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // 表示不同的选择分类
                return new AIItemFragment(aiCategories.get(position).items, PhotoAiFragment.this);
            }

            @Override
            public int getItemCount() {
                return aiCategories.size();
            }
        });

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The configure callback runs once per tab during attach. The TextView's colour follows
        // the selected state, while size and typeface are set in onPageSelected.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TextView textView = new TextView(getActivity());

            // The selected state comes first because ColorStateList returns the first matching
            // entry, and the empty set matches every state; in reverse order, every tab would take
            // the unselected colour.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},   // 选中状态
                    new int[]{}                                 // 默认状态
            };
            int[] colors = new int[]{
                    selectedTextColor,
                    unselectedTextColor
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);

            textView.setText(aiCategories.get(position).label);
            textView.setTextSize(unselectedTextSize);
            textView.setTextColor(colorStateList);

            tab.setCustomView(textView);
        });

        tabMediator.attach();
    }

    @Override
    public void showError() {
        // Hides the loading view and shows a network-failure toast; the mask and the shown image
        // stay as they were.
        viewWithProgress.hideView();
        showToast("操作失败，请检查网络链接是否正常");
    }

    @Override
    public void hideLoading() {
        viewWithProgress.hideView();
    }

    @Override
    public void showPhotoResult(PhotoAiResponse.Bean bean) {
        // Glide decodes the result URL into a bitmap requested at 1000 by 1000. When it arrives,
        // it becomes resultBitmap, the mask is hidden, the image is shown and loading ends.
        Glide.with(getActivity()).load(bean.getResultUrl()).asBitmap().into(new SimpleTarget<Bitmap>(1000, 1000) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                resultBitmap = bitmap;
                relativeLayoutMask.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
                viewWithProgress.hideView();

                resultLoaded = true;
            }
        });
    }

    /**
     * AI 特效项被选中
     */
    @Override
    public void onAiSelected(int position) {
        // The position indexes the items of the current category. Preferences and the report are
        // written before the type check, so picking the original-image item is recorded too.
        currentItem = aiCategories.get(currentPosition).items.get(position);

        AppPrefs.setAiAction(aiCategories.get(currentPosition).key);
        AppPrefs.setAiType(aiCategories.get(currentPosition).type);
        AppPrefs.setOpFlow(0);
        reportEvent("ai_grid", getActivity().getClass().getSimpleName(), "" + currentItem.name, "" + AppPrefs.getAiTabIndex(), "" + position);
        // Type -1 shows the original picture without a request; resultBitmap keeps the previous
        // result.
        if (currentItem.type == -1) {
            imageView.setImageBitmap(originalBitmap);
            return;
        }

        /**
         * 未解锁时显示遮罩并弹出解锁对话框，已解锁的直接请求
         */
        if (Account.getInstance().isSupported() && !currentItem.unlocked) {
            relativeLayoutMask.setVisibility(View.VISIBLE);
            unlockDialog = new UnlockAndWaitingDialog(getActivity(), R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content);
            unlockDialog.show(getChildFragmentManager(), "uw");
            return;
        }
        requestAiItem(currentItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initData.
        EventBus.getDefault().unregister(this);
    }
}
