/*
 * Bundles optional left, right and box feature parts with a mobile number string.
 */
package com.zalrivik.v3.model

data class Mall_Features_Request_Air(
    val part_left: Mall_Features_Request_part? = null,
    val part_right: Mall_Features_Request_part? = null,
    val part_box: Mall_Features_Request_part? = null ,
    val mobile_number: String = ""
)
