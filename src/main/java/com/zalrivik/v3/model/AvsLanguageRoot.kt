/*
 * Wraps an array of AvsLanguage entries, empty by default; the generated equals compares this
 * array by identity, not by content.
 */
package com.zalrivik.v3.model

data class AvsLanguageRoot(val list: Array<AvsLanguage> = arrayOf())
