/*
 * Holds one page of playable items with paging counts, images, owner and a parameter set with its
 * hash; every field defaults to null.
 */
package com.zalrivik.v3.model

data class GumPlayableItems(
    val id: String? = null,
    val userid : String? = null,
    val itemsperpage: Int? = null,
    val updated: String? = null,
    val images: Map<String, String>? = null,
    val name: String? = null,
    val startindex: Int? = null,
    val total: Int? = null,
    val items: List<GumPlayableItem>? = null,
    val parameters: GumPlayableParam? = null,
    val paramhash: String? = null,
    )
