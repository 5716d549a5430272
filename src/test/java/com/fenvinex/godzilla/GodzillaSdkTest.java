/*
 * Tests the ad SDK entry point GodzillaSDK against the config served by HostRunner.SERVER. setUp
 * resets the static AdsManager state and the local placement saves, and records every statistics
 * event as one "event placement adsType vendor code" string. init then blocks until ads and tactic
 * config have arrived. Each test drives ads by advancing the paused main looper with Host.idleFor
 * and checks the exact event sequence, the callback results and the container's children.
 */
package com.fenvinex.godzilla;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdLoader;
import ad.vendor.AdDispatcher;
import app.ads.AdsManager;
import app.callback.ResultCallback;
import app.storage.LocalConfigHolder;
import com.fenvinex.godzilla.admanager.entity.AdsInfo;
import com.fenvinex.godzilla.admanager.entity.PlacementConfig;
import host.Host;
import host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad SDK as GodzillaSDK joins it, with its config from the stand-in server. */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class GodzillaSdkTest {
    /**
     * Each entry is built by the statistics callback in setUp, e.g. "load start_open_1 open csj
     * csj-start_open_1-0"; count matches on prefixes of these.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /**
     * One callback shared by every show call; a failure is recorded by its message only, not its
     * code.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(int code, String msg) {
            results.add("fail " + msg);
        }
    };

    @Before
    public void setUp() {
        // init waits on AdsManager.loaded and tacticConfig, so leaving them set by an earlier test
        // would let init return before this test's config is fetched.
        AdsManager.loaded = false;
        AdsManager.adsConfig = null;
        AdsManager.tacticConfig = null;
        // A fresh LocalConfig drops the per-placement show times and counts, which the tactic
        // gates read.
        LocalConfigHolder.setLocalConfig(new LocalConfigHolder.LocalConfig());
        GodzillaSDK.INSTANCE.setStatisticsCallback((event, map) -> events.add(event + " " + map.get("placement")
                + " " + map.get("adsType") + " " + map.get("vendor") + " " + map.get("code")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        activity.finish();
        // Clearing both settings makes the next test get the server's default config rather than
        // this test's override.
        HostRunner.SERVER.setSetting("ads-config.json", null);
        HostRunner.SERVER.setSetting("tactic-config.json", null);
    }

    private void init() {
        GodzillaSDK.INSTANCE.initSDK(RuntimeEnvironment.getApplication(), "app", "mi", 0, "uuid", false, false);
        // runUntil advances real time in 20 ms steps so the network fetch can finish; it gives up
        // after 10 s and fails the assertion.
        assertTrue("config loaded", Host.runUntil(() -> AdsManager.loaded && AdsManager.tacticConfig != null, 10000));
    }

    private long count(String event) {
        // A prefix match, so count("load") counts every load and count("complete novice_open_1")
        // counts that placement's completions only.
        return events.stream().filter(e -> e.startsWith(event)).count();
    }

    @Test
    public void openAdShowsThenCompletes() {
        init();
        GodzillaSDK.INSTANCE.showOpenAd(activity, "start_open_1", container, callback);
        Host.idleFor(5000);
        // The last field is the unit id; in unitsAreTriedInSequence the csj unit of vendors
        // ["none","csj","ylh"] is csj-seq-1, so the suffix follows the vendor's position.
        String unit = " start_open_1 open csj csj-start_open_1-0";
        assertEquals(List.of("load" + unit, "show" + unit, "complete" + unit), events);
        assertEquals(List.of("success"), results);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void openAdAskedBeforeTheConfigWaitsForIt() {
        // The show request comes before initSDK, and the ad must still complete exactly once after
        // the config arrives.
        GodzillaSDK.INSTANCE.showOpenAd(activity, "novice_open_1", container, callback);
        init();
        Host.idleFor(5000);
        assertEquals(1, count("complete novice_open_1"));
    }

    @Test
    public void rewardVideoEndsInClose() {
        init();
        GodzillaSDK.INSTANCE.showRewardVideo(activity, "home_old_unlock_reward", activity, callback);
        Host.idleFor(3000);
        String unit = " home_old_unlock_reward reward_video csj csj-home_old_unlock_reward-0";
        assertEquals(List.of("load" + unit, "show" + unit, "complete" + unit, "close" + unit), events);
        assertEquals(List.of("success"), results);
    }

    @Test
    public void csjAdsNoLongerCachedFailOrCloseAtOnce() {
        // Called straight on AdDispatcher with nothing loaded: both answers are checked without
        // idling the looper, so the reward failure and the interstitial close must happen
        // synchronously.
        AdDispatcher.INSTANCE.showRewardVideo(activity, "p", "csj", "reward_video", callback);
        List<String> closed = new ArrayList<>();
        AdDispatcher.INSTANCE.showInterstitial(activity, "p", "csj", "interstitial", () -> closed.add("closed"));
        assertEquals(List.of("fail 展示失败"), results);
        assertEquals(List.of("closed"), closed);
    }

    @Test
    public void aGroupDeliversOneAdWhenItsOtherUnitsAnswerAfterTheFirst() {
        // Two csj units in one group; only the first ready unit may reach onAdReady, and
        // onExhausted must not fire.
        List<AdsInfo> units = List.of(new AdsInfo("csj-a", "csj", 0, 0, -1), new AdsInfo("csj-b", "csj", 1, 0, -1));
        List<String> ready = new ArrayList<>();
        new AdLoader(units, new LocalConfigHolder.VendorSave(), new AdLoader.LoaderCallback() {
            @Override
            public void onAdReady(AdLoader loader, AdsInfo adsInfo) {
                ready.add(adsInfo.getUnitId());
            }

            @Override
            public void onExhausted() {
                ready.add("exhausted");
            }
        }, null).start(activity, new PlacementConfig("group", "list", true, 5000, 500, 1, units));
        Host.idleFor(1000);
        assertEquals(List.of("csj-a"), ready);
    }

    @Test
    public void ylhRewardVideoEndsInClose() {
        init();
        GodzillaSDK.INSTANCE.showRewardVideo(activity, "recom_bg_unlock_reward", activity, callback);
        Host.idleFor(3000);
        assertEquals("close recom_bg_unlock_reward reward_video ylh ylh-recom_bg_unlock_reward-0",
                events.get(events.size() - 1));
    }

    @Test
    public void tacticGatesStopLoads() {
        // The defaults carry no gate; each listed placement gets exactly one: forceTime 3600,
        // interval 3600, dailyLimit 1, or chance 0.
        HostRunner.SERVER.setSetting("tactic-config.json", "{\"default\":{\"outAds\":" + tactic("", 0, 0, -1, 100)
                + ",\"inAds\":" + tactic("", 0, 0, -1, 100) + "},\"list\":["
                + tactic("result_bottom_info_flow", 3600, 0, -1, 100) + ","
                + tactic("user_center_info_flow", 0, 3600, -1, 100) + ","
                + tactic("result_lock_info_flow", 0, 0, 1, 100) + ","
                + tactic("pic_select_info_flow", 0, 0, -1, 0) + "]}");
        init();
        for (String key : new String[]{"result_bottom_info_flow", "user_center_info_flow", "result_lock_info_flow",
                "pic_select_info_flow"}) {
            // Every placement is asked twice, 100 ms of looper time apart, which is far inside the
            // 3600 of forceTime or interval.
            for (int i = 0; i < 2; i++) {
                GodzillaSDK.INSTANCE.showListAdsSync(activity, key, container, 375, 0);
                Host.idleFor(100);
            }
        }
        // With forceTime 3600 neither request loads. The interval lets the first load and blocks
        // the second. The daily limit of 1 allows one load, and a chance of 0 allows none.
        assertEquals("force time", 0, count("load result_bottom_info_flow"));
        assertEquals("interval", 1, count("load user_center_info_flow"));
        assertEquals("daily limit", 1, count("load result_lock_info_flow"));
        assertEquals("chance", 0, count("load pic_select_info_flow"));
        // placements that never showed an ad leave the others' counts of today
        GodzillaSDK.INSTANCE.showListAdsSync(activity, "result_lock_info_flow", container, 375, 0);
        Host.idleFor(100);
        assertEquals("daily limit kept", 1, count("load result_lock_info_flow"));

        // a new day: yesterday's counts are gone
        for (LocalConfigHolder.PlacementSave save : LocalConfigHolder.getLocalConfig().getPlacements()) {
            // Moving every saved show time back 24 h puts it on an earlier day, so the daily count
            // of result_lock_info_flow restarts and its next request loads again, giving 2.
            save.setLastShowTime(System.currentTimeMillis() - 24 * 3600 * 1000L);
        }
        GodzillaSDK.INSTANCE.showListAdsSync(activity, "result_lock_info_flow", container, 375, 0);
        Host.idleFor(100);
        assertEquals(2, count("load result_lock_info_flow"));
    }

    /**
     * One placement tactic as JSON; an empty key is used for the default in and out tactics.
     */
    private static String tactic(String key, int forceTime, int interval, int dailyLimit, int chance) {
        return "{\"position\":\"in\",\"placementKey\":\"" + key + "\",\"dailyLimit\":" + dailyLimit + ",\"chance\":"
                + chance + ",\"forceTime\":" + forceTime + ",\"interval\":" + interval
                + ",\"closeTime\":0,\"adsTypeTactic\":[]}";
    }

    @Test
    public void unitsAreTriedInSequenceAndTheNextAfterAFailure() {
        // the first unit is of a vendor that never answers: after its unit timeout the next is tried
        HostRunner.SERVER.setSetting("ads-config.json", "{\"appId\":\"a\",\"appName\":\"m\",\"isEnable\":true,"
                + "\"longLive\":{},\"vendors\":[{\"type\":\"csj\",\"appId\":\"c\",\"downloadNetworkType\":[]}],"
                + "\"placements\":[{\"key\":\"seq\",\"adsType\":\"list\",\"isEnable\":true,\"adTimeout\":5000,"
                + "\"unitTimeout\":500,\"load\":1,\"vendors\":[\"none\",\"csj\",\"ylh\"]}]}");
        init();
        GodzillaSDK.INSTANCE.showListAdsSync(activity, "seq", container, 375, 0);
        // At 400 ms the first unit's 500 ms unitTimeout has not run out, so nothing has loaded; by
        // 1400 ms the csj unit has loaded and shown.
        Host.idleFor(400);
        assertEquals(0, count("load"));
        Host.idleFor(1000);
        assertEquals(List.of("load seq list csj csj-seq-1", "show seq list csj csj-seq-1"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void noConfigMeansNoAdAndNoCrash() {
        String server = System.getProperty("godzilla.server");
        // Port 1 on loopback is expected to refuse connections, so the config fetch fails; the
        // finally block restores the URL that HostRunner set once for the whole run.
        System.setProperty("godzilla.server", "http://127.0.0.1:1");
        try {
            GodzillaSDK.INSTANCE.initSDK(RuntimeEnvironment.getApplication(), "app", "mi", 0, "uuid", false, false);
            GodzillaSDK.INSTANCE.showOpenAd(activity, "start_open_1", container, callback);
            // Real time for the failing network call, then looper time for anything the SDK
            // scheduled.
            Host.run(1500);
            Host.idleFor(5000);
        } finally {
            System.setProperty("godzilla.server", server);
        }
        // Without config, the queued open ad must produce no events and add no view.
        assertFalse(AdsManager.loaded);
        assertEquals(List.of(), events);
        assertEquals(0, container.getChildCount());
    }
}
