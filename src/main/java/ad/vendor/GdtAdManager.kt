/*
 * Holds the YLH ad instances and the shared state their callbacks read, loads native template ads,
 * and reports ad events through GodzillaSDK.statistics. Every report carries adsType, placement,
 * vendor "ylh", and a code looked up in codeMap by placement. loadNativeAd gives each load its own
 * listener, which stores the loaded view in nativeAdView for AdDispatcher.showNativeAd.
 * Reward-video events instead go through the single rewardListener, which reads context,
 * placement, adsType, loadCallback and showCallback from this object's fields. Those fields must
 * therefore be set before reward events arrive, and every reward ad shares them.
 */
package ad.vendor

import android.content.Context
import app.callback.ResultCallback
import com.fenvinex.godzilla.GodzillaSDK
import com.fenvinex.godzilla.activity.InterstitialActivity
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial3.ExpressInterstitialAD
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError
import ad.log.AppHelper
import java.util.LinkedHashMap

/**
 * 优量汇广告管理器
 *
 * 职责：
 * 1. 保存优量汇开屏、激励视频、插屏、原生广告实例，加载原生广告
 * 2. 广告生命周期回调处理
 * 3. 广告状态管理和缓存
 * 4. 与 Godzilla SDK 的统计上报
 */
object GdtAdManager {

    // ==================== 广告实例管理 ====================

    @JvmField
    var splashAd: SplashAD? = null

    @JvmField
    var rewardCallback: ResultCallback? = null
    @JvmField
    var rewardAd: ExpressRewardVideoAD? = null
    /**
     * Told of success when the reward video finishes caching, and of failure in onError.
     */
    @JvmField
    var loadCallback: ResultCallback? = null
    @JvmField
    var showCallback: ResultCallback? = null
    /**
     * rewardListener reads this with !! in every callback that reports statistics, so it must be
     * set before the reward ad raises events.
     */
    @JvmField
    var context: Context? = null
    /**
     * Read by rewardListener; onShow dereferences it with !!, while the other callbacks fall back
     * to "".
     */
    @JvmField
    var placement: String? = null
    @JvmField
    var adsType: String? = null
    /**
     * Maps a placement to the code sent with its statistics. A placement with no entry reports an
     * empty code.
     */
    @JvmField
    var codeMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * lateinit, so reading it before the first assignment throws
     * UninitializedPropertyAccessException. AdDispatcher.showInterstitial assigns it before
     * showing.
     */
    lateinit var interstitialCallback: InterstitialActivity.CloseListener
    @JvmField
    var interstitialAd: ExpressInterstitialAD? = null
    /**
     * One view shared by every native ad type. Each successful native load replaces it.
     */
    @JvmField
    var nativeAdView: NativeExpressADView? = null

    /**
     * 加载原生模板广告（尺寸可由 extras 中的 width/height 指定）
     */
    fun loadNativeAd(
        context: Context,
        placement: String,
        adsType: String,
        posId: String,
        ylhCallback: ResultCallback,
        extras: Map<String, Any>?
    ) {
        // extras values must be Int, otherwise the cast throws ClassCastException. With no
        // extras the size is 340 by -2.
        val width: Int =
            if (extras != null && extras.containsKey("width")) extras["width"] as Int else 340
        val height: Int =
            if (extras != null && extras.containsKey("height")) extras["height"] as Int else -2
        val adSize = ADSize(width, height)
        // The listener captures this call's context, adsType, placement and callback, so
        // concurrent native loads report separately. Reward events, by contrast, read the shared
        // fields.
        val nativeExpressAD =
            NativeExpressAD(context,adSize,posId,  // 代码位ID
                NativeAdListener(context, adsType, placement, ylhCallback)
            )
        nativeExpressAD.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(0) // 自动播放策略
                .setAutoPlayMuted(true) // 设置视频初始化时是否静音
                .build()
        )
        nativeExpressAD.setVideoPlayPolicy(1)
        nativeExpressAD.loadAD(1)
    }

    /**
     * 原生模板广告监听器
     */
    private class NativeAdListener(
        private val context: Context,
        private val adsType: String,
        private val placement: String,
        private val callback: ResultCallback
    ) : NativeExpressAD.NativeExpressADListener {
        /**
         * No ad: records an "error" event, logs the SDK error code and message, then fails the
         * load callback with code 1.
         */
        override fun onNoAD(adError: AdError) {
            val code = codeMap[placement] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType
            params["placement"] = placement
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context, "error", params)
            AppHelper.log("load ylh list fail code =" + adError.errorCode + ", " + adError.errorMsg)
            callback.onFail(1, "load ylh list fail ")
        }

        /**
         * A render failure is recorded in statistics only; the callback has already had onSuccess
         * from onADLoaded.
         */
        override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
            val code = codeMap[placement] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType
            params["placement"] = placement
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context, "error", params)
        }

        /**
         * The "show" event is counted on render success; onADExposure does nothing.
         */
        override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
            val code = codeMap[placement] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType
            params["placement"] = placement
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context, "show", params)
        }

        /**
         * The previous view is destroyed before it is replaced, and only the first view in the
         * list is kept.
         */
        override fun onADLoaded(list: List<NativeExpressADView>) {
            if (nativeAdView != null) {
                nativeAdView!!.destroy()
            }
            nativeAdView = list[0]
            callback.onSuccess()
        }

        override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
        }

        /**
         * Records a "click" event.
         */
        override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
            val code = codeMap[placement] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType
            params["placement"] = placement
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context, "click", params)
        }

        override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView?) {
        }

        /**
         * Records a "close" event.
         */
        override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
            val code = codeMap[placement] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType
            params["placement"] = placement
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context, "close", params)
        }

        override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
        }

        override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView?) {
        }
    }

    // ==================== 激励视频监听器 ====================

    @JvmField
    var rewardListener: ExpressRewardVideoAdListener = object : ExpressRewardVideoAdListener {
        /**
         * 广告加载成功
         */
        override fun onAdLoaded() {
            // Only logs; a successful load is not reported until onVideoCached.
            AppHelper.log("onAdLoaded: " + "VideoDuration " + rewardAd?.videoDuration +", "+ "ECPMLevel " + rewardAd?.ecpmLevel)
        }

        /**
         * 广告素材下载完成（激励视频）
         */
        override fun onVideoCached() {
            // Load success waits until the video is cached, so a successful load means the
            // material is ready to play.
            loadCallback?.onSuccess()
            AppHelper.log("onVideoCached: ")
        }

        /**
         * 广告出错
         */
        override fun onError(error: AdError) {
            // Records an "error" event, then tells both the load and show callbacks, whichever are
            // set, with code 1 and the SDK message.
            val code = codeMap[placement ?: ""] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType ?: ""
            params["placement"] = placement ?: ""
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context!!, "error", params)

            loadCallback?.onFail(1, error.errorMsg)
            showCallback?.onFail(1, error.errorMsg)
        }

        /**
         * 广告曝光回调
         */
        override fun onExpose() {
            AppHelper.log("onExpose: ")
        }

        /**
         * 广告关闭
         */
        override fun onClose() {
            // Closing only records statistics. The show callback gets success from onReward, not
            // from closing.
            val code = codeMap[placement ?: ""] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType ?: ""
            params["placement"] = placement ?: ""
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context!!, "close", params)
        }

        /**
         * 奖励回调
         */
        override fun onReward(map: Map<String, Any>) {
            // Granting the reward records a "complete" event and is the point where the show
            // callback succeeds.
            val code = codeMap[placement ?: ""] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType ?: ""
            params["placement"] = placement ?: ""
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context!!, "complete", params)

            showCallback?.onSuccess()
        }

        /**
         * 视频播放完成回调
         */
        override fun onVideoComplete() {
        }

        /**
         * 广告点击回调
         */
        override fun onClick() {
            // Records a "click" event.
            val code = codeMap[placement ?: ""] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType ?: ""
            params["placement"] = placement ?: ""
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context!!, "click", params)
        }

        /**
         * 广告展示回调
         */
        override fun onShow() {
            // Unlike the other callbacks, this throws NullPointerException if placement is null.
            val code = codeMap[placement!!] ?: ""
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["adsType"] = adsType ?: ""
            params["placement"] = placement ?: ""
            params["vendor"] = "ylh"
            params["code"] = code
            GodzillaSDK.statistics(context!!, "show", params)
            AppHelper.log("onShow: ")
        }
    }
}
