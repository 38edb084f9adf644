/*
 * Carries a device key and the boolean result of setting private mode.
 */
package com.zalrivik.v3

class PrivateModeSetEvent(
    val key: String,
    val info: Boolean
)
