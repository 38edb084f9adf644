/*
 * Holds the left and right noise-reduction settings and converts them to and from a four-byte
 * form: one packed switch/sensitivity byte and one strength byte per side, left first.
 */
package com.zalrivik.v3.model.msgv3

import java.nio.ByteBuffer

data class PsapINRConfig(
    var leftINRSwitch: Boolean = false,
    var leftINRSensitivity: Int = 0,
    var leftINRStrength: Int = 0,
    var rightINRSwitch: Boolean = false,
    var rightINRSensitivity: Int = 0,
    var rightINRStrength: Int = 0
){
    /**
     * Reads four bytes, and ByteBuffer.get throws if fewer are present. Bit 0 is the switch and
     * the remaining bits are the sensitivity, taken from the sign-extended byte.
     */
    constructor(byteArray: ByteArray): this(){
        val buffer = ByteBuffer.wrap(byteArray)
        var byte = buffer.get()
        this.leftINRSwitch = (byte.toInt() and 0x01) > 0
        this.leftINRSensitivity = byte.toInt() shr 1
        this.leftINRStrength = buffer.get().toInt()

        byte = buffer.get()
        this.rightINRSwitch = (byte.toInt() and 0x01) > 0
        this.rightINRSensitivity = byte.toInt() shr 1
        this.rightINRStrength = buffer.get().toInt()
    }

    /**
     * Mirrors the parsing constructor. For example, left on with sensitivity 5 and strength 3
     * gives 0x0B 0x03, and 0x0B reads back as switch on, sensitivity 5.
     */
    fun toByteArray():ByteArray{
        val buffer = ByteBuffer.allocate(4)

        if (this.leftINRSwitch){
            buffer.put(((this.leftINRSensitivity shl 1) or 0x01).toByte())
        }else{
            buffer.put((this.leftINRSensitivity shl 1).toByte())
        }
        buffer.put(this.leftINRStrength.toByte())

        if (this.rightINRSwitch){
            buffer.put(((this.rightINRSensitivity shl 1) or 0x01).toByte())
        }else{
            buffer.put((this.rightINRSensitivity shl 1).toByte())
        }
        buffer.put(this.rightINRStrength.toByte())

        return buffer.array()
    }
}
