/*
 * Holds a continent's name and link as mutable, nullable strings with defaults.
 */
package com.zalrivik.v3.model

data class BootContinent(
    var name: String? = "",
    var link: String? = ""
)
