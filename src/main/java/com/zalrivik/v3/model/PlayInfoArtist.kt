package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Artist data
 */
data class PlayInfoArtist(
    val type: String = "",
    val service: String = "",
    val ref: String = "",
    val name: String = ""
) : Serializable
