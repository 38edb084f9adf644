/*
 * Serializable data for one playable item; every property has a default, so an instance can be
 * built with no arguments.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class PlayInfoItem(
    val name: String = "",
    val service: String = "",
    val ref: String = "",
    val artistdisplayname: String? = "",
    val albumname: String = "",
    val attribution: String = "",
    val duration: Int = 0,
    val orig: AvsOrig? = null,
    val artists: List<PlayInfoArtist> = emptyList(),
    val picture: List<String> = emptyList(),
    val id: String = ""
) : Serializable
