/*
 * Groups four required, immutable strings: detail, lang, name and thumbnail_url.
 */
package com.zalrivik.v3.model

data class DescriptionX(
    val detail: String,
    val lang: String,
    val name: String,
    val thumbnail_url: String
)
