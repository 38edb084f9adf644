/*
 * Holds an item's required serial number, optional Pics, and a customized flag that defaults to
 * false.
 */
package com.zalrivik.v3.model

data class BoatCustomItem(
    val is_customized: Boolean = false,
    val pics: Pics? = null,
    val serial_number: String
)
