/*
 * Passes the two bytes of an exactly two-byte payload to the node as parameter and state. A
 * payload of any other size, or null, is ignored without a log.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode

class MsgExperienceState(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size == 2) {
            val param = payload[0]
            val state = payload[1]
            node._setExperienceState(param, state);
        }
        return true
    }
}
