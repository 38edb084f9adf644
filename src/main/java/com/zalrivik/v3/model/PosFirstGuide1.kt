/*
 * Immutable data holder pairing a url string with an integer version number.
 */
package com.zalrivik.v3.model

data class  PosFirstGuide1(
    val url : String = "",
    val version : Int = 0
)
