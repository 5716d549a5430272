/*
 * Robolectric tests for the first screens: the splash with and without open ads, the agreement,
 * the web pages, the main tabs with back-to-exit, the home grid and banner, and the personal
 * entries. The test server's app-config.json setting switches ads on or breaks the config.
 * tearDown clears that setting and closes every screen so nothing carries into the next test. The
 * static helpers nextStarted, waitForStarted and fragment read started Intents and tagged
 * fragments, and other test classes use them too.
 */
package com.dalvavo.camera.magic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.event.NetAvailableEvent;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;
import com.dalvavo.camera.magic.ui.activity.WebViewActivity;
import com.dalvavo.camera.magic.ui.activity.WelcomeActivity;
import com.dalvavo.camera.magic.ui.fragment.FirstScreenAdFragment;
import com.dalvavo.camera.magic.ui.fragment.HomePageFragment;
import com.dalvavo.camera.magic.ui.fragment.PersonalFragment;
import com.dalvavo.camera.magic.ui.fragment.ProtocolFragment;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.fenvinex.godzilla.activity.InterstitialActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import host.HostRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5: splash, agreement, web pages, main tabs, home and personal pages. */
@RunWith(HostRunner.class)
public class StartJobsTest {
    /**
     * Served as app-config.json for the ads-on splash test. The entries of type 1 and 2 carry
     * disable false.
     */
    static final String ADS_ON = "[{\"type\":1,\"disable\":false},{\"type\":2,\"disable\":false},{\"type\":3,\"flag\":\"0\"}]";

    @After
    public void tearDown() {
        Host.closeAll();
        // Clears any app-config.json setting so that one test's config does not reach the next.
        HostRunner.SERVER.setSetting("app-config.json", null);
    }

    static Intent nextStarted() {
        // Pops the next recorded started Intent from the shadow application, or returns null when
        // there is none. Each call consumes one Intent, so tests call it once for each start they
        // expect.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForStarted(long millis) {
        // The one-element array lets the lambda keep the Intent it pops. If nothing starts within
        // millis, the last poll leaves null there.
        Intent[] next = new Intent[1];
        Host.runUntil(() -> (next[0] = nextStarted()) != null, millis);
        return next[0];
    }

    static Fragment fragment(FragmentActivity activity, String tag) {
        // Looks only in the activity's own support fragment manager, not in child managers, and
        // returns null when no fragment has the tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void splashWithAdsOffShowsTheAgreementOnAFirstLaunchAndMainLater() {
        // With the default prefs this is a first launch, so the splash ends on the
        // ProtocolFragment tagged "pro".
        WelcomeActivity first = Host.start(WelcomeActivity.class);
        assertTrue(Host.runUntil(() -> fragment(first, "pro") != null, 10000));
        assertTrue(fragment(first, "pro") instanceof ProtocolFragment);
        // Back and Home do nothing here
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(first.isFinishing());

        // First launch 1 marks the agreement as accepted, the same value the agreement test finds
        // after the tick and start. The next splash then goes straight to main.
        AppPrefs.setFirstLaunch(1);
        WelcomeActivity later = Host.start(WelcomeActivity.class);
        // The start to main follows the splash's asynchronous work, so it is waited for rather
        // than read at once.
        Intent next = waitForStarted(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashWithAdsOnShowsTwoOpenAdsThenTheAgreement() {
        HostRunner.SERVER.setSetting("app-config.json", ADS_ON);
        WelcomeActivity welcome = Host.start(WelcomeActivity.class);
        assertTrue(Host.runUntil(() -> fragment(welcome, "ad1") != null, 10000));
        FirstScreenAdFragment ad1 = (FirstScreenAdFragment) fragment(welcome, "ad1");
        // the csj splash of novice_open_1 shows in the fragment
        assertTrue(Host.runUntil(() -> ((ViewGroup) ad1.getView()).getChildCount() == 1, 10000));
        EventBus.getDefault().post(new NetAvailableEvent()); // the answer was shown: no second one
        // it counts down, completes, and the second (ylh) splash follows, then the agreement
        Host.idleFor(4000);
        // About 4000 ms on, the second ad is shown and the agreement is not yet there. After
        // another 4000 ms the agreement appears.
        assertNotNull(fragment(welcome, "ad2"));
        assertNull(fragment(welcome, "pro"));
        Host.idleFor(4000);
        assertTrue(fragment(welcome, "pro") instanceof ProtocolFragment);
    }

    @Test
    public void splashWithTheServerDownShowsTheToastAndRetriesWhenTheNetworkComesBack() {
        // "{broken" is not valid JSON, so the config load fails and the toast is expected.
        HostRunner.SERVER.setSetting("app-config.json", "{broken");
        WelcomeActivity welcome = Host.start(WelcomeActivity.class);
        assertTrue(Host.runUntil(() -> "请检查网路链接是否正常".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The config is restored before the network comes back, so the retry can succeed.
        HostRunner.SERVER.setSetting("app-config.json", null);
        ConnectivityManager connectivity = (ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(1);
        // a network that is there without a loss before it sends nothing
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        // A second later there is still no agreement, because onAvailable alone started no retry.
        Host.idleFor(1000);
        assertNull(fragment(welcome, "pro"));
        // A loss followed by availability is what triggers the retry.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        assertTrue(Host.runUntil(() -> fragment(welcome, "pro") != null, 10000));
        Host.idleFor(1000);
        // Exactly one ProtocolFragment shows that the retry added the agreement once.
        assertEquals(1, welcome.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProtocolFragment).count());
    }

    @Test
    public void agreementNeedsTheTickThenOpensMain() {
        WelcomeActivity welcome = Host.start(WelcomeActivity.class);
        assertTrue(Host.runUntil(() -> fragment(welcome, "pro") != null, 10000));
        View page = fragment(welcome, "pro").getView();
        // Camera protocol sends protocol 0 and privacy sends 1, the same numbers that pick the
        // page titles in the web test.
        Host.click(page.findViewById(R.id.camera_protocol));
        assertEquals(0, nextStarted().getIntExtra("protocol", -1));
        Host.click(page.findViewById(R.id.privacy_protocol));
        assertEquals(1, nextStarted().getIntExtra("protocol", -1));
        // Without the tick, start only shows a toast and starts nothing.
        Host.click(page.findViewById(R.id.welcome_start));
        assertEquals("请先勾选同意相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Clicking the confirm layout ticks the agreement, so the next start goes through.
        Host.click(page.findViewById(R.id.protocol_confirm_layout));
        Host.click(page.findViewById(R.id.welcome_start));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, AppPrefs.getFirstLaunch());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void webPagesLoadUnderTheirTitleAndAnErrorLoadsTheLocalPage() {
        // Both arrays are indexed by the protocol extra 0, 1 and 2.
        String[] titles = {"《万花筒相机用户协议》", "《隐私协议》", "帮助与反馈"};
        String[] urls = {"http://site.example/col.jsp?id=132", "http://site.example/col.jsp?id=133",
                "https://www.wjx.cn/vj/QJnAggX.aspx"};
        for (int protocol = 0; protocol < 3; protocol++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("protocol", protocol);
            WebViewActivity page = Host.start(WebViewActivity.class, intent);
            WebView web = page.findViewById(R.id.web_view);
            assertEquals(urls[protocol], shadowOf(web).getLastLoadedUrl());
            assertEquals(titles[protocol], ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
            if (protocol == 2) {
                // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error must make the page load the
                // local asset instead.
                shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", urls[protocol]);
                assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void mainTabsSwitchAndBackTwiceExits() {
        MainActivity main = Host.start(MainActivity.class);
        // Tag "0" holds the home page and tag "1" the personal page.
        assertTrue(fragment(main, "0") instanceof HomePageFragment);
        Host.click(main.findViewById(R.id.main_bottom_nv_personal));
        assertTrue(fragment(main, "1") instanceof PersonalFragment);
        // Switching tabs hides the home fragment rather than removing it.
        assertTrue(fragment(main, "0").isHidden());
        assertTrue(main.findViewById(R.id.main_bottom_nv_personal).isSelected());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A first back on the personal tab returns to home instead of counting toward exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(fragment(main, "0").isHidden());
        assertTrue(main.findViewById(R.id.main_bottom_nv_home).isSelected());

        // On home, one back only shows the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Host.idleFor(2500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("a back after 2 s is a first back again", main.isFinishing());
        // This is the second back within the window after the previous one, so the screen
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitWithAdsOnShowsTheExitInterstitial() {
        // With ads on, the double back goes through the exit interstitial.
        AppPrefs.setAdShow(true);
        MainActivity main = Host.start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the toast and the second, within the window, starts the
        // interstitial with placement "app_exit" and finishes main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent ad = waitForStarted(10000);
        assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("app_exit", ad.getStringExtra("placement"));
        assertTrue(main.isFinishing());
    }

    static void clickGridItem(MainActivity main, int position) {
        // The idle lets the grid lay out. findViewHolderForAdapterPosition returns null for a
        // position with no laid-out holder, and the click line would then throw.
        Host.idleFor(100);
        RecyclerView grid = main.findViewById(R.id.home_grid);
        Host.click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_second_banner_icon));
    }

    @Test
    public void homeFeatureWithAdsOffOpensItsScreen() {
        MainActivity main = Host.start(MainActivity.class);
        clickGridItem(main, 0); // 换背景: layout type 2
        assertEquals(TmplateSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The background feature stores op flow 2, ai type 3 and home op type "grid" before the
        // template pick starts.
        assertEquals(2, AppPrefs.getOpFlow());
        assertEquals(3, AppPrefs.getAiType());
        assertEquals("grid", AppPrefs.getHomeOpType());
        clickGridItem(main, 2); // 漫画脸: layout type 0
        assertEquals(PictureSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("FaceCartoonPic", AppPrefs.getAiAction(null));
        // The cartoon-face entry also sets the unlock template value to 1.
        assertEquals(1, AppPrefs.getUnlockTmpl());

        // The banner's clickable image is found by a search rather than by id.
        ImageView bannerImage = firstClickableImage(main.findViewById(R.id.home_banner));
        Host.click(bannerImage);
        assertEquals("banner", AppPrefs.getHomeOpType());
        // The banner's target follows the op flow the click stored: flow 0 opens the photo pick,
        // any other flow the template pick.
        Class<?> expected = AppPrefs.getOpFlow() == 0 ? PictureSelectActivity.class : TmplateSelectActivity.class;
        assertEquals(expected.getName(), nextStarted().getComponent().getClassName());
    }

    static ImageView firstClickableImage(View view) {
        // Depth-first and pre-order: a view is tested before its children, so the first match in
        // child order wins.
        if (view instanceof ImageView && view.hasOnClickListeners() && view.isShown()) {
            return (ImageView) view;
        }
        // Only ViewGroups are searched further. null comes back when no clickable, shown ImageView
        // lies under view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstClickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeFeatureWithAdsOnIsUnlockedByAVideoFirst() {
        AppPrefs.setAdShow(true);
        MainActivity main = Host.start(MainActivity.class);
        clickGridItem(main, 7); // 换发型: layout type 3
        // With ads on, grid item 7 starts nothing at first and shows an unlock dialog instead.
        assertNull(nextStarted());
        Host.idleFor(100);
        // The dialog belongs to the home fragment's child manager under tag "unlock", not to the
        // activity's manager.
        DialogFragment unlock = (DialogFragment) fragment(main, "0").getChildFragmentManager().findFragmentByTag("unlock");
        assertNotNull(unlock);
        Host.click(unlock.getDialog().findViewById(R.id.dialog_btn_unlock));
        // The template pick starts only after the unlock, so it is waited for. The op flow is set
        // to 3 for hair.
        Intent next = waitForStarted(10000);
        assertEquals(TmplateSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, AppPrefs.getOpFlow());
    }

    @Test
    public void personalEntriesOpenTheirPagesFromTheUserCenter() {
        MainActivity main = Host.start(MainActivity.class);
        // The personal tab is opened first so that its entries are in the view tree.
        Host.click(main.findViewById(R.id.main_bottom_nv_personal));
        int[] entries = {R.id.personal_agreement, R.id.personal_privacy, R.id.personal_feedback};
        for (int i = 0; i < entries.length; i++) {
            Host.click(main.findViewById(entries[i]));
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // Entry i opens the web page for protocol i. "from" is 1 for the user center, and the
            // default 0 would show a missing extra.
            assertEquals(i, page.getIntExtra("protocol", -1));
            assertEquals(1, page.getIntExtra("from", 0));
        }
    }
}
