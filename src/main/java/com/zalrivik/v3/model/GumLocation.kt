/*
 * Coordinates with accuracy and timezone, defaulting to zero and empty.
 */
package com.zalrivik.v3.model

data class GumLocation(
    val latitude:Float = 0f,
    val longitude:Float = 0f,
    val accuracy: Float = 0f,
    val timezone:String = ""
)
