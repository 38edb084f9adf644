package com.zalrivik.v3.model

import java.io.Serializable

/**
 * WiFi mode speaker request AI status
 * @property current_select_service Currently selected AI service
 * @property AI_Status AI status list
 */
data class WifiAiStatus(
    val current_select_service: String,
    val AI_Status: List<WifiAiCapabilityItem>
) : Serializable
