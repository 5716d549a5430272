/*
 * Describes one ad placement's settings; a placement stays disabled unless isEnable is set to
 * true.
 */
package com.fenvinex.godzilla.admanager.entity

data class PlacementConfig(
    //广告位
    var key: String,
    //广告类型
    var adsType: String,
    //是否启用
    var isEnable: Boolean = false,
    //广告超时时间
    var adTimeout: Int,
    var unitTimeout: Int = 0,
    var load: Int,
    //广告平台
    var vendors: List<AdsInfo>
)
