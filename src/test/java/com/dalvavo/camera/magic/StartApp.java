/*
 * Runs the app under Robolectric the way a launcher would. It grants every permission the package
 * requests, seeds the "wconfig" preferences from a system property, and builds and launches the
 * first intent. It then pumps the main looper in 100 ms steps for a wall-clock period, launching
 * each activity the app asked to start along the way. `started` keeps the controllers in start
 * order; front() reads it from newest to oldest, so both launch() and the final report depend on
 * that order. At the end it prints the visible texts of the front activity and of the showing
 * dialogs, then draws the same roots into a PNG.
 */
package com.dalvavo.camera.magic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.Host;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: what a launcher and `am start` do, under Robolectric. The Application comes from the
 * manifest; it starts the launcher activity, or the one named by -Dstart.activity with the extras of
 * -Dstart.extras ("name=text,count:int=1,flag:bool=true,id:long=2"); activities that the app starts
 * are started in turn, as the system would. The main looper runs for -Dstart.seconds of clock time,
 * then the texts on the screen (dialogs and toasts included) are printed and a PNG of the screen is
 * saved to -Dstart.png. Named so that plain `mvn test` skips it (README, "Start").
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Controllers in the order their activities were started. Entries are never removed, so
     * finished activities stay in the list and front() has to skip them. Index 0 is the first
     * launch, which the "started" line reports.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // installed with its permissions granted, as `adb install -g` does
        for (String permission : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_PERMISSIONS).requestedPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        Host.mediaStore();
        // state that earlier runs would have left: -Dstart.prefs=key_op_flow:int=2,... in "wconfig"
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wconfig", 0).edit();
        // typed() only yields Integer, Long, Boolean or String, so the last branch always gets a
        // String. Keys are written in the property's order.
        typed(System.getProperty("start.prefs", "")).forEach((key, value) -> {
            if (value instanceof Integer) {
                prefs.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                prefs.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                prefs.putBoolean(key, (Boolean) value);
            } else {
                prefs.putString(key, (String) value);
            }
        });
        // commit() writes synchronously, so the values are stored before the first activity is
        // created and can read them.
        prefs.commit();
        Intent intent = firstIntent();
        launch(intent);
        // The default is 5 seconds, so end is now + 5000 ms and the loop makes about 50 passes.
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // The real sleep gives work on other threads wall-clock time to progress, while
            // idleFor moves the main looper's clock by the same 100 ms and runs whatever became
            // due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Drains every intent started during this step, including ones started by the setup()
            // of an activity launched inside this inner loop.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
        }
        // front is the newest activity that is neither finishing nor destroyed; null means every
        // started one has finished, and nothing is printed or saved.
        Activity front = front();
        System.out.println("== started: " + started.get(0).get().getClass().getName());
        System.out.println("== in front: " + (front == null ? "none (all finished)" : front.getClass().getName()));
        if (front == null) {
            return;
        }
        List<View> roots = new ArrayList<>();
        // The activity's decor view goes first because savePng takes the bitmap size from
        // roots.get(0).
        roots.add(front.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are added, so a dismissed dialog in the shown list is
            // neither printed nor drawn.
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        System.out.println("== texts on the screen:");
        for (View root : roots) {
            printTexts(root);
        }
        // Only the latest toast is reported, whether or not it is still on screen.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        savePng(roots);
    }

    /**
     * Builds the first intent, either from the package's launch intent or as an explicit
     * ACTION_MAIN intent for the class named in start.activity. An unknown class name throws
     * ClassNotFoundException here. Extras from start.extras are added in order.
     */
    private Intent firstIntent() throws ClassNotFoundException {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            // A short name such as ".ui.activity.MainActivity" gets the application id prepended.
            if (name.startsWith(".")) {
                name = BuildConfig.APPLICATION_ID + name;
            }
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Class.forName(name)));
        }
        // The lambda can only capture an effectively final variable, and intent is assigned in two
        // branches, hence this copy.
        Intent target = intent;
        typed(System.getProperty("start.extras", "")).forEach((key, value) -> {
            if (value instanceof Integer) {
                target.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                target.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                target.putExtra(key, (Boolean) value);
            } else {
                target.putExtra(key, (String) value);
            }
        });
        return intent;
    }

    /** "name=text,count:int=1,id:long=2,flag:bool=true" as names and typed values, in order. */
    private static Map<String, Object> typed(String list) {
        Map<String, Object> out = new LinkedHashMap<>();
        // An empty property gives one empty piece, which is skipped. split also drops trailing
        // empties, so "a=1," yields just one pair.
        for (String pair : list.split(",")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Each pair needs an '='; without one, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException. Only the first '=' splits the pair, so "a=b=c"
            // gives key "a" and value "b=c".
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                // The type suffix is cut off: "count:int" (9 chars) minus 4 gives "count". A value
                // that is not a number throws NumberFormatException.
                out.put(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                out.put(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                // parseBoolean gives true only for "true" in any case; any other text gives false.
                out.put(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                out.put(key, value);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        // An implicit intent is resolved through the package manager and made explicit. If nothing
        // resolves, nothing is started and the intent is only reported.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("== no activity of the app handles " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The named class has to be an Activity for buildActivity; the cast itself is unchecked.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName() + " " + intent.getExtras());
        // The previous front activity is paused and then stopped before the new one is created,
        // matching the order on a device.
        Activity before = front();
        if (before != null) {
            // the one behind is paused and stopped, as on a device
            for (ActivityController<? extends Activity> c : started) {
                if (c.get() == before) {
                    c.pause().stop();
                }
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        // setup() takes the new activity through create, start, resume and making it visible. Any
        // activity it starts is queued for the polling loop.
        controller.setup();
    }

    /**
     * Scans from the newest controller back and returns the first activity that is still alive.
     */
    private Activity front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first. A view that is not shown is skipped along with its whole
     * subtree. Buttons are TextViews, so their labels print too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * The bitmap size comes from the first root, with at least 1×1 because createBitmap rejects a
     * zero size. Each root is drawn centred on white: a 1080×1920 screen with an 800×400 dialog
     * draws the dialog at (140, 760).
     */
    private static void savePng(List<View> roots) throws Exception {
        View main = roots.get(0);
        int w = Math.max(1, main.getWidth());
        int h = Math.max(1, main.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            canvas.save();
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The default path is relative to the working directory.
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }
}
