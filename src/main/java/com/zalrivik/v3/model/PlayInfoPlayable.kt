/*
 * Serializable playable entry with optional parameters and an image map; every field has a
 * default.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class PlayInfoPlayable(
    val id: String = "",
    val userid: String = "",
    val name: String = "",
    val parameters: PlayInfoParameters? = null,
    val images: Map<String, String> = emptyMap(),
    val paramhash: String = ""
): Serializable
