/*
 * Robolectric tests under HostRunner that drive the app's real classes. They cover App's stored
 * uuid and channel, BaseActivity's presenter and model creation and its init order, and a launch
 * request from presenter to view. They also cover permission requests, a report helper sending
 * data points to HostRunner.SERVER, and GodzillaSDK statistics turned into EventBus posts and data
 * points. Screen records each callback in calls and Events records posts. Asynchronous results are
 * awaited with Host.runUntil, which each assert expects to return true.
 */
package com.dalvavo.camera.magic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.contract.LaunchContract;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.FullVideoAdEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.RewardEvent;
import com.dalvavo.camera.magic.event.SplashFinishedEvent;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.model.LaunchModelImpl;
import com.dalvavo.camera.magic.presenter.LaunchPresenterImpl;
import com.fenvinex.godzilla.GodzillaSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Host;
import host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App, its base classes, network and statistics, against the stand-in server. */
@RunWith(HostRunner.class)
public class AppCoreTest {
    @After
    public void tearDown() {
        // Resets the app-config.json setting after each test, so the broken value set in the
        // launch test does not reach other tests.
        HostRunner.SERVER.setSetting("app-config.json", null);
    }

    /** A screen of the app's own kind, with the launch presenter and model. */
    public static class Screen extends BaseActivity<LaunchPresenterImpl, LaunchModelImpl> implements LaunchContract.LaunchView {
        /**
         * The tests assert the order of these entries: initView, then initData, then a data or
         * error line for each launch.
         */
        final List<String> calls = new ArrayList<>();

        LaunchPresenterImpl presenter() {
            return presenter;
        }

        LaunchModelImpl model() {
            return model;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
            calls.add("initView");
            // Attaching here gives the presenter a view before any launch call; by the time
            // initView runs, BaseActivity has already filled in presenter and model.
            presenter.attach(this, model);
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            calls.add("initData");
        }

        @Override
        public void showLaunchData(LaunchResponse.DataBean data) {
            // Records the size of the parsed strategy list, so the test can check the payload; the
            // expected size is 3.
            calls.add("data " + data.getAdSwitchStrategies().size());
        }

        @Override
        public void showLaunchError() {
            calls.add("error");
        }
    }

    /** Collects what the app posts on EventBus. */
    public static class Events {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(SplashFinishedEvent e) {
            posted.add("splash");
        }

        @Subscribe
        public void on(FullVideoAdEvent e) {
            posted.add("fullVideo");
        }

        @Subscribe
        public void on(RewardEvent e) {
            posted.add("reward");
        }

        @Subscribe
        public void on(ComposeUnlockResultEvent e) {
            posted.add("unlock");
        }

        @Subscribe
        public void on(ResultSaveRewardEvent e) {
            posted.add("save");
        }
    }

    @Test
    public void appStoresItsUuidOnceAndTheChannelFromTheManifest() {
        // 36 characters is the length of a textual UUID with hyphens.
        String uuid = AppPrefs.getAppUuid();
        assertEquals(36, uuid.length());
        // Running onCreate a second time must not replace the stored uuid, and the channel read
        // from the manifest must be mi.
        App.getInstance().onCreate();
        assertEquals(uuid, AppPrefs.getAppUuid());
        assertEquals("mi", AppPrefs.getAppChannel());
    }

    @Test
    public void baseActivityMakesPresenterAndModelThenInitViewBeforeInitData() {
        // setup drives create, start and resume, so both initView and initData have run by the
        // time it returns.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.presenter() instanceof LaunchPresenterImpl);
        assertTrue(screen.model() instanceof LaunchModelImpl);
        assertEquals(List.of("initView", "initData"), screen.calls);
    }

    @Test
    public void launchAnswerGoesToShowLaunchDataAndAFailureToShowLaunchError() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LaunchRequest request = new LaunchRequest();
        request.setAndroidId(AppPrefs.getAppUuid());
        screen.presenter().launch(request);
        // setup already added two entries, so a size of 3 means the launch answer arrived.
        assertTrue(Host.runUntil(() -> screen.calls.size() == 3, 10000));
        assertEquals("data 3", screen.calls.get(2));

        // Malformed JSON makes the next launch fail, and that failure must reach showLaunchError.
        HostRunner.SERVER.setSetting("app-config.json", "{broken");
        screen.presenter().launch(request);
        assertTrue(Host.runUntil(() -> screen.calls.size() == 4, 10000));
        assertEquals("error", screen.calls.get(3));
    }

    @Test
    public void requestPermissionsEmitsWhetherAllAreGranted() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The first request stays pending until onRequestPermissionsResult is fed the denial
        // below, which makes it emit false.
        screen.requestPermissions(Manifest.permission.CAMERA).subscribe(answers::add);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the grant, the second request emits true, and the answers must come in order:
        // false, then true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.requestPermissions(Manifest.permission.CAMERA).subscribe(answers::add);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void aReportHelperSendsItsDataPointToTheLog() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        int before = HostRunner.SERVER.dataPoints().size();
        // Sends a button data point whose name is the activity's simple class name, Screen.
        screen.reportEventBrief("save", "from_x", "type_y");
        // Waits until the newest data point carries button_name save; last gives an empty string
        // when there are no points or the JSON is bad.
        assertTrue(Host.runUntil(() -> last("button_name").equals("save"), 10000));
        JSONObject point = new JSONObject(lastPoint());
        assertEquals("button", point.getString("w_type"));
        assertEquals("Screen", point.getString("name"));
        assertEquals("from_x", point.getString("w_from"));
        assertEquals(AppPrefs.getAppUuid(), point.getString("uuid"));
        // before was counted just ahead of the report, so the log must have grown.
        assertTrue(HostRunner.SERVER.dataPoints().size() > before);
    }

    @Test
    public void adStatisticsBecomeAppEvents() throws Exception {
        Events events = new Events();
        // Registered only for this test and removed in finally, so posts from other tests are not
        // collected.
        EventBus.getDefault().register(events);
        try {
            GodzillaSDK sdk = GodzillaSDK.INSTANCE;
            // Nine ad events must produce seven posts, in the order asserted below, through the
            // callback registered with GodzillaSDK.
            sdk.statistics(App.getInstance(), "show", ad("start_open_1"));
            sdk.statistics(App.getInstance(), "skip", ad("start_open_1"));
            sdk.statistics(App.getInstance(), "complete", ad("novice_open_2"));
            sdk.statistics(App.getInstance(), "close", ad("home_full_video"));
            sdk.statistics(App.getInstance(), "close", ad("home_hair_unlock_reward"));
            sdk.statistics(App.getInstance(), "close", ad("recom_face_unlock_reward"));
            sdk.statistics(App.getInstance(), "close", ad("result_sex_unlock_reward"));
            sdk.statistics(App.getInstance(), "complete", ad("result_old_save_reward"));
            sdk.statistics(App.getInstance(), "close", ad("result_old_save_reward"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Events uses EventBus's default POSTING mode, so each post is recorded on the thread that
        // posted it.
        assertEquals(List.of("splash", "splash", "fullVideo", "reward", "reward", "unlock", "save"), events.posted);
        // every ad event is also a data point
        String expected = "{loc=result_old_save_reward, action=close, w_type=reward_video, params=csj, codeId=unit}";
        // The last event's point must appear with placement, action, ad type, vendor and code
        // carried as loc, action, w_type, params and codeId.
        assertTrue(Host.runUntil(() -> HostRunner.SERVER.dataPoints().stream().map(AppCoreTest::adFields)
                .anyMatch(expected::equals), 10000));
    }

    private static Map<String, Object> ad(String placement) {
        // Only the placement differs between calls; type reward_video, vendor csj and code unit
        // stay the same.
        return Map.of("placement", placement, "adsType", "reward_video", "vendor", "csj", "code", "unit");
    }

    private static String adFields(String point) {
        try {
            JSONObject o = new JSONObject(point);
            // optString gives an empty string for a missing key, so points of other kinds compare
            // unequal instead of throwing.
            return "{loc=" + o.optString("loc") + ", action=" + o.optString("action") + ", w_type=" + o.optString("w_type")
                    + ", params=" + o.optString("params") + ", codeId=" + o.optString("codeId") + "}";
        } catch (Exception e) {
            // A point that is not JSON maps to an empty string, which never equals the expected
            // text.
            return "";
        }
    }

    private static String lastPoint() {
        List<String> points = HostRunner.SERVER.dataPoints();
        // With no points yet it returns {}, which parses to an object with no keys.
        return points.isEmpty() ? "{}" : points.get(points.size() - 1);
    }

    private static String last(String key) {
        try {
            return new JSONObject(lastPoint()).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
