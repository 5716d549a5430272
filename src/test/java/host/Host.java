package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the paused main looper along with the clock, as a device would. */
public final class Host {
    /**
     * Static: controllers stay here across tests until closeAll, which is what lets recreate and
     * closeAll find them.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Host() {
    }

    /** Starts the activity (created, started, resumed, shown); closeAll ends it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Makes a started activity again from its saved state, as a rotation does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                // A new activity is returned; the reference passed in is left behind.
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started by Host.start");
    }

    /** The device's media store (stubs/localdevice), which Robolectric has not. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(localdevice.MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
    }

    /** A tap: the click, then what the main looper has due (ButterKnife's clicks wait for it). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at the position of a list: the first view in it that takes clicks. */
    public static void clickItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Idle first so the list has laid out its items; a position with no laid-out holder gives
        // null and this throws.
        shadowOf(Looper.getMainLooper()).idle();
        click(clickable(list.findViewHolderForAdapterPosition(position).itemView));
    }

    private static android.view.View clickable(android.view.View view) {
        // Depth first, the view itself before its children; null when none takes clicks, and
        // click(null) then throws.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends every activity that start started, so that none keeps listening to the next test. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended
            }
        }
        STARTED.clear();
    }

    /** Lets the main looper and the network run until the condition holds, at most the given time. */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        // The deadline is wall-clock time, and the condition is checked before it, so a condition
        // already met gives true.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(20);
        }
        return true;
    }

    /** Lets the main looper and the network run for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                // Real sleep lets the network threads work; each turn also moves the looper clock
                // 10 ms, so the two roughly keep pace. It runs at least one turn, even for 0.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    /** Runs what the main looper has due within the given (looper) time, at once. */
    public static void idleFor(long millis) {
        // Looper time only: no real time passes, so network answers are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
