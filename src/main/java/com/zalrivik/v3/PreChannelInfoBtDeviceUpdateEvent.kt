/*
 * Carries a device key, the index of the current channel, and the device's channel list.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.Channel

class PreChannelInfoBtDeviceUpdateEvent(
    val key: String,
    val currChannelIndex: Int,
    val channels: List<Channel>
)
