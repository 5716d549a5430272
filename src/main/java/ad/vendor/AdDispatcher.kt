/*
 * Routes ad display and readiness checks to one of two vendor paths, chosen by the vendor string
 * "csj" or "ylh"; any other vendor value makes the show methods do nothing. CSJ ads come from
 * AdStore maps keyed by ad type, while YLH ads are single instances held in GdtAdManager fields,
 * whatever the type. Each show method attaches a listener before showing, so events reach the
 * caller's callback. CSJ reward and full-screen entries are dropped after one show, but native
 * entries stay cached. shouldSkipLoad tells the caller whether a load is still needed.
 */
package ad.vendor

import android.app.Activity
import android.widget.FrameLayout
import app.callback.ResultCallback
import com.fenvinex.godzilla.activity.InterstitialActivity
import com.qq.e.comm.util.VideoAdValidity
import ad.log.AppHelper

/**
 * 广告分发器（厂商分发）
 *
 * 职责：按厂商将广告展示分发到穿山甲或优量汇。
 *
 */
object AdDispatcher {

    /**
     * 展示原生广告（按厂商分发）
     */
    fun showNativeAd(
        activity: Activity,
        placement: String,
        vendor: String,
        adsType: String,
        layout: FrameLayout?
    ) {
        // The listener and dislike callback are set before render(). The ad stays in
        // AdStore.nativeExpressAds, so a later call renders the same instance again. If nothing is
        // cached for adsType, the call does nothing.
        if (vendor == "csj") {
            val nativeExpressAd = AdStore.nativeExpressAds[adsType]
            if (nativeExpressAd != null) {
                nativeExpressAd.setExpressInteractionListener(
                    CsjNativeListener(activity, adsType, placement, layout)
                )
                nativeExpressAd.setDislikeCallback(activity, DislikeListener(layout))
                nativeExpressAd.render()
            }
        } else if (vendor == "ylh") {
            // YLH keeps one native view for every adsType. render() runs even when layout is null;
            // only the addView step is skipped then.
            if (GdtAdManager.nativeAdView != null) {
                GdtAdManager.nativeAdView!!.render()
                layout?.addView(GdtAdManager.nativeAdView)
            }
        }
    }

    /**
     * 展示激励视频（按厂商分发）
     */
    fun showRewardVideo(
        activity: Activity,
        placement: String,
        vendor: String,
        type: String,
        callback: ResultCallback?
    ) {
        if (vendor == "csj") {
            // The Elvis branch runs only when no ad is cached for type, and it reports failure
            // code 1.
            AdStore.rewardVideoAds[type]?.setRewardAdInteractionListener(
                CsjRewardInteractionListener(activity, type, placement, callback)
            )
            AdStore.rewardVideoAds[type]?.showRewardVideoAd(activity)
                ?: callback?.onFail(1, "展示失败")
            // The CSJ reward ad is removed from the cache right after showing, so each cached
            // instance is shown at most once. Showing this type again needs a fresh load, and
            // without one the caller gets failure code 1.
            AdStore.rewardVideoAds.remove(type)
        } else if (vendor == "ylh") {
            // The callback is stored before the validity check, so GdtAdManager.rewardListener's
            // onError and onReward report to this caller. Each call replaces the callback stored
            // by any earlier call.
            GdtAdManager.showCallback = callback
            // The ad is shown only if one exists and checkValidity reports VALID; otherwise
            // failure code 1 is returned. Unlike the CSJ path, rewardAd is not cleared after
            // showing.
            if (GdtAdManager.rewardAd != null
                && VideoAdValidity.VALID == GdtAdManager.rewardAd!!.checkValidity()
            ) {
                GdtAdManager.rewardAd!!.showAD(null)
            } else {
                callback?.onFail(1, "展示失败")
            }
        }
    }

    /**
     * 展示插屏（全屏视频）
     */
    fun showInterstitial(
        activity: Activity,
        placement: String,
        vendor: String,
        type: String,
        callback: InterstitialActivity.CloseListener
    ) {
        if (vendor == "csj") {
            AdStore.fullScreenVideoAds[type]?.setFullScreenVideoAdInteractionListener(
                CsjFullScreenInteractionListener(activity, type, placement, callback)
            )
            AdStore.fullScreenVideoAds[type]?.showFullScreenVideoAd(activity) ?: callback.onClosed()

            // As with reward video, each cached full-screen ad is dropped after one show; without
            // one the close listener is told at once.
            AdStore.fullScreenVideoAds.remove(type)
        } else if (vendor == "ylh") {
            if (GdtAdManager.interstitialAd != null) {
                // The close listener is stored in the shared field before showFullScreenAD is
                // called.
                GdtAdManager.interstitialCallback = callback
                GdtAdManager.interstitialAd!!.showFullScreenAD(activity)
            }
        }
    }

    /**
     * 检查广告是否已加载（已有同类型广告缓存，或厂商/类型无需检查时返回 true；否则记录日志并返回 false）
     *
     * @param vendor 厂商类型
     * @param adsType 广告类型
     * @param placement 展示位置标识（用于日志）
     * @return true=已加载或无需检查，false=未加载
     */
    fun shouldSkipLoad(vendor: String, adsType: String, placement: String): Boolean {
        // Every ad-type branch has the same shape: return true if an ad is cached or the vendor is
        // unknown; otherwise log and return false. For example, ("ylh", "interstitial", "home")
        // with interstitialAd null logs "ylh home init fall" and returns false.
        if ("open" == adsType) {
            if ("csj" == vendor) {
                if (AdStore.splashAd != null) {
                    return true
                }
            } else if ("ylh" == vendor) {
                if (GdtAdManager.splashAd != null) {
                    return true
                }
            } else {
                return true
            }
            // Only "csj" and "ylh" reach this log, because every other vendor has already returned
            // true.
            AppHelper.log("${if (vendor == "csj") "csj " else "ylh "}${placement} init fall")
            return false
        } else if ("reward_video" == adsType) {
            if ("csj" == vendor) {
                // The CSJ map is looked up with the adsType string itself as the key, here
                // "reward_video".
                if (AdStore.rewardVideoAds[adsType] != null) {
                    return true
                }
            } else if ("ylh" == vendor) {
                if (GdtAdManager.rewardAd != null) return true
            } else {
                return true
            }
            AppHelper.log("${if (vendor == "csj") "csj " else "ylh "}${placement} init fall")
            return false
        } else if ("interstitial" == adsType) {
            if ("csj" == vendor) {
                if (AdStore.fullScreenVideoAds[adsType] != null) {
                    return true
                }
            } else if ("ylh" == vendor) {
                if (GdtAdManager.interstitialAd != null) return true
            } else {
                return true
            }
            AppHelper.log("${if (vendor == "csj") "csj " else "ylh "}${placement} init fall")
            return false
        } else if ("list" == adsType) {
            // The "list" and "draw_video" checks differ only in their CSJ key. For YLH, both check
            // the one shared nativeAdView, so a loaded view answers true for both types.
            if ("csj" == vendor) {
                if (AdStore.nativeExpressAds[adsType] != null) {
                    return true
                }
            } else if ("ylh" == vendor) {
                if (GdtAdManager.nativeAdView != null) return true
            } else {
                return true
            }
            AppHelper.log("${if (vendor == "csj") "csj " else "ylh "}${placement} init fall")
            return false
        } else if ("draw_video" == adsType) {
            if ("csj" == vendor) {
                if (AdStore.nativeExpressAds[adsType] != null) {
                    return true
                }
            } else if ("ylh" == vendor) {
                if (GdtAdManager.nativeAdView != null) return true
            } else {
                return true
            }
            AppHelper.log("${if (vendor == "csj") "csj " else "ylh "}${placement} init fall")
            return false
        } else {
            // Ad types not named above always return true, and nothing is logged.
            return true
        }
    }
}
