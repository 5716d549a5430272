/*
 * Handles the splash load result. A loaded ad is stored in AdStore.splashAd and reported as
 * success, while an SDK error or a timeout is logged as an "error" statistic and reported as a
 * failure. Both failure paths put the constructor's code, not the SDK's error number, in the
 * statistics map.
 */
package ad.vendor

import android.content.Context
import app.callback.ResultCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.fenvinex.godzilla.GodzillaSDK

class CsjSplashLoadListener(private val context: Context,
                            private val adsType: String,
                            private val placement: String,
                            private val code: String,
                            private val callback: ResultCallback) : TTAdNative.SplashAdListener {
    override fun onError(code: Int, message: String) {
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType,
                                                       "placement" to placement,
                                                       "vendor" to "csj",
                                                       "code" to this.code))
        // The SDK's numeric code and message are passed on unchanged. onTimeout has neither, so it
        // sends code 1 with a fixed message.
        callback.onFail(code, message)
    }

    override fun onTimeout() {
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType,
                                                       "placement" to placement,
                                                       "vendor" to "csj",
                                                       "code" to this.code))
        callback.onFail(1, "开屏广告加载超时")
    }

    override fun onSplashAdLoad(ads: TTSplashAd) {
        // Each successful load overwrites the single shared splashAd before success is signalled.
        AdStore.splashAd = ads
        callback.onSuccess()
    }
}
