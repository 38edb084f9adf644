package com.zalrivik.v3.model

/**
 * Get device capabilities
 * @property capabilities List of device capabilities
 */
data class WifiCapabilityFull(
    val capabilities: List<WifiCapabilityItem>
)
