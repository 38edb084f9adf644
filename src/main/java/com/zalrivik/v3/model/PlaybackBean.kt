package com.zalrivik.v3.model

/**
 * A class representing playback properties.
 */
data class PlaybackBean(
    var account: String? = null,
    var subscription: List<String>? = null,
    var requires: String? = null,
    var launcher: String? = null,
    var timelimited: Int? = null
)
