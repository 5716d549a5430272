/*
 * Robolectric tests of the face, hair and background swap screens. Each is opened by open() on a
 * gallery photo of colour PHOTO, and results are read from the displayed views. Face and hair show
 * their result as the ai_image bitmap. The background flow shows a GPUImageView child plus a
 * sticker overlay. Expected background pixels come from downloading each template PNG from
 * MAT_BASE_URL and taking its centre. The test registers on the default EventBus for each test and
 * collects SubscriberExceptionEvent throwables, so the locked-background test can require that no
 * subscriber threw.
 */
package com.dalvavo.camera.magic.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.customview.MyImageViewDrawableOverlay;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import host.Host;
import host.HostRunner;

import static com.dalvavo.camera.magic.ui.EffectsJobsTest.PHOTO;
import static com.dalvavo.camera.magic.ui.EffectsJobsTest.dialog;
import static com.dalvavo.camera.magic.ui.EffectsJobsTest.galleryCount;
import static com.dalvavo.camera.magic.ui.EffectsJobsTest.rowShowsEdge;
import static com.dalvavo.camera.magic.ui.EffectsJobsTest.showsColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 11 and 12: face swap and hair, background swap. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwapJobsTest {
    /**
     * Filled only while this test is registered, between setUp and tearDown.
     */
    private final List<Throwable> subscriberErrors = new ArrayList<>();

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        // EventBus posts a SubscriberExceptionEvent when another subscriber's handler throws, and
        // here its throwable is recorded.
        subscriberErrors.add(event.throwable);
    }

    @Before
    public void setUp() {
        Host.mediaStore();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Host.closeAll();
    }

    static PictureHandleActivity open(int flow, String templateId) throws Exception {
        // Only flow 2 forces op flow 2. Other flows keep whatever the caller set, so the face
        // tests set 1 or 3 first to choose face or hair.
        AppPrefs.setOpFlow(flow == 2 ? 2 : AppPrefs.getOpFlow());
        // Every call writes the same "swap" file again and adds another gallery row.
        String path = PickJobsTest.photo("swap", PHOTO, 1000);
        // tId may be null, as in the background tests.
        return Host.start(PictureHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureHandleActivity.class).putExtra("op", 1).putExtra("flow", flow).putExtra("imagePath", path)
                .putExtra("tId", templateId));
    }

    static int centre(Bitmap b) {
        // Integer halves, for example (200, 300) for a 400x600 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static Bitmap shown(PictureHandleActivity screen) {
        // Throws if ai_image has no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) screen.<ImageView>findViewById(R.id.ai_image).getDrawable()).getBitmap();
    }

    /** Waits for a new result to show. */
    static boolean resultShows(PictureHandleActivity screen, Bitmap before) {
        // Compares references, so any new Bitmap object counts as a new result even with equal
        // pixels.
        return Host.runUntil(() -> shown(screen) != before, 10000);
    }

    @Test
    public void faceSwapAndHairSendTheTemplatesModel() throws Exception {
        AppPrefs.setOpFlow(1);
        PictureHandleActivity face = open(1, "face_gufeng_2");
        RecyclerView strip = face.findViewById(R.id.fragment_face_recyclerview);
        assertTrue(Host.runUntil(() -> strip.getAdapter().getItemCount() == 6, 10000));
        // Before any strip click, the first result is checked by colour at ai_image.
        assertTrue(showsColour(face, R.id.ai_image, 64, 172, 188)); // the photo half blended with the model's image
        Bitmap first = shown(face);
        // Clicking item 3 marks its row and must replace the shown bitmap with one whose centre
        // pixel differs.
        Host.clickItem(strip, 3);
        assertTrue(rowShowsEdge(strip, 3));
        assertTrue(resultShows(face, first));
        assertNotEquals(centre(first), centre(shown(face)));

        // Op flow 3 turns the same face screen into hair mode, which the title and the hair colour
        // check confirm.
        AppPrefs.setOpFlow(3);
        PictureHandleActivity hair = open(1, "hair_1");
        RecyclerView hairStrip = hair.findViewById(R.id.fragment_face_recyclerview);
        assertTrue(Host.runUntil(() -> hairStrip.getAdapter().getItemCount() == 6, 10000));
        assertTrue(showsColour(hair, R.id.ai_image, 67, 172, 128));
        assertEquals("换发型", hair.<android.widget.TextView>findViewById(R.id.fragment_face_ai_sub_title).getText().toString());

        open(1, "face_gufeng_1"); // not a hair model: the server refuses it
        assertTrue(Host.runUntil(() -> "操作失败，请检查网络链接是否正常".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aLockedFaceTemplateIsUnlockedByAVideo() throws Exception {
        // With ads on, the face template comes up locked behind the "uw" dialog.
        AppPrefs.setAdShow(true);
        AppPrefs.setOpFlow(1);
        PictureHandleActivity face = open(1, "face_gufeng_2");
        Fragment ai = face.getSupportFragmentManager().findFragmentByTag("face");
        Bitmap photo = shown(face);
        Host.click(dialog(ai, "uw").getDialog().findViewById(R.id.dialog_btn_unlock));
        // The result must replace the photo after the unlock, within the longer 15000 limit.
        assertTrue(Host.runUntil(() -> shown(face) != photo, 15000));
    }

    static Bitmap background(PictureHandleActivity screen) {
        GPUImageView gpu = screen.findViewById(R.id.gpuimage);
        // The GPUImageView's first child is cast to ImageView. A missing drawable returns null, so
        // showsBackground keeps polling.
        Drawable d = ((ImageView) gpu.getChildAt(0)).getDrawable();
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    static int templateCentre(int category, int item) throws Exception {
        // The URL is MAT_BASE_URL plus the template's backgroundName plus ".png". For example, (0,
        // 2) is the third template of the first category.
        String url = AppConstants.MAT_BASE_URL + TemplateItem.buildCategories().get(category).items.get(item).backgroundName + ".png";
        try (InputStream in = new URL(url).openStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    static boolean showsBackground(PictureHandleActivity screen, int pixel) {
        return Host.runUntil(() -> {
            Bitmap b = background(screen);
            // Needs exact pixel equality with the template's centre, not a tolerance.
            return b != null && b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == pixel;
        }, 10000);
    }

    static RecyclerView backgroundList(PictureHandleActivity screen) {
        Fragment ai = screen.getSupportFragmentManager().findFragmentByTag("bg");
        // Three levels: the screen's "bg" fragment, its child "bg" list, then the page "f0". "f0"
        // is the tag that ViewPager2's FragmentStateAdapter gives the item with id 0.
        Fragment list = ai.getChildFragmentManager().findFragmentByTag("bg");
        // Idles before the page lookup so that the first page has been added.
        Host.idleFor(100);
        Fragment page = list.getChildFragmentManager().findFragmentByTag("f0");
        return page.getView().findViewById(R.id.fragment_change_bg_recyclerview);
    }

    @Test
    public void backgroundSwapCutsThePersonOutOverTheChosenBackgroundAndSaves() throws Exception {
        PictureHandleActivity screen = open(2, null);
        // The first background shown is category 0, item 0.
        assertTrue(showsBackground(screen, templateCentre(0, 0)));
        MyImageViewDrawableOverlay overlay = screen.findViewById(R.id.drawable_overlay);
        // A single sticker is expected: the person cut out of the photo.
        assertTrue(Host.runUntil(() -> overlay.getStickers().size() == 1, 10000));
        Bitmap cutOut = overlay.getStickers().get(0).bitmap;
        // Alpha via >>> 24 is 0 at the corner and 255 at the centre, where the person is.
        assertEquals(0, cutOut.getPixel(0, 0) >>> 24); // transparent around the person
        assertEquals(255, cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2) >>> 24);

        Host.clickItem(backgroundList(screen), 2);
        assertTrue(showsBackground(screen, templateCentre(0, 2)));

        int before = galleryCount();
        // Saving through tv_right must add exactly one gallery row.
        Host.click(screen.findViewById(R.id.tv_right));
        assertEquals(before + 1, galleryCount());
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            c.moveToFirst();
            Bitmap saved = BitmapFactory.decodeFile(c.getString(0));
            // The saved image has the same width as the overlay view.
            assertEquals(overlay.getWidth(), saved.getWidth());
            int person = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
            // The centre's blue channel must be within 12 of PHOTO's blue.
            assertTrue("the person over the background", Math.abs((person & 255) - (PHOTO & 255)) < 12);
        }
    }

    @Test
    public void aLockedBackgroundShowsTheSelectedTemplateAfterTheVideo() throws Exception {
        AppPrefs.setOpFlow(2);
        TmplateSelectActivity grid = Host.start(TmplateSelectActivity.class); // its grid pages hear ChangeBgEvent too
        AppPrefs.setAdShow(true);
        AppPrefs.setUnlockTmpl(1);
        PictureHandleActivity screen = open(2, null);
        assertTrue(showsBackground(screen, templateCentre(0, 0)));
        // With ads on and the unlock value set to 1, clicking item 3 brings up the "uw" unlock
        // dialog.
        Host.clickItem(backgroundList(screen), 3);
        Fragment ai = screen.getSupportFragmentManager().findFragmentByTag("bg");
        DialogFragment unlock = dialog(ai, "uw");
        Host.click(unlock.getDialog().findViewById(R.id.dialog_btn_unlock));
        assertTrue(showsBackground(screen, templateCentre(0, 3)));
        // Both screens receive the change event, and none of their handlers may have thrown.
        assertEquals(List.of(), subscriberErrors);
        // Finished here, since this test started the template screen only to receive the event.
        grid.finish();
    }
}
