/*
 * Pairs a list of Channel entries with optional Chinese and English display names; every field has
 * a default, so it can be built empty.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class ChannelCategory(
    val zalrivik_category_display_name_cn: String? = null,
    val zalrivik_category_display_name_en: String? = null,
    val channel_data_list: List<Channel> = listOf()
) : Serializable
