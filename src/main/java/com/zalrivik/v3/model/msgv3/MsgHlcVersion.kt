/*
 * Decodes a four-byte version reply into a pair of numbers and pushes it to node.mPsapHlcVersion.
 * Payloads of any other size are only logged, and every path returns true.
 */
package com.zalrivik.v3.model.msgv3

import android.util.Pair
import com.zalrivik.v3.channel.Util.Convert.toHexString
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgHlcVersion(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    val TAG: String = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        GTLog.d(TAG, "handleReceiveData payload:" + toHexString(payload))
        if (payload == null || payload.size != 4) {
            GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
            return true
        }
        // Reads two big-endian signed shorts: bytes 00 02 00 05 give (2, 5), and a half above
        // 0x7FFF becomes negative.
        val buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN)
        val left = buffer.short
        val right = buffer.short
        val version : Pair<Int, Int> = Pair(left.toInt(), right.toInt())
        GTLog.d(TAG, "handleReceiveData left:$left right:$right")
        node.mPsapHlcVersion._setFromDevice(version)
        return true
    }
}
