/*
 * Each entry holds a segment count, three sf slot values and a default sf value.
 */
package com.zalrivik.v3.widget

enum class ThirdSwitchSeekBarModel(
    val segmentCount: Int,
    val sf_1st: Int,
    val sf_2st: Int,
    val sf_3st: Int,
    val sf_default: Int
) {
    SeekBarAirPlus(2, 6, 3, 0, 2),
    SeekBarAirPlusSe(3, 1, 6, 3, 6),
    SeekBarAirPlus2(3, 3, 2, 5, 2),
    SeekBarAirPro(3, 3, 2, 5, 2),
    SeekBarAirLiteNC(2, 3, 9, 0, 9),
    SeekBarAirPlus3(3, 3, 5, 7, 5),
    SeekBarAirPlus35141(3, 3, 2, 5, 5),
    SeekBarAirPlus2G(3, 3, 2, 5, 2),
    SeekBarTypeCPlus(3, 3, 5, 4, 5),
    SeekBarTypeTrackPlus2(3, 3, 7, 5, 7),

    //colour音效也写在1st 2nd这
    SeekBarTypeAirColor(3, 3, 1, 8, 8),
    SeekBarTypeBladesA(3, 11, 12, 13, 11),
    Voicing4Air3(4, 14, 15, 16, 17);

    /**
     * True when any slot equals 6. For example, the first entry (6, 3, 0) gives true and the third
     * (3, 2, 5) gives false.
     */
    fun supportAutoAndManual(): Boolean = sf_1st == 6 || sf_2st == 6 || sf_3st == 6
}
