/*
 * Carries a url with an integer version; equality compares both fields.
 */
package com.zalrivik.v3.model

data class PosS    (
    val url : String = "",
    val version : Int = 0
)
