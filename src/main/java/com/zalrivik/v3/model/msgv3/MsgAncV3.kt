/*
 * Parses an ANC state report: a main mode byte, a two-byte sub mode, a noise-cancelling level,
 * and, depending on length, off and max levels. The values are stored on the node, then an event
 * carrying the node key is posted so listeners can read the new state. Payloads shorter than 5
 * bytes carry no state and are only logged, and on ANCV3_SET that is treated as an acknowledgement
 * of a set command.
 */
package com.zalrivik.v3.model.msgv3

import com.lorvevel.libutils.Converter
import com.zalrivik.v3.ANCV3FromDeviceEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus

class MsgAncV3(
        protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray,
        node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG: String = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size >= 5) {
            // Fields are read in sequence: byte 0 is main, bytes 1 and 2 form sub, and byte 3 is
            // the noise-cancelling level.
            val byteBuffer = ByteBuffer.wrap(payload)
            val main = byteBuffer.get()
            val sub1 = byteBuffer.get()
            val sub2 = byteBuffer.get()
            // Lorvevel sends the two sub bytes in the opposite order from other protocols.
            val sub = if (protocol == ProtocolType.PROTOCOL_LORVEVEL)
                Converter.bytesToShort(sub2, sub1)
            else
                Converter.bytesToShort(sub1, sub2)
            val nc_level = byteBuffer.get()
            var main_level: Byte = 0x0
            var off_level: Byte = 0x0

            // With 5 bytes, the last byte is the main (max ANC) level. With 6, the off level comes
            // first. Longer payloads leave both at 0.
            if (payload.size == 5) {
                main_level = byteBuffer.get()
            } else if (payload.size == 6) {
                off_level = byteBuffer.get()
                main_level = byteBuffer.get()
            }

            GTLog.d(
                    TAG, "handleReceiveData-> main:" + main +
                    " sub:" + sub + " level:" + nc_level + " noise: " + main_level
            )
            // For 5-byte payloads, off_level is passed as its default of 0.
            node._setAncV3_FromDevice(main, sub, nc_level, off_level)
            // Only 5- and 6-byte payloads update the max level, so longer payloads keep the
            // previous value instead of writing the unread default of 0.
            if (payload.size <= 6) node.mAncV3_MaxLevel = main_level.toInt()
            EventBus.getDefault().post(ANCV3FromDeviceEvent(node.key))
        } else {
            if (LbtMsgEnum.ANCV3_SET == lbtMsgEnum) {
                GTLog.e(TAG, "handleReceiveData ANCV3_SET receive response success")
            } else {
                GTLog.e(
                        TAG,
                        "handleReceiveData payload:" + payload + " " + (payload?.size)
                )
            }
        }
        // Returns true on every path.
        return true
    }
}
