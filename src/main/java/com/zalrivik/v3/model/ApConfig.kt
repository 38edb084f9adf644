/*
 * Immutable record pairing a network MAC and name with a Date timestamp.
 */
package com.zalrivik.v3.model

import java.util.Date

data class ApConfig(
    val netMac: String,
    val netName: String,
    val timeStamp: Date,
)
