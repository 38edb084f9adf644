/*
 * Pairs an aircolor string with a litenc string; both are required and non-null.
 */
package com.zalrivik.v3.model

data class Color2NCItem(
    val aircolor: String,
    val litenc: String,
)
