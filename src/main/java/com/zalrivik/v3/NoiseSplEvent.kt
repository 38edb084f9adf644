/*
 * Pairs a string key with an integer value, both read-only.
 */
package com.zalrivik.v3

class NoiseSplEvent(val key: String,val value: Int)
