/*
 * Turns a test-mode packet in a ByteBuffer into a left/right status line in the fragment's
 * tvTestWearStatus view. It is called as a plain function on the buffer. When the first byte is
 * opcode 12, it reads six single-byte values in a fixed order and maps each side's input-level
 * byte to a string resource. It then picks a text colour from the fragment's device colour and
 * sets the text.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.util.UI
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class AncTestBufferHandler(private val fragment: AncV3DetailFragment) : Function1<ByteBuffer, Unit> {
    override fun invoke(buffer: ByteBuffer) {
        val LIB_OPCODE_TEST_MODE = 12
        // Seven bytes are one opcode plus three values per side; shorter buffers change nothing.
        if (buffer.capacity() >= 7) {
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // Reading always starts at index 0, whatever the caller's position, and it moves the
            // shared buffer's position.
            buffer.position(0)
            if (buffer.get() == LIB_OPCODE_TEST_MODE.toByte()) {
                // Bytes are signed, so a raw value above 127 shows as negative in the text.
                val L_outGain = buffer.get()
                val L_outPower = buffer.get()
                val L_inputLevel = buffer.get()
                val R_outGain = buffer.get()
                val R_outPower = buffer.get()
                val R_inputLevel = buffer.get()

                val leftStageStr: String
                    // Levels 0 and 1 map to result02 and result01 in that order, and 2–5 map to
                    // result03–06; any other value, negatives included, leaves the label empty.
                    leftStageStr = when (L_inputLevel.toInt()) {
                        0 ->fragment.getString(R.string.anc_test_result02)
                        1 -> fragment.getString(R.string.anc_test_result01)
                        2 -> fragment.getString(R.string.anc_test_result03)
                        3 -> fragment.getString(R.string.anc_test_result04)
                        4 -> fragment.getString(R.string.anc_test_result05)
                        5 -> fragment.getString(R.string.anc_test_result06)
                        else -> ""
                    }

                val rightStageStr: String
                rightStageStr = when (R_inputLevel.toInt()) {
                    0 ->fragment.getString(R.string.anc_test_result02)
                    1 -> fragment.getString(R.string.anc_test_result01)
                    2 -> fragment.getString(R.string.anc_test_result03)
                    3 -> fragment.getString(R.string.anc_test_result04)
                    4 -> fragment.getString(R.string.anc_test_result05)
                    5 -> fragment.getString(R.string.anc_test_result06)
                    else -> ""
                }

                // Only CLOUDY_WHITE_FOR_TYPEC gets black text; every other colour gets white.
                when (fragment.getDeviceColor()) {
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> fragment.tvTestWearStatus.setTextColor(UI.getColor(R.color.white))
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> fragment.tvTestWearStatus.setTextColor(UI.getColor(R.color.black))
                    else -> fragment.tvTestWearStatus.setTextColor(UI.getColor(R.color.white))
                }
                // For example, bytes 12,3,4,1,5,6,0 give "L:<result01>(G:3 P:4 I:1)
                // R:<result02>(G:5 P:6 I:0)".
                fragment.tvTestWearStatus.text = "L:$leftStageStr(G:${L_outGain.toInt()} P:${L_outPower.toInt()} I:${L_inputLevel.toInt()}) R:$rightStageStr(G:${R_outGain.toInt()} P:${R_outPower.toInt()} I:${R_inputLevel.toInt()})"
            }
        }
    }

}
