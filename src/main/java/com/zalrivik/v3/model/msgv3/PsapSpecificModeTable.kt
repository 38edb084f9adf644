/*
 * Converts a mode's low-cut, noise-reduction and beamforming settings to and from bytes: mode
 * index, then a flag byte, then the noise-reduction level.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer

data class PsapSpecificModeTable(
    var modeIndex: Int = 0,
    var leftLowCutSwitch: Boolean = false,
    var rightLowCutSwitch: Boolean = false,
    var nrSwitch: Boolean = false,
    var beamformingSwitch: Boolean = false,
    var nrLevel: Int = 0
) {
    /**
     * Reads only three bytes, and keeps only bits 0x04 to 0x20 of the flag byte, so bits 0x01 and
     * 0x02 are dropped.
     */
    constructor(byteArray: ByteArray): this() {
        val byteBuffer = ByteBuffer.wrap(byteArray)
        modeIndex = byteBuffer.get().toInt()
        val switch = byteBuffer.get()
        leftLowCutSwitch = (switch.toInt() and 0x04) > 0
        rightLowCutSwitch = (switch.toInt() and 0x08) > 0
        nrSwitch = (switch.toInt() and 0x10) > 0
        beamformingSwitch = (switch.toInt() and 0x20) > 0
        nrLevel = byteBuffer.get().toInt()
    }

    fun toByteArray(): ByteArray {
        // Four bytes are allocated but three are written, so the returned array ends with a zero
        // byte.
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.put(modeIndex.toByte())

        // The flags never overlap, so adding them works like OR: left low cut plus noise reduction
        // gives 0x04 + 0x10 = 0x14.
        val switch = (if (leftLowCutSwitch) 0x04 else 0x00) +
                (if (rightLowCutSwitch) 0x08 else 0x00) +
                (if (nrSwitch) 0x10 else 0x00) +
                (if (beamformingSwitch) 0x20 else 0x00)
        GTLog.d("MsgPsap", "PsapSpecificModeTable switch $switch nrSwitch:$nrSwitch")
        byteBuffer.put(switch.toByte())
        byteBuffer.put(nrLevel.toByte())

        return byteBuffer.array()

    }

}
