/*
 * Each showAd first checks the activity, then waits in a queue until loaded is true, then has
 * AdsPlacementLoader choose and load an ad. The loader's onAdShown chooses how to show it by ads
 * type: a splash goes into the given container, list, draw_video and reward_video go through
 * AdDispatcher, and any other type starts the host activity with the placement, vendor and type as
 * extras.
 */
package app.ads

import ad.loader.AdsPlacementLoader
import ad.vendor.AdDispatcher
import ad.vendor.AdStore
import ad.vendor.CsjSplashInteractionListener
import ad.vendor.GdtAdManager
import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import app.callback.ResultCallback
import com.fenvinex.godzilla.activity.InterstitialActivity
import com.fenvinex.godzilla.admanager.entity.AdsConfig
import com.fenvinex.godzilla.admanager.entity.AdsInfo
import com.fenvinex.godzilla.admanager.entity.PlacementConfig
import com.fenvinex.godzilla.admanager.entity.TacticConfig

/**
 * Holds the ad and tactic config that GodzillaSDK loads, and shows a placement's ad: the placement
 * loader picks and loads a unit, then AdDispatcher (or the splash code here) shows it. Shows asked
 * for before the config is loaded wait for it.
 */
object AdsManager {
    /**
     * Until this is true, showAd queues its calls in waiting instead of loading.
     */
    @JvmField
    var loaded = false

    @JvmField
    var adsConfig: AdsConfig? = null

    @JvmField
    var tacticConfig: TacticConfig? = null

    /**
     * Each entry replays one showAd call with its original arguments.
     */
    private val waiting = mutableListOf<() -> Unit>()

    /**
     * Empty when no config is held or the whole config is disabled. Otherwise it holds the enabled
     * placements with this key: for example, key "home" over (home, on), (home, off), (exit, on)
     * gives only the first.
     */
    fun getEnabledPlacements(key: String): List<PlacementConfig> {
        val config = adsConfig ?: return emptyList()
        if (!config.isEnable) return emptyList()
        return config.placements.filter { it.key == key && it.isEnable }
    }

    /** Runs the shows that waited for the config; GodzillaSDK calls it once loaded is set. */
    fun showWaiting() {
        // Copied and cleared before running, so a show that queues itself again because loaded is
        // still false lands in the fresh list and is not run again in this pass.
        val shows = waiting.toList()
        waiting.clear()
        shows.forEach { it() }
    }

    /**
     * Java callers get overloads that leave out the trailing container, callback and extras.
     */
    @JvmOverloads
    fun showAd(
        activity: Activity?,
        key: String,
        host: Class<*>,
        direction: Direction,
        container: FrameLayout? = null,
        callback: ResultCallback? = null,
        extras: MutableMap<String, Any>? = null
    ) {
        // A missing or finishing activity fails at once and is never queued.
        if (activity == null || activity.isFinishing) {
            callback?.onFail(-1, "no activity")
            return
        }
        if (!loaded) {
            waiting.add { showAd(activity, key, host, direction, container, callback, extras) }
            return
        }
        AdsPlacementLoader(activity, key).loadAds(object : AdsPlacementLoader.LoadListener {
            override fun onError(message: String) {
                callback?.onFail(-1, message)
            }

            override fun onAdShown(key: String, adsType: String, adsInfo: AdsInfo?) {
                // Without a vendor, nothing is shown and the callback is not told.
                val vendor = adsInfo?.vendor ?: return
                when (adsType) {
                    "open" -> showSplash(activity, key, vendor, container, callback)
                    "list", "draw_video" -> AdDispatcher.showNativeAd(activity, key, vendor, adsType, container)
                    "reward_video" -> AdDispatcher.showRewardVideo(activity, key, vendor, adsType, callback)
                    else -> {
                        // The callback is handed over through a static field of
                        // InterstitialActivity before the host is started.
                        InterstitialActivity.callback = callback
                        activity.startActivity(Intent(activity, host).putExtra("placement", key)
                            .putExtra("vendor", vendor).putExtra("type", adsType))
                    }
                }
            }
        }, direction, extras ?: mutableMapOf())
    }

    fun launchAd(activity: Activity?, key: String, host: Class<*>, direction: Direction) =
        showAd(activity, key, host, direction)

    fun loadBanner(
        activity: Activity?,
        key: String,
        direction: Direction,
        container: FrameLayout?,
        callback: ResultCallback?,
        extras: MutableMap<String, Any>?
    ) = showAd(activity, key, InterstitialActivity::class.java, direction, container, callback, extras)

    private fun showSplash(activity: Activity, key: String, vendor: String, container: FrameLayout?, callback: ResultCallback?) {
        if (vendor == "csj") {
            // Returns without calling the callback when no csj splash is stored.
            val splash = AdStore.splashAd ?: return
            splash.setSplashInteractionListener(CsjSplashInteractionListener(activity, "open", key,
                callback ?: object : ResultCallback { override fun onSuccess() {} }))
            // Old views are removed so that the container holds only the splash view.
            container?.removeAllViews()
            container?.addView(splash.getSplashView())
        } else if (vendor == "ylh" && container != null) {
            GdtAdManager.rewardCallback = callback
            GdtAdManager.splashAd?.showAd(container)
        }
    }
}
