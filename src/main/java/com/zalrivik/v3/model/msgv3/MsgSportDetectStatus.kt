/*
 * Turns a one-byte device message into the node's sport-detection flag, posting true when the byte
 * is 1 and false for any other value.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase.LbtMsgEnum
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler
import com.zalrivik.v3.model.msgv3.LbtMsgBase.ProtocolType
import com.zalrivik.v3.util.GTLog

class MsgSportDetectStatus(
    protocol: ProtocolType,
    lbtMsgEnum: LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    val TAG: String = this.javaClass.simpleName


    override fun handleReceiveData(): Boolean {
        // A payload that is null or not exactly one byte leaves the flag unchanged and is only
        // logged; the handler returns true either way.
        if (payload != null && payload.size == 1) {
            node.sportDetectStatus.postValue(payload[0].toInt() == 1)
        } else {
            GTLog.e(TAG, "handleReceiveData payload:" + payload + " " + payload?.size)
        }

        return true
    }
}
