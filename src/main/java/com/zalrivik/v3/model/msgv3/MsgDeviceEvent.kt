/*
 * Decodes a device-event payload whose first byte selects the event kind and passes the result to
 * the node. Kind 0 is passed on with action 0 and a single-space content. Kind 1 needs at least
 * two bytes: byte 1 is the action and the rest is decoded as UTF-8 text. Other kinds are dropped
 * without a log, and every path reports the message as handled.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import java.nio.charset.StandardCharsets
import java.util.Arrays

class MsgDeviceEvent(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        // A null or empty payload is logged and still counts as handled, so the caller never sees
        // a failure from this class.
        if (payload == null || payload.size <= 0) {
            GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
            return true
        }
        val event = payload[0]
        when (event.toInt()) {
            0x0 -> {
                GTLog.d(TAG, "device_event:$event")
                node._setDeviceEvent(event, 0x0, " ")
            }
            // The size check guards payload[1]. With exactly two bytes, copyOfRange(2, 2) gives an
            // empty array and content is "". For example, [01, 05, 41, 42] gives action 5 and
            // content "AB".
            0x1 -> if (payload.size >= 2) {
                val action = payload[1]
                val content = String(
                    Arrays.copyOfRange(
                        payload,
                        2,
                        payload.size
                    ), StandardCharsets.UTF_8
                )
                GTLog.d(TAG, "device_event:$event $action $content")
                node._setDeviceEvent(event, action, content)
            } else {
                GTLog.e(
                    TAG, "handleReceiveData payload:  " + Util.Convert.toHexString(payload).toString() +
                            " " + payload?.size
                )
            }
        }
        return true
    }
}
