/*
 * Runs a splash screen that toggles layouts in place instead of using fragments. initData sends
 * the launch request. showLaunchData stores the type-1 ad switch, then either shows the ad page
 * and loads a ByteDance splash ad, shows the protocol page on a first launch, or moves to
 * MainActivity after three seconds. Each ending of the ad (error, timeout, skip, time-over or
 * failed attach) goes through gotoNextPage. On the protocol page a tick box toggles
 * protocolAgreed, the start button accepts only after agreement or on a launchCount of 1, and the
 * two links open WebViewActivity.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ad.AdSdkHolder;
import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.contract.LaunchContract;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.image.ChannelUtil;
import com.dalvavo.camera.magic.model.LaunchModelImpl;
import com.dalvavo.camera.magic.presenter.LaunchPresenterImpl;

import java.util.List;

public class WelcomeActivity2 extends BaseActivity<LaunchPresenterImpl, LaunchModelImpl> implements LaunchContract.LaunchView {
    @BindView(R.id.welcome_ad)
    ImageView imageView;

    @BindView(R.id.camera_protocol)
    TextView cameraProtocol;

    @BindView(R.id.activity_welcome_ad_layout)
    FrameLayout adLayout;

    @BindView(R.id.privacy_protocol)
    TextView privacy;

    @BindView(R.id.protocol_txt)
    LinearLayout protocol_txt;

    @BindView(R.id.protocol_confirm)
    ImageView protocol_confirm;

    @BindView(R.id.protocol_confirm_layout)
    RelativeLayout protocol_confirm_layout;

    @BindView(R.id.welcome_start)
    ImageView start;

    @BindView(R.id.activity_welcome_ad_page)
    RelativeLayout adPageLayout;

    @BindView(R.id.activity_welcome_protocol_layout)
    RelativeLayout prototcolLayout;

    /**
     * Read from AppPrefs in initData. 0 is a first launch, and setStart writes 1 once the user
     * goes on.
     */
    int launchCount = 0;

    /**
     * Tick-box state, flipped by onProtocolConfirm and read by setStart and by the delayed move to
     * MainActivity.
     */
    private boolean protocolAgreed = false;

    /**
     * Created in initData from the shared ad manager and bound to this activity; loadSplashAd
     * needs it set.
     */
    private TTAdNative adNative;
    TTSplashAd splashAd;

    private LaunchRequest buildLaunchRequest() {
        LaunchRequest launchRequest = new LaunchRequest();
        launchRequest.setAndroidId(AppPrefs.getAppUuid());
        launchRequest.setAppChannel(ChannelUtil.getMetaData(this, "APP_CHANNEL"));
        launchRequest.setAppVersion("3.0.0");
        launchRequest.setBrand(Build.BRAND);
        launchRequest.setModel(Build.MODEL);
        launchRequest.setPlatform(Build.VERSION.RELEASE);
        return launchRequest;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.launch(buildLaunchRequest());
        launchCount = AppPrefs.getFirstLaunch();

        adNative = AdSdkHolder.getAdManager().createAdNative(this);

        reportError("", "");
    }

    @Override
    public void showLaunchData(LaunchResponse.DataBean launchInfo) {
        List<LaunchResponse.DataBean.AdSwitchStrategy> adSwitchStrategyList = launchInfo.getAdSwitchStrategies();
        // Only the first type-1 strategy is used, and the loop stops there. Ads show unless the
        // strategy disables them, as WelcomeActivity stores it.
        for (int i = 0; i < adSwitchStrategyList.size(); i++) {
            if (adSwitchStrategyList.get(i).getType() == 1) {
                AppPrefs.setAdShow(!adSwitchStrategyList.get(i).isDisable());
                break;
            }
        }
        // Ad support hides the protocol page and shows the ad page before the ad starts loading.
        if (Account.getInstance().isSupported()) {
            adPageLayout.setVisibility(View.VISIBLE);
            prototcolLayout.setVisibility(View.GONE);
            loadSplashAd();

        } else {
            if (launchCount == 0) {
                adPageLayout.setVisibility(View.GONE);
                prototcolLayout.setVisibility(View.VISIBLE);
            } else {
                // Wait three seconds before moving on to the main screen
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            // Only launchCount values other than 0 reach here, so a stored 1
                            // always moves on, while a count of 2, for example, moves on only if
                            // the box was ticked. The check and the navigation both run on the
                            // background thread.
                            if (launchCount == 1 || protocolAgreed) {
                                navigateTo(MainActivity.class);
                                finish();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    @OnClick(R.id.camera_protocol)
    public void gotoCameraProtocol() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // 0 selects the camera agreement; gotoPrivacyProtocol passes 1 for the privacy policy.
        intent.putExtra("protocol", 0);
        startActivity(intent);
    }

    /**
     * Common exit for an ad error, timeout, skip, time-over or failed attach: the protocol page on
     * a first launch, otherwise the main screen.
     */
    private void gotoNextPage() {
        if (launchCount == 0) {
            adPageLayout.setVisibility(View.GONE);
            prototcolLayout.setVisibility(View.VISIBLE);
        } else {
            navigateTo(MainActivity.class);
            finish();
        }
    }

    @OnClick(R.id.privacy_protocol)
    public void gotoPrivacyProtocol() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("protocol", 1);
        startActivity(intent);
    }

    @Override
    public void showLaunchError() {

        showToast("请检查网路链接是否正常");
    }

    @OnClick(R.id.protocol_confirm_layout)
    public void onProtocolConfirm() {
        // Each tap flips both the tick image and protocolAgreed.
        if (!protocolAgreed) {
            protocol_confirm.setImageResource(R.mipmap.img_select_confirm);
            protocolAgreed = true;
        } else {
            protocol_confirm.setImageResource(R.mipmap.img_select_blank);
            protocolAgreed = false;
        }
    }

    @OnClick(R.id.welcome_start)
    public void setStart() {
        // Example: on a first launch (count 0) an unticked box shows the toast. Once ticked, it
        // stores 1 so later launches skip the protocol page, then opens MainActivity.
        if (launchCount == 1 || protocolAgreed) {
            AppPrefs.setFirstLaunch(1);
            navigateTo(MainActivity.class);
            finish();
        } else {
            showToast("请先勾选同意相关协议");
        }

    }
    /**
     * Requests one splash ad for the fixed code id at 1080x1920. The 3500 passed to loadSplashAd
     * is the load timeout in milliseconds, after which onTimeout fires.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887463873")
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                gotoNextPage();
            }

            @Override
            public void onTimeout() {
                gotoNextPage();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                splashAd = ad;
                View view = ad.getSplashView();
                // The ad view is attached only if it exists, the binding is still in place and the
                // activity is not finishing; otherwise the screen moves on at once.
                if (view != null && adLayout != null && !WelcomeActivity2.this.isFinishing()) {
                    // Clears any earlier ad view so only one ad sits in the container.
                    adLayout.removeAllViews();
                    adLayout.addView(view);
                } else {
                    gotoNextPage();
                }
                // The listener is set even when the view was not attached. Only skip and time-over
                // act; clicks and impressions are ignored.
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onAdSkip() {
                        gotoNextPage();
                    }

                    @Override
                    public void onAdTimeOver() {
                        gotoNextPage();
                    }
                });
            }
        }, 3500);
    }

}
