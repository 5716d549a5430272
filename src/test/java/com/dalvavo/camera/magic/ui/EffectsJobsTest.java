/*
 * Drives the effects page of PictureHandleActivity on a photo of one colour, covering effect
 * results, unlocking, saving, the wallpaper and leaving the screen. Static helpers open the
 * screen, pick a tab item, read the centre pixel of an image and find dialogs by tag, and the
 * tests build on them. Results arrive asynchronously, so colours are polled with a tolerance
 * rather than read once. Shared state is reset between tests: setUp prepares the media store, and
 * tearDown closes the activities and brings the server back up after tests that take it down. The
 * statistics tests read the server's logged data points.
 */
package com.dalvavo.camera.magic.ui;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.fragment.PhotoAiFragment;
import com.fenvinex.godzilla.activity.InterstitialActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.ads.AdsManager;
import host.Host;
import host.HostRunner;

import static com.dalvavo.camera.magic.ui.StartJobsTest.nextStarted;
import static com.dalvavo.camera.magic.ui.StartJobsTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 13: AI effects, unlock, save, wallpaper, leaving the result. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsJobsTest {
    /**
     * Opaque ARGB with red 0x40 = 64, green 0x80 = 128 and blue 0xC0 = 192, the colour that the
     * default item shows unchanged.
     */
    static final int PHOTO = 0xFF4080C0;

    @Before
    public void setUp() {
        Host.mediaStore();
    }

    @After
    public void tearDown() {
        Host.closeAll();
        HostRunner.SERVER.setDown(false);
    }

    /** The effects screen, as the crop opens it, on a photo of one colour. */
    static PictureHandleActivity openEffects() throws Exception {
        String path = PickJobsTest.photo("effects", PHOTO, 1000);
        // The extras op 1, flow 0 and imagePath are what the crop step is given.
        PictureHandleActivity screen = Host.start(PictureHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureHandleActivity.class).putExtra("op", 1).putExtra("flow", 0).putExtra("imagePath", path));
        // Waits up to 5000 ms for the photo to load into the crop view before saving the crop.
        assertTrue(Host.runUntil(() -> screen.<ImageView>findViewById(R.id.cropImageView).getDrawable() != null, 5000));
        // Saving the crop brings up the effects fragment under the tag "ai". The 100 ms idle lets
        // that transaction run.
        Host.click(screen.findViewById(R.id.save));
        Host.idleFor(100);
        return screen;
    }

    static PhotoAiFragment effects(PictureHandleActivity screen) {
        // Returns null if the fragment has not been added.
        return (PhotoAiFragment) screen.getSupportFragmentManager().findFragmentByTag("ai");
    }

    static RecyclerView pick(PictureHandleActivity screen, int tab, int item) {
        Fragment effects = effects(screen);
        // The tab is clicked first so that its page fragment exists when it is looked up.
        Host.click(((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).view);
        Host.idleFor(100);
        // Pages are found by the tag "f" plus the tab index.
        Fragment page = effects.getChildFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView list = page.getView().findViewById(R.id.fragment_inner_ai_select_recyclerview);
        Host.clickItem(list, item);
        // The list is returned so that rowShowsEdge can check the same adapter.
        return list;
    }

    /** Whether a row first bound elsewhere, as a recycled one is, shows the selection edge at position. */
    @SuppressWarnings("unchecked")
    static boolean rowShowsEdge(RecyclerView list, int position) {
        // Builds a fresh view-type-0 holder and binds it to another row first (1 when position is
        // 0, otherwise 0), then to position. The edge is correct only if binding resets whatever
        // state the earlier row left.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, position == 0 ? 1 : 0);
        adapter.bindViewHolder(row, position);
        return row.itemView.findViewById(R.id.item_ai_select_pic_edge).getVisibility() == View.VISIBLE;
    }

    static int shown(PictureHandleActivity screen, int imageId) {
        Bitmap bitmap = ((BitmapDrawable) screen.<ImageView>findViewById(imageId).getDrawable()).getBitmap();
        // Reads the pixel at the bitmap's centre. The drawable must be a BitmapDrawable, or the
        // cast throws.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits until the image shows about the colour r, g, b. */
    static boolean showsColour(PictureHandleActivity screen, int imageId, int r, int g, int b) {
        return Host.runUntil(() -> {
            int p = shown(screen, imageId);
            // Each channel must be within 7 of the target, so for red 94 any value from 87 to 101
            // passes. The check is polled for up to 10000 ms.
            return Math.abs((p >> 16 & 255) - r) < 8 && Math.abs((p >> 8 & 255) - g) < 8 && Math.abs((p & 255) - b) < 8;
        }, 10000);
    }

    static DialogFragment dialog(Fragment host, String tag) {
        // Looks in the fragment's child manager, so this finds dialogs the fragment shows, not
        // dialogs the activity shows.
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void anEffectSendsItsParameterAndShowsTheResult() throws Exception {
        PictureHandleActivity screen = openEffects();
        // There are seven effect tabs.
        assertEquals(7, ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        pick(screen, 0, 1); // 变老, age 50: a sepia tint of one half
        assertTrue(showsColour(screen, R.id.photo_ai_image, 94, 107, 121));
        assertTrue(rowShowsEdge(pick(screen, 2, 1), 1)); // 性别, gender 1: the hue turned one way
        assertTrue(showsColour(screen, R.id.photo_ai_image, 192, 64, 128));
        pick(screen, 2, 0); // the default item: the photo itself
        assertTrue(showsColour(screen, R.id.photo_ai_image, 64, 128, 192));

        // With the server down, the next effect request gets no result, and the test waits for the
        // failure toast instead.
        HostRunner.SERVER.setDown(true);
        pick(screen, 3, 1);
        assertTrue(Host.runUntil(() -> "操作失败，请检查网络链接是否正常".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aLockedEffectIsUnlockedByAVideoOrByTheCountdown() throws Exception {
        // With ads on, the effects page opens behind the mask, and the unlock dialog "uw" is
        // showing.
        AppPrefs.setAdShow(true);
        PictureHandleActivity screen = openEffects();
        PhotoAiFragment effects = effects(screen);
        View mask = screen.findViewById(R.id.ai_view_container_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        DialogFragment unlock = dialog(effects, "uw");
        Host.click(unlock.getDialog().findViewById(R.id.dialog_btn_unlock));
        // the result_old_unlock_reward video plays and closes; the first age item is sent
        assertTrue(showsColour(screen, R.id.photo_ai_image, 94, 107, 121));
        // Unlocking hides the mask.
        assertEquals(View.GONE, mask.getVisibility());

        AppPrefs.setAutoShow(true);
        pick(screen, 1, 1); // a locked item of another tab
        DialogFragment counting = dialog(effects, "uw");
        Host.idleFor(500);
        counting.onPause(); // a short break: the second starts again
        counting.onResume();
        TextView hint = counting.getDialog().findViewById(R.id.dialog_unlock_auto_txt);
        String shown = hint.getText().toString();
        // 500 ms had passed before the pause, and 500 + 700 crosses a whole second. So the text
        // stays unchanged only if the resume started that second again.
        Host.idleFor(700);
        assertEquals(shown, hint.getText().toString());
        Host.idleFor(5000); // the dialog counts down and unlocks by itself
        assertTrue(showsColour(screen, R.id.photo_ai_image, 71, 124, 180)); // age 10
    }

    @Test
    public void saveWithAdsOffGoesToTheGalleryAtOnce() throws Exception {
        PictureHandleActivity screen = openEffects();
        Host.click(screen.findViewById(R.id.tv_right));
        // Saving before any effect is chosen only shows a toast asking for an item.
        assertEquals(screen.getString(R.string.dialog_select_ai_item), ShadowToast.getTextOfLatestToast());
        pick(screen, 0, 1);
        assertTrue(showsColour(screen, R.id.photo_ai_image, 94, 107, 121));
        Host.click(screen.findViewById(R.id.tv_right));
        // Two images: the source photo and the saved result.
        assertEquals(2, galleryCount()); // the photo and the result
        // The save dialog is shown on the effects fragment.
        assertNotNull(dialog(effects(screen), "save"));
    }

    static int galleryCount() {
        // Counts every image row in external storage, which includes the source photo that
        // openEffects wrote.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void saveWithAdsOnPlaysTheVideoThenSetsTheWallpaperOrGoesHome() throws Exception {
        AppPrefs.setAdShow(true);
        AppPrefs.setUnlockTmpl(1); // unlocked on the home page: the first item is sent at once
        PictureHandleActivity screen = openEffects();
        assertTrue(showsColour(screen, R.id.photo_ai_image, 94, 107, 121));
        Host.click(screen.findViewById(R.id.tv_right));
        // Right after the click only the photo is there, because the result is saved after the
        // video.
        assertEquals(1, galleryCount());
        Host.idleFor(2000); // the result_old_save_reward video
        assertEquals(2, galleryCount());
        DialogFragment save = dialog(effects(screen), "save");
        Host.click(save.getDialog().findViewById(R.id.dialog_btn_set_wallpaper));
        // The wallpaper button sets the system wallpaper, shows a toast, and then starts the home
        // screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second save reopens the dialog, this time to check the go-home button.
        Host.click(screen.findViewById(R.id.tv_right));
        Host.idleFor(2000);
        Host.click(dialog(effects(screen), "save").getDialog().findViewById(R.id.dialog_btn_go_home));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Both flags must be set: masking with them gives back exactly clearTask only when each
        // bit is present.
        int clearTask = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals("home starts a new task in place of this one", clearTask, home.getFlags() & clearTask);
    }

    @Test
    public void saveWithAdsOnBeforeAnyResultAsksForAnEffectAfterTheVideo() throws Exception {
        // Waits up to 10 s for the ads to load before turning showing on, so the save video can
        // play.
        assertTrue(Host.runUntil(() -> AdsManager.loaded, 10000));
        AppPrefs.setAdShow(true);
        AppPrefs.setUnlockTmpl(1);
        HostRunner.SERVER.setDown(true); // no result comes
        PictureHandleActivity screen = openEffects();
        assertTrue(Host.runUntil(() -> "操作失败，请检查网络链接是否正常".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Host.click(screen.findViewById(R.id.tv_right));
        Host.idleFor(2000); // the result_old_save_reward video
        // After the video, with no result to save, the screen asks for an effect.
        assertEquals(screen.getString(R.string.dialog_select_ai_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithAdsOffFinishes() throws Exception {
        PictureHandleActivity screen = openEffects();
        Host.click(screen.findViewById(R.id.iv_left));
        // With ads off, back finishes the screen directly.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingWithAdsOnRecommendsThenRetainsWithAVideo() throws Exception {
        AppPrefs.setAdShow(true);
        AppPrefs.setUnlockTmpl(1);
        PictureHandleActivity screen = openEffects();
        Host.click(screen.findViewById(R.id.iv_left));
        // With ads on, back first shows the "rec" recommendation dialog; its unlock button plays a
        // video under the placement checked below.
        DialogFragment recommend = dialog(effects(screen), "rec");
        Host.click(recommend.getDialog().findViewById(R.id.dialog_btn_unlock));
        assertEquals("recom_bg_unlock_reward", lastAdPlacement());
        // The op flow is stored as 2 after the recommendation is accepted.
        assertEquals(2, AppPrefs.getOpFlow());

        Host.click(screen.findViewById(R.id.iv_left));
        Host.click(dialog(effects(screen), "rec").getDialog().findViewById(R.id.close_btn));
        // "later" lives in the activity's fragment manager, not the effects fragment's. Retry
        // dismisses it.
        DialogFragment later = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("later");
        Host.click(later.getDialog().findViewById(R.id.dialog_btn_later_retry));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("later"));

        Host.click(screen.findViewById(R.id.iv_left));
        Host.click(dialog(effects(screen), "rec").getDialog().findViewById(R.id.close_btn));
        later = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("later");
        // Giving up leads to a full video, then the home screen.
        Host.click(later.getDialog().findViewById(R.id.dialog_txt_later_retry)); // give up
        Intent retain = waitForStarted(10000);
        assertEquals(InterstitialActivity.class.getName(), retain.getComponent().getClassName());
        assertEquals("result_retain_full_video", retain.getStringExtra("placement"));
        // The interstitial is started by hand from the recorded intent, since nothing starts it on
        // its own here.
        Host.start(InterstitialActivity.class, retain);
        Host.idleFor(2000); // the video closes: home
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The placement of the newest ad data point that the log has. */
    static String lastAdPlacement() {
        // Runs the host for 500 ms first so that pending points reach the server. The last "load"
        // point with a "loc" wins, "" means none, and an unparsable point fails the test.
        Host.run(500);
        String last = "";
        for (String point : HostRunner.SERVER.dataPoints()) {
            try {
                JSONObject o = new JSONObject(point);
                if (o.has("loc") && "load".equals(o.optString("action"))) {
                    last = o.getString("loc");
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return last;
    }

    @Test
    public void theScreensStatisticsReachTheLog() throws Exception {
        // Counting the points already logged limits the check to points this test produced.
        int before = HostRunner.SERVER.dataPoints().size();
        PictureHandleActivity screen = openEffects();
        pick(screen, 0, 1);
        Host.click(screen.findViewById(R.id.iv_left));
        Host.run(1000);
        Set<String> seen = new HashSet<>();
        for (String point : HostRunner.SERVER.dataPoints().subList(before, HostRunner.SERVER.dataPoints().size())) {
            JSONObject o = new JSONObject(point);
            // optString gives "" for a missing field, hence keys like "fragment PhotoAiFragment "
            // with a trailing space.
            seen.add(o.optString("w_type") + " " + o.optString("name") + " " + o.optString("button_name"));
        }
        assertTrue(seen.toString(), seen.contains("fragment PhotoAiFragment "));
        assertTrue(seen.toString(), seen.contains("button PictureHandleActivity ai_grid"));
        assertTrue(seen.toString(), seen.contains("button PictureHandleActivity back"));
        assertTrue(seen.toString(), seen.contains("page PictureHandleActivity "));
    }
}
