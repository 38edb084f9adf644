/*
 * Carries a device key and an integer power level returned by a query.
 */
package com.zalrivik.v3

class PowerLevelGetEvent(
    val key: String,
    val info: Int
)
