/*
 * Holds one language and URL pair, with every field defaulting to an empty string.
 */
package com.zalrivik.v3.model

data class ManualGuide(
    val lang: String = "",
    var language: String = "",
    val url: String = ""
)
