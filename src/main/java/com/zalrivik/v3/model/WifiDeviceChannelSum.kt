package com.zalrivik.v3.model

import java.io.Serializable

/**
 * 五个频道 class
 */
data class WifiDeviceChannelSum(
    var bitmap: Int? = null,
    var channel_1: Channel,
    var channel_2: Channel,
    var channel_3: Channel,
    var channel_4: Channel,
    var channel_5: Channel
) : Serializable
