/*
 * Describes a link's url, type, button text, title and subtitle; all five fields are nullable and
 * default to null.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_data_items_a_detail_link (
    val url: String? = null,
    val type: String? = null,
    val button_text: String? = null,
    val title: String? = null,
    val subtitle: String? = null) : Serializable
