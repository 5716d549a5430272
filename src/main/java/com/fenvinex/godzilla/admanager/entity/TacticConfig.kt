/*
 * Pairs one default tactic with a list of special tactics; both default to empty instances.
 */
package com.fenvinex.godzilla.admanager.entity

data class TacticConfig(
    //默认策略
    var default: DefaultTacticConfig = DefaultTacticConfig(),
    //特殊策略
    var list: List<AdsTacticConfig> = mutableListOf()
)
