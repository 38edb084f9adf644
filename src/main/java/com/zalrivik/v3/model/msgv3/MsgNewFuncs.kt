/*
 * Accepts only a two-byte capability reply, combines the bytes into a short with
 * Converter.bytesToShort and only logs it, leaving the node unchanged. Other lengths are logged as
 * errors, and true is returned either way.
 */
package com.zalrivik.v3.model.msgv3

import com.lorvevel.libutils.Converter
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgNewFuncs(protocol: LbtMsgBase.ProtocolType,
                  lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                  buf: ByteArray,
                  node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),  MsgHandler {

    val TAG: String = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload == null || payload.size != 2) {
            GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
            return true
        }
        val capability = Converter.bytesToShort(payload[0], payload[1])
        GTLog.d(TAG, "do nothing for now, capability:$capability")
        return true
    }
}
