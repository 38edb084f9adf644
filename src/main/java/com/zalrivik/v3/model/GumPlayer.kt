/*
 * Describes a playable track whose metadata is all nullable; the service name is mapped each time
 * it is read, and the picture URL comes from the first image.
 */
package com.zalrivik.v3.model

class GumPlayer (
    service: String? = null,
    val index: Int? = null,
    val albumname: String? = null,
    val ref: String? = null,
    val images: Map<String, String>? = null,
    val playbackcodec: String? = null,
    val name: String? = null,
    val streamurl: String? = null,
    val type: String? = null,
    val duration: Int? = null,
    val artistdisplayname: String? = null,
    val quality: String? = null,
    val artists: List<GumArtist>? = null
) {

    var service = service
        get() {
            // Only the value read is mapped, not the stored one: "ximalaya" reads as "xmly"; every
            // other value, null included, is returned unchanged.
            return when (field) {
                "ximalaya" -> {
                    "xmly"
                }
                "vairable" -> {
                    "vairable"
                }
                else -> {
                    field
                }
            }
        }

    fun getPicUrl(): String {
        if (images.isNullOrEmpty()) {
            return ""
        }
        // A null or empty map yields "" above; otherwise this takes the first value in the map's
        // iteration order, ignoring keys.
        return images.values.toTypedArray()[0]
    }
}
