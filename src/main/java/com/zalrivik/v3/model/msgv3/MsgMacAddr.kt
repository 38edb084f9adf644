/*
 * Reads the left and right earbud Bluetooth addresses from a reply of at least 15 bytes into the
 * node and builds a combined short form of both.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util.Convert.toBTMacString
import com.zalrivik.v3.model.LSSDPNode
import java.util.Arrays
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgMacAddr(protocol: LbtMsgBase.ProtocolType,
                 lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                 buf: ByteArray,
                 node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    
    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload == null || payload.size < 15) {
            return true
        }
        // Bytes 0-1 and 8 are skipped; the left address is bytes 2-7 and the right address is
        // bytes 9-14.
        node.airLeftAddr = toBTMacString(Arrays.copyOfRange(payload, 2, 8), 0, 6)
        node.airRightAddr = toBTMacString(Arrays.copyOfRange(payload, 9, 15), 0, 6)
        // substring(9) keeps the last three octets, so AA:BB:CC:DD:EE:FF and 11:22:33:44:55:66
        // give DD:EE:FF:44:55:66.
        node.airBothAddr = node.airLeftAddr.substring(9) + ":" + node.airRightAddr.substring(9)
        // On non-GAIA-v3 nodes, a zero address clears that side's connected flag; this code never
        // sets the flag.
        if (!node.isGaiaV3) {
            if (node.airLeftAddr == "00:00:00:00:00:00") {
                node.isAirLeftConnected = false
            }
            if (node.airRightAddr == "00:00:00:00:00:00") {
                node.isAirRightConnected = false
            }
        }
        return true
    }
}
