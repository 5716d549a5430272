/*
 * Decides whether one ad placement may show an ad now and, if so, tries its enabled ad-type
 * configs in turn until one loads. loadAds resets the fail count and picks a tactic config. It
 * then checks force time, interval, daily limit and a random chance before calling showVendor.
 * showVendor picks a config index, hands that config's vendors to an AdLoader and saves the shared
 * LocalConfigHolder record as JSON in shared preferences. Each onExhausted from an AdLoader calls
 * showVendor in fail mode until failCount reaches configs.size, and then onError is called.
 */
package ad.loader

import android.content.Context
import ad.log.AdLogger
import app.ads.AdsManager
import app.ads.Direction
import app.storage.LocalConfigHolder
import app.storage.LocalConfigHolder.PlacementSave
import app.storage.LocalConfigHolder.VendorSave
import com.google.gson.Gson
import com.fenvinex.godzilla.admanager.entity.AdsInfo
import com.fenvinex.godzilla.admanager.entity.AdsTacticConfig
import com.fenvinex.godzilla.admanager.entity.AdsTypeTactic
import com.fenvinex.godzilla.admanager.entity.PlacementConfig
import java.text.SimpleDateFormat

/**
 * When context is null, nothing is written to shared preferences, and showVendor throws at its
 * start call.
 */
class AdsPlacementLoader(
    private var context: Context?,
    private val key: String
) {

    interface LoadListener {
        fun onError(message: String)
        fun onAdShown(key: String, adsType: String, adsInfo: AdsInfo?)
    }

    private lateinit var configs: List<PlacementConfig>
    private lateinit var tacticConfig: AdsTacticConfig

    /**
     * Index into configs of the config being loaded now; showVendor wraps it to 0 once it runs
     * past the end.
     */
    private var showIndex = 0
    /**
     * Set from lastAdsTypeIndex in loadAds and to showIndex after each failure; only findNextIndex
     * reads it.
     */
    private var previousIndex = 0  //时机到了加载的索引
    private lateinit var localConfig: PlacementSave //本地记录

    /**
     * Number of exhausted configs in the current loadAds call; loadAds sets it back to 0 first.
     */
    private var failCount = 0
    private var callback: LoadListener? = null

    fun getLocalConfig() = localConfig

    /**
     * Returns this placement's record from the shared list; if there is none, it adds and returns
     * a new one with only the key set.
     */
    private fun findOrCreateLocalConfig(placementKey: String): PlacementSave {
        val save = LocalConfigHolder.localConfig.placements.firstOrNull { it.key == placementKey }
        if (save == null) {
            val placementSave = PlacementSave()
            placementSave.key = placementKey
            LocalConfigHolder.localConfig.placements.add(placementSave)
            return placementSave
        } else {
            //判断是否是今天的记录
            val now = System.currentTimeMillis()
            val last = save.lastShowTime
            val dtf = SimpleDateFormat("yyyy-MM-dd")
            val nowDate = dtf.format(now)
            val lastDate = dtf.format(last)
            // Dates are formatted in the default time zone. On a new day the whole shared record
            // is replaced, keeping only createTime, so every placement's counts start over. The
            // recursive call then finds no placements and creates a fresh one, so it recurses only
            // once. A record that has never shown an ad (lastShowTime 0) has no day of its own.
            if (last != 0L && nowDate != lastDate) {
                val createTime = LocalConfigHolder.localConfig.createTime
                LocalConfigHolder.localConfig = LocalConfigHolder.LocalConfig()
                LocalConfigHolder.localConfig.createTime = createTime
                return findOrCreateLocalConfig(placementKey)
            }
        }
        return save
    }

    fun loadAds(
        callback: LoadListener,
        position: Direction,  //入场还是出场
        map: MutableMap<String, Any>? = mutableMapOf()
    ) {
        failCount = 0
        this.callback = callback
        //根据广告位置配置，找到可用的广告拼配
        this.configs = AdsManager.getEnabledPlacements(key)
        if (this.configs.isEmpty()) {
            AdLogger.log("$key configs is empty")
            callback.onError("没有广告配置")
            return
        }
        // Looked up only after the empty check, so a placement with no configs never gets a
        // record.
        this.localConfig = findOrCreateLocalConfig(key)

        //找到当时时机的控制配置
        this.tacticConfig =
            AdsManager.tacticConfig?.list?.find { it.placementKey == key } ?: if (position.label == "out") AdsManager.tacticConfig?.default?.outAds ?: AdsTacticConfig() else AdsManager.tacticConfig?.default?.inAds ?: AdsTacticConfig()
        //判断是否到强制播放时间
        val currentTimeMillis = System.currentTimeMillis()
        // forceTime and interval are seconds, compared against milliseconds. Force time counts
        // from the shared record's createTime, not this placement's: forceTime 30 with a record
        // made 10 s ago gives 10000 < 30000, so it returns. Returns like this one call neither
        // onError nor onAdShown.
        if ((currentTimeMillis - LocalConfigHolder.localConfig.createTime) < (tacticConfig.forceTime * 1000)
        ) {
            AdLogger.log("$key forceTime is not ready")
            return
        }
        //判断是该广告位的播放间隔
        if ((currentTimeMillis - localConfig.lastShowTime) < (tacticConfig.interval * 1000)) {
            AdLogger.log("$key interval is not ready")
            return
        }
        //判断是否达到当天展示上限
        if (localConfig.totalShowCount >= tacticConfig.dailyLimit && tacticConfig.dailyLimit != -1) {
            AdLogger.log("$key dailyLimit is full = ${tacticConfig.dailyLimit}")
            return
        }
        previousIndex = localConfig.lastAdsTypeIndex
        //判断是否达到局部时机概率
        val random = Math.random() * 100
        // chance is a percentage: random lies in [0,100), so chance 100 always passes and 0 never
        // does.
        if (random < tacticConfig.chance) {
            showVendor(false, map)
        } else {
            AdLogger.log("$key change is not show")
        }
    }

    private fun showVendor(isFailMode: Boolean, map: MutableMap<String, Any>?) {
        // A normal call asks findNextIndex; a retry moves one past the config that just failed.
        showIndex = if (!isFailMode) findNextIndex() else showIndex + 1
        // When the index wraps, the per-type counts are cleared, so the repeat limits in
        // findNextIndex start over.
        if (showIndex >= configs.size) {
            localConfig.lastAdsTypeMap = mutableMapOf()
            showIndex = 0
        }
        val placementConfig = configs[showIndex]
        val vendorSave = localConfig.lastAdsVendorSaveMap[placementConfig.adsType]
            ?: VendorSave().also { localConfig.lastAdsVendorSaveMap[placementConfig.adsType] = it }
        // Set before loading, so the interval counts from this attempt even if no ad loads.
        localConfig.lastShowTime = System.currentTimeMillis()
        context?.getSharedPreferences("GodzillaADSTag", Context.MODE_PRIVATE)?.edit()
            ?.putString("ad_show", Gson().toJson(LocalConfigHolder.localConfig))?.apply()

        val loader =
            AdLoader(placementConfig.vendors, vendorSave, object : AdLoader.LoaderCallback {

                override fun onAdReady(adLoader: AdLoader, adsInfo: AdsInfo) {
                    AdLogger.log("show ad ${adsInfo.vendor}")
                    localConfig.totalShowCount++
                    val vendorCount = vendorSave.vendorCountMap[adLoader.groupIndex]
                    if (vendorCount == null) {
                        vendorSave.vendorCountMap[adLoader.groupIndex] = 1
                    } else {
                        vendorSave.vendorCountMap[adLoader.groupIndex] = vendorCount + 1
                    }
                    vendorSave.lastIndex = adLoader.groupIndex

                    val adsTypeCount = localConfig.lastAdsTypeMap[placementConfig.adsType]
                    if (adsTypeCount == null) {
                        localConfig.lastAdsTypeMap[placementConfig.adsType] = 1
                    } else {
                        localConfig.lastAdsTypeMap[placementConfig.adsType] =
                            adsTypeCount + 1
                    }
                    localConfig.lastAdsTypeIndex = showIndex
                    localConfig.lastShowTime = System.currentTimeMillis()
                    // If no vendor in the config matches, showAd is null and onAdShown gets null.
                    val showAd = configs[showIndex].vendors.find { it.vendor == adsInfo.vendor }
                    context?.getSharedPreferences("GodzillaADSTag", Context.MODE_PRIVATE)?.edit()
                        ?.putString("ad_show", Gson().toJson(LocalConfigHolder.localConfig))
                        ?.apply()

                    callback?.onAdShown(placementConfig.key, placementConfig.adsType, showAd)
                }

                override fun onExhausted() {
                    failCount++
                    if (failCount >= configs.size) {
                        callback?.onError("没有可以加载成功的广告")
                        return
                    }
                    previousIndex = showIndex
                    showVendor(true, map)
                }
            }, map)
        loader.start(context!!, placementConfig)
    }

    private fun findNextIndex(): Int {
        // previousIndex is -1 or out of range, so selection starts from the first config.
        if (previousIndex == -1 || previousIndex >= configs.size) {
            return 0
        }
        val placement = configs[previousIndex]
        val adsType = placement.adsType
        val index = previousIndex
        val adsTypeTactics = tacticConfig.adsTypeTactic
        if (adsTypeTactics.isEmpty()) {
            return index + 1
        }
        //如果控制列表有多个排序一下
        if (adsTypeTactics.size > 1) {
            // Sorts the tactic config's own list in place by sequence, so find returns the first
            // match in that order.
            adsTypeTactics.sortWith(AdsTypeTacticComparator())
        }
        val tactic = adsTypeTactics.find { it.adsType == adsType }
        if (tactic == null) {
            return index + 1
        } else {
            val lastAdsTypeCount = localConfig.lastAdsTypeMap[adsType] ?: 0
            // With tactic.times 2, a count of 1 keeps the same config and a count of 2 moves on.
            // index + 1 can equal configs.size, which showVendor wraps to 0.
            if (lastAdsTypeCount >= tactic.times) {
                return index + 1
            }
            return index
        }
    }

    /**
     * Orders tactics by ascending sequence.
     */
    private class AdsTypeTacticComparator : Comparator<AdsTypeTactic> {
        override fun compare(o1: AdsTypeTactic, o2: AdsTypeTactic): Int {
            return compareValues(o1.sequence, o2.sequence)
        }
    }
}
