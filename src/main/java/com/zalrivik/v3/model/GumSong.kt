/*
 * Describes one song's names, service, artists, images and stream details, and implements
 * Serializable so instances can go through Java serialization.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Only name, service, ref, tempId and limitedTime are var and can change after construction; every
 * other field is fixed, and most are nullable with null defaults.
 */
data class GumSong(
        var name: String? = null,
        val artistdisplayname: String? = null,
        val albumname: String? = null,
        val duration: Int = 0,
        var service: String? = null,
        var ref: String? = null,
        val artists: List<GumArtist>? = null,
        val id: String? = null,
        var tempId: String? = null,
        var limitedTime: Long? = null,
        val index: Int = 0,
        val images: Map<String, String>? = null,
        val playbackcodec: String? = null,
        val streamurl: String? = null,
        val type: String? = null,
        val quality: String? = null,
        val bitrate: Int? = null
) : Serializable
