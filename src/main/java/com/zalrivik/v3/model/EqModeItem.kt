/*
 * Holds one EQ mode: its name, numeric code and data string.
 */
package com.zalrivik.v3.model

data class EqModeItem(
    var mode_name: String = "",
    var mode_code: Int = 0,
    var data: String = "",
)
