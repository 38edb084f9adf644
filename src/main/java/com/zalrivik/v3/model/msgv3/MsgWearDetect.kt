/*
 * Stores the per-earbud wear-detection codes from a two-byte message and derives one both-worn
 * flag from them. Payloads that are null or not exactly two bytes are only logged and leave the
 * stored codes unchanged.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase.LbtMsgEnum
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler
import com.zalrivik.v3.model.msgv3.LbtMsgBase.ProtocolType
import com.zalrivik.v3.util.GTLog

class MsgWearDetect(
    protocol: ProtocolType,
    lbtMsgEnum: LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {
    val TAG: String = this.javaClass.simpleName


    override fun handleReceiveData(): Boolean {
        if (payload != null && payload.size == 2) {
            node.airWearLeftCoupleDetect = payload[0].toInt()
            node.airWearRightCoupleDetect = payload[1].toInt()
            GTLog.d(
                TAG,
                "handleReceiveData airWearLeftCoupleDetect :" + node.airWearLeftCoupleDetect + "  airWearRightCoupleDetect: " + node.airWearRightCoupleDetect
            )
            // Codes 1 and 3 both count as worn; for example, left 3 with right 1 posts true, while
            // left 2 with any right code posts false.
            if ((node.airWearLeftCoupleDetect.toInt() == 1 || node.airWearLeftCoupleDetect.toInt() == 3) && (node.airWearRightCoupleDetect.toInt() == 1 || node.airWearRightCoupleDetect.toInt() == 3)
            ) {
                node.airWearCoupleDetect4Psap.postValue(true)
            } else {
                node.airWearCoupleDetect4Psap.postValue(false)
            }
        } else {
            GTLog.e(TAG, "handleReceiveData payload:" + payload + " " + payload?.size)
        }
        return true
    }
}
