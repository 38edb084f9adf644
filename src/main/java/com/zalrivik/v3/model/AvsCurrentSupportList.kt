/*
 * Holds an optional list of country strings, where null means no list was set.
 */
package com.zalrivik.v3.model

data class AvsCurrentSupportList(
    var countries: List<String>? = null
)
