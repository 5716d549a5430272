/*
 * Holds one optional StatisticsCallback and otherwise delegates. initSDK sets logging and stores
 * the app identity in AppConfigManager. It may override the server base URL, loads local config
 * and installs a foreground watcher. It then fires two asynchronous config requests, and their
 * results are written into AdsManager. Each show method maps to AdsManager.showAd, with
 * InterstitialActivity as host and Direction.IN, or to loadBanner for list ads.
 */
package com.fenvinex.godzilla

import ad.log.AdLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import app.ads.AdSdkInitCallback
import app.ads.AdsManager
import app.ads.Direction
import app.callback.ResultCallback
import app.lifecycle.AppForegroundWatcher
import app.storage.LocalConfigHolder
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.fenvinex.core.net.Response
import com.fenvinex.godzilla.activity.InterstitialActivity
import com.fenvinex.godzilla.admanager.entity.AdsConfig
import com.fenvinex.godzilla.admanager.entity.TacticConfig
import com.fenvinex.godzilla.net.Api
import com.fenvinex.godzilla.net.AppConfigManager

/**
 * The ad SDK's facade. initSDK loads the ad and tactic config from the config server, named by the
 * system property "godzilla.server" (unset: no server), and starts the vendor SDKs; the show calls
 * go through AdsManager; every ad event reaches the app's StatisticsCallback.
 */
object GodzillaSDK {
    interface StatisticsCallback {
        fun onStatistics(event: String, map: MutableMap<String, Any>)
    }

    /**
     * Stays null until setStatisticsCallback is called; until then statistics only logs.
     */
    private var statisticsCallback: StatisticsCallback? = null

    fun initSDK(app: Application, appId: String, channel: String?, iconRes: Int, uuid: String,
                debug: Boolean, keepAlive: Boolean) {
        AdLogger.debug = debug
        // A null channel is stored as an empty string.
        AppConfigManager.init(appId, channel ?: "", uuid, app)
        // The property is read once; when it is absent, Api's base URL is left as it was.
        System.getProperty("godzilla.server")?.let { Api.setBaseUrl(it) }
        LocalConfigHolder.load(app)
        // The watcher is registered before any config arrives, so foreground changes are tracked
        // from the start.
        AdLogger.foregroundWatcher = AppForegroundWatcher(app, null).also {
            app.registerActivityLifecycleCallbacks(it)
        }
        Api.getAdsConfig(object : Response<AdsConfig> {
            override fun onResult(data: AdsConfig) {
                AdsManager.adsConfig = data
                // TTAdSdk is started once for each vendor of type csj, using that vendor's appId
                // and download network types.
                data.vendors.filter { it.type == "csj" }.forEach {
                    TTAdSdk.init(app, TTAdConfig.Builder().appId(it.appId).appName(data.appName).debug(debug)
                        .directDownloadNetworkType(*it.downloadNetworkType.toIntArray()).build())
                }
                // Init success and showWaiting run only after the ads config arrives; on error
                // neither runs and only a log line remains.
                AdSdkInitCallback().onSuccess()
                AdsManager.showWaiting()
            }

            override fun onError(msg: String) {
                AdLogger.log("ads config: $msg")
            }
        })
        // This request runs alongside the ads request, and neither result waits for the other.
        Api.getTacticConfig(object : Response<TacticConfig> {
            override fun onResult(data: TacticConfig) {
                AdsManager.tacticConfig = data
            }
        })
    }

    /** The analytics service that this would start is not in the project (README, "stubs/"). */
    fun initUM(app: Application, appKey: String, channel: String?, deviceType: Int, pushSecret: String) {
        AdLogger.log("analytics not started: $appKey $channel")
    }

    fun setStatisticsCallback(callback: StatisticsCallback?) {
        statisticsCallback = callback
    }

    fun statistics(context: Context, event: String, map: Map<String, Any>) {
        AdLogger.log("statistics $event $map")
        // toMutableMap makes a new map, so the callback can change its copy without touching the
        // caller's map.
        statisticsCallback?.onStatistics(event, map.toMutableMap())
    }

    fun showOpenAd(activity: Activity?, placement: String, container: FrameLayout?, callback: ResultCallback?) =
        AdsManager.showAd(activity, placement, InterstitialActivity::class.java, Direction.IN, container, callback)

    fun showInterstitialAds(activity: Activity?, placement: String, callback: ResultCallback?) =
        AdsManager.showAd(activity, placement, InterstitialActivity::class.java, Direction.IN, null, callback)

    fun showListAdsSync(activity: Activity?, placement: String, container: FrameLayout?, width: Int, height: Int) =
        AdsManager.loadBanner(activity, placement, Direction.IN, container, null,
            mutableMapOf("width" to width, "height" to height))

    /**
     * A reward video takes the same showAd path and host activity as an interstitial.
     */
    fun showRewardVideo(activity: Activity?, placement: String, owner: Activity?, callback: ResultCallback?) =
        AdsManager.showAd(activity, placement, InterstitialActivity::class.java, Direction.IN, null, callback)
}
