package app.progress

import ad.timer.RepeatingTimer
import android.view.View
import com.fenvinex.godzilla.activity.WifiTestActivity

/** Each tick moves the speed-test gauge on; at 100 the timer stops and the result shows. */
class WifiProgressUpdater(
    private val activity: WifiTestActivity
) : RepeatingTimer.TickListener {
    /** The gauge position, kept between ticks; it starts at 0. */
    private var barPos = 0

    override fun onTick() {
        // Ten ticks of 10 reach 100; the cap holds it there.
        barPos = minOf(100, barPos + 10)
        activity.dashboardView?.setPercent(barPos)
        // On the tick that reaches 100 the timer stops and the result replaces the gauge.
        if (barPos >= 100) {
            activity.timer?.cancel()
            activity.dashboardView?.visibility = View.INVISIBLE
            activity.resultLayout?.visibility = View.VISIBLE
        }
    }
}
