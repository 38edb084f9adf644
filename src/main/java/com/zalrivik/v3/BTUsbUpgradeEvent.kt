/*
 * Carries a received upgrade buffer, its length, its parsed packet and a device key, none of them
 * nullable.
 */
package com.zalrivik.v3

import com.zalrivik.v3.luci.BTPacket

class BTUsbUpgradeEvent(
    val length: Int, val readBuf: ByteArray,
    val packet: BTPacket, val device_key: String
)
