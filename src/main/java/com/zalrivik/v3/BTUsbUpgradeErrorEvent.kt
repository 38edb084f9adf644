/*
 * Reports an upgrade error code; the buffer, packet and device key may each be null.
 */
package com.zalrivik.v3

import com.zalrivik.v3.luci.BTPacket

class BTUsbUpgradeErrorEvent(
    val code: Int,
    val readBuf: ByteArray?,
    val packet: BTPacket?,
    val device_key: String?
) {

}
