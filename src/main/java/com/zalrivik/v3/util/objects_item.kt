/*
 * Holds one event record with device and user fields; only event must be given, and country_code
 * defaults to SCManager's stored country when built.
 */
package com.zalrivik.v3.util

data class objects_item(
    val name: String = "",
    val type: String = "",
    val ts: Long = 0L,
    val event: String,
    var serial_number: String = "",
    var volume: Int = -1,
    var mode: Int = -1,
    var alg_version: String = "",
    var audiogram_left: String = "",
    var audiogram_right: String = "",
    var fw_version: String = "",
    var country_code: String = SCManager.instance.country,
    var gender: String? = null,
    var year: String? = null
)
