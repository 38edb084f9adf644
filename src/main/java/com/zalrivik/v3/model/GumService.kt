/*
 * Holds user, subscription and playback protocol; timelimited defaults to zero.
 */
package com.zalrivik.v3.model

data class GumService(
    val userid: String? = null,
    val subscription: String? = null,
    val playbackprotocol: String? = null,
    val timelimited: Int = 0
)
