/*
 * Groups a detail's picture list and link; both are nullable, default to null, and have
 * Serializable types.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_data_items_a_detail (
    val pictures: List<Mall_picture_item>? = null,
    val link: Mall_data_items_a_detail_link? = null) : Serializable
