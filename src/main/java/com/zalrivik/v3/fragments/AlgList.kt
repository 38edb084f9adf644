/*
 * Mutable entry; only alg_version must be supplied, while the other fields default.
 */
package com.zalrivik.v3.fragments

data class AlgList(
    var fw_version_min: Int = 0,
    var fw_version_max: Int = 0,
    var alg_version: Int,
    var url: String = ""
)
