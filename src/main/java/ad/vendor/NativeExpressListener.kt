/*
 * Takes the result of one csj express ad request: the first ad is stored under adsType in
 * AdStore.nativeExpressAds and the callback succeeds, while errors go to statistics and fail the
 * callback.
 */
package ad.vendor

import app.callback.ResultCallback
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.fenvinex.godzilla.GodzillaSDK

/** Loads a csj express ad (list) into AdStore; AdDispatcher renders it. */
open class NativeExpressListener(
    private val context: Context,
    private val adsType: String,
    private val key: String,
    private val unitId: String,
    private val callback: ResultCallback
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType, "placement" to key,
            "vendor" to "csj", "code" to unitId))
        callback.onFail(code, message)
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        // An empty list goes through onError with code -1, so it is reported and fails just like a
        // load error.
        if (ads.isEmpty()) {
            onError(-1, "no ad")
            return
        }
        AdStore.nativeExpressAds[adsType] = ads[0]
        callback.onSuccess()
    }
}
