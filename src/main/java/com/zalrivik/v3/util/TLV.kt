/*
 * Serializable record of one type-length-value entry with raw value bytes.
 */
package com.zalrivik.v3.util

import java.io.Serializable

data class TLV(
    val type: Int = 0,
    val length: Int = 0,
    val bytes: ByteArray
) : Serializable
