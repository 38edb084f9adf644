/*
 * Posts a one-byte payload to dmSingleInEarPsapSwitch as a boolean; other sizes are ignored.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode

class MsgSingleInEarPsapSwitch(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size == 1) {
            // The byte is signed, so values 0x80 to 0xFF count as off.
            node.dmSingleInEarPsapSwitch.postValue(payload[0] > 0)
        }
        return true
    }
}
