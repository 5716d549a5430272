package com.fenvinex.godzilla.admanager.entity

/**
 * Unlike the inbound config, interval defaults to 1 rather than 0, and forceTime is an extra
 * field; other defaults match.
 */
data class OutAdsTacticConfig(
    var placementKey: String = "", // 广告位
    var dailyLimit: Int = -1, // 每日上限
    var chance: Int = 100, // 概率控制
    var forceTime: Int = 0, // 强制展示逻辑
    var interval: Int = 1, // 间隔时间
    var closeTime: Int = 0, // 关闭事件触发间隔
    var adsTypeTactic: MutableList<AdsTypeTactic> = mutableListOf() // 广告类型优选
)
