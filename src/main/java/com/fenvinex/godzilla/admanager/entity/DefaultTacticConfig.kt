package com.fenvinex.godzilla.admanager.entity

/**
 * 默认配置项, 包含外部与内部的广告策略
 */
data class DefaultTacticConfig(
    var outAds: AdsTacticConfig = AdsTacticConfig(),
    var inAds: AdsTacticConfig = AdsTacticConfig()
)
