/*
 * Groups five mutable optional version strings, each defaulting to null.
 */
package com.zalrivik.v3.model

data class VersioninfoBean(
    var firmware: String? = null,
    var module: String? = null,
    var mcu: String? = null,
    var dsp: String? = null,
    var bt: String? = null
)
