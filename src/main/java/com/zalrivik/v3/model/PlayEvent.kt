/*
 * Holds one playback event; with no arguments it describes a stop at offset zero with no source,
 * item or playable.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * isFromChannel is nullable despite its false default, so callers must handle null.
 */
data class PlayEvent(
        val action: String = "stop",
        val offset: Long = 0,
        val presetnumber: Int = 0,
        val source: String = "",
        val isFromChannel: Boolean? = false,
        val sourcedata: PlayInfoSourceData? = null,
        val item: PlayInfoItem? = null,
        val playable: PlayInfoPlayable? = null
): Serializable
