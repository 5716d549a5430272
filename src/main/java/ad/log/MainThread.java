/*
 * Singleton holder of a Handler bound to the main looper, for posting work to the UI thread.
 */
package ad.log;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final MainThread INSTANCE = new MainThread();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
