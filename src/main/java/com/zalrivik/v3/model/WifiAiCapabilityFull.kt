/*
 * Wraps a non-null list of WifiAiCapabilityItem entries in AI_Capabilities.
 */
package com.zalrivik.v3.model

data class WifiAiCapabilityFull(
    val AI_Capabilities: List<WifiAiCapabilityItem>
)
