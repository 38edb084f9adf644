package com.zalrivik.v3.util

fun parseTLVs(payload: ByteArray): List<TLV> {
    val tlvs = mutableListOf<TLV>()
    var index = 0
    // At least two bytes must remain for the type and length.
    while (index + 2 <= payload.size) {
        // The type stays signed, so values 0x80 and above become negative.
        val type = payload[index++]
        val length = payload[index++].toInt() and 0xFF
        // A truncated value stops parsing and keeps the entries read so far.
        if (index + length > payload.size) break
        val value = payload.copyOfRange(index, index + length)
        tlvs.add(TLV(type = type.toInt(), length = length, bytes = value))
        index += length
    }
    return tlvs
}
