/*
 * Cue package record: cue list, optional bundle, descriptions, file MD5 and URL, and version
 * numbers, all defaulted.
 */
package com.zalrivik.v3.model

data class AudioCueItem(
    val id: String = "",
    val cues: List<Cue> = emptyList(),
    val cues_bundle:CuesBundle?=null,
    val descriptions: List<DescriptionX> = emptyList(),
    val file_md5: String = "",
    val file_url: String = "",
    val firmware_version: Int = 0,
    val package_version: Int = 0,
    var theme_version : Int = -1,
    var isDefaultCue: Boolean = false
)
