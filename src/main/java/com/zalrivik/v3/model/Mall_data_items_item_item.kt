/*
 * Describes one item by id, display mode, title, picture, detail and interval; every field,
 * including the Int interval, is nullable and defaults to null.
 */
package com.zalrivik.v3.model

data class Mall_data_items_item_item (
    val id: String? = null,
    val display_mode: String? = null,
    val title: String? = null,
    val picture: Mall_picture_item? = null,
    val detail: Mall_data_items_a_detail? = null,
    val interval:Int?=null
)
