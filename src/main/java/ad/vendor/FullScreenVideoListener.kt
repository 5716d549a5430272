/*
 * Reports one csj full-screen video load to two callbacks. When the ad loads it is stored in
 * AdStore.fullScreenVideoAds under its adsType, but success is signalled only once the video is
 * cached. Errors go to statistics and fail both callbacks.
 */
package ad.vendor

import app.callback.ResultCallback
import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.fenvinex.godzilla.GodzillaSDK

/** Loads a csj full-screen video (interstitial or full_video) into AdStore. */
class FullScreenVideoListener(
    private val context: Context,
    private val adsType: String,
    private val key: String,
    private val unitId: String,
    private val callback: ResultCallback,
    private val loadCallback: ResultCallback?
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType, "placement" to key,
            "vendor" to "csj", "code" to unitId))
        callback.onFail(code, message)
        loadCallback?.onFail(code, message)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        // Replaces any ad already stored for the same adsType.
        AdStore.fullScreenVideoAds[adsType] = ad
    }

    override fun onFullScreenVideoCached() {
        callback.onSuccess()
        loadCallback?.onSuccess()
    }
}
