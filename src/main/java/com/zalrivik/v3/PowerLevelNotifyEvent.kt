/*
 * Carries a device key and an integer power level delivered by a notification.
 */
package com.zalrivik.v3

class PowerLevelNotifyEvent(
    val key: String,
    val info: Int
)
