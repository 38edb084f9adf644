/*
 * Resolves the device color from a color message and stores it on the node with _setColor when it
 * differs from the current deviceColor. Nodes with isBoat set ignore the payload and derive the
 * color from the serial number through DeviceCommon.getColorIdBySN. Other nodes need at least two
 * payload bytes. bytesToColor turns them into a color string, which is joined with the
 * serial-derived subtype to form the id passed to DeviceColor.findByColorId.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer

internal class MsgColor(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    private fun bytesToColor(bytes: ByteArray): String {
        // Each byte is split by /16 and %16 into two digits, and the four digits are concatenated:
        // bytes 0x50 0x03 are 80 and 3, giving "5", "0", "0", "3", so "5003".
        var colorStr =
            Integer.toString(bytes[0].toInt() / 16) + Integer.toString(bytes[0].toInt() % 16) + Integer.toString(bytes[1].toInt() / 16) + Integer.toString(
                bytes[1].toInt() % 16
            )

        // Only the eight ids listed here are returned in digit form; any other string falls
        // through to the short conversion.
        when (colorStr) {
            "3001", "3002", "3003", "3004" ,
            "5001", "5002", "5003", "5004" ,
            -> {
                return colorStr
            }

            else ->{
                // any other color id is read as a big-endian short
                colorStr = ByteBuffer.wrap(bytes).getShort().toString()
                return colorStr
            }
        }
    }

    override fun handleReceiveData(): Boolean {
        if (null != payload) {
            if (node!!.isBoat) {
                val sn: String = node!!.serialNum
                val colorId: String = DeviceCommon.getColorIdBySN(sn)
                val color: DeviceColor? = DeviceColor.findByColorId(colorId)
                if (color != node!!.deviceColor)
                    node!!._setColor(color)
            } else if (payload.size >= 2) {
                val colorStr = bytesToColor(payload)
                // The lookup key joins the color string and the subtype from the serial number
                // with an underscore. A null result from findByColorId still reaches _setColor
                // whenever the node's current color is not null.
                val deviceColorId = colorStr + "_" + DeviceCommon.getSubtypeByteFromSN(node!!.serialNum)
                val deviceColor = DeviceColor.findByColorId(deviceColorId)
                GTLog.d(
                    TAG, "parse bt 1 color=" + colorStr +
                            "DeviceColor:" + deviceColor?.getName()
                )
                if (deviceColor != node!!.deviceColor) {
                    node!!._setColor(deviceColor)
                }
            }
        }
        return true
    }
}
