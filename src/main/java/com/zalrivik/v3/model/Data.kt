/*
 * Pairs a list of audio cue items, empty by default, with a required total_items count that
 * nothing here checks against the list size.
 */
package com.zalrivik.v3.model

data class Data(
    val items: List<AudioCueItem> = emptyList(),
    val total_items: Int
)
