/*
 * Holds a country's name and link, with the same shape as BootContinent.
 */
package com.zalrivik.v3.model

data class BootCountry(
    var name: String? = "",
    var link: String? = ""
)
