/*
 * Describes one cue and its file by URL and MD5 checksum; only isSelected can change afterwards.
 */
package com.zalrivik.v3.model

data class Cue(
    val cue_scene: String,
    val cue_version: Int,
    val descriptions: List<DescriptionX>,
    val duration_ms: Int,
    val file_md5: String,
    val file_url: String,
    val firmware_version: Int,
    val id: String,
    var isSelected:Boolean=false
)
