/*
 * Decodes a version message in one of two layouts chosen by payload length and stores the results
 * on the node. The 3-byte headset layout and the 12-byte-or-longer earbud/case layout both pack a
 * minor and a major digit into one byte. Other lengths are only logged.
 */
package com.zalrivik.v3.model.msgv3

import com.lorvevel.libutils.Converter
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.VersionEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase.LbtMsgEnum
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler
import com.zalrivik.v3.model.msgv3.LbtMsgBase.ProtocolType
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus

class MsgVersion(
    protocol: ProtocolType,
    lbtMsgEnum: LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {

    val TAG: String = this.javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        // Headset layout: byte 0 holds the digits and bytes 1–2 hold the firmware number, stored
        // as a decimal string.
        if (payload.size == 3) {
            val minorVersion = payload[0].toLong()
            val majorVersion = (Converter.bytesToShort(payload[1], payload[2])).toString()

            node._setFirmware(majorVersion)
            // The ones digit is posted as minor and the tens digit as major; for example, a byte
            // of 23 gives minor 3 and major 2.
            node.minorVersionForHeadset.postValue((minorVersion % 10).toInt())
            node.majorVersionForHeadset.postValue(((minorVersion % 100) / 10).toInt())
        }
        else if (payload.size >= 12) {
            val leftMinorVersion = payload[1].toInt()
            val rightMinorVersion = payload[5].toInt()
            val caseMinorVersion = payload[9].toLong()
            node._setAirCaseVersion(Converter.bytesToShort(payload[10], payload[11]).toInt())
            node._setAirLeftVersion(Converter.bytesToShort(payload[2], payload[3]).toInt())
            node._setAirRightVersion(Converter.bytesToShort(payload[6], payload[7]).toInt())

            // The combined digits are the smaller of left and right; for example, left 23 and
            // right 31 give minor min(3,1)=1 and major min(2,3)=2.
            val minor = (leftMinorVersion % 10).coerceAtMost(rightMinorVersion % 10)
            val major = ((leftMinorVersion % 100) / 10).coerceAtMost((rightMinorVersion % 100) / 10)

            node.airMinorVersion = minor
            node.airMajorVersion = major

            // Events are posted only after every field is set, so subscribers read the new values.
            EventBus.getDefault().post(VersionEvent(node.key))
            EventBus.getDefault().post(AirUpdateEvent(node.key, 769))
            GTLog.d(
                TAG, String.format(
                    "version l:r:c_%d:%d:%d, minor:major_%d:%d",
                    node.airLeftVersion, node.airRightVersion,
                    node.airCaseVersion, node.airMinorVersion, node.airMajorVersion
                )
            )
        } else {
            GTLog.e(TAG, "handleReceiveData payload:" + payload + " " + payload.size)
        }
        return true
    }
}
