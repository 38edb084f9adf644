/*
 * Handles two EQ replies and leaves the node untouched for any other message kind. For EQ_GET, the
 * first byte is the current voicing id. A 0x0B id followed by at least four more bytes also sets
 * the smart-voicing mix. For EQ_CAPABILITY_GET, each payload byte becomes one Voicing, and its
 * icon index is its position in the list. Every path returns true.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import java.util.ArrayList

class MsgEQ(
    protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (lbtMsgEnum === LbtMsgEnum.EQ_GET) {
            if (payload == null || payload.isEmpty()) {
                GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
                return true
            }
            val preset = payload[0]
            // If the id is 0x0B but the payload has fewer than five bytes, the mix is left as it
            // was. The voicing below is still set.
            if ((preset.toInt() == 0x0B) && payload.size >= 5) {
                val mixPreset = payload[1]
                val mixIndex = payload[2]
                val value = payload[3]
                val enable = payload[4]
                // Both value and enable must be 1, and neither mix byte may be 0xFF. For example,
                // [0B, 02, 03, 01, 01] maps (2, 3) through lbtSeqIdxMix, while [0B, 02, 03, 01,
                // 00] stores 0xFF.
                if (value.toInt() == 0x01 && enable.toInt() == 0x01 && mixPreset != 0xFF.toByte() && mixIndex != 0xFF.toByte()) {
                    node._setSmartVoicing_Mix(Voicing.lbtSeqIdxMix(mixPreset.toInt(), mixIndex.toInt()))
                    GTLog.d(
                        TAG,
                        "ZALRIVIK_GAIA_EVENT_SMARTEQ GET:" + mixPreset + " " + mixIndex + " " + value + " " + enable + " " + node.smartVoicing_Mix
                    )
                } else {
                    // 0xFF: not supported
                    node._setSmartVoicing_Mix(0xFF)
                    GTLog.d(
                        TAG,
                        "ZALRIVIK_GAIA_EVENT_SMARTEQ GET:" + mixPreset + " " + mixIndex + " " + value + " " + enable + " " + node.smartVoicing_Mix
                    )
                }
            }
            // Runs for every non-empty EQ_GET after any mix handling. The id goes through
            // getVoicingById and back to getVoicingId before it is stored.
            node._setVoicing(Voicing.getVoicingById(node, preset.toInt()).getVoicingId())
        } else if (lbtMsgEnum == LbtMsgEnum.EQ_CAPABILITY_GET && payload != null) {
            val allVoicings: MutableList<Voicing> = ArrayList<Voicing>()
            for (index in payload) {
                val voicing = Voicing.getVoicingById(node, index.toInt())
                allVoicings.add(voicing)
            }
            // Icons follow payload order. For ids [05, 02], the voicing for 5 gets icon 0 and the
            // voicing for 2 gets icon 1.
            for (i in allVoicings.indices) {
                allVoicings.get(i).setIcon(i)
            }
            node.setAllVoicings(allVoicings)
        }
        return true
    }
}
