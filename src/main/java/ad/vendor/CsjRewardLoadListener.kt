/*
 * Receives reward video load results and, once the video is cached, stores the ad in
 * AdStore.rewardVideoAds under adsType and signals success. Loading takes two steps:
 * onRewardVideoAdLoad keeps the ad, and onRewardVideoCached publishes it. If caching is reported
 * with no ad held, nothing happens and the callback is never called.
 */
package ad.vendor

import android.content.Context
import app.callback.ResultCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fenvinex.godzilla.GodzillaSDK
import ad.log.AppHelper

/**
 * loadedAd carries the loaded ad from onRewardVideoAdLoad to onRewardVideoCached.
 */
class CsjRewardLoadListener(private val code: String,
                            private val context: Context,
                            private val adsType: String,
                            private val placement: String,
                            private val callback: ResultCallback?) : TTAdNative.RewardVideoAdListener {
    private var loadedAd: TTRewardVideoAd? = null

    /**
     * The constructor's code is logged and reported as this.code; the parameter code, the SDK's
     * error number, goes only to the callback.
     */
    override fun onError(code: Int, message: String) {
        AppHelper.log("csg fullvideo error code = ${this.code} $message")
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType,
                                                       "placement" to placement,
                                                       "vendor" to "csj",
                                                       "code" to this.code))
        callback?.onFail(code, message)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        loadedAd = ad
    }

    override fun onRewardVideoCached() {
        loadedAd?.let {
            // A later cached ad for the same adsType replaces the earlier entry.
            AdStore.rewardVideoAds[adsType] = it
            AppHelper.log("csj reward video load success")
            callback?.onSuccess()
        }
    }
}
