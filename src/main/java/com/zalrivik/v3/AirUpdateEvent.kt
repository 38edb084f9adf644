/*
 * Data class of key and integer cmd, so equality and hashing compare both fields.
 */
package com.zalrivik.v3

data class AirUpdateEvent constructor(val key: String, val cmd:Int)
