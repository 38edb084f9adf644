/*
 * Splits a received byte array into header fields and payloads, then looks up the
 * LbtRaceCommandModel with the same race id.
 */
package com.zalrivik.v3.lorvevel.zalrivik

import com.lorvevel.libutils.Converter

class LbtRacePacket constructor(bytes: ByteArray) {
    var status: Byte
    var raceType: Byte
    var raceid: Int
    var length = 0
    var payloadPure: ByteArray?
    var payloadWithStatusCode: ByteArray?
    var mLbtRaceCommandModel: LbtRaceCommandModel? = null

    init {
        // Reading index 6 needs at least LENGTH_MIN (7) bytes.
        status = bytes[6]
        raceType = bytes[1]
        raceid = Converter.bytesToShort(bytes[5], bytes[4]).toInt()
        length = Converter.bytesToShort(bytes[3], bytes[2]).toInt()
        // A 10-byte array gives a 3-byte payloadPure (indices 7–9) and a 4-byte
        // payloadWithStatusCode from index 6; exactly 7 bytes gives null for both.
        payloadPure = if (bytes.size > LENGTH_MIN) {
            bytes.copyOfRange(LENGTH_MIN.toInt(), bytes.size)
        } else {
            null
        }
        payloadWithStatusCode = if (bytes.size > LENGTH_MIN) {
            bytes.copyOfRange(LENGTH_MIN - 1, bytes.size)
        } else {
            null
        }
        mLbtRaceCommandModel = LbtRaceCommandModel.getObjectAccordingRaceID(raceid.toShort())
    }

    companion object {
        const val HEAD: Byte = 5
        val LENGTH_MIN: Short = 7
    }

}
