/*
 * Runnable that shuts down the shared AdLogger foreground watcher. It always disables the watcher,
 * but it unregisters the lifecycle callbacks and clears AdLogger.foregroundWatcher only when the
 * held context is an Application.
 */
package ad.log;

import android.app.Application;
import android.content.Context;

import app.lifecycle.AppForegroundWatcher;

public final class LifecycleReleaseTask implements Runnable {
    public final Context context;

    public LifecycleReleaseTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AppForegroundWatcher appForegroundWatcher = AdLogger.foregroundWatcher;
        if (appForegroundWatcher != null) {
            appForegroundWatcher.enabled = false;
            if (context instanceof Application) {
                ((Application) context).unregisterActivityLifecycleCallbacks(appForegroundWatcher);
                AdLogger.foregroundWatcher = null;
            }
        }
    }
}
