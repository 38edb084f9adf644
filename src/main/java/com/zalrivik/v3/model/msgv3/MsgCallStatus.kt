/*
 * Turns a one-byte call status message into the node's boolean btCallStatus, updating it through
 * _setBtCallStatus only when the value changes. A null payload or any other size is logged as an
 * error.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

internal class MsgCallStatus(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size == 1) {
            val callStatus = payload[0]

            // Codes 0x06, 0x07 and 0x08 map to true; every other code maps to false.
            val status = (callStatus == 0x06.toByte() || callStatus == 0x07.toByte() || callStatus == 0x08.toByte())

            GTLog.d(
                TAG, "call status " + callStatus.toInt()
            )
            if (status != node!!.btCallStatus) {
                node!!._setBtCallStatus(status)
            }
        } else {
            GTLog.e(
                TAG, "handleReceiveData payload:" + payload +
                        " " + payload?.size
            )
        }
        return true
    }
}
