/*
 * Describes a channel by its required id; every other field is nullable and defaults to null.
 */
package com.zalrivik.v3.model

data class MusicChannel(
        val id: String,
        val name: String? = null,
        val capabilities: List<String>? = null,
        val upsell: Boolean? = null,
        val searchtypes: List<String>? = null,
        val playback: PlaybackBean? = null)
