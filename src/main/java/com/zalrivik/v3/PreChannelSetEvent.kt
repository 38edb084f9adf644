/*
 * Carries a device key and the boolean result of setting preset channels.
 */
package com.zalrivik.v3

class PreChannelSetEvent(
    val key:String,
    val info: Boolean
)
