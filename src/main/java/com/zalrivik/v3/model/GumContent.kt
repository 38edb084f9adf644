/*
 * One page of content results with paging counts; every field defaults to null.
 */
package com.zalrivik.v3.model

data class GumContent(
        val results: List<GumContentResult>? = null,
        val itemsperpage: Int? = null,
        val total: Int? = null,
        val startindex: Int? = null,
        val name: String? = null
)
