/*
 * Holds one app's ad setup: its identity, an enable flag that defaults to off, long-live settings,
 * and lists of placements and vendors.
 */
package com.fenvinex.godzilla.admanager.entity

data class AdsConfig(
    var appId: String,
    var appName: String,
    var isEnable: Boolean = false,
    var longLive: LongLiveConfig,
    var placementList: MutableList<String> = mutableListOf(),
    var placements: MutableList<PlacementConfig> = mutableListOf(),
    var vendors: MutableList<VendorInfo> = mutableListOf()
)
