/*
 * Reports each full-screen video ad event (click, show, close, video complete, skip) to
 * GodzillaSDK.statistics with the same four-key map, and passes the close on to the interstitial
 * screen. Each handler looks up the placement's code in AdStore.placementCodes when the event
 * fires, so a code stored after this listener was built is still reported. A missing entry is sent
 * as an empty string. Only onAdClose touches the callback, and it does so after the close event is
 * recorded.
 */
package ad.vendor

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.fenvinex.godzilla.GodzillaSDK
import com.fenvinex.godzilla.activity.InterstitialActivity

class CsjFullScreenInteractionListener(private val context: Activity,
                                       private val adsType: String,
                                       private val placement: String,
                                       private val callback: InterstitialActivity.CloseListener) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdVideoBarClick() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "click", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onAdShow() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "show", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onAdClose() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "close", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
        // The close statistic is sent first; onClosed is the only signal this class sends back to
        // the screen that showed the ad.
        callback.onClosed()
    }

    override fun onVideoComplete() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "complete", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onSkippedVideo() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "skip", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

}
