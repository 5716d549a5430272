/*
 * Decides whether the app is in the foreground by counting started activities and skips any whose
 * localClassName starts with "com.fenvinex.godzilla". On each change it broadcasts
 * GODZILLA_BACKGROUND or GODZILLA_FOREGROUND and calls listener, passing true for background. It
 * gets events only once registered as ActivityLifecycleCallbacks. Until a posted delivery first
 * runs, deliveries wait one second on the main handler; after that they are immediate. Nothing is
 * sent while enabled is false or when no context is available.
 */
package app.lifecycle

import ad.log.AdLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvinex.godzilla.Godzilla
import java.lang.ref.WeakReference

internal class AppForegroundWatcher @JvmOverloads constructor(
    private var appContext: Context?,
    private var listener: ((isBackground: Boolean) -> Unit)?
) : Application.ActivityLifecycleCallbacks {

    /**
     * Holds the last created tracked activity weakly. Broadcasts use it in preference to
     * appContext.
     */
    private var activityRef: WeakReference<Context>? = null
    /**
     * Counts started tracked activities; 0 means background.
     */
    private var startedCount = 0
    /**
     * Stops repeat foreground deliveries: when a second activity starts (count 1 to 2), nothing is
     * sent. Background deliveries have no such guard.
     */
    private var foregroundSent = false
    private var delayEnabled = true
    @JvmField
    var enabled = true

    /**
     * If no tracked activity has started within one second, the app is reported as being in the
     * background.
     */
    init {
        AdLogger.mainHandler().postDelayed({
            if (startedCount == 0) {
                dispatchState()
            }
        }, 1000)
    }

    private fun dispatchState() {
        val context = activityRef?.get() ?: appContext
        if (context != null && enabled) {
            if (startedCount == 0) {
                foregroundSent = false
                if (delayEnabled) {
                    // The posted block does not check startedCount again, so it sends background
                    // even if an activity starts during that second.
                    AdLogger.mainHandler().postDelayed({
                        context.sendBroadcast(Intent().setAction(Godzilla.GODZILLA_BACKGROUND))
                        listener?.invoke(true)
                        delayEnabled = false
                    }, 1000)
                } else {
                    context.sendBroadcast(Intent().setAction(Godzilla.GODZILLA_BACKGROUND))
                    listener?.invoke(true)
                }
            } else {
                // For example, while A is started, B starts: the count becomes 2 and this returns
                // early.
                if (foregroundSent) return
                foregroundSent = true
                if (delayEnabled) {
                    AdLogger.mainHandler().postDelayed({
                        context.sendBroadcast(Intent().setAction(Godzilla.GODZILLA_FOREGROUND))
                        listener?.invoke(false)
                        delayEnabled = false
                    }, 1000)
                } else {
                    context.sendBroadcast(Intent().setAction(Godzilla.GODZILLA_FOREGROUND))
                    listener?.invoke(false)
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities from the SDK's own package never become the broadcast context.
        if (!activity.localClassName.startsWith("com.fenvinex.godzilla")) {
            activityRef = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (!activity.localClassName.startsWith("com.fenvinex.godzilla")) {
            startedCount++
            dispatchState()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (!activity.localClassName.startsWith("com.fenvinex.godzilla")) {
            startedCount--
            dispatchState()
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
