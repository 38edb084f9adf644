/*
 * Describes the limits, step and default of a gain setting, with min_peq and max_peq kept as
 * strings.
 */
package com.zalrivik.v3.model

data class BassTrebleDetail(
    var min_peq: String = "",
    var max_peq: String = "",
    var min_gain: Float = 0.0f,
    var max_gain: Float = 0.0f,
    var step_gain: Float = 0.1f,
    var default_gain: Float = 0.0f,

    )
