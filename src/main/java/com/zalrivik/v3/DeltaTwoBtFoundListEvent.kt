/*
 * Data class carrying a key and a PairModeInfo list, with equality by value.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.PairModeInfo

data class DeltaTwoBtFoundListEvent(
    val key: String,
    val infos: List<PairModeInfo>
)
