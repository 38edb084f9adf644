/*
 * Reassembles one frame from pieces that must arrive in order, with piece 0 given to the
 * constructor. add ignores pieces of other frames, appends the expected piece to a 768-byte buffer
 * (1024 / 32 * 24), and marks the frame dirty on any out-of-order piece. isFinished needs all
 * total pieces and no such gap.
 */
package com.zalrivik.v3.activities

import java.nio.ByteBuffer

class Packet(val frameSequence: Int, val total: Int, byteArray: ByteArray) {
    /*
   *
   * 第几个帧的数据, 包含多个分片
   *
   * */
    val allSequence = frameSequence
    val byteBuffer: ByteBuffer = ByteBuffer.allocate(1024 / 32 * 24)
    private var expectSubSequence = 0
    private var isDirty = false
    private var finished = false
    var floatSize = 0
    val isFinished: Boolean
        get() = finished && !isDirty

    fun add(sequence: Int, subSequence: Int, byteArray: ByteArray): Boolean {
        if (sequence != allSequence) {
            return false
        }
        if (subSequence == expectSubSequence) {
            byteBuffer.put(byteArray)
            expectSubSequence++
            if (expectSubSequence == total) {
                finished = true
            }
            if (subSequence == 0) {
                // 去除多余的项目
                val size = byteArray.size - 28
                // For example, a 100-byte first piece adds (100 - 28) / 2 + 7 = 43; later pieces
                // add half their size.
                floatSize += size / 2 + 7
            } else {
                floatSize += byteArray.size / 2
            }
        } else {
            isDirty = true
        }
        // This return value ignores isDirty; only isFinished reflects it.
        return expectSubSequence >= total
    }

    init {
        add(frameSequence, 0, byteArray)
    }
}
