/*
 * Wraps a replaceable list of AlgSwitchItem entries, which is empty by default.
 */
package com.zalrivik.v3.model

data class AlgSwitchList(
    var define: List<AlgSwitchItem> = listOf()
)
