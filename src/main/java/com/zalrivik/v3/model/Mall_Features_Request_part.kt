/*
 * Serializable firmware type, default 0, plus a feature list that starts empty.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_Features_Request_part(
    val firmware_type: Int = 0,
    var features: MutableList<Mall_Features_data_part_features_item>? = ArrayList()
):Serializable
