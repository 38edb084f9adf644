/*
 * Describes one feature by a code string and integer type and status, which default to empty and
 * zero.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_Features_data_part_features_item(
    val code: String = "",
    val type: Int = 0,
    val status: Int = 0
) : Serializable
