/*
 * Reports splash ad click, show, skip and countdown-end events to GodzillaSDK.statistics and ends
 * the splash through ResultCallback. Each event reads the placement's code from
 * AdStore.placementCodes when it fires, and sends an empty string if none is stored. Skip and
 * time-over both call onSuccess, so the caller goes on the same way however the splash ends.
 * Clicks and shows never touch the callback.
 */
package ad.vendor

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import app.callback.ResultCallback
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.fenvinex.godzilla.GodzillaSDK

class CsjSplashInteractionListener(private val context: Activity,
                                   private val adsType: String,
                                   private val placement: String,
                                   private val callback: ResultCallback) : TTSplashAd.AdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "click", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onAdShow(view: View, type: Int) {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "show", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onAdSkip() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "skip", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
        callback.onSuccess()
    }

    /**
     * The countdown running out is logged as "complete", while a skip is logged as "skip". Both
     * then call onSuccess after the statistic is sent.
     */
    override fun onAdTimeOver() {
        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "complete", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
        callback.onSuccess()
    }
}
