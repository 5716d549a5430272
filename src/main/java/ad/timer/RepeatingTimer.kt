/*
 * Posts one Runnable at a time to the main handler and remembers it in task so that cancel can
 * remove it; each schedule or startRepeating call cancels the previous one first.
 */
package ad.timer

import ad.log.MainThread

/** Runs a TickListener on the main thread once after a delay, or every period, until cancelled. */
class RepeatingTimer {
    interface TickListener {
        fun onTick()
    }

    private var task: Runnable? = null

    fun schedule(delayMillis: Int, listener: TickListener) {
        cancel()
        val once = Runnable {
            // Cleared before the tick, so a schedule made inside onTick is kept and not wiped
            // afterwards.
            task = null
            listener.onTick()
        }
        task = once
        MainThread.mainHandler.postDelayed(once, delayMillis.toLong())
    }

    fun startRepeating(periodMillis: Int, listener: TickListener) {
        cancel()
        val repeat = object : Runnable {
            override fun run() {
                listener.onTick()
                // Re-posts only while this runnable is still the current task, so cancel or a new
                // schedule, even one made inside onTick, ends the loop.
                if (task === this) {
                    MainThread.mainHandler.postDelayed(this, periodMillis.toLong())
                }
            }
        }
        task = repeat
        MainThread.mainHandler.postDelayed(repeat, periodMillis.toLong())
    }

    fun cancel() {
        task?.let { MainThread.mainHandler.removeCallbacks(it) }
        task = null
    }
}
