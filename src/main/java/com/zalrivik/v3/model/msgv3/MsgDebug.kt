/*
 * Routes debug replies by message type. DEBUG_GET passes the payload to _setDeviceTest as a
 * ByteBuffer. The step count, accelerometer click, step count reset and touchpad data types are
 * forwarded unparsed in a LorvevelUpdatePayloadEvent along with the node key and message type. Any
 * other type is only logged, and every path returns true.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.LorvevelUpdatePayloadEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus

internal class MsgDebug(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        GTLog.d(
            TAG, "lbtMsgEnum : $lbtMsgEnum"
        )
        if (lbtMsgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_GET) {
            if (payload.isNotEmpty()) {
                val wrapBuf: ByteBuffer = ByteBuffer.wrap(payload)
                // Reading the first byte advances the buffer, so _setDeviceTest sees the data from
                // index 1 on; the first byte itself is only logged.
                val firstByte: Byte = wrapBuf.get()
                node!!._setDeviceTest(wrapBuf)
                GTLog.d(
                    TAG, "handleReceiveData-> firstByte:" +
                            firstByte.toInt()
                )
            }
        } else if (lbtMsgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_GET
            || lbtMsgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_ACCELEROMETER_XYZ_CLICK_GET
            || lbtMsgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_RESET
            || lbtMsgEnum == LbtMsgBase.LbtMsgEnum.DEBUG_TOUCHPAD_DATA_GET
        ) {
            // The raw payload array goes into the event as it is; subscribers do the parsing.
            EventBus.getDefault().post(LorvevelUpdatePayloadEvent(node!!.key, lbtMsgEnum!!, payload))
        }
        return true
    }
}
