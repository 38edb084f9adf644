/*
 * Pairs a mutable BoatCustomItem list with a separately given total_items count.
 */
package com.zalrivik.v3.model

data class BoatCustomData(
    val items: MutableList<BoatCustomItem> = ArrayList(),
    val total_items: Int
)
