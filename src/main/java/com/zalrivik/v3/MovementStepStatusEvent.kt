/*
 * Pairs a string key with an integer value, both read-only.
 */
package com.zalrivik.v3

class MovementStepStatusEvent(val key: String,val value:Int)
