/*
 * Groups country and continent entries; both lists start empty but may be set to null.
 */
package com.zalrivik.v3.model

data class BootArea(
    var country: List<BootCountry>? = emptyList(),
    var continent: List<BootContinent>? = emptyList()
)
