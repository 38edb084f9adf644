/*
 * Reads a connection-state message by handing each earbud's three-byte slice to the node and
 * recomputing the connection flags. It then writes a hex-plus-text summary to the air log and
 * posts an update event so listeners re-read the node.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase.LbtMsgEnum
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler
import com.zalrivik.v3.model.msgv3.LbtMsgBase.ProtocolType
import org.greenrobot.eventbus.EventBus

class MsgState(
    protocol: ProtocolType,
    lbtMsgEnum: LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {

        // Bytes 0–2 describe the left side and bytes 3–5 the right; shorter payloads are dropped
        // without logging, and bytes past the sixth are not read.
        if (payload != null && payload.size >= 6) {
            val left = payload.copyOfRange(0, 3)
            val right = payload.copyOfRange(3, 6)

            var logText = "event_state_changed " + node.setAirStatus(left, false)
            logText += " " + node.setAirStatus(right, false)
            // Runs after both setAirStatus calls so that the connected flags checked below reflect
            // this message.
            node.judgeAirConnectStatus()
            // With only the right side connected the text ends " Right_ConnectWithAPP"; with
            // neither side connected it ends " ConnectWithAPP".
            if (node.isAirLeftConnected) {
                logText += " Left_"
            } else {
                logText += " "
            }
            if (node.isAirRightConnected) {
                logText += "Right_"
            }
            logText += "ConnectWithAPP"
            logText += " L_connect_R:${node.isAirLRConnected}"

            BTService.writeAirLog("GAIA COMM Read ----- : $TAG:\t " + Util.Convert.toHexString(payload) + " " + logText)
            EventBus.getDefault().post(AirUpdateEvent(node.key, 772))
        }
        return true
    }
}
