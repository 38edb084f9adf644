/*
 * Reads a two-byte case state message in which byte 0 is a case power level and byte 1 equal to 1
 * marks the case open. It stores both on the node and posts an AirUpdateEvent whenever the length
 * is two. Other lengths are ignored.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus

internal class MsgCaseState(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size == 2) {
            // The case level is kept only while both earbud levels on the node are nonzero, the
            // same rule MsgBattery applies.
            var casePower: Byte = if (node!!.airLeftPower != 0 && node!!.airRightPower != 0) payload[0] else 0
            node!!.isAirCaseOpen = payload[1].toInt() == 1
            // When isBladesA is false, a closed case also reports level 0.
            if (!node!!.isBladesA && !node!!.isAirCaseOpen) casePower = 0
            node!!.airCasePower = casePower.toInt()

            GTLog.d(
                TAG,"isAirCaseOpen: " + node!!.isAirCaseOpen
            )
            EventBus.getDefault().post(AirUpdateEvent(node!!.key, 778))
        }
        return true
    }
}
