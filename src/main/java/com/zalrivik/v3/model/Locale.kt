/*
 * Immutable country and language pair, compared by value.
 */
package com.zalrivik.v3.model

data class Locale(
    val country: String,
    val language: String
)
