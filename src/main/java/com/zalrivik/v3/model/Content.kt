/*
 * Holds one mutable settings record: text, flags, version, type and two max/min/step number
 * triples, each defaulting to empty or zero.
 */
package com.zalrivik.v3.model

data class Content(
    var data: String = "",
    var description: String = "",
    var available: Boolean = true,
    var fb_max: Double = 0.0,
    var fb_min: Double = 0.0,
    var fb_step: Double = 0.0,
    var ff_max: Double = 0.0,
    var ff_min: Double = 0.0,
    var ff_step: Double = 0.0,
    var version: Int = 0,
    var showDes: Boolean = false,
    var type: Int = 0
)
