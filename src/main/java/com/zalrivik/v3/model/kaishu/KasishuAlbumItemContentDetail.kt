/*
 * Holds an item's id, name, audio URL and picture as serializable strings.
 */
package com.zalrivik.v3.model.kaishu

import java.io.Serializable

data class KasishuAlbumItemContentDetail(
    val item_id: String,
    val item_name: String,
    val item_audio_url: String,
    val item_pic: String,
) : Serializable
