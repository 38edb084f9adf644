/*
 * Wraps the feature item list for one part; the list is mutable and nullable and starts empty.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_Features_data_part_features(
    var features: MutableList<Mall_Features_data_part_features_item>? = mutableListOf()
) : Serializable
