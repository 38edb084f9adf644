/*
 * Carries a key and an integer info value, stored without any validation.
 */
package com.zalrivik.v3

class DeviceSetOffTimerEvent(val key: String, val info: Int)
