/*
 * Pairs a key string with a mutable ready integer value.
 */
package com.zalrivik.v3

data class AirWearDetectReady(val key: String, var ready: Int)
