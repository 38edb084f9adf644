/*
 * Converts a 9-byte record into three groups of audio settings (A2DP, SCO, VP) and back again.
 * Each group is one flag byte followed by a left gain byte and a right gain byte. The secondary
 * constructor reads these bytes in order from the start of the array, and toByteArray writes them
 * in the same order. Byte order has no effect, because only single bytes are read or written.
 */
package com.zalrivik.v3.model.msgv3

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class PsapMultimediaTotalSettings(
    var a2dpMixModeSwitch: Boolean = false,
    var a2dpDRCSwitchLeft: Boolean = false,
    var a2dpDRCSwitchRight: Boolean = false,
    var psapGainWithA2dpMixModeLeft: Int = 0, //Default:0

    var psapGainWithA2dpMixModeRight: Int = 0, //Default:0
    var scoMixModeSwitch: Boolean = false,
    var scoDRCSwitchLeft: Boolean = false,
    var scoDRCSwitchRight: Boolean = false,
    var psapGainWithScoMixModeLeft: Int = 0, //Default:0

    var psapGainWithScoMixModeRight: Int = 0, //Default:0
    var vpMixModeSwitch: Boolean = false,
    var vpDRCSwitchLeft: Boolean = false,
    var vpDRCSwitchRight: Boolean = false,
    var psapGainWithVpMixModeLeft: Int = 0, //Default:0
    var psapGainWithVpMixModeRight: Int = 0 //Default:0

) {

    /**
     * Needs at least 9 bytes, and a shorter array throws BufferUnderflowException. Any bytes after
     * the ninth are ignored. Flag bits other than the ones tested here are dropped.
     */
    constructor(byteArray: ByteArray) : this() {
        val byteBuffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN)
        val a2dpMsg = byteBuffer.get()
        a2dpMixModeSwitch = (a2dpMsg.toInt() and 0x01) > 0
        // A2DP keeps its DRC flags in bits 0x08 and 0x10, unlike SCO and VP.
        a2dpDRCSwitchLeft = (a2dpMsg.toInt() and 0x08) > 0
        a2dpDRCSwitchRight = (a2dpMsg.toInt() and 0x10) > 0
        // get() returns a signed byte, so a raw 0xFF decodes as a gain of -1.
        psapGainWithA2dpMixModeLeft = byteBuffer.get().toInt()
        psapGainWithA2dpMixModeRight = byteBuffer.get().toInt()
        val scoMsg = byteBuffer.get()
        scoMixModeSwitch = (scoMsg.toInt() and 0x01) > 0
        scoDRCSwitchLeft = (scoMsg.toInt() and 0x02) > 0
        scoDRCSwitchRight = (scoMsg.toInt() and 0x04) > 0
        psapGainWithScoMixModeLeft = byteBuffer.get().toInt()
        psapGainWithScoMixModeRight = byteBuffer.get().toInt()
        val vpMsg = byteBuffer.get()
        vpMixModeSwitch = (vpMsg.toInt() and 0x01) > 0
        vpDRCSwitchLeft = (vpMsg.toInt() and 0x02) > 0
        vpDRCSwitchRight = (vpMsg.toInt() and 0x04) > 0
        psapGainWithVpMixModeLeft = byteBuffer.get().toInt()
        psapGainWithVpMixModeRight = byteBuffer.get().toInt()
    }

    fun toByteArray(): ByteArray {
        // Nine bytes is three groups of one flag byte and two gain bytes.
        val byteBuffer = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
        // Each group's flag byte carries every switch that is on: mix mode 0x01, then left and
        // right DRC. A2DP uses bits 0x08/0x10 for DRC, while SCO and VP use 0x02/0x04.
        val a2dpMsg =
            ((if (a2dpMixModeSwitch) 0x01 else 0) or (if (a2dpDRCSwitchLeft) 0x08 else 0) or (if (a2dpDRCSwitchRight) 0x10 else 0)).toByte()
        byteBuffer.put(a2dpMsg)
        // toByte keeps only the low 8 bits, so a gain of 200 is written as -56 and decodes as -56.
        // Only values from -128 to 127 survive a round trip.
        byteBuffer.put(psapGainWithA2dpMixModeLeft.toByte())
        byteBuffer.put(psapGainWithA2dpMixModeRight.toByte())
        val scoMsg =
            ((if (scoMixModeSwitch) 0x01 else 0) or (if (scoDRCSwitchLeft) 0x02 else 0) or (if (scoDRCSwitchRight) 0x04 else 0)).toByte()
        byteBuffer.put(scoMsg)
        byteBuffer.put(psapGainWithScoMixModeLeft.toByte())
        byteBuffer.put(psapGainWithScoMixModeRight.toByte())
        val vpMsg =
            ((if (vpMixModeSwitch) 0x01 else 0) or (if (vpDRCSwitchLeft) 0x02 else 0) or (if (vpDRCSwitchRight) 0x04 else 0)).toByte()
        byteBuffer.put(vpMsg)
        byteBuffer.put(psapGainWithVpMixModeLeft.toByte())
        byteBuffer.put(psapGainWithVpMixModeRight.toByte())
        return byteBuffer.array()
    }
}
