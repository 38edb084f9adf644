package com.zalrivik.v3.model

/**
 * The information that needs to be known when the network configuration is terminated
 *
 * @property name String?   Device name
 * @property apMac String?  Device mac address
 */
data class WifiConfigCancelInfo(
    val name: String? = null,
    val apMac: String? = null
)
