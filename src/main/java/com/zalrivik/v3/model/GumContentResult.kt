/*
 * Holds browse items plus optional counts and labels; every field has a default, so building it
 * with no arguments gives an empty item list and a total of 0.
 */
package com.zalrivik.v3.model

data class GumContentResult(
    val service: String? = null,
    val type: String? = null,
    val items: List<GumBrowseItem> = emptyList(),
    val itemsperpage: Int? = null,
    val total: Int = 0,
    val startindex: Int? = null,
    val name: String? = null,
)
