/*
 * Decodes an audiogram reply from the device and publishes it on the node's
 * mLeftAndRightAudiogram. handleReceiveData logs the payload. A 14-byte payload is split into two
 * lists of seven unsigned values: left from bytes 0–6 and right from bytes 7–13. A single 0xFF
 * byte posts an AudiogramValue with empty lists and a third argument of true. Any other length
 * posts nothing, and the method returns true in every case.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.fragments.AudiogramValue
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

internal class MsgAudiogram(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        GTLog.d(
            TAG, "buf" +
                    " size " + payload.size + " buf:" + Util.Convert.toHexString(payload)
        )
        if (payload.isNotEmpty()) {
            if (payload.size == 14) {
                val leftAudiogramArray = payload.sliceArray(IntRange(0, 6))
                val leftAudiogramList = ArrayList<Int>()

                for (b in leftAudiogramArray) {
                    // Masking with 0xFF keeps values above 127 unsigned, so the byte 0xC8 becomes
                    // 200 rather than -56.
                    val bInt = b.toInt() and 0xFF
                    leftAudiogramList.add(bInt)
                }
                val rightAudiogramArray = payload.sliceArray(IntRange(7, 13))
                val rightAudiogramList = ArrayList<Int>()

                for (b in rightAudiogramArray) {
                    val bInt = b.toInt() and 0xFF
                    rightAudiogramList.add(bInt)
                }
                val data =
                    AudiogramValue(leftAudiogramList.toMutableList(), rightAudiogramList.toMutableList())
                node!!.mLeftAndRightAudiogram?.postValue(data)
            } else if(payload.size == 1){
                // (-1).toByte() is the byte 0xFF; no other single-byte value is acted on.
                if (payload[0] == (-1).toByte()) {
                    val data = AudiogramValue(ArrayList(), ArrayList(),true)
                    node!!.mLeftAndRightAudiogram?.postValue(data)
                }
            }
        }
        return true
    }
}
