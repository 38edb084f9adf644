package com.zalrivik.v3.activities

import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel

const val DELAY_4_SET2DEVICE_1000 = 1000L

const val DELAY_4_SET_NVK_600 = 600L
val INPUT1_DBSPL_DEFAULT = 90
val INPUT2_DBSPL_DEFAULT = 65
val INPUT3_DBSPL_DEFAULT = 35
val INPUT4_DBSPL_DEFAULT = 20
/**
 * Frequencies follow the enum's declaration order, so index i here lines up with index i in
 * xAxisValues.
 */
val saudFreqs = SoundFrequencyChanel.values().map { it.value }.toCollection(ArrayList())
val saudGains = arrayListOf(55, 50, 85, 60, 65, 70, 70)
val MPO_DEFAULT = 110
fun getAverage(testResult: List<Int>): Int {
    // Averages indices 1 to 4 only, skipping the first entry, and truncates toward zero. For
    // example, [10, 20, 30, 40, 50, 60] gives 35. A list shorter than 5 throws.
    return testResult.subList(1, 5).average().toInt()
}
/**
 * Replaces the first "000" in each frequency, so 1000 becomes "1K" and 250 stays "250".
 */
fun getXAxisValues() = saudFreqs.map { it.toString().replace("000", "K", true) };
// for sifi
val sfitmodelFreqsP = arrayListOf(
    SfitModel(0, INPUT1_DBSPL_DEFAULT + 18, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(250, INPUT1_DBSPL_DEFAULT + 18, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(500, INPUT1_DBSPL_DEFAULT + 18, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(1000, INPUT1_DBSPL_DEFAULT + 18, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(1500, INPUT1_DBSPL_DEFAULT + 16, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(2000, INPUT1_DBSPL_DEFAULT + 13, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(2500, INPUT1_DBSPL_DEFAULT + 8, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(3000, INPUT1_DBSPL_DEFAULT + 6, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(4000, INPUT1_DBSPL_DEFAULT + 6, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(6000, INPUT1_DBSPL_DEFAULT + 12, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(8000, INPUT1_DBSPL_DEFAULT + 17, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70),
    SfitModel(10000, INPUT1_DBSPL_DEFAULT + 17, INPUT1_DBSPL_DEFAULT - 70, INPUT1_DBSPL_DEFAULT - 70)
)
/**
 * Input levels run from loudest to quietest: 90, 65, 35, 20 dB SPL.
 */
val sfitmodelLevel = arrayListOf(INPUT1_DBSPL_DEFAULT, INPUT2_DBSPL_DEFAULT, INPUT3_DBSPL_DEFAULT, INPUT4_DBSPL_DEFAULT)
val sfitmodelGmax = 20
