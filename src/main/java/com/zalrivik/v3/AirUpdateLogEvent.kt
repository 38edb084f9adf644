/*
 * Data class wrapping one log string, equal whenever the strings are equal.
 */
package com.zalrivik.v3

data class AirUpdateLogEvent constructor(val log: String)
