package com.zalrivik.v3.util

/**
 * Converts the ANC level of the debug settings between the device's 0-100 scale and decibels
 * (0-40 dB), in proportion.
 */
object AncLevelConverter {
    private const val MAX_DB = 40
    private const val MAX_LEVEL = 100

    /** Level 0-100 to dB. */
    val anc100To40 = IntArray(MAX_LEVEL + 1) { it * MAX_DB / MAX_LEVEL }

    /** dB 0-40 to level. */
    val anc40To100 = IntArray(MAX_DB + 1) { it * MAX_LEVEL / MAX_DB }
}
