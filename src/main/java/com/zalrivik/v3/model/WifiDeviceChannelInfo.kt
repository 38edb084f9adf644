package com.zalrivik.v3.model

import java.io.Serializable

/**
 * 一个频道 class
 */
data class WifiDeviceChannelInfo(
    var channel_id: Int,
    var channel_identity: String? = null,
    var channel_name: String? = null,
    var channel_type: String? = null,
) : Serializable
