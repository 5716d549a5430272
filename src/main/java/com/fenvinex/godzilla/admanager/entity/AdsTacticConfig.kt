package com.fenvinex.godzilla.admanager.entity

/**
 * 分位置的广告投放策略
 * 外部(App外)时,适用[position]为：out
 * 内部(App内)适用[position]为：in
 */
data class AdsTacticConfig(
    // 类型
    var position: String = "in",
    // 广告位
    var placementKey: String = "",
    // 每日限制总次数
    var dailyLimit: Int = -1,
    // 在新打开界面的展示概率
    var chance: Int = 100,
    // 强制展示的次数
    var forceTime: Int = 0,
    // 两条广告之间的时差
    var interval: Int = 1,
    // 自动关闭的时间
    var closeTime: Int = 0,
    // 可用的广告类型
    var adsTypeTactic: MutableList<AdsTypeTactic> = mutableListOf()
)
