/*
 * Handles audio-cue replies from the device. For each cue enum, the byte at index 6 of the raw
 * buffer is a status where 0 means success, and the result goes to the matching node holder
 * through _setFromDevice. Send acknowledgements also carry the cue type and package counters.
 * Result queries additionally decode pack IDs and versions from the payload. Boat nodes with
 * firmware below 41 are ignored, other enums do nothing, and the method always returns true.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.CueAck
import com.zalrivik.v3.model.CueToDeviceResult
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import ext.byteToIntEx
import ext.getByteArray
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MsgAudioCue(
        protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
        buf: ByteArray, node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG: String = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (node.isBoat) {
            // Boat firmware below 41 skips all cue handling.
            if(node.firmware.toInt() < 41) return true
        }

        GTLog.d(TAG, "handleReceiveData buf:" + Util.Convert.toHexString(buf))
        GTLog.d(TAG, "lbtMsgEnum :$lbtMsgEnum")
        when (lbtMsgEnum) {
            LbtMsgBase.LbtMsgEnum.CUE_CHANGE_PACK -> {
                if (buf.isNotEmpty()) {
                    // The emptiness check is the only guard, so reading buf[6] assumes the buffer
                    // holds at least 7 bytes.
                    node.mCueChangeResult._setFromDevice(buf[6] == 0x00.toByte())
                }
            }
            LbtMsgBase.LbtMsgEnum.CUE_ERASE_MEMORY_SET -> {
                if (buf.isNotEmpty()) {
                    node.mCueEraseMemory._setFromDevice(buf[6] == 0x00.toByte())
                }
            }
            LbtMsgBase.LbtMsgEnum.CUE_SEND_DATA_TO_DEVICE_AND_NOTIFY -> {
                if (buf.isNotEmpty()) {
                    GTLog.d(TAG, "handleReceiveData CUE_SEND_SET_DATA:" + Util.Convert.toHexString(buf))
                    // Decoding starts at index 6 with the status, then the type, then two
                    // big-endian shorts for the total package count and the current sequence. For
                    // example, bytes 00 0A give totalPackageCount 10.
                    val byteBuffer = ByteBuffer.wrap(buf)
                    byteBuffer.position(6)
                    byteBuffer.order(ByteOrder.BIG_ENDIAN)
                    val state = byteBuffer.byteToIntEx()
                    var cueAck = CueAck()
                    cueAck.state = state == 0
                    cueAck.type = byteBuffer.byteToIntEx()
                    cueAck.totalPackageCount = byteBuffer.short.toInt()
                    cueAck.currentSequence = byteBuffer.short.toInt()
                    GTLog.d(TAG, "handleReceiveData cueAck :$cueAck")
                    node.mCueAck._setFromDevice(cueAck)
                }
            }
            LbtMsgBase.LbtMsgEnum.CUE_SEND_RESULT_GET_DATA -> {
                GTLog.d(TAG, "CUE_SEND_RESULT_GET_DATA :" + Util.Convert.toHexString(this.payload))
                if (buf.isNotEmpty()) {
                    val cueToDeviceResult = CueToDeviceResult()
                    var b: Byte = buf[6]
                    GTLog.d(
                            TAG,
                            "CUE_SEND_RESULT_GET_DATA state :" + Util.Convert.toHexString(this.payload)
                    )
                    cueToDeviceResult.success = b == 0x00.toByte()
                    // A non-zero status publishes a result with success false and no pack IDs,
                    // then returns early.
                    if (b != 0x00.toByte()) {
                        node.mCueToDeviceResult._setFromDevice(cueToDeviceResult)
                        return true
                    }
                    // Payload layout: a 16-byte current pack ID, a 16-byte default pack ID, the
                    // default version and the custom type. If the status is 0 but the payload is
                    // empty, nothing is published.
                    if (this.payload.isNotEmpty()) {
                        val byteBuffer = ByteBuffer.wrap(this.payload)
                        val currentId = Util.Convert.bytesToString(byteBuffer.getByteArray(16))
                        val defaultId = Util.Convert.bytesToString(byteBuffer.getByteArray(16))
                        val defaultVersion = byteBuffer.byteToIntEx()
                        val customType = byteBuffer.byteToIntEx()
                        // For custom types 0 and 2, no custom ID or version follows, and those
                        // fields keep the defaults of CueToDeviceResult.
                        if (customType != 0 && customType != 2) {
                            val customId = Util.Convert.bytesToString(byteBuffer.getByteArray(16))
                            val customVersion = byteBuffer.byteToIntEx()
                            cueToDeviceResult.customPackId = customId
                            cueToDeviceResult.customVersion = customVersion
                        }
                        cueToDeviceResult.customCode = customType
                        cueToDeviceResult.currentPackId = currentId
                        cueToDeviceResult.defaultPackId = defaultId
                        cueToDeviceResult.defaultVersion = defaultVersion
                        GTLog.d(TAG, "cueToDeviceResult : $cueToDeviceResult")
                        node.mCueToDeviceResult._setFromDevice(cueToDeviceResult)
                    }
                }
            }
            else -> {}
        }
        return true
    }
}
