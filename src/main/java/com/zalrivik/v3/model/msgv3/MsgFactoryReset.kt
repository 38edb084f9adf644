/*
 * Only logs the payload and its size at error level and reports handled; the payload never changes
 * the node.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class MsgFactoryReset(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
        return true
    }
}
