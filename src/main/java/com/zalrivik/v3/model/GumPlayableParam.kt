/*
 * Groups ref, service and type strings, all non-null with empty defaults.
 */
package com.zalrivik.v3.model

data class GumPlayableParam(
    val ref: String = "",
    val service: String = "",
    val type: String = ""
)
