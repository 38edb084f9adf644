/*
 * Carries a string key and the boolean canDfu, both read-only.
 */
package com.zalrivik.v3

class AirCanDfuEvent constructor(
    val key: String,
    val canDfu : Boolean
)
