/*
 * Listens to a splash ad and reports its events to GodzillaSDK.statistics, tagged with vendor
 * "ylh" and the placement's code from GdtAdManager.codeMap. adCallback learns only the load
 * result. Dismissal is recorded as "complete" and reported through the shared
 * GdtAdManager.rewardCallback instead.
 */
package ad.vendor

import android.content.Context
import app.callback.ResultCallback
import com.fenvinex.godzilla.GodzillaSDK
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashAdListener(
    private val context: Context,
    private val adsType: String,
    private val placement: String,
    private val adCallback: ResultCallback,
) :
    SplashADListener {
    override fun onADDismissed() {
        GodzillaSDK.statistics(
            context,
            "complete",
            mapOf(
                "adsType" to adsType,
                "placement" to placement,
                "vendor" to "ylh",
                "code" to (GdtAdManager.codeMap[placement] ?: "")
            )
        )
        // Nothing happens here when no rewardCallback is set.
        GdtAdManager.rewardCallback?.onSuccess()
    }

    override fun onADClicked() {
        GodzillaSDK.statistics(
            context,
            "click",
            mapOf(
                "adsType" to adsType,
                "placement" to placement,
                "vendor" to "ylh",
                "code" to (GdtAdManager.codeMap[placement] ?: "")
            )
        )
    }

    override fun onNoAD(error: AdError) {
        GodzillaSDK.statistics(
            context,
            "error",
            mapOf(
                "adsType" to adsType,
                "placement" to placement,
                "vendor" to "ylh",
                "code" to (GdtAdManager.codeMap[placement] ?: "")
            )
        )
        // The callback always gets code 1, whatever error.errorCode holds, and the error is not
        // logged.
        adCallback.onFail(1, "暂无广告")
    }

    override fun onADLoaded(expireTime: Long) {
        adCallback.onSuccess()
    }

    /**
     * Present, exposure and tick events are ignored.
     */
    override fun onADPresent() {}

    override fun onADExposure() {}

    override fun onADTick(millisUntilFinished: Long) {}
}
