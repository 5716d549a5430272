package com.fenvinex.godzilla.admanager.entity

/**
 * 长活配置,包含了长活服务
 */
data class LongLiveConfig(
    // 是否启用长活服务
    var isEnable: Boolean = true,
    // 长活服务的执行间隔
    var workInterval: Int = 5000,
    // 通知栏点击之后的动作
    var notificationAction: String = "openApp",
    // 是否启用音乐
    var musicEnabled: Boolean = false,
    // 是否启用后台音乐
    var backgroundMusicEnabled: Boolean =false
)
