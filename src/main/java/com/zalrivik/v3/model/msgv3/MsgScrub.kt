/*
 * Stores the first payload byte on the node as the scrub value, only for SCRUB_GET messages; every
 * other enum is accepted without effect.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class MsgScrub(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {

        if(lbtMsgEnum == LbtMsgEnum.SCRUB_GET){
            if (payload != null) {
                node._setScrap(payload[0])
            } else {
                GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
            }
        }

        return true
    }
}
