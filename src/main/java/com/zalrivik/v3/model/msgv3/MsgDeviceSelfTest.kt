/*
 * Wraps a non-empty payload in a ByteBuffer, reads the first byte only for logging, and hands the
 * rest of the buffer to the node; it always reports handled.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import java.nio.ByteBuffer

class MsgDeviceSelfTest(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.isNotEmpty()) {
            val buf = ByteBuffer.wrap(payload)
            // get() moves the buffer position to 1, so _setDeviceTest receives the buffer starting
            // at the second byte. Moving this read after the call would change where the buffer
            // starts when the node gets it.
            val firstByte = buf.get()
            node._setDeviceTest(buf)
            GTLog.d(TAG, "handleReceiveData-> firstByte:$firstByte")
        } else {
            GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
        }
        return true
    }
}
