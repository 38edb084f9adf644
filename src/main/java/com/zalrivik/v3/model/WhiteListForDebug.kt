/*
 * Holds a non-null list of Color2NCItem entries in aircolor2litenc.
 */
package com.zalrivik.v3.model

data class WhiteListForDebug(
    val aircolor2litenc: List<Color2NCItem>
)
