package com.fenvinex.godzilla.admanager.entity

/**
 * 单条广告的部分内容
 * sequence 为广告播放顺序
 * times 为广告每天播放次数
 * y 为用户点击的广告次数
 * n 为已经播放的广告次数
 * time播放该广告的时间
 * interval 为播放时间间隔
 */
data class AdsTypeTactic(
    var adsType: String,
    var sequence: Int,
    var times: Int,
    var y: Int = 0,
    var n: Int = 0,
    var time: Int = 0,
    var interval: Int = 0
)
