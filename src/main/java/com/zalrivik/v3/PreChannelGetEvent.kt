/*
 * Carries a device key and that device's list of preset channels.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.Channel

class PreChannelGetEvent(
    val key:String,
    val channels: List<Channel>
)
