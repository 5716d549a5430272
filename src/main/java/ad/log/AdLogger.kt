package ad.log

import android.os.Handler
import android.util.Log
import app.lifecycle.AppForegroundWatcher

/**
 * The SDK's log, on when GodzillaSDK.initSDK is told to debug, and the main-thread handler that its
 * timers and watchers post to.
 */
object AdLogger {
    /**
     * Read on every log call, so setting it false silences logging at once.
     */
    @JvmField
    var debug = false

    /** Registered by GodzillaSDK.initSDK; LifecycleReleaseTask unregisters it. */
    @JvmField
    internal var foregroundWatcher: AppForegroundWatcher? = null

    /**
     * Writes nothing unless debug is set; messages go under the tag Godzilla.
     */
    fun log(message: String) {
        if (debug) {
            Log.d("Godzilla", message)
        }
    }

    fun mainHandler(): Handler = MainThread.mainHandler
}
