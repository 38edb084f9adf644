/*
 * Turns a one-byte play status payload into the node's play status and announces it on the default
 * EventBus with the node key.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.CurrentPlayStatusNotifyEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus

class MsgPlayStatus(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload == null || payload.size != 1) {
            GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
        } else {
            // The device value is inverted: 1 maps to 0 and every other byte, such as 0 or 2, maps
            // to 1; the log below prints the raw byte, not the mapped one.
            val playStatus: Int = if (payload[0].toInt() == 1) 0 else 1
            GTLog.d(
                TAG,
                "do nothing for now, playStatus:" + payload[0]
            )

            node._setPlayStatus(playStatus)
            EventBus.getDefault().post(CurrentPlayStatusNotifyEvent(node.key, playStatus))
        }


        return true
    }
}
