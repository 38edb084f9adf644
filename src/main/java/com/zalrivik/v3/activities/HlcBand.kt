/*
 * Holds the compression settings for one frequency band as an ordered list of eleven argument
 * items. toByteArray turns each item's value into one byte in list order, and the band's freq is
 * not part of those bytes.
 */
package com.zalrivik.v3.activities

data class HlcBand(
    val freq: Int,
    var args: ArrayList<ArgItem> = arrayListOf(
        ArgItem(0, 20, "Attack Time", 20, 1, 50),
        ArgItem(1, 20, "Release Time", 20, 5, 100),
        ArgItem(2, INPUT1_DBSPL_DEFAULT, "Input1", INPUT1_DBSPL_DEFAULT, 0, 127),
        ArgItem(3, 3, "Gain1", 3, -128, 127),
        ArgItem(4, INPUT2_DBSPL_DEFAULT, "Input2", INPUT2_DBSPL_DEFAULT, 0, 127),
        ArgItem(5, 16, "Gain2", 16, -128, 127),
        ArgItem(6, INPUT3_DBSPL_DEFAULT, "Input3", INPUT3_DBSPL_DEFAULT, 0, 127),
        ArgItem(7, 20, "Gain3", 20, -128, 127),
        ArgItem(8, INPUT4_DBSPL_DEFAULT, "Input4", INPUT4_DBSPL_DEFAULT, 0, 127),
        ArgItem(9, 20, "Gain4", 20, -128, 127),
        ArgItem(10, MPO_DEFAULT, "MPO", MPO_DEFAULT, 32, 160)
    )) {
    fun toByteArray(): ByteArray {
        // toByte keeps only the low eight bits, so an MPO of 160 becomes the byte -96 (0xA0). Byte
        // position therefore follows list order, not the items' indices.
        return args.map { it.value.toByte() }.toByteArray()
    }
}
