/*
 * Wraps a nullable picture list; unlike the detail class, it does not implement Serializable.
 */
package com.zalrivik.v3.model

data class Mall_data_items_a_detail_pictures (
    val pictures: List<Mall_picture_item>? = null
)
