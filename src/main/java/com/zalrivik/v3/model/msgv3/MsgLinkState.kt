/*
 * Handles a one-byte link-state event in which 1 marks the left-right link open and any other
 * value marks it closed. After storing the flag on the node, it recomputes the air connect status
 * and requests the battery level. It also requests the current state for the listed models, then
 * posts an AirUpdateEvent with the node key and the code 85 on the default EventBus. Payloads of
 * any other length are ignored.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgLinkState(protocol: LbtMsgBase.ProtocolType,
                   lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                   buf: ByteArray,
                   node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {

    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        val payload = payload
        if (payload == null || payload.size != 1) {
            return true
        }
        val isOpen = payload[0].toInt() == 1
        GTLog.d(TAG, "RACECMD_EVENT_LINK_STATE_CHANGED:$isOpen")
        node.isAirLRConnected = isOpen
        node.judgeAirConnectStatus()
        node.fetchBatteryLevel()
        if (node.isBladesA
            || node.isAir2
            || node.isAirplus2 || node.isAirPlus3Series
            || node.isAirPro
            || node.isAirColor || node.isAirSe
        ) {
            node.fetchAirCurrentState()
        }
        EventBus.getDefault().post(
            AirUpdateEvent(
                node.key,
                85
            )
        )
        return true
    }

}
