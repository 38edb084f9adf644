/*
 * Wraps one optional Data value, null by default, so an empty instance needs no arguments.
 */
package com.zalrivik.v3.model

data class CustomAudioCueData(
    val data: Data? = null
)
