/*
 * Listens to one express ad shown in a FrameLayout. Clicks, shows and render failures go to
 * GodzillaSDK.statistics tagged with vendor csj, and a successful render replaces the container's
 * views with the ad view.
 */
package ad.vendor

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.fenvinex.godzilla.GodzillaSDK

/** Puts a rendered csj express ad into its container and reports it. */
class CsjNativeListener(
    private val activity: Activity,
    private val adsType: String,
    private val placement: String,
    private val layout: FrameLayout?
) : TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * The code is the unit stored in AdStore.placementCodes for this placement, or an empty code
     * when none is stored.
     */
    private fun report(event: String) {
        GodzillaSDK.statistics(activity, event, mapOf("adsType" to adsType, "placement" to placement,
            "vendor" to "csj", "code" to (AdStore.placementCodes[placement] ?: "")))
    }

    override fun onAdClicked(view: View, type: Int) = report("click")

    override fun onAdShow(view: View, type: Int) = report("show")

    override fun onRenderFail(view: View, msg: String, code: Int) = report("error")

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        layout?.removeAllViews()
        layout?.addView(view)
    }
}
