package ad.vendor

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd

/** The loaded csj ads, kept by ads type until AdDispatcher shows them, and each placement's unit. */
object AdStore {
    /**
     * Placement key to unit code, sent as code with the statistics.
     */
    @JvmField
    val placementCodes: MutableMap<String, String> = HashMap()

    @JvmField
    var splashAd: TTSplashAd? = null

    /**
     * Keyed by ads type, so a newer load of the same type replaces the older ad.
     */
    @JvmField
    val rewardVideoAds: MutableMap<String, TTRewardVideoAd> = HashMap()

    @JvmField
    val fullScreenVideoAds: MutableMap<String, TTFullScreenVideoAd> = HashMap()

    @JvmField
    val nativeExpressAds: MutableMap<String, TTNativeExpressAd> = HashMap()
}
