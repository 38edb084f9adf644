/*
 * Pairs a string key with an integer value, both read-only.
 */
package com.zalrivik.v3

class MovementStepSpeedEvent(val key: String,val value:Int)
