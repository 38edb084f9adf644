/*
 * Carries a device key and that device's new playback offset as a Long.
 */
package com.zalrivik.v3

class PlayOffsetChangeEvent(
    val key: String,
    val playOffset: Long
)
