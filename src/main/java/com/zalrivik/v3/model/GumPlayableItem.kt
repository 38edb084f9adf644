/*
 * Holds one playable item's fields, such as stream URL, duration and quality. Every field is
 * nullable with a null default, so any subset can be built.
 */
package com.zalrivik.v3.model

data class GumPlayableItem(
    val description: String? = null,
    val service: String? = null,
    val index: Int? = null,
    val albumname: String? = null,
    val ref: String? = null,
    val images: Map<String, String>? = null,
    val name: String? = null,
    val streamurl: String? = null,
    val type: String? = null,
    val duration: Int? = null,
    val artistdisplayname: String? = null,
    val quality: String? = null
)
