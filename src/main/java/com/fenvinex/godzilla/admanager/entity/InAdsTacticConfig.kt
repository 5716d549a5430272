/*
 * Mutable data holder for one ad placement's display rules: daily cap, chance, interval, close
 * delay and preferred ad types.
 */
package com.fenvinex.godzilla.admanager.entity

data class InAdsTacticConfig(
    var placementKey: String = "", // 广告位
    var dailyLimit: Int = -1, // 每日上限
    var chance: Int = 100, // 概率控制
    var interval: Int = 0, // 间隔
    var closeTime: Int = 0, // 关闭事件触发间隔
    var adsTypeTactic: MutableList<AdsTypeTactic> = mutableListOf() // 广告类型优选
)
