/*
 * Hosts two bottom tabs whose fragments a FragmentNavigator shows in R.id.container, using a tab
 * view's position in tabIdList as the fragment position. initData builds the navigator, makes the
 * first child of each bottom item clickable and selects the default tab; onClick and onNewIntent
 * then switch tabs through selectTab, which keeps currentTabId in step. The back key first returns
 * to the default tab, then needs a second press within 2000 ms to exit.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aspsine.fragmentnavigator.FragmentNavigator;
import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.ActivityStack;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.contract.PlaceholderContract;
import com.dalvavo.camera.magic.model.PlaceholderModelImpl;
import com.dalvavo.camera.magic.presenter.PlaceholderPresenterImpl;
import com.dalvavo.camera.magic.ui.adapter.HomeFragmentNavigatorAdapter;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity<PlaceholderPresenterImpl, PlaceholderModelImpl>
        implements PlaceholderContract.PlaceholderView, View.OnClickListener {

    /**
     * Array order is the position given to the navigator and the case number in onClick: 0 for
     * home, 1 for personal.
     */
    private static final Integer[] tabIds = {
            R.id.main_bottom_nv_home,
            R.id.main_bottom_nv_personal
    };
    private static final List<Integer> tabIdList = Arrays.asList(tabIds);
    private static final int defaultTab = 0;
    LinearLayout bottomLayout;
    private FragmentNavigator navigator;
    /**
     * True for 2000 ms after a first back press on the default tab; a second press in that window
     * exits.
     */
    private boolean exitPending;
    /**
     * Holds a view id, not an index; compared with clicked view ids and with tabIdList entries.
     */
    private int currentTabId;

    /**
     * The tag is a tab index read only in onNewIntent, so it takes effect when an existing
     * instance receives the intent; a freshly created activity opens on defaultTab.
     */
    public static void launch(Context context, int tag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }


    /**
     * The view's id must be in tabIdList; each tab view is marked selected only if its id matches.
     */
    private void selectTab(View view) {
        navigator.showFragment(tabIdList.indexOf(view.getId()), false, true);
        for (Integer tabId : tabIdList) {
            RelativeLayout relativeLayout = findViewById(tabId);
            relativeLayout.setSelected(view.getId() == tabId);
        }
        currentTabId = view.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        navigator = new FragmentNavigator(getSupportFragmentManager(), new HomeFragmentNavigatorAdapter(), R.id.container);
        navigator.setDefaultPosition(defaultTab);
        navigator.onCreate(savedInstanceState);
        // The listener goes on the first child of each bottom item, so those children carry the
        // ids in tabIds that onClick and selectTab compare.
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            ((ViewGroup) bottomLayout.getChildAt(i)).getChildAt(0).setOnClickListener(this);
        }
        currentTabId = tabIdList.get(defaultTab);
        selectTab(findViewById(currentTabId));
        reportError("", "");
    }


    @Override
    public void onClick(View v) {
        // Tapping the tab already shown does nothing: no preference write, no report, no fragment
        // change.
        if (currentTabId == v.getId()) {
            return;
        }
        int index = tabIdList.indexOf(v.getId());
        switch (index) {
            case 0:
                AppPrefs.setAiType(-1);
                reportEventBrief("home", "", "");
                break;
            case 1:
                AppPrefs.setAiType(-1);
                reportEventBrief("user_center", "", "");
                break;
            default:
                break;
        }
        selectTab(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Integer from the list unboxes, so ids compare by value; off the default tab,
            // back switches to it and is consumed.
            if (tabIdList.get(defaultTab) != currentTabId) {
                View tab = findViewById(tabIdList.get(defaultTab));
                selectTab(tab);
                return true;
            }
            if (!exitPending) {
                Toast.makeText(MainActivity.this, getString(R.string.app_quit_toast), Toast.LENGTH_SHORT).show();
                exitPending = true;
                // 清空重复点击间隔
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            } else {
                GodzillaSDK.INSTANCE.showInterstitialAds(MainActivity.this, "app_exit", AppConstants.statisticsCallback);
                ActivityStack.getInstance().exit(MainActivity.this);
                // getFirstLaunch is read for the report before setFirstLaunch(false), so it
                // carries the value from before this exit; the duration is whole seconds, e.g.
                // 90500 ms since sessionStartTime sends "90".
                AdStatisticsReporter.recordGame(App.getInstance().getFirstLaunch(),
                        "close", (System.currentTimeMillis() - App.sessionStartTime) / 1000 + "",
                        App.getInstance().getResourceManager());
                App.getInstance().setFirstLaunch(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no tag; any other value must be 0 or 1, since tabIdList.get throws for other
        // indexes.
        int tag = intent.getIntExtra("tag", -1);
        if (tag != -1) {
            currentTabId = tabIdList.get(tag);
            selectTab(findViewById(currentTabId));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
