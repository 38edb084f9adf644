/*
 * Describes where an IP address lies; every field defaults to empty, including a zeroed
 * GumLocation.
 */
package com.zalrivik.v3.model

data class GumIpmap (
    val ip: String = "",
    val continent: String = "",
    val continentcode: String = "",
    val country: String = "",
    val countryname: String = "",
    val area: String = "",
    val city: String = "",
    val location: GumLocation = GumLocation()
    )
