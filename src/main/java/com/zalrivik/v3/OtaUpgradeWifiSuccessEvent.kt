package com.zalrivik.v3

/**
 * Signals that a Wi-Fi OTA upgrade succeeded for the device identified by device_key.
 */
class OtaUpgradeWifiSuccessEvent(
    val device_key: String
)
