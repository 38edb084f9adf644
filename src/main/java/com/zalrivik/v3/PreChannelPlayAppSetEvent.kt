/*
 * Carries a device key and a boolean result for the preset channel play setting.
 */
package com.zalrivik.v3

class PreChannelPlayAppSetEvent(
    val key: String,
    val info: Boolean
)
