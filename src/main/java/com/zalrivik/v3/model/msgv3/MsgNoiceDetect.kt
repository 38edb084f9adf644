/*
 * Routes two single-value replies to the node. NOICE_DETECT_GET expects two bytes, read as a
 * big-endian signed short into mldNoiceDetect_SPL. PSAP_STATUS_GET expects one byte, stored in
 * mPsapVolumeEnable as enabled when it is 1. Payloads of other sizes and other message types are
 * ignored, and true is always returned.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgNoiceDetect(protocol: LbtMsgBase.ProtocolType,
                     lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                     buf: ByteArray,
                     node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    
    val TAG: String = this.javaClass.simpleName
    
    override fun handleReceiveData(): Boolean {
        if (lbtMsgEnum === LbtMsgEnum.NOICE_DETECT_GET) {
            if (payload.size == 2) {
                // Bytes 00 3C give 60; values above 0x7FFF read as negative.
                val noice_detect = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN).short
                node.mldNoiceDetect_SPL._setFromDevice(noice_detect.toInt())
            }
        } else if (lbtMsgEnum === LbtMsgEnum.PSAP_STATUS_GET) {
            if (payload.size == 1) {
                GTLog.d(TAG, "PSAP_STATUS_GET: " + (payload[0].toInt() == 1))
                node.mPsapVolumeEnable._setFromDevice(payload[0].toInt() == 1)
            }
        }
        return true
    }

}
