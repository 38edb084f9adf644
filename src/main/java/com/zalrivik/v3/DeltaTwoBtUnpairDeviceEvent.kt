/*
 * Data class holding a key and mac string, with value-based equality and copy.
 */
package com.zalrivik.v3

data class DeltaTwoBtUnpairDeviceEvent(
    val key: String,
    val mac: String
)
