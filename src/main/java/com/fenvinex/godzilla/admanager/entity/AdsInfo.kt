/*
 * Locates one ad unit by its vendor and its parallel, sequence and cycle position.
 */
package com.fenvinex.godzilla.admanager.entity

data class AdsInfo(
    var unitId: String,
    var vendor: String,

    // 并行序号
    var parallelIndex: Int,
    var sequenceIndex: Int,

    // 当前所属第几轮
    var cycle: Int
)
