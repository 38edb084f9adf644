/*
 * Converts the left and right pure-tone settings to and from a 7-byte little-endian record: a
 * switch byte with bit 0x01 for left and 0x02 for right, then a 16-bit frequency and an 8-bit dBFS
 * level for each side.
 */
package com.zalrivik.v3.model.msgv3

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class PsapPuretoneGenerator(
    var leftSwitch: Boolean = false,
    var rightSwitch: Boolean = false,
    var leftFreq: Int = 0,
    var leftdBFS: Int = 0,
    var rightFreq: Int = 0,
    var rightdBFS: Int = 0
) {
    /**
     * Needs at least 7 bytes, or a read throws BufferUnderflowException; values come back signed,
     * so a dBFS byte 0xF6 reads as -10.
     */
    constructor(byteArray: ByteArray): this() {
        val byteBuffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN)
        val switch = byteBuffer.get()
        leftSwitch  = (switch.toInt() and 0x01) > 0
        rightSwitch = (switch.toInt() and 0x02) > 0
        leftFreq = byteBuffer.short.toInt()
        leftdBFS = byteBuffer.get().toInt()

        rightFreq = byteBuffer.short.toInt()
        rightdBFS = byteBuffer.get().toInt()

    }

    fun toByteArray(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(((if (leftSwitch) 0x01 else 0x00) + (if (rightSwitch) 0x02 else 0x00)).toByte())

        // Only the low 16 bits are kept, so a frequency above 32767 reads back negative.
        byteBuffer.putShort(leftFreq.toShort())
        byteBuffer.put(leftdBFS.toByte())

        byteBuffer.putShort(rightFreq.toShort())
        byteBuffer.put(rightdBFS.toByte())

        return byteBuffer.array()

    }
}
