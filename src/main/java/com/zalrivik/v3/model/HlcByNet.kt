/*
 * Holds an optional HlcData payload and an integer code that defaults to zero.
 */
package com.zalrivik.v3.model

data class HlcByNet(var data: HlcData? = null, var code: Int? = 0)
