/*
 * Carries one Bluetooth USB read as a byte buffer, its length and an optional parsed packet.
 */
package com.zalrivik.v3

import com.zalrivik.v3.luci.BTPacket

class BTUsbReadEvent(
    val length: Int = 0, val readBuf: ByteArray,
    val packet: BTPacket? = null
) {

}
