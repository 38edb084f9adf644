/*
 * Carries a key with an integer timeLeft; no range is checked here.
 */
package com.zalrivik.v3

class DeviceFeaturesExperienceTimeLeft(
    val key: String,
    val timeLeft: Int
)
