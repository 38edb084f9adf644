/*
 * Paged browse result defaulting to an empty list, 20 per page, starting at index 0.
 */
package com.zalrivik.v3.model

data class GumBrowse(
    val type:String? =null,
    val items:List<GumBrowseItem> = listOf(),
    val itemsperpage:Int = 20,
    val total:Int? =null,
    val startindex:Int = 0,
    val name:String? =null
)
