/*
 * Runs the splash screen as a chain of fragments in one container. Until a launch answer has been
 * shown, each onStart and each NetAvailableEvent sends a launch request through the presenter.
 * showLaunchData stores the server's ad switches in AppPrefs, then adds a first-screen ad fragment
 * when the account supports it; otherwise it adds the protocol fragment on a first launch or goes
 * to MainActivity. Each SplashFinishedEvent from EventBus moves the chain one step: first ad,
 * second ad, then the protocol page or MainActivity.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.contract.LaunchContract;
import com.dalvavo.camera.magic.event.NetAvailableEvent;
import com.dalvavo.camera.magic.event.SplashFinishedEvent;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.image.ChannelUtil;
import com.dalvavo.camera.magic.model.LaunchModelImpl;
import com.dalvavo.camera.magic.presenter.LaunchPresenterImpl;
import com.dalvavo.camera.magic.ui.fragment.FirstScreenAdFragment;
import com.dalvavo.camera.magic.ui.fragment.ProtocolFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<LaunchPresenterImpl, LaunchModelImpl> implements LaunchContract.LaunchView {
    @BindView(R.id.activity_welcome_fragment)
    FrameLayout adLayout;
    /**
     * Null until showLaunchData runs, and onStart and onNetAvailableEvent resend the launch
     * request only while it is null. The event handler reuses it for each new step.
     */
    FragmentTransaction transaction;
    /**
     * Ad fragments added so far, also passed to each new fragment: 0 before the launch answer, 1
     * after the first ad and 2 after the second. A value of 2 ends the chain.
     */
    int adShowCount = 0;
    /**
     * Read from AppPrefs in initData. 0 marks a first launch and leads to the protocol page; any
     * other value leads to MainActivity. WelcomeActivity2.setStart stores 1.
     */
    int launchCount = 0;
    private boolean protocolAgreed = false;

    /**
     * Built afresh on each send from the stored app UUID, the APP_CHANNEL manifest meta-data, a
     * fixed version string and the device brand, model and OS release.
     */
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
        return R.layout.activity_welcome2;
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        launchCount = AppPrefs.getFirstLaunch();
        reportError("", "");
        // Registration lets the two @Subscribe methods receive events on the main thread;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        App.sessionStartTime = System.currentTimeMillis();
        AdStatisticsReporter.recordGame(App.getInstance().getFirstLaunch(),"start","",App.getInstance().getResourceManager());
    }

    @Override
    public void showLaunchData(LaunchResponse.DataBean launchInfo) {
        List<LaunchResponse.DataBean.AdSwitchStrategy> adSwitchStrategyList = launchInfo.getAdSwitchStrategies();
        // Every entry is checked against all three types with no break, so a later entry of a type
        // overwrites an earlier one. The list must be non-null.
        for (int i = 0; i < adSwitchStrategyList.size(); i++) {
            if (adSwitchStrategyList.get(i).getType() == 1) {
                AppPrefs.setAdShow(!adSwitchStrategyList.get(i).isDisable());
            }
            if (adSwitchStrategyList.get(i).getType() == 2) {
                AppPrefs.setAutoShow(!adSwitchStrategyList.get(i).isDisable());
            }
            if (adSwitchStrategyList.get(i).getType() == 3) {
                AppPrefs.setWallpaper(adSwitchStrategyList.get(i).getFlag());
            }
        }
        transaction = getSupportFragmentManager().beginTransaction();
        if (Account.getInstance().isSupported()) {
            // The first ad gets index 0 and tag ad1. Raising the counter to 1 makes the next
            // SplashFinishedEvent add the second ad.
            transaction.add(R.id.activity_welcome_fragment, new FirstScreenAdFragment(adShowCount), "ad1");
            adShowCount++;
        } else {
            if (launchCount == 0) {
                transaction.add(R.id.activity_welcome_fragment, new ProtocolFragment(), "pro");
            } else {
                navigateTo(MainActivity.class);
                finish();
            }
        }
        transaction.commitNow();
    }

    @Override
    public void showLaunchError() {
        showToast("请检查网路链接是否正常");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstScreenAdEvent(SplashFinishedEvent event) {
        transaction = getSupportFragmentManager().beginTransaction();
        // Example: when the first ad ends, adShowCount is 1, so ad2 is added with index 1 and the
        // counter becomes 2. When that ad ends, the count of 2 leads to the protocol page or
        // MainActivity. Any other count commits an empty transaction.
        if (adShowCount == 1) {
            transaction.add(R.id.activity_welcome_fragment, new FirstScreenAdFragment(adShowCount), "ad2");
            adShowCount++;
        } else if (adShowCount == 2) {
            if (launchCount == 0) {
                // Uses replace, not add, so the protocol fragment removes both ad fragments from
                // the container.
                transaction.replace(R.id.activity_welcome_fragment, new ProtocolFragment(), "pro");
            } else {
                navigateTo(MainActivity.class);
                finish();
            }
        }

        transaction.commitNow();
    }

    // Back and home keys are swallowed on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Returning true consumes the key, so the default back handling does not close the
                // splash screen.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetAvailableEvent(NetAvailableEvent event) {

        // Sends the launch request again once the network comes back, if its answer was not
        // shown yet.
        if (transaction == null) {
            presenter.launch(buildLaunchRequest());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible; the launch request is sent until
        // its answer has been shown, so a return from the agreement page keeps the page as it was.
        if (transaction == null) {
            presenter.launch(buildLaunchRequest());
        }
    }
}
