/*
 * Decodes the payload as a UTF-8 device name and, when it differs from the node's current name,
 * stores it and posts a DeviceNameGetEvent.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.DeviceNameGetEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import java.nio.ByteBuffer
import java.nio.charset.Charset

import org.greenrobot.eventbus.EventBus

class MsgFriendName(
    protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload == null || payload.isEmpty()) {
            GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
            return true
        }
        // A leading 'L' is kept as part of the name, and any other first byte is skipped. For
        // example, [4C, 41] gives "LA", and [00, 41] gives "A".
        var offset = if (payload[0] == 'L'.code.toByte()) 0 else 1
        val validPayload = Charset.forName("UTF-8").decode(
            ByteBuffer.wrap(payload, offset, payload.size - offset)
        ).toString()
        GTLog.d(TAG, "friendly name: $validPayload, offset: $offset")
        // Comparing first avoids posting a name event when the name did not change.
        if (validPayload != node.name) {
            node._setName(validPayload)
            EventBus.getDefault().post(DeviceNameGetEvent(node.key, node.name))
        }
        return true
    }
}
