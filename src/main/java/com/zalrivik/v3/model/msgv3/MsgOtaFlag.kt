/*
 * Reads a two-byte OTA flag payload and hands both raw bytes to the node.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class MsgOtaFlag(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        GTLog.d(TAG, "handleReceiveData payload:${Util.Convert.toHexString(payload)}")
        // Any payload that is not exactly two bytes is logged as an error and otherwise ignored;
        // the message still counts as handled.
        if (payload == null || payload.size != 2) {
            GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
        } else {
            val ota_status: Byte = payload[0]
            val ota_update_is_mandatory: Byte = payload[1]
            GTLog.d(TAG, "handleReceiveData ota_status:${ota_status.toInt()} ${ota_update_is_mandatory.toInt()}")
            // Byte 0 is passed as the status and byte 1 as the mandatory flag, both unconverted.
            node._setOTAFlag(ota_status, ota_update_is_mandatory)
        }

        return true
    }
}
