/*
 * Data class pairing a key with a Boolean status, compared by both values.
 */
package com.zalrivik.v3

data class LedOffStatusMessageEvent(val key : String, val currStatus: Boolean)
