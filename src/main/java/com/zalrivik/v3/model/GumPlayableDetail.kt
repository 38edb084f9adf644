/*
 * Holds the fields of a playable record, including GumSong items, paging counts and services, and
 * picks one icon URL from its image map.
 */
package com.zalrivik.v3.model

import com.zalrivik.v3.util.Common

data class GumPlayableDetail(
    val userid: String? = null,
    val itemsperpage: Int? = null,
    val updated: String? = null,
    val images: Map<String, String> = emptyMap(),
    var name: String? = null,
    var created: String? = null,
    val startindex: Int? = null,
    val total: Int? = null,
    val id: String? = null,
    val countrycode: String? = null,
    val items: List<GumSong>? = null,
    val parameters: GumPlayableParam? = null,
    val services: Map<String, GumService>? = null,
    val paramhash: String? = null,
    val description: String? = null
) {


    /**
     * Returns the first value the images map yields if Common.pictureUrlIsRight accepts it, and an
     * empty string otherwise. Other entries are never tried.
     */
    fun getChannelIcon(): String {

        // This check stops the index 0 lookup below from throwing on an empty array.
        if (images.isEmpty()) {
            return ""
        }

        val url = images.values.toTypedArray()[0]
        if (Common.pictureUrlIsRight(url)) {
            return url
        }
        return ""
    }

}
