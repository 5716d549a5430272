/*
 * Loads ads for one placement from a ranked list. It tries groups of entries one after another and
 * loads the members of each group in parallel. start splits the entries, already sorted by
 * sequenceIndex, into groups. loadNext then picks a group, either from the saved group index and
 * per-group quota counts in localConfig or simply the next group after a failure. loadGroup starts
 * a vendor load for every member, csj through TTAdSdk and ylh through GdtAdManager, and
 * finishGroup reports the best success by parallelIndex. A failed group moves the loader on until
 * ads.size attempts are used up, and then onExhausted is called.
 */
package ad.loader

import ad.log.AdLogger
import ad.timer.RepeatingTimer
import ad.vendor.AdStore
import ad.vendor.CsjCallback
import ad.vendor.CsjRewardLoadListener
import ad.vendor.CsjSplashLoadListener
import ad.vendor.DrawFeedListener
import ad.vendor.FullScreenVideoListener
import ad.vendor.GdtAdManager
import ad.vendor.InterstitialAdListener
import ad.vendor.NativeExpressListener
import ad.vendor.SplashAdListener
import ad.vendor.YlhCallback
import app.callback.ResultCallback
import app.storage.LocalConfigHolder
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.fenvinex.godzilla.GodzillaSDK
import com.fenvinex.godzilla.admanager.entity.AdsInfo
import com.fenvinex.godzilla.admanager.entity.PlacementConfig
import com.fenvinex.godzilla.net.AppConfigManager
import com.qq.e.ads.interstitial3.ExpressInterstitialAD
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.qq.e.ads.splash.SplashAD

/**
 * 广告加载器
 *
 * 按组顺序请求广告，同组广告并行加载，结果通过 [LoaderCallback] 回调。
 *
 * @param configList  广告配置列表，按 sequenceIndex 排序后使用
 * @param localConfig 本地保存的上次组索引与各组配额计数
 * @param callback    加载结果回调
 * @param extras      扩展参数，如 width / height
 */
class AdLoader(
    configList: List<AdsInfo>,
    private val localConfig: LocalConfigHolder.VendorSave,
    private val callback: LoaderCallback,
    private val extras: Map<String, Any>?
) {
    /** 按 sequenceIndex 排序后的广告配置 */
    private val ads: List<AdsInfo> = configList.sortedWith(SequenceComparator())
    /** 已尝试加载的次数 */
    private var configIndex = 0
    /** 当前广告组 */
    var groupIndex = 0
        /**
         * Holds the group now loading, so an onAdReady receiver can read which group served the
         * ad. pickGroup's -999 can be stored here just before loadNext reports exhaustion.
         */
        private set
    /** 上次走到的组 */
    private var lastGroupIndex = localConfig.lastIndex

    /** 当前广告位配置，start 后赋值 */
    private lateinit var mPlacementConfig: PlacementConfig
    /** 加载用的上下文，start 后赋值 */
    private lateinit var mContext: Context
    /** 广告组队列 */
    private val groups = mutableListOf<MutableList<AdsInfo>>()

    /**
     * 从上次走到的组开始，找出配额未用完（或不限制）的组。
     *
     * @return 组索引；全部用完返回 -999；没有上次记录时返回 0
     */
    private fun pickGroup(): Int {
        // 有上次记录，且仍在组范围内
        if (lastGroupIndex != -1 && lastGroupIndex < groups.size) {
            // 从上次的组开始轮询，越过最后一组时回到开头并重置配额计数
            for (gx in 0..groups.size) {
                // Example: with 3 groups and lastGroupIndex 2, gx runs 0..3 and visits groups 2,
                // 0, 1, 2. The range is inclusive, so the starting group is checked a second time
                // after the wrap.
                var gIndex = lastGroupIndex + gx

                if (gIndex >= groups.size) {
                    // Every wrap past the last group clears all quota counts, so groups visited
                    // after the wrap start from a count of 0.
                    localConfig.vendorCountMap = mutableMapOf()
                    gIndex -= groups.size
                }

                val group = groups[gIndex]
                // The quota is the sum of cycle over the group's entries. Cycles 2 and 3 allow 5
                // before the group is skipped, and only a sum of exactly -1 counts as unlimited.
                val targetCount = group.sumOf { it.cycle }   // 目标数量

                // Counts are keyed by group index, not by sequenceIndex, so they match a group
                // only while the grouping of the list stays the same.
                val itemVendorCount: Int = localConfig.vendorCountMap[gIndex] ?: 0
                // 配额未用完，或 -1 表示不限制
                if (itemVendorCount < targetCount || targetCount == -1) {
                    return gIndex
                }
            }

            // Returned when every visited group has used its quota; loadNext turns this into
            // onExhausted.
            return -999
        }

        // With no saved group (-1) or a saved index beyond the current group count, loading starts
        // at group 0 without checking quota.
        return 0
    }

    /**
     * 启动广告加载
     */
    fun start(context: Context, placementConfig: PlacementConfig) {
        // With no entries there are no groups, so the caller is told at once and no context or
        // placement is stored.
        if (ads.isEmpty()) {
            callback.onExhausted()
            return
        }

        // 将所有广告按照 sequenceIndex 进行分组。
        this.mPlacementConfig = placementConfig
        this.mContext = context
        // mutableSetOf keeps insertion order, so indexOf gives the order in which each
        // sequenceIndex first appeared. Because ads is already sorted, sequenceIndex values 5, 5,
        // 9 give groups [[5, 5], [9]] at indices 0 and 1.
        val tempIndex = mutableSetOf<Int>()
        ads.forEach {
            if (!tempIndex.contains(it.sequenceIndex)) { tempIndex.add(it.sequenceIndex) }
            val groupIndex = tempIndex.indexOf(it.sequenceIndex)
            // A group is appended only when a new sequenceIndex appears, and the entry is added
            // right after, so every group built here holds at least one entry.
            if (groups.size <= groupIndex) { groups.add(mutableListOf()) }
            groups[groupIndex].add(it)
        }

        // 开始加载第一组广告
        loadNext(false)
    }

    /**
     * 加载下一组广告，在上一组失败时触发，实现顺序加载。
     * [force] 为 true 时直接取下一组，否则按配额选组。
     */
    private fun loadNext(force: Boolean) {
        // 尝试次数已用完
        if (configIndex >= ads.size) {
            // configIndex caps the total number of group loads at the number of entries. A list
            // whose groups keep failing stops after ads.size attempts, even though forced moves
            // wrap around.
            callback.onExhausted()
            return
        }
        configIndex++
        // 选组
        groupIndex = if (!force) { pickGroup() } else { groupIndex + 1 }
        if (groupIndex >= groups.size) { // 越界后回到第一组，并重置配额计数
            // Wrapping back to group 0 here also clears every quota count, the same as pickGroup
            // does on its own wrap.
            localConfig.vendorCountMap = mutableMapOf()
            groupIndex = 0
        }
        // 没有可用的组
        if (groupIndex < -1) {
            // Only pickGroup's -999 reaches this branch, because the check above has already
            // mapped any index past the end to 0.
            callback.onExhausted()
            return
        }
        val group = groups[groupIndex]
        if (group.isEmpty()) {
            // 空组，跳过
            lastGroupIndex = groupIndex
            groupIndex = pickGroup()
            loadNext(false)
            return
        }

        // On success, the caller gets this loader and the chosen entry. On failure, the group is
        // recorded as the last one reached and the next group is forced, which uses up another
        // attempt.
        loadGroup(group, object : AdCallback {
            override fun onLoaded(adsInfo: AdsInfo) {
                callback.onAdReady(this@AdLoader, adsInfo)
            }
            override fun onFail(code: Int, msg: String?) {
                lastGroupIndex = groupIndex
                // 加载失败，走到下一组
                loadNext(true)
            }
        })
    }

    /**
     * 并行加载这一组的所有广告，结束后通过 [AdCallback] 返回结果。
     * 排在最前的广告成功、全部返回或超时时结束。
     */
    private fun loadGroup(list: List<AdsInfo>, groupCallback: AdCallback) {
        // These locals are shared by every unit's listener and by the timer, so each loadGroup
        // call has its own state for one group load.
        val results = mutableListOf<AdsInfo>()  // 已加载成功的广告
        var completed = 0                       // 记录这一组广告的加载完成数
        var finished = false                    // 这一组已给出结果，之后返回的广告不再处理

        // sorted is ordered by parallelIndex and loses units as they fail, so its head is the
        // best-ranked unit that has not failed yet.
        val sorted = mutableListOf<AdsInfo>().apply { addAll(list) }
        if (sorted.size > 1) {
            sorted.sortWith(ParallelIndexComparator())
        }

        // 超时计时器，到时将已有结果返回
        val timer = RepeatingTimer()

        for (itemAdsInfo in list) {
            val adListener = object : ResultCallback {
                override fun onFail(code: Int, msg: String?) {
                    if (finished) return
                    // Units are matched by unitId, and only the first match is removed.
                    val findItem = sorted.firstOrNull { it.unitId == itemAdsInfo.unitId }
                    findItem?.let {
                        sorted.remove(it)
                    }
                    // completed counts failures and successes alike, so the group ends once every
                    // unit has reported either way, even if none loaded.
                    completed++
                    // 这一组加载完成，全部失败了也得让它走到下一组
                    if (completed >= list.size) {
                        timer.cancel()
                        finished = true
                        finishGroup(results, groupCallback)
                    }
                }
                override fun onSuccess() {
                    // finished stops late reports, including ones that arrive after a timeout,
                    // from finishing the group a second time.
                    if (finished) return
                    completed++
                    results.add(itemAdsInfo)
                    // 这一组排在最前的已经成功，不等了
                    if (sorted[0].unitId == itemAdsInfo.unitId) {
                        timer.cancel()
                        finished = true
                        finishGroup(results, groupCallback)
                        return
                    }
                    // 这一组加载完成
                    if (completed >= list.size) {
                        timer.cancel()
                        finished = true
                        finishGroup(results, groupCallback)
                    }
                }
            }

            // Every unit reads the same placement, so adsType and key are the same across the
            // group; only vendor and unitId differ per unit.
            val adsType = mPlacementConfig.adsType
            val key = mPlacementConfig.key
            val vendor = itemAdsInfo.vendor
            val unitId = itemAdsInfo.unitId
            val ctx = mContext

            // Only "csj" and "ylh" start a load. For any other vendor, or an adsType not listed
            // below, this unit's listener is never called. The group can then finish only through
            // the timeout or a success of its top-ranked unit.
            if (vendor == "csj") {
                val cbk = CsjCallback(unitId, adListener, adsType)
                // Each csj unit overwrites the placement's entry, so after the loop it holds the
                // unitId of the last csj unit in the group.
                AdStore.placementCodes[key] = unitId

                GodzillaSDK.statistics(ctx, "load", mapOf(
                    "adsType" to adsType,
                    "placement" to key,
                    "vendor" to "csj",
                    "code" to unitId
                ))

                when (adsType) {
                    "full_video", "interstitial" -> {
                        val adNative = TTAdSdk.getAdManager().createAdNative(ctx)
                        // loadCallback is null here; the outcome reaches adListener through cbk.
                        val loadListener = FullScreenVideoListener(
                            context = ctx,
                            adsType = adsType,
                            key = key,
                            unitId = unitId,
                            callback = cbk,
                            loadCallback = null,
                        )
                        val adSlot = AdSlot.Builder()
                            .setCodeId(unitId)
                            .setExpressViewAcceptedSize(1080f, 1920f)
                            .setSupportDeepLink(true)
                            .setOrientation(1)
                            .build()
                        adNative.loadFullScreenVideoAd(adSlot, loadListener)
                    }

                    "list" -> {
                        // 宽高可由 extras 指定
                        var width = 300f    // 实际的广告宽
                        // width and height, when present, must be Int values or the cast fails.
                        // The defaults are 300 wide and 0 high.
                        if (extras != null && extras.containsKey("width")) {
                            width = (extras["width"] as Int).toFloat()
                        }
                        var height = 0f     // 实际的广告高
                        if (extras != null && extras.containsKey("height")) {
                            height = (extras["height"] as Int).toFloat()
                        }

                        val adSlot = AdSlot.Builder()
                            .setCodeId(unitId)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(width, height)
                            .build()

                        val loadListener = NativeExpressListener(
                            context = ctx,
                            adsType = adsType,
                            key = key,
                            unitId = unitId,
                            callback = cbk
                        )
                        TTAdSdk.getAdManager()
                            .createAdNative(ctx)
                            .loadNativeExpressAd(adSlot, loadListener)
                    }

                    "open" -> {
                        val adNative = TTAdSdk.getAdManager().createAdNative(ctx)
                        val adSlot = AdSlot.Builder()
                            .setCodeId(unitId) //广告位id
                            .setImageAcceptedSize(1080, 1920)
                            .build()
                        val loadListener = CsjSplashLoadListener(
                            context = ctx,
                            adsType = adsType,
                            placement = key,
                            code = unitId,
                            callback = cbk
                        )
                        adNative.loadSplashAd(adSlot, loadListener, 3500)
                    }

                    "draw_video" -> { // 信息流视频
                        val adslot = AdSlot.Builder()
                            .setCodeId(unitId)
                            .setSupportDeepLink(true)
                            .setAdCount(1) //requested ad number
                            .build()
                        val loadListener = DrawFeedListener(
                            context = ctx,
                            adsType = adsType,
                            key = key,
                            unitId = unitId,
                            callback = cbk
                        )
                        TTAdSdk.getAdManager().createAdNative(ctx).loadExpressDrawFeedAd(adslot, loadListener)
                    }

                    "reward_video" -> {
                        val adNative = TTAdSdk.getAdManager().createAdNative(ctx)
                        val loadListener = CsjRewardLoadListener(
                            code = unitId,
                            context = ctx,
                            adsType = adsType,
                            placement = key,
                            callback = cbk,
                        )

                        val adSlot = AdSlot.Builder()
                            .setCodeId(unitId)
                            .setExpressViewAcceptedSize(1080f, 1920f)
                            .setUserID(AppConfigManager.mDeviceId)
                            .setOrientation(1)
                            .build()
                        adNative.loadRewardVideoAd(adSlot, loadListener)
                    }

                    else -> {}
                }

            } else if (vendor == "ylh") {
                val cbk = YlhCallback(unitId, adListener, adsType)
                // As with AdStore for csj, the placement's entry ends up holding the unitId of the
                // last ylh unit in the group.
                GdtAdManager.codeMap[key] = unitId

                GodzillaSDK.statistics(ctx, "load", mapOf(
                    "adsType" to adsType,
                    "placement" to key,
                    "vendor" to "ylh",
                    "code" to unitId
                ))

                when (adsType) {
                    "full_video", "interstitial" -> {
                        // GdtAdManager holds one interstitial at a time. The previous one is
                        // destroyed before the new one replaces it, so with two ylh interstitial
                        // units in one group only the second stays stored.
                        GdtAdManager.interstitialAd?.destroy()

                        val loadListener = InterstitialAdListener(
                            adCallback = cbk,
                            context = ctx,
                            adsType = adsType,
                            placement = key
                        )

                        val interstitialAd = ExpressInterstitialAD(
                            ctx,
                            unitId,
                            loadListener
                        )
                        GdtAdManager.interstitialAd = interstitialAd
                        interstitialAd.loadFullScreenAD()
                    }

                    "list" -> {
                        GdtAdManager.loadNativeAd(ctx, key, adsType, unitId, cbk, extras)
                    }

                    "open" -> {
                        val loadListener = SplashAdListener(
                            context = ctx,
                            adsType = adsType,
                            placement = key,
                            adCallback = cbk
                        )
                        val splashAd = SplashAD(
                            ctx,
                            unitId,
                            loadListener,
                            0
                        )
                        GdtAdManager.splashAd = splashAd
                        // fetchAdOnly loads the splash without showing it; the instance stays
                        // reachable through GdtAdManager.splashAd.
                        splashAd.fetchAdOnly()
                    }

                    "draw_video" -> {
                        // draw_video passes an empty map instead of extras, so a width or height
                        // given for the placement is not used on this path.
                        GdtAdManager.loadNativeAd(ctx, key, adsType, unitId, cbk, LinkedHashMap())
                    }

                    "reward_video" -> {
                        // The reward load state lives in shared GdtAdManager fields, which are
                        // written before the ad is created and loaded, with showCallback cleared.
                        // A second ylh reward unit in the same group would replace these fields
                        // for the first.
                        GdtAdManager.context = ctx
                        GdtAdManager.placement = key
                        GdtAdManager.adsType = adsType
                        GdtAdManager.showCallback = null
                        GdtAdManager.loadCallback = cbk

                        val rewardAd = ExpressRewardVideoAD(
                            ctx,
                            unitId,
                            GdtAdManager.rewardListener
                        )
                        GdtAdManager.rewardAd = rewardAd

                        // Sound is turned off before the load starts.
                        rewardAd.setVolumeOn(false)
                        GdtAdManager.rewardAd?.loadAD()
                    }

                    else -> {}
                }
            }
        }

        // 加载超时，自动将结果抛出
        if (mPlacementConfig.unitTimeout > 0) {
            timer.schedule(mPlacementConfig.unitTimeout, object : RepeatingTimer.TickListener{
                override fun onTick() {
                    // Every other finishing path calls timer.cancel before finishGroup. The tick
                    // reports whatever has arrived so far; if nothing has, the group fails.
                    finished = true
                    finishGroup(results, groupCallback)
                }
            })
        }
    }

    /**
     * 返回排序最靠前的成功广告；没有成功的则回调失败
     */
    private fun finishGroup(results: MutableList<AdsInfo>, groupCallback: AdCallback) {
        // 多广告结果排序，返回最前面的一个
        if (results.size > 1) {
            // Results arrive in completion order, so they are reordered by parallelIndex. For
            // example, results [C(2), B(1)] report B.
            results.sortWith(ParallelIndexComparator())
        }
        if (results.size > 0) {
            groupCallback.onLoaded(results[0])
        } else {
            AdLogger.log("全部加载失败 ${mPlacementConfig.adsType}")
            groupCallback.onFail(-1, "全部加载失败")
        }
        // The list is emptied after reporting; it is the same list the listeners add to.
        results.clear()
    }

    /**
     * 广告加载回调
     */
    interface LoaderCallback {

        /**
         * 有广告加载成功
         */
        fun onAdReady(loader: AdLoader, adsInfo: AdsInfo)

        /**
         * 没有可加载的广告了
         */
        fun onExhausted()
    }

    /**
     * 一组广告加载结束的回调，内部使用
     */
    private interface AdCallback {

        /**
         * Receives the chosen entry of a finished group.
         */
        fun onLoaded(adsInfo: AdsInfo)

        /**
         * Called with -1 when a group ends with no success, including a timeout with nothing
         * loaded.
         */
        fun onFail(code: Int, msg: String?)
    }

    // 排序规则一：按 sequenceIndex 排序
    private class SequenceComparator : Comparator<AdsInfo> {
        /**
         * Ascending order. sortedWith is stable, so entries with an equal sequenceIndex keep their
         * configured order inside a group.
         */
        override fun compare(o1: AdsInfo, o2: AdsInfo): Int {
            return compareValues(o1.sequenceIndex, o2.sequenceIndex)
        }
    }
    // 排序规则二：按 parallelIndex 排序
    private class ParallelIndexComparator : Comparator<AdsInfo> {
        /**
         * A lower parallelIndex means higher priority, both for the early-finish check and for the
         * final pick. sortWith is stable, so ties keep list order.
         */
        override fun compare(o1: AdsInfo, o2: AdsInfo): Int {
            return compareValues(o1.parallelIndex, o2.parallelIndex)
        }
    }
}
