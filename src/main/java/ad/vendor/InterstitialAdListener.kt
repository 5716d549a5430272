/*
 * Reports interstitial ad events to GodzillaSDK.statistics, tagging each with adsType, placement,
 * vendor "ylh" and the placement's code from GdtAdManager.codeMap. The load result goes to
 * adCallback: onSuccess once the video is cached, or onFail on error. On close it notifies the
 * shared GdtAdManager.interstitialCallback. It then destroys and clears
 * GdtAdManager.interstitialAd, so another ad has to be loaded before the next show.
 */
package ad.vendor

import ad.log.AdLogger
import android.content.Context
import app.callback.ResultCallback
import com.fenvinex.godzilla.GodzillaSDK
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener
import com.qq.e.comm.util.AdError

/**
 * 插屏广告事件监听
 */
class InterstitialAdListener(
    private val adCallback: ResultCallback,
    private val context: Context,
    private val adsType: String,
    private val placement: String,
) :
    ExpressInterstitialAdListener {
    /**
     * onAdLoaded below does nothing, so this is the only place adCallback hears of success.
     */
    override fun onVideoCached() {
        // 视频素材缓存成功，可在此回调后进行广告展示
        adCallback.onSuccess()
    }

    override fun onShow() {
        // The "code" entry falls back to an empty string when codeMap has no entry for this
        // placement.
        GodzillaSDK.statistics(
            context,
            "show",
            mapOf(
                "adsType" to adsType,
                "placement" to placement,
                "vendor" to "ylh",
                "code" to (GdtAdManager.codeMap[placement] ?: "")
            )
        )
    }

    /**
     * Exposure is not recorded; only onShow sends the "show" event.
     */
    override fun onExpose() {}

    override fun onClick() {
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

    override fun onClose() {
        GodzillaSDK.statistics(
            context,
            "close",
            mapOf(
                "adsType" to adsType,
                "placement" to placement,
                "vendor" to "ylh",
                "code" to (GdtAdManager.codeMap[placement] ?: "")
            )
        )
        // The close callback runs before the shared ad is destroyed. Nulling the field afterwards
        // stops later code from reusing a destroyed ad.
        GdtAdManager.interstitialCallback?.onClosed()
        GdtAdManager.interstitialAd?.destroy()
        GdtAdManager.interstitialAd = null
    }

    override fun onError(error: AdError) {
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
        // The SDK error code and message reach only the log. The callback always gets code 1 and a
        // fixed message.
        AdLogger.log("ylh interstitial load error, code = ${error.errorCode} msg = ${error.errorMsg}")
        adCallback.onFail(1, "ylh interstitial load error")
    }

    override fun onVideoComplete() {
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
    }

    /**
     * Success is reported from onVideoCached instead.
     */
    override fun onAdLoaded() {}
}
