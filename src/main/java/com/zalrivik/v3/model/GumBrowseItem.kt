/*
 * Holds one browsable music entry for list display; every field has a default, so a partial record
 * still builds.
 */
package com.zalrivik.v3.model

data class GumBrowseItem(
        val service: String? = null,
        val creator: Map<String, String>? = null,
        val trackcount: Int? = null,
        val ref: String? = null,
        val images: Map<String, String> = emptyMap(),
        val name: String? = null,
        val description: String? = null,
        val public: Boolean? = null,
        val type: String? = null,
        val collaborative: Boolean? = null,
        val albumname: String? = null,
        val id: String? = null,
        val artistdisplayname: String? = null,
        val duration: Int? = null,
        val artists: List<GumArtist>? = null,
        val releasedate: String? = null,
        val visible: Boolean = true
) : RecyclerViewItem() {
    /**
     * Returns an empty string rather than null when there are no images, otherwise the first value
     * in the map's iteration order.
     */
    fun getImageUrl() : String {
        if (images.isEmpty()){
            return "";
        }
        return images.values.toTypedArray()[0]
    }
}
