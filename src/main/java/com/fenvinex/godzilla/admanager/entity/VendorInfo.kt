/*
 * Identifies a vendor by type and app id; download network types default to empty.
 */
package com.fenvinex.godzilla.admanager.entity

data class VendorInfo(
    var type: String,
    var appId: String,
    var downloadNetworkType: List<Int> = mutableListOf()
)
