/*
 * Holds optional left, right and box feature parts, together with is_serial_set_same (true by
 * default) and the sync_mode and ota_device_type strings.
 */
package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Implements Serializable, so every nested part type must stay Serializable too.
 */
data class Mall_Features_data(
    val part_left: Mall_Features_data_part_features? = null,
    val part_right: Mall_Features_data_part_features? = null,
    val part_box: Mall_Features_data_part_features? = null,
    val is_serial_set_same: Boolean = true,
    val sync_mode: String? = "",
    val ota_device_type: String? = ""
) : Serializable
