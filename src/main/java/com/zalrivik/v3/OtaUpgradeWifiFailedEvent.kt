/*
 * Signals that a Wi-Fi OTA upgrade failed for the device identified by device_key.
 */
package com.zalrivik.v3

class OtaUpgradeWifiFailedEvent(
    val device_key: String
)
