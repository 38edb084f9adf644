/*
 * Carries a Bluetooth availability flag together with a message string.
 */
package com.zalrivik.v3

class BTAvailableEvent(
    val isAvailable: Boolean,
    val message:String
)
