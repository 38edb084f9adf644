/*
 * Takes the first payload byte of an auto power save message and hands it to the node's
 * mAutoPowerSave through _setFromDevice. An empty payload is only logged as an error, and true is
 * returned either way.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

internal class MsgAutoPowerSave(protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        GTLog.d(TAG, "handleReceiveData payload:" + Util.Convert.toHexString(payload))

        if (null != payload && payload.isNotEmpty()) {
            // The byte is sign-extended, not masked, so 0xFF arrives as -1; any bytes after the
            // first are ignored.
            val status: Int = payload[0].toInt()

            node!!.mAutoPowerSave._setFromDevice(status)
        } else {
            GTLog.e(
                TAG, "handleReceiveData payload:" + payload +
                        " " + payload?.size
            )
        }
        return true
    }
}
