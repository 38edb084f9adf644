/*
 * Immutable pair of a key and status string, compared by value as a data class.
 */
package com.zalrivik.v3

data class DeltaTwoBtErrorEvent(
    val key: String,
    val status: String
)
