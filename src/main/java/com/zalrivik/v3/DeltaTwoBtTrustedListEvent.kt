/*
 * Holds a key and a PairModeInfo list; equality compares both fields by value.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.PairModeInfo

data class DeltaTwoBtTrustedListEvent(
    val key: String,
    val infos: List<PairModeInfo>
)
