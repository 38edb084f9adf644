/*
 * Pairs a string key with an integer result value.
 */
package com.zalrivik.v3

class CurrentLedDisplayPercentEvent(val key: String, val result: Int)
