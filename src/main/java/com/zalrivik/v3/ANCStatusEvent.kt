/*
 * Immutable holder pairing a string key with the boolean sensourStatus value.
 */
package com.zalrivik.v3

class ANCStatusEvent constructor(
    val key: String,val sensourStatus : Boolean
)
