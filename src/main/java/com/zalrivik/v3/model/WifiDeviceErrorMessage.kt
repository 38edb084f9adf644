package com.zalrivik.v3.model

/**
 * error code message.
 */
data class WifiDeviceErrorMessage(
    val code: Int ?= null,
    val play_identity: String ?= null,
    val play_subtitle: String ?= null,
    val play_title: String ?= null,
    val play_type: String ?= null,
    val token: String ?= null,
)
