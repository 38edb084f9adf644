/*
 * Converts byte arrays to UTF-8 strings and tolerates a multi-byte character cut off at the end of
 * the array by retrying with trailing bytes dropped.
 */
package com.zalrivik.v3.luci

import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset

object UtilKt {

    /**
     * Tries a strict decode of the whole array, then of all but the last one byte, then all but
     * the last two. A failed strict decode leaves name empty, which triggers the next try. As a
     * last step all but three bytes are decoded leniently, with invalid sequences replaced instead
     * of thrown. Example: three ASCII bytes plus the first two bytes of a three-byte character
     * fail at lengths 5 and 4 and decode at 3. Returns empty when the shortened length would reach
     * zero.
     */
    @JvmStatic
    fun bytesToStringUtf8(arr: ByteArray): String {
        val length = arr.size
        if (length <= 0) {
            return ""
        }
        var name = ""
        try {

            name = arr.decodeToString(0, length, true)

        } catch (e: CharacterCodingException) {
            // Invalid UTF-8 data, retried below with fewer trailing bytes.
        }

        if (name.isEmpty()) {
            if (length - 1 > 0) {
                try {
                    name = arr.decodeToString(0, length - 1, true)
                } catch (e: CharacterCodingException) {
                    // Invalid UTF-8 data, retried below with fewer trailing bytes.
                }
            } else
                return ""
        } else return name

        if (name.isEmpty()) {
            if (length - 2 > 0) {
                try {
                    name = arr.decodeToString(0, length - 2, true)
                } catch (e: CharacterCodingException) {
                    // Invalid UTF-8 data, decoded below without failing on bad sequences.
                }
            } else
                return ""
        } else return name

        if (name.isEmpty()) {
            if (length - 3 > 0) {
                name = arr.decodeToString(0, length - 3, false)
            } else {
                return ""
            }
        }
        return name
    }

    @JvmStatic
    fun bytesToStringUtf8New(arr: ByteArray): String {
        var length = arr.size
        if (length <= 0) {
            return ""
        }
        var name = ""
        var buffer: ByteBuffer?
        val charsetDecoder = Charset.forName("UTF-8").newDecoder()
        try {

            buffer = ByteBuffer.wrap(arr.sliceArray(0 until length))
            val charBuffer = charsetDecoder.decode(buffer)
            name = charBuffer.toString()

        } catch (e: CharacterCodingException) {
            // Invalid UTF-8 data, retried below dropping one trailing byte at a time.
        }

        if (name.isEmpty()) {
            while (length > 0) {
                length--
                try {
                    buffer = ByteBuffer.wrap(arr.sliceArray(0 until length))
                    val charBuffer = charsetDecoder.decode(buffer)
                    name = charBuffer.toString()
                    break
                } catch (e: CharacterCodingException) {
                    // Still invalid, drop another trailing byte.
                }
            }
        } else return name
        return name
    }
}
