/*
 * Splits one combined device-info payload into separate sub-messages, each handled by its own
 * message class. The byte layout is chosen from the node's device kind and the payload length, and
 * byte 0 is skipped in both layouts. Each slice is paired with a message enum. That enum's class
 * is built by reflection around the slice and handles it, so each field updates the node exactly
 * as its standalone message would.
 */
package com.zalrivik.v3.model.msgv3

import android.util.Pair
import com.lorvevel.libutils.Converter
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class MsgAllInfo(protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                 buf: ByteArray, node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.isNotEmpty()) {
            val list = ArrayList<Pair<LbtMsgBase.LbtMsgEnum, ByteArray>>()
            // Earbud layout, needing at least 41 bytes: version is 1..13, color 13..15, battery
            // 15..18, state 18..24, case 24..26, link 26..27 and MAC 27..41. Any bytes past 41 are
            // ignored. Slices are handled in list order, not byte order, so the MAC is applied
            // before the state.
            if (node.isLorvevelEarbuds && payload.size >= 41) {
                list.add(Pair(LbtMsgBase.LbtMsgEnum.VERSION_GET, payload.copyOfRange(1, 13)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.COLOR_GET, payload.copyOfRange(13, 15)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.BATTERY_GET, payload.copyOfRange(15, 18)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.MAC_ADDR_GET, payload.copyOfRange(27, 41)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.STATE_GET, payload.copyOfRange(18, 24)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.LINK_STATE_EVENT, payload.copyOfRange(26, 27)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.CASE_STATE_GET, payload.copyOfRange(24, 26)))
            } else if (node.isLorvevelHeadset && payload.size == 14) {
                list.add(Pair(LbtMsgBase.LbtMsgEnum.VERSION_GET, payload.copyOfRange(1, 4)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.COLOR_GET, payload.copyOfRange(4, 6)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.BATTERY_GET, payload.copyOfRange(6, 7)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.PLAY_STATUS_GET, payload.copyOfRange(7, 8)))
                list.add(Pair(LbtMsgBase.LbtMsgEnum.MAC_ADDR_GET, payload.copyOfRange(8, 14)))
            } else {
                GTLog.e(
                    TAG,
                    "handleReceiveData payload:" + payload + " " + (if (payload == null) null else payload.size)
                )
                // An unrecognized layout returns false, while a null or empty payload still
                // reaches the final return true.
                return false
            }
            for (pair in list) {
                val first = pair.first
                val second = pair.second
                val messageClass = first.msgClass
                // The sub-message class must have a public constructor with exactly these four
                // parameter types, otherwise getConstructor throws NoSuchMethodException.
                val messageConstructor = messageClass?.getConstructor(
                        ProtocolType::class.java, LbtMsgEnum::class.java,
                        ByteArray::class.java, LSSDPNode::class.java
                )
                // Prepend an empty 7-byte header so the sub-message parses its payload normally
                val byteBuffer = ByteArray(7)
                // For example, the 2-byte color slice becomes a 9-byte buffer.
                val combinedBuf = byteBuffer + second
                // Sub-messages are always parsed as PROTOCOL_LORVEVEL, whatever protocol this
                // message came in on.
                val message = messageConstructor?.newInstance(ProtocolType.PROTOCOL_LORVEVEL, first, combinedBuf, this.node)
                (message as MsgHandler).handleReceiveData()
                GTLog.d(TAG, " from ALLINFO " + first.name + " : " + Converter.byte2HexStr(second))
            }
        } else {
            GTLog.e(
                TAG,
                "handleReceiveData payload:" + payload + " " + (if (payload == null) null else payload.size)
            )
        }
        return true
    }
}
