/*
 * Robolectric tests for the pick steps: the template grid, the photo grid, the camera screen and
 * the crop screen. Each test starts an activity through Host, clicks views and reads the Intent
 * the application recorded as started next. Flow numbers put into AppPrefs or into Intent extras
 * choose which branch a screen takes. Host.mediaStore() runs before each test and Host.closeAll()
 * after it. The photo() helper inserts gallery rows for these tests and is reused by SwapJobsTest,
 * while nextStarted and fragment come from StartJobsTest.
 */
package com.dalvavo.camera.magic.ui;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;
import com.dalvavo.camera.magic.ui.fragment.BackgroundAiFragment;
import com.dalvavo.camera.magic.ui.fragment.FaceAiFragment;
import com.dalvavo.camera.magic.ui.fragment.PhotoAiFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import host.Host;
import host.HostRunner;

import static com.dalvavo.camera.magic.ui.StartJobsTest.fragment;
import static com.dalvavo.camera.magic.ui.StartJobsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-9: pick a template, pick a photo, take a photo, crop. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickJobsTest {
    @Before
    public void setUp() {
        Host.mediaStore();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so screens opened by a failing test
        // are still closed before the next one.
        Host.closeAll();
    }

    /** A photo the run made, in the gallery, added at the given time (seconds). */
    static String photo(String name, int color, long dateAdded) throws Exception {
        // The JPEG goes to the application cache directory under the given name, so two calls with
        // the same name overwrite one file but insert two gallery rows.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // The 400x600 size is relied on later: the crop test expects 320x480 after a crop and a
        // width of 400 when the photo is taken as it is.
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The try-with-resources closes the stream before the row is inserted, so the file is
        // complete when the screen reads it by path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // DATA carries the absolute path that the pick screen later passes on as "imagePath", and
        // DATE_ADDED (seconds) sets the gallery order, for example 2000 before 1000.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Tests compare this returned path with the imagePath extra of the started Intent.
        return file.getAbsolutePath();
    }

    @Test
    public void faceAndHairTemplatesComeFromTheServerAndOpenThePhotoPick() {
        // Each row pairs an op-flow number with the template id expected at grid item 1: flow 1
        // gives face_gufeng_2 and flow 3 gives hair_2.
        String[][] expected = {{"1", "face_gufeng_2"}, {"3", "hair_2"}};
        for (String[] flow : expected) {
            // Set before Host.start, so that the screen it builds sees this flow.
            AppPrefs.setOpFlow(Integer.parseInt(flow[0]));
            TmplateSelectActivity pick = Host.start(TmplateSelectActivity.class);
            RecyclerView grid = pick.findViewById(R.id.fragment_change_bg_recyclerview);
            // The six items come from the test server, so the item count is polled rather than
            // checked right after start.
            assertTrue(Host.runUntil(() -> grid.getAdapter().getItemCount() == 6, 10000));
            Host.clickItem(grid, 1);
            Intent next = nextStarted();
            assertEquals(PictureSelectActivity.class.getName(), next.getComponent().getClassName());
            // Both flows 1 and 3 send flow 1 to the photo pick, so hair and face take the same
            // path there and differ only in tId.
            assertEquals(1, next.getIntExtra("flow", -1));
            assertEquals(flow[1], next.getStringExtra("tId"));
        }
    }

    @Test
    public void backgroundCategoriesInTabsWithTheGuideOnce() {
        // Flow 2 makes the template screen hold the background fragment tagged "bg", with its tab
        // layout and grid.
        AppPrefs.setOpFlow(2);
        TmplateSelectActivity pick = Host.start(TmplateSelectActivity.class);
        Fragment bg = fragment(pick, "bg");
        TabLayout tabs = pick.findViewById(R.id.fragment_bg_tmplate_tabLayout);
        assertEquals(8, tabs.getTabCount());
        for (TemplateItem.TemplateCategory category : TemplateItem.buildCategories()) {
            for (TemplateItem item : category.items) { // each template has its own background
                // The suffix from the last underscore, for example "_2", must also end the
                // background name, which pairs each template with its own background. A name
                // without an underscore would make substring(-1) throw.
                String number = item.templateName.substring(item.templateName.lastIndexOf('_'));
                assertTrue(item.templateName, item.backgroundName.endsWith(number));
            }
        }
        // The guide is the first DialogFragment among bg's children. get() throws
        // NoSuchElementException if none is showing, which fails the test.
        DialogFragment guide = (DialogFragment) bg.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        View step1 = guide.getDialog().findViewById(R.id.bg_guide_step_1);
        View step2 = guide.getDialog().findViewById(R.id.bg_guide_step_2);
        // The first button hides step 1 and shows step 2. The second button records the guide as
        // seen in AppPrefs.
        Host.click(guide.getDialog().findViewById(R.id.img_bg_guide_btn_1));
        assertEquals(View.GONE, step1.getVisibility());
        assertEquals(View.VISIBLE, step2.getVisibility());
        Host.click(guide.getDialog().findViewById(R.id.img_bg_guide_btn_2));
        assertTrue(AppPrefs.isBgGuide());

        // Lets pending main-looper work run before the grid item is clicked.
        Host.idleFor(100);
        RecyclerView grid = pick.findViewById(R.id.fragment_change_bg_recyclerview);
        Host.clickItem(grid, 3);
        Intent next = nextStarted();
        assertEquals(PictureSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("flow", -1));
        // In the background flow, tId is an int equal to the clicked position, not a string id as
        // in the face and hair flows. The same position is also stored as the background item.
        assertEquals(3, next.getIntExtra("tId", -1));
        assertEquals(3, AppPrefs.getBgItem());

        // isBgGuide is now true, so a second template screen must come up with no guide dialog.
        TmplateSelectActivity again = Host.start(TmplateSelectActivity.class);
        assertTrue("the guide shows once", fragment(again, "bg").getChildFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void restoredScreensAreBuiltOnceFromTheirIntent() throws Exception {
        AppPrefs.setOpFlow(2);
        // The activity is recreated. Exactly one fragment afterwards means the restored fragment
        // was not joined by a second one built again from the intent.
        TmplateSelectActivity pick = Host.recreate(Host.start(TmplateSelectActivity.class));
        assertEquals(1, pick.getSupportFragmentManager().getFragments().size());
        for (int flow = 0; flow < 3; flow++) { // crop, face and background
            // open() adds a gallery photo and starts the handle screen with op 1 and this flow.
            // The op flow stays 2 from above because open only forces it for flow 2.
            PictureHandleActivity screen = Host.recreate(SwapJobsTest.open(flow, "face_gufeng_2"));
            // Gives asynchronous loading time to add any extra fragment before the count is taken.
            Host.idleFor(500);
            assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void photoPickShowsTheGalleryNewestFirstAfterTheCameraTile() throws Exception {
        // Two photos in different colours, added at 1000 and 2000 seconds, so the newer one must
        // sort first.
        String older = photo("older", 0xFF3366CC, 1000);
        String newer = photo("newer", 0xFFCC6633, 2000);
        // Granted before start, so the screen can read the gallery without waiting on a permission
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PictureSelectActivity pick = Host.start(PictureSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureSelectActivity.class).putExtra("flow", 0));
        RecyclerView grid = pick.findViewById(R.id.activity_picture_select_recyclerview);
        // Three items: the camera tile at position 0, then newer (2000) and older (1000).
        assertEquals(3, grid.getAdapter().getItemCount());
        // asked again: the grid is filled anew, not twice
        Host.click(pick.findViewById(R.id.activity_picture_select_layout));
        assertEquals(3, grid.getAdapter().getItemCount());

        Host.clickItem(grid, 1);
        Intent tile = nextStarted();
        assertEquals(PictureHandleActivity.class.getName(), tile.getComponent().getClassName());
        // Op 1 with a path opens the handle screen on an existing photo. The camera tile at
        // position 0 sends op 0 instead.
        assertEquals(1, tile.getIntExtra("op", -1));
        assertEquals(newer, tile.getStringExtra("imagePath"));
        Host.clickItem(grid, 2);
        assertEquals(older, nextStarted().getStringExtra("imagePath"));
        Host.clickItem(grid, 0);
        assertEquals(0, nextStarted().getIntExtra("op", -1));
    }

    @Test
    public void photoPickDeniedShowsNoGallery() throws Exception {
        // A gallery photo exists, so an empty grid below comes from the denial and not from an
        // empty store.
        photo("any", 0xFF3366CC, 1000);
        PictureSelectActivity pick = Host.start(PictureSelectActivity.class);
        // The last permission request the activity made. Its own request code and permissions are
        // fed back together with three denial results.
        ShadowActivity.PermissionsRequest asked = shadowOf(pick).getLastRequestedPermission();
        pick.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        RecyclerView grid = pick.findViewById(R.id.activity_picture_select_recyclerview);
        // Zero items: after a denial not even the camera tile is added.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void takePhotoSwitchesLensAndTheShotGoesToTheEffects() {
        // Op 0 opens the handle screen in camera mode.
        PictureHandleActivity handle = Host.start(PictureHandleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureHandleActivity.class).putExtra("op", 0));
        Host.idleFor(100);
        // Switch the lens first, then take the picture; the idles let each step's queued work run.
        Host.click(handle.findViewById(R.id.switch_camera));
        Host.idleFor(100);
        Host.click(handle.findViewById(R.id.picture));
        Host.idleFor(100);
        // Op 0 carries no flow extra, and the shot lands in the photo effects fragment tagged
        // "ai".
        assertTrue(fragment(handle, "ai") instanceof PhotoAiFragment);
        Bitmap shot = handle.getBitmap();
        // the back lens' 1920x1440 picture, turned a quarter
        assertEquals(1440, shot.getWidth());
        assertEquals(1920, shot.getHeight());
        // Red (bits 16 to 23) and blue (bits 0 to 7) of the pixel at (700, 900) are compared with
        // a tolerance of 3 per channel.
        int pixel = shot.getPixel(700, 900);
        assertEquals("the back lens' frame", 0x79, pixel >> 16 & 0xFF, 3);
        assertEquals(0x48, pixel & 0xFF, 3);

        // A second camera screen: its gallery button finishes the screen instead of starting
        // another.
        PictureHandleActivity other = Host.start(PictureHandleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureHandleActivity.class).putExtra("op", 0));
        Host.click(other.findViewById(R.id.gallery_select));
        assertTrue(other.isFinishing());
    }

    @Test
    public void cropGivesTheCroppedPhotoToTheEffectsAndOtherFlowsTakeThePhotoAsItIs() throws Exception {
        String path = photo("crop", 0xFF8844AA, 1000);
        PictureHandleActivity crop = Host.start(PictureHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureHandleActivity.class).putExtra("op", 1).putExtra("flow", 0).putExtra("imagePath", path));
        // The crop view gets its drawable only after the photo at path has loaded, so save is
        // clicked only after that.
        assertTrue(Host.runUntil(() -> crop.<android.widget.ImageView>findViewById(R.id.cropImageView).getDrawable() != null, 5000));
        Host.click(crop.findViewById(R.id.save));
        assertTrue(fragment(crop, "ai") instanceof PhotoAiFragment);
        // The saved crop is 320x480 from the 400x600 photo, 0.8 of each side, keeping the 2:3
        // ratio.
        assertEquals(320, crop.getBitmap().getWidth());
        assertEquals(480, crop.getBitmap().getHeight());

        // Both arrays are indexed by flow - 1: flow 1 expects a FaceAiFragment tagged "face", and
        // flow 2 a BackgroundAiFragment tagged "bg".
        Class<?>[] fragments = {FaceAiFragment.class, BackgroundAiFragment.class};
        String[] tags = {"face", "bg"};
        for (int flow = 1; flow <= 2; flow++) {
            PictureHandleActivity handle = Host.start(PictureHandleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    PictureHandleActivity.class).putExtra("op", 1).putExtra("flow", flow).putExtra("imagePath", path));
            assertTrue(fragments[flow - 1].isInstance(fragment(handle, tags[flow - 1])));
            assertNotNull(handle.getBitmap());
            // A width of 400 equals the photo's own width, so these flows skip the crop.
            assertEquals(400, handle.getBitmap().getWidth());
        }
    }
}
