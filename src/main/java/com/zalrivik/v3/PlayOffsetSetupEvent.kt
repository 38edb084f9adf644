/*
 * Carries a device key with a playback offset, a total length, and whether the offset is enabled.
 */
package com.zalrivik.v3

class PlayOffsetSetupEvent(
    val key:String,
    val playOffset: Long,
    val totalLength: Long,
    val enablePlayOffset: Boolean
)
