/*
 * Handles two wear-related messages, distinguished by the message enum rather than by the bytes.
 * The wear-state tip reply becomes a left/right pair of booleans on the node, and any other enum
 * stores a readiness byte and broadcasts it.
 */
package com.zalrivik.v3.model.msgv3

import android.util.Pair
import com.zalrivik.v3.AirWearDetectReady
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase.LbtMsgEnum
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler
import com.zalrivik.v3.model.msgv3.LbtMsgBase.ProtocolType
import org.greenrobot.eventbus.EventBus

class MsgWearResult(
    protocol: ProtocolType,
    lbtMsgEnum: LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {

    override fun handleReceiveData(): Boolean {
        if (lbtMsgEnum == LbtMsgEnum.PSAP_WEAR_STATE_TIP_GET) {
            // Needs at least two bytes, and each side counts as true only when its byte is exactly
            // 1; shorter payloads are ignored.
            if (payload.isNotEmpty() && payload.size >= 2) {
                val psapLeftState = payload[0]
                val psapRightState = payload[1]
                val state = Pair(psapLeftState.toInt() == 1, psapRightState.toInt() == 1)
                node.mPsapWearCoupleDetect._setFromDevice(state)
            }
        } else {
            // Only the first byte is read; an empty payload is ignored and posts no event.
            if (payload.isNotEmpty()) {
                node.airWearCoupleDetectReady = payload[0]
                EventBus.getDefault()
                    .post(AirWearDetectReady(node.key, node.airWearCoupleDetectReady.toInt()))
            }
        }
        return true
    }
}
