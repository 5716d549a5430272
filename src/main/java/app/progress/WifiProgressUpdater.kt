package app.progress

import ad.timer.RepeatingTimer
import android.view.View
import com.fenvinex.godzilla.activity.WifiTestActivity
import kotlin.jvm.internal.Ref

/** Each tick moves the speed-test gauge on; at 100 the timer stops and the result shows. */
class WifiProgressUpdater(
    private val activity: WifiTestActivity,
    private val barPos: Ref.IntRef
) : RepeatingTimer.TickListener {
    override fun onTick() {
        barPos.element = minOf(100, barPos.element + 10)
        activity.dashboardView?.setPercent(barPos.element)
        if (barPos.element >= 100) {
            activity.timer?.cancel()
            activity.dashboardView?.visibility = View.INVISIBLE
            activity.resultLayout?.visibility = View.VISIBLE
        }
    }
}
