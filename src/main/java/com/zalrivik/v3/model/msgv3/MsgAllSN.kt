/*
 * Decodes the whole payload as a UTF-8 serial-number string and stores it on the node. Payloads
 * that are null or shorter than 20 bytes are only logged.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.charset.StandardCharsets

class MsgAllSN(protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
               buf: ByteArray, node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (this.payload == null || this.payload.size < 20) {
            GTLog.e(
                TAG,
                "handleReceiveData payload:" + this.payload + " " + (this.payload?.size)
            )
            // Rejected payloads still return true, so the caller treats them as handled.
            return true
        }
        // The entire payload is decoded, including any bytes past the twentieth.
        val sn = payload.toString(StandardCharsets.UTF_8)
        GTLog.d(TAG, sn)
        node._setAllSN(sn)
        return true
    }
}
