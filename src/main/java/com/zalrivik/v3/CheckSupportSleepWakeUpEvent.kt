package com.zalrivik.v3

/**
 * Posted when the device with this key reported whether it supports sleep and wake-up.
 */
class CheckSupportSleepWakeUpEvent(val key: String)
