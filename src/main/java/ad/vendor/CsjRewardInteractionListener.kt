/*
 * Turns reward video ad events into statistics calls and into the ResultCallback result the caller
 * waits on. Show, click, close, complete, skip and video error each send one
 * GodzillaSDK.statistics event with adsType, placement, the fixed vendor tag and the code looked
 * up in AdStore.placementCodes, which is empty if absent. Only onVideoError and onRewardVerify
 * reach the callback, and it is nullable, so with no callback the statistics are still reported.
 */
package ad.vendor

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import app.callback.ResultCallback
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fenvinex.godzilla.GodzillaSDK

class CsjRewardInteractionListener(private val context: Activity,
                                   private val adsType: String,
                                   private val placement: String,
                                   private val callback: ResultCallback?) : TTRewardVideoAd.RewardAdInteractionListener {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onAdShow() {

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "show", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onAdVideoBarClick() {

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "click", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    /**
     * Unlike the full-screen listener, close only records statistics here; the reward outcome
     * comes from onRewardVerify, not from closing.
     */
    override fun onAdClose() {

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "close", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onVideoComplete() {

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "complete", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    override fun onVideoError() {
        // The failure is reported before the error statistic, using code 1, the same fixed code as
        // a failed reward.
        callback?.onFail(1, "视频播放失败")

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "error", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }

    /**
     * Only rewardVerify decides the outcome; rewardAmount, rewardName, errorCode and errorMsg are
     * ignored, and no statistic is sent.
     */
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {

        if (rewardVerify) {
            callback?.onSuccess()
        } else {
            callback?.onFail(1, "奖励获取失败")
        }
    }

    override fun onSkippedVideo() {

        val code = AdStore.placementCodes[placement] ?: ""
        GodzillaSDK.statistics(context, "skip", mapOf("adsType" to adsType,
                "placement" to placement,
                "vendor" to "csj",
                "code" to code))
    }
}
