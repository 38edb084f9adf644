package com.zalrivik.v3.model

/**
 * Find devices to configure
 *
 * @property bleConfigMode Boolean  Whether to configure in Bluetooth mode
 * @property deviceKey String       A key that can uniquely identify a device in the network.
 * @property deviceBackup LSSDPNode? node
 */
data class WifiConfigDeviceForCheck(
    var bleConfigMode: Boolean,
    var deviceKey: String,
    var deviceBackup: LSSDPNode?
)
