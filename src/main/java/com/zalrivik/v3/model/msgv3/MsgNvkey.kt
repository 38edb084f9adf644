/*
 * Decodes a reply frame from the raw buffer and, for the nvkey write reply, records its outcome on
 * the node's lbtNvkResponseSuccessNew value: a growing success counter, or -1 on failure.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import ext.byteToIntEx
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MsgNvkey(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),  LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        GTLog.d(TAG, "MsgNvkey buf size ${buf.size} buf:${Util.Convert.toHexString(buf)}")
        // The result byte is read at the absolute offset 6, so the buffer must hold at least 7
        // bytes; shorter frames are ignored but still reported as handled.
        if (buf.size > 6) {
            val wrapped = ByteBuffer.wrap(buf)
            wrapped.order(ByteOrder.LITTLE_ENDIAN)
            val cmd = wrapped.byteToIntEx()
            if (cmd == 5) {
                val raceType = wrapped.byteToIntEx()
                GTLog.d(TAG, "MsgNvkey raceType $raceType")
                if (raceType == 91) { // 0x5b nvkey write
                    wrapped.position(6)
                    val resp = wrapped.byteToIntEx()
                    GTLog.d(TAG, "MsgNvkey resp $resp")
                    if (resp == 0) {
                        val value = node.lbtNvkResponseSuccessNew.value
                        // Incrementing instead of posting a fixed value gives observers a new
                        // value on every success, e.g. null becomes 1 and 3 becomes 4.
                        node.lbtNvkResponseSuccessNew.postValue((value?:0) + 1)
                    } else {
                        node.lbtNvkResponseSuccessNew.postValue(-1)
                    }
                }
            }
        }
        return true
    }

}
