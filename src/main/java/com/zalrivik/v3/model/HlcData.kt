/*
 * Groups an integer version with two untyped values that default to empty strings.
 */
package com.zalrivik.v3.model

data class HlcData(var alg_version: Int? = 0, var left: Any = "", var right: Any = "")
