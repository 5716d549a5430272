/*
 * Checks the ad SDK's wifi pop-up and speed test, the second splash screen, and screens with no
 * entry point yet. Each test starts a screen through Host, clicks through it and advances virtual
 * time. The event test registers this instance on the default EventBus, and `posted` records the
 * events it receives in order. tearDown closes the activities and clears the "app-config.json"
 * server setting that one test sets to ADS_ON.
 */
package com.dalvavo.camera.magic.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.RewardEvent;
import com.dalvavo.camera.magic.event.SaveWaitingEvent;
import com.dalvavo.camera.magic.event.UnlockWaitingEvent;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.reward.RewardVideoLoader;
import com.dalvavo.camera.magic.ui.activity.AIHandleActivity;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.TestActivity;
import com.dalvavo.camera.magic.ui.activity.WelcomeActivity2;
import com.dalvavo.camera.magic.ui.dialog.WaitingDialog;
import com.dalvavo.camera.magic.ui.dialog.WallpaperDialog;
import com.fenvinex.godzilla.activity.EmptyActivity;
import com.fenvinex.godzilla.activity.InterstitialActivity;
import com.fenvinex.godzilla.activity.WifiActivity;
import com.fenvinex.godzilla.activity.WifiTestActivity;
import com.fenvinex.godzilla.activity.dashboardview.view.DashboardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdsManager;
import app.ads.Direction;
import app.util.PathManager;
import host.Host;
import host.HostRunner;

import static com.dalvavo.camera.magic.ui.StartJobsTest.ADS_ON;
import static com.dalvavo.camera.magic.ui.StartJobsTest.nextStarted;
import static com.dalvavo.camera.magic.ui.StartJobsTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 16 and 17: the SDK's network screens and the screens that nothing opens yet. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {
    /**
     * Filled only while this instance is registered on the bus, in order of delivery.
     */
    private final List<String> posted = new ArrayList<>();

    @After
    public void tearDown() {
        Host.closeAll();
        // Setting null removes the config, so later tests run with the server's default settings.
        HostRunner.SERVER.setSetting("app-config.json", null);
    }

    static Intent wifi(String action) {
        // The placement matches the banner loaded beforehand, so the pop-up finds its ad ready.
        return new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class).putExtra("action", action)
                .putExtra("type", "list").putExtra("vendor", "csj").putExtra("placement", "wifi_info_flow");
    }

    @Test
    public void wifiPopUpShowsItsAdAndOpensTheSpeedTestOrClosesWithAnAd() {
        assertTrue(Host.runUntil(() -> AdsManager.loaded, 10000));
        // the SDK has the placement's ad loaded when it opens the pop-up
        AdsManager.INSTANCE.loadBanner(Host.start(Activity.class), "wifi_info_flow", Direction.OUT, null, null, null);
        Host.idleFor(100);
        WifiActivity popUp = Host.start(WifiActivity.class, wifi("connect"));
        Host.idleFor(100);
        FrameLayout ad = popUp.findViewById(R.id.express_container);
        assertEquals("AD csj-wifi_info_flow-0", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals("测速", popUp.<TextView>findViewById(R.id.tv_ok_txt).getText().toString());
        // The OK button opens the speed test and finishes the pop-up.
        Host.click(popUp.findViewById(R.id.iv_ok_btn));
        assertEquals(WifiTestActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(popUp.isFinishing());
        Host.closeAll(); // the finished pop-up ends, and gives its ad view back

        WifiActivity other = Host.start(WifiActivity.class, wifi("not-good"));
        Host.click(other.findViewById(R.id.iv_close_btn));
        assertTrue(other.isFinishing());
        // Closing shows an ad through EmptyActivity under the placement "wificlose".
        Intent closeAd = waitForStarted(10000);
        assertEquals(EmptyActivity.class.getName(), closeAd.getComponent().getClassName());
        assertEquals("wificlose", closeAd.getStringExtra("placement"));
    }

    @Test
    public void speedTestGaugeRunsToItsResultWithTheBanner() {
        assertTrue(Host.runUntil(() -> AdsManager.loaded, 10000));
        WifiTestActivity test = Host.start(WifiTestActivity.class);
        View result = test.findViewById(R.id.ll_result);
        assertEquals(View.INVISIBLE, result.getVisibility());
        DashboardView gauge = test.findViewById(R.id.iv_wifi);
        // In a 300×200 gauge, the arc's rect must be symmetric about zero vertically, with top
        // equal to minus bottom within 0.01.
        gauge.layout(0, 0, 300, 200); // the arc is centred in a gauge wider than high
        assertEquals(-gauge.progressRect.top, gauge.progressRect.bottom, 0.01f);
        Host.idleFor(5500); // ten ticks of half a second
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.iv_wifi).getVisibility());
        // The result shows one banner in the ad container.
        assertEquals(1, test.<FrameLayout>findViewById(R.id.express_container).getChildCount());
        Host.click(test.findViewById(R.id.iv_close_btn));
        assertTrue(test.isFinishing());
        Intent closeAd = waitForStarted(10000);
        // Closing the speed test starts an interstitial.
        assertEquals(InterstitialActivity.class.getName(), closeAd.getComponent().getClassName());
    }

    @Test
    public void secondSplashWithAdsOnShowsTheSplashThenTheAgreement() {
        HostRunner.SERVER.setSetting("app-config.json", ADS_ON);
        WelcomeActivity2 welcome = Host.start(WelcomeActivity2.class);
        FrameLayout ad = welcome.findViewById(R.id.activity_welcome_ad_layout);
        // The splash ad view appears within 10 s, and 4 s later the agreement is visible.
        assertTrue(Host.runUntil(() -> ad.getChildCount() == 1, 10000));
        Host.idleFor(4000);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_welcome_protocol_layout).getVisibility());
    }

    @Test
    public void secondSplashWithAdsOffShowsTheAgreementWhoseTickLinksAndStartWork() {
        WelcomeActivity2 welcome = Host.start(WelcomeActivity2.class);
        View protocol = welcome.findViewById(R.id.activity_welcome_protocol_layout);
        assertTrue(Host.runUntil(() -> protocol.getVisibility() == View.VISIBLE, 10000));
        assertEquals("no splash ad", 0, welcome.<FrameLayout>findViewById(R.id.activity_welcome_ad_layout).getChildCount());
        Host.click(welcome.findViewById(R.id.camera_protocol));
        // The two links start the agreement screen with protocol 0 for the camera terms and 1 for
        // the privacy terms.
        assertEquals(0, nextStarted().getIntExtra("protocol", -1));
        Host.click(welcome.findViewById(R.id.privacy_protocol));
        assertEquals(1, nextStarted().getIntExtra("protocol", -1));
        Host.click(welcome.findViewById(R.id.welcome_start));
        // Start is refused with a toast until the box is ticked.
        assertEquals("请先勾选同意相关协议", ShadowToast.getTextOfLatestToast());
        Host.click(welcome.findViewById(R.id.protocol_confirm_layout));
        Host.click(welcome.findViewById(R.id.welcome_start));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Getting past the agreement stores first launch as 1.
        assertEquals(1, AppPrefs.getFirstLaunch());
    }

    @Test
    public void aiHandleShowsTheImageItIsGiven() {
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A 60×40 green image, checked at its centre pixel (30, 20) after the round trip through
        // PNG bytes.
        image.eraseColor(0xFF00AA00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        AIHandleActivity screen = Host.start(AIHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AIHandleActivity.class).putExtra("image", png.toByteArray()));
        Bitmap shown = ((BitmapDrawable) screen.<ImageView>findViewById(R.id.ai_image).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(0xFF00AA00, shown.getPixel(30, 20));
    }

    @Test
    public void testScreenSavesTheFlattenedImage() {
        TestActivity screen = Host.start(TestActivity.class);
        Host.run(1000); // the outside image can't be had: the bundled one shows
        Host.click(screen.findViewById(R.id.save));
        File root = new File(PathManager.getInstance().getRootPath());
        // Waits up to 10 s for exactly one file in the root path, which must be a JPEG.
        assertTrue(Host.runUntil(() -> root.list().length == 1, 10000));
        assertTrue(root.list()[0].endsWith(".jpg"));
    }

    /**
     * Each subscriber only appends a label, so `posted` keeps the order in which the events
     * arrived.
     */
    @Subscribe
    public void on(UnlockWaitingEvent e) {
        posted.add("unlockWaiting");
    }

    @Subscribe
    public void on(SaveWaitingEvent e) {
        posted.add("saveWaiting");
    }

    @Subscribe
    public void on(RewardEvent e) {
        posted.add("reward");
    }

    @Subscribe
    public void on(ResultSaveRewardEvent e) {
        posted.add("saveReward");
    }

    @Subscribe
    public void on(ComposeUnlockResultEvent e) {
        posted.add("unlockResult");
    }

    @Test
    public void dialogsAndTheRewardLoaderPostTheirEvents() {
        // Registering here and unregistering in finally keeps this instance off the default bus
        // for later tests, even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            MainActivity main = Host.start(MainActivity.class);
            // The last argument picks the event. By 3000 ms after showing w0 has posted nothing;
            // w0 then posts by 5000 ms, and w1 posts within its 4500 ms. The test expects 0 to
            // give unlockWaiting and 1 to give saveWaiting.
            WaitingDialog w0 = new WaitingDialog(main, R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content, 0);
            w0.show(main.getSupportFragmentManager(), "w0");
            Host.idleFor(500);
            w0.onPause(); // a short break: the count goes on from where it was, a second a step
            w0.onResume();
            Host.idleFor(2500);
            assertEquals(List.of(), posted);
            Host.idleFor(2000);
            new WaitingDialog(main, R.string.dialog_wait_unlock_title, R.string.dialog_wait_unlock_content, 1)
                    .show(main.getSupportFragmentManager(), "w1");
            Host.idleFor(4500);
            assertEquals(List.of("unlockWaiting", "saveWaiting"), posted);

            WallpaperDialog wallpaper = new WallpaperDialog();
            wallpaper.show(main.getSupportFragmentManager(), "wp");
            Host.idleFor(100);
            Host.click(wallpaper.getDialog().findViewById(R.id.dialog_set_wallpaper));
            // The dialog's button sets the bundled welcome image as the wallpaper.
            assertTrue(WallpaperManager.getInstance(main).hasResourceWallpaper(R.mipmap.img_welcome_wallpaper_bg));

            // Cleared so that only the loaders' events are compared.
            posted.clear();
            int[] types = {RewardVideoLoader.TYPE_DEFAULT, RewardVideoLoader.TYPE_GALLERY, RewardVideoLoader.TYPE_OTHER};
            for (int type : types) {
                new RewardVideoLoader(main, type).loadAd("unit-" + type);
                // Each loader gets 2000 ms, and the test expects one event per type, in the order
                // of types.
                Host.idleFor(2000);
            }
            assertEquals(List.of("reward", "saveReward", "unlockResult"), posted);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
