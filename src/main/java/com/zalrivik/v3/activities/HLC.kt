/*
 * Holds one ear's hearing-compensation settings: a list of per-frequency bands plus three
 * single-value settings. The settings can be stored per ear in MMKV as JSON, built from an
 * audiogram, parsed from web JSON, or packed into a 560-byte payload. To build from an audiogram,
 * convertAudiogram2HLC interpolates each ear's hearing levels onto the band frequencies with
 * interp1. For each frequency, getIG then fetches three gains from a loaded script through
 * getIgByJs and spreads them over the input levels with interp1_double. Every HLC created here is
 * reset() first, because only reset fills the bands, and band order follows sfitmodelFreqsP.
 */
package com.zalrivik.v3.activities

import com.lorvevel.libanc.model.AncUserTriggerUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.fragments.AlgByWeb
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.JsRun
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel
import com.tencent.mmkv.MMKV
import java.nio.ByteBuffer
import kotlin.math.pow

/**
 * The default constructor leaves bands empty, so a plain HLC() has no bands until reset() runs.
 */
data class HLC(
        var reservedForMFA: ArgItem =
                ArgItem(
                        -1,
                        12,
                        "MFA",
                        min = 12,
                        max = 10,
                        default = 13
                ),
        var bands: MutableList<HlcBand> = mutableListOf(),
        var afcVoiceQuality: ArgItem =
                ArgItem(
                        -1,
                        15,
                        "AFC ",
                        min = 15,
                        max = 1,
                        default = 25
                ),
        var multimediaCopyBandIndex: ArgItem =
                ArgItem(
                        -1,
                        0,
                        "MCBI ",
                        min = 0,
                        max = 0,
                        default = 50
                )
) {
    companion object {
        val TAG = "HLC"
        /**
         * One MMKV instance shared by this companion and Audiogram's companion, which reads it
         * through the enclosing scope.
         */
        val mmkv = MMKV.defaultMMKV()

        /**
         * Each read decodes the JSON stored under "leftHLC" into a new object. A missing or blank
         * string, or JSON that parses to null, yields a freshly reset HLC instead. Malformed text
         * makes Gson throw rather than fall back.
         */
        var leftHLCFromMMKV: HLC
            get() {
                val hlcString = mmkv.decodeString("leftHLC", "")
                return if (!hlcString.isNullOrBlank()) {
                    val type = object : TypeToken<HLC>() {}.type
                    Gson().fromJson<HLC>(hlcString, type) ?: HLC().apply { reset() }
                } else {
                    HLC().apply { reset() }
                }
            }
            set(value) {
                // Writes overwrite the stored JSON. Because every read builds a new object,
                // changes to an HLC returned by the getter persist only after it is assigned back.
                val hlcString = Gson().toJson(value)
                mmkv.encode("leftHLC", hlcString)
            }

        /**
         * Same behaviour as leftHLCFromMMKV, but stored under the "rightHLC" key.
         */
        var rightHLCFromMMKV: HLC
            get() {
                val hlcString = mmkv.decodeString("rightHLC", "")
                return if (!hlcString.isNullOrBlank()) {
                    val type = object : TypeToken<HLC>() {}.type
                    Gson().fromJson<HLC>(hlcString, type) ?: HLC().apply { reset() }
                } else {
                    HLC().apply { reset() }
                }
            }
            set(value) {
                val hlcString = Gson().toJson(value)
                mmkv.encode("rightHLC", hlcString)
            }

        /**
         * 线性插值
         * @param freqsIn 已知数据点的freqs
         * @param valuesIn 已知数据点的values
         * @param freqsOut 需要插值的freqs
         * @return 插值结果
         */
        private fun interp1_double(
                freqsIn: ArrayList<Int>,
                valuesIn: ArrayList<Double>,
                freqsOut: Array<Int>
        ): List<Pair<Int, Double>> {
            // Piecewise-linear interpolation with flat ends. Mismatched input lengths return an
            // empty list rather than throwing.
            if (freqsIn.size != valuesIn.size) {
                return emptyList()
            }
            val map = mutableListOf<Pair<Int, Double>>()
            var interpedValue: Double
            // index only moves forward across output points, so freqsOut must be ascending and
            // freqsIn sorted. Exact hits do not advance it.
            var index = 0
            freqsOut.indices.forEach { indexOut ->
                var find = false
                // An exact known frequency takes its value directly; with duplicate keys, the
                // first occurrence wins.
                if (freqsIn.contains(freqsOut[indexOut])) {
                    val foundIndex = freqsIn.indexOf(freqsOut[indexOut])
                    find = true
                    interpedValue = valuesIn[foundIndex]
                    map.add(Pair(freqsOut[indexOut], interpedValue))
                } else {
                    for (j in index until freqsIn.size) {
                        // Known points at or below the target are skipped, so the first point
                        // strictly above it closes the bracket.
                        if (freqsOut[indexOut] >= freqsIn[j]) continue
                        find = true
                        // A target below the first known frequency is clamped to the first value
                        // rather than extrapolated.
                        if (j == 0) {
                            interpedValue = valuesIn[j]
                            map.add(Pair(freqsOut[indexOut], interpedValue))
                            index = j
                            break
                        }
                        index = j
                        // Trace from getIG: freqsIn [20,40,65,95,120], values
                        // [g40,g40,g65,g95,g95], target 90. Scanning from index 1, the first point
                        // above 90 is 95, so the result is g65+(g95-g65)*(90-65)/(95-65). With
                        // g65=12 and g95=0 that gives 12-12*25/30=2.
                        interpedValue = valuesIn[j] - valuesIn[j - 1]
                        interpedValue *= (freqsOut[indexOut] - freqsIn[j - 1])
                        interpedValue /= (freqsIn[j] - freqsIn[j - 1])
                        interpedValue += valuesIn[j - 1]
                        map.add(Pair(freqsOut[indexOut], interpedValue))
                        break
                    }
                }
                // A target above every known point from index on reuses valuesIn[index]. That is
                // the upper point of the last bracket found, or the first value if none was found
                // yet.
                if (!find) {
                    //插值points不到想要频点
                    map.add(Pair(freqsOut[indexOut], valuesIn[index]))
                }
            }
            val beforMap = mutableListOf<Pair<Int, Double>>()
            freqsIn.indices.forEach {
                beforMap.add(Pair(freqsIn[it], valuesIn[it]))
            }
            return map
        }

        /**
         * Integer-valued counterpart without the exact-match branch. An exact hit still returns
         * its known value, because the bracket's lower point equals the target and the fraction
         * becomes zero. Example: freqsIn [500,1000], values [40,60], freqsOut [250,750,2000] gives
         * 40 (clamped), 40+20*250/500=50, and 60 (the upper point of the last bracket).
         */
        private fun interp1(
                freqsIn: ArrayList<Int>,
                valuesIn: ArrayList<Int>,
                freqsOut: Array<Int>
        ): List<Pair<Int, Double>> {
            if (freqsIn.size != valuesIn.size) {
                return emptyList()
            }
            val map = mutableListOf<Pair<Int, Double>>()
            var interpedValue: Double
            var index = 0
            freqsOut.indices.forEach { indexOut ->
                var find = false
                for (j in index until freqsIn.size) {
                    if (freqsOut[indexOut] >= freqsIn[j]) continue
                    find = true
                    if (j == 0) {
                        interpedValue = valuesIn[j].toDouble()
                        map.add(Pair(freqsOut[indexOut], interpedValue))
                        index = j
                        break
                    }
                    index = j
                    // Multiplying by 1.0 turns the Int difference into a Double before the
                    // multiply and divide that follow.
                    interpedValue = (valuesIn[j] - valuesIn[j - 1]) * 1.0
                    interpedValue *= (freqsOut[indexOut] - freqsIn[j - 1])
                    interpedValue /= (freqsIn[j] - freqsIn[j - 1])
                    interpedValue += valuesIn[j - 1]
                    map.add(Pair(freqsOut[indexOut], interpedValue))
                    break
                }
                if (!find) {
                    //插值points不到想要频点
                    map.add(Pair(freqsOut[indexOut], valuesIn[index].toDouble()))
                }
            }
            val beforMap = mutableListOf<Pair<Int, Int>>()
            freqsIn.indices.forEach {
                beforMap.add(Pair(freqsIn[it], valuesIn[it]))
            }
            return map
        }

        private fun gainrules_LbtFit_V0p5(gain: Double): Map<Int, Double> {
            val gain40 = if (gain < 30) 0.0 else (1 * gain) - 30
            val gain65 = if (gain < 40) 0.0 else 0.6 * (gain - 40)
            val gain95 = (if (gain < 50) 0.0 else 0.1 * (gain - 50)) - 10
            return mapOf(40 to gain40, 65 to gain65, 95 to gain95)
        }

        private fun gainrules_LbtFit_V0p2(gain: Double): Map<Int, Double> {
            val gain40 = if (gain < 30) 0.0 else (1 * gain) - 30
            val gain65 = if (gain < 40) 0.0 else 0.6 * (gain - 40)
            val gain95 =
                    if (gain < 50) 0.0 else (0.1 * (gain - 50))
            return mapOf(40 to gain40, 65 to gain65, 95 to gain95)
        }

        private fun gainrules_LbtFit_V0p1(gain: Double): Map<Int, Double> {
            val gain40 =
                    if (gain < 20) 0.0 else if (gain > 60) (0.5 * gain) + 10 else gain - 20
            val gain65 =
                    if (gain < 20) 0.0 else if (gain > 60) (0.8 * gain) - 23 else 0.6 * (gain - 20)
            val gain95 = if (gain <= 40) 0.0 else 0.1 * ((gain - 40).pow(1.4))
            return mapOf(40 to gain40, 65 to gain65, 95 to gain95)
        }

        /**
         * Picks one script from the pair returned by getAudiogram2Hlc: the first when its version
         * equals igVersion, otherwise the second. It then evaluates the script's three gain
         * functions for one frequency and hearing level.
         */
        private fun getIgByJs(
                igVersion: String,
                parseFreq: Int,
                dbSpl: Double
        ): Map<Int, Double> {
            val scManager = SCManager.instance
            val hlc = scManager.getAudiogram2Hlc()
            JsRun.reset()
            if (igVersion == hlc.first?.version) {
                JsRun.initScript(hlc.first?.js)
            } else {
                JsRun.initScript(hlc.second?.js)
            }
            // getIG1, getIG2 and getIG3 are stored under the keys 40, 65 and 95 respectively, and
            // getIG reads them back by those keys.
            val jsRunResult40 = JsRun.callFunc("getIG1", parseFreq, dbSpl)
            val jsRunResult65 = JsRun.callFunc("getIG2", parseFreq, dbSpl)
            val jsRunResult95 = JsRun.callFunc("getIG3", parseFreq, dbSpl)

            GTLog.d(
                    TAG,
                    "freq:" +
                            parseFreq +
                            " gain:" +
                            dbSpl +
                            " jsRunResult40: " +
                            jsRunResult40 +
                            " jsRunResult65: " +
                            jsRunResult65 +
                            " jsRunResult95: " +
                            jsRunResult95
            )
            return mapOf(
                    40 to jsRunResult40.toString().toDouble(),
                    65 to jsRunResult65.toString().toDouble(),
                    95 to jsRunResult95.toString().toDouble()
            )
        }

        /**
         * For each (frequency, hearing level) point, gets the gains at 40, 65 and 95 dB and
         * expands them to the input levels in sfitmodelLevel. The result is keyed by frequency, so
         * a repeated frequency keeps only its last curve.
         */
        private fun getIG(
                audiogram: List<Pair<Int, Double>>,
                igVersion: String,
        ): Map<Int, List<Pair<Int, Double>>> {
            val map = mutableMapOf<Int, List<Pair<Int, Double>>>()
            audiogram.forEach {
                val parseFreq = it.first
                val dbSpl = it.second
                val igList = getIgByJs(igVersion, parseFreq, dbSpl)
                val gain40 = igList[40] ?: 0.0
                val gain65 = igList[65] ?: 0.0
                val gain95 = igList[95] ?: 0.0
                GTLog.d(
                        TAG,
                        "getIG  " +
                                " (95, $gain95)    " +
                                " (65, $gain65)  " +
                                " (40, $gain40)   "
                )
                // The outer points at 20 and 120 repeat the end gains, so levels below 40 or above
                // 95 get flat extensions. The levels are sorted to [20,35,65,90] because
                // interp1_double needs ascending targets.
                val beforGainList =
                        interp1_double(
                                arrayListOf(20, 40, 65, 95, 120),
                                arrayListOf(gain40, gain40, gain65, gain95, gain95),
                                sfitmodelLevel.sorted().toTypedArray()
                        )
                GTLog.d(TAG, "getIG $parseFreq before $beforGainList")
                // The 20 dB level is forced to 0. Every other gain is capped at sfitmodelGmax
                // (20), so 25.3 becomes 20.0, while negative gains pass through unchanged.
                val afterGainList =
                        beforGainList
                                .map { mIg ->
                                    mIg.first to
                                            (if (mIg.first == INPUT4_DBSPL_DEFAULT) 0.0
                                            else
                                                    minOf(mIg.second, sfitmodelGmax.toDouble())
                                                            )
                                }
                GTLog.d(TAG, "getIG $parseFreq after $afterGainList")
                map[parseFreq] = afterGainList
            }
            return map
        }

        /**
         * Returns a (left, right) pair of fresh HLCs whose Gain1 to Gain4 come from the audiogram.
         * All other band values stay as reset() set them.
         */
        fun convertAudiogram2HLC(audiogram: Audiogram, igVersion: String): Pair<HLC, HLC> {
            val leftHLC = HLC()
            leftHLC.reset()
            val rightHLC = HLC()
            rightHLC.reset()
            GTLog.d(TAG, "convertAudiogram2HLC audiogram left ${audiogram.left.toList()}")
            // interp1 maps the hearing levels from Audiogram.freqs onto the band frequencies 0 to
            // 10000. An ear array whose length differs from freqs yields an empty list, and then
            // every gain for that ear ends up 0.
            val leftAudiogramFull =
                    interp1(
                            Audiogram.freqs.toCollection(ArrayList()),
                            audiogram.left.toCollection(ArrayList()),
                            sfitmodelFreqsP.map { it.freq }.toTypedArray()
                    )
            GTLog.d(TAG, "convertAudiogram2HLC audiogram right ${audiogram.right.toList()}")
            val rightAudiogramFull =
                    interp1(
                            Audiogram.freqs.toCollection(ArrayList()),
                            audiogram.right.toCollection(ArrayList()),
                            sfitmodelFreqsP.map { it.freq }.toTypedArray()
                    )
            GTLog.d(TAG, "leftAudiogramFull ${leftAudiogramFull} igVersion: ${igVersion}")
            val leftMapIG = getIG(leftAudiogramFull, igVersion)
            val rightMapIG = getIG(rightAudiogramFull, igVersion)
            GTLog.d(TAG, "convertAudiogram2HLC leftMapIG $leftMapIG")
            GTLog.d(TAG, "convertAudiogram2HLC rightMapIG $rightMapIG")
            val leftHLCArgItems = leftHLC.bands
            leftHLCArgItems.forEach {
                val igList = leftMapIG[it.freq]
                GTLog.d(TAG, "convertAudiogram2HLC igList  $igList")

                // Gain1 to Gain4 take the gains at 90, 65, 35 and 20 dB, rounded to Int. Gain4 is
                // always 0, because getIG zeroes the 20 dB level. A band without an arg of the
                // given name makes first throw NoSuchElementException.
                it.args.first { it.name == "Gain1" }.value =
                        round2(igList?.firstOrNull { mIg -> mIg.first == INPUT1_DBSPL_DEFAULT }?.second ?: 0.0)
                it.args.first { it.name == "Gain2" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT2_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
                it.args.first { it.name == "Gain3" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT3_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
                it.args.first { it.name == "Gain4" }.value =
                        round2(igList?.firstOrNull { mIg -> mIg.first == INPUT4_DBSPL_DEFAULT }?.second ?: 0.0)
            }
            GTLog.d(TAG, "convertAudiogram2HLC left after $leftHLC")
            val rightHLCArgItems = rightHLC.bands
            rightHLCArgItems.forEach {
                val igList = rightMapIG[it.freq]

                // The right ear is filled exactly like the left, from rightMapIG.
                it.args.first { it.name == "Gain1" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT1_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
                it.args.first { it.name == "Gain2" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT2_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
                it.args.first { it.name == "Gain3" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT3_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
                it.args.first { it.name == "Gain4" }.value =
                        round2(
                                igList?.firstOrNull { mIg -> mIg.first == INPUT4_DBSPL_DEFAULT }?.second
                                        ?: 0.0
                        )
            }
            GTLog.d(TAG, "convertAudiogram2HLC right after $rightHLC")
            return Pair(leftHLC, rightHLC)
        }

        /**
         * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 gives (-2.9).toInt() =
         * -2, since toInt truncates toward zero.
         */
        private fun round2(number: Double): Int {
            val y = Math.rint(number)
            return if (number < 0.0) (number - 0.5).toInt() else (number + 0.5).toInt()
        }

        /**
         * Builds an HLC from web JSON holding parallel per-band arrays. Returns null for blank
         * input, for JSON that parses to null, or for a missing version.
         */
        fun parseHlc(v1: Boolean, jsonString: String): HLC? {
            if (jsonString.isBlank()) {
                return null
            }
            // Drops one leading and one trailing quote, then removes every backslash. This turns
            // JSON delivered as a quoted, escaped string back into plain JSON, but it also strips
            // backslashes that escaped any other character.
            val noQuotesStr = jsonString.removePrefix("\"").removeSuffix("\"")
            val escapedQuotes = noQuotesStr.replace("\\", "")
            // Malformed JSON makes Gson throw instead of returning null.
            val algByWeb = Gson().fromJson(escapedQuotes, AlgByWeb::class.java) ?: return null
            if (algByWeb.version == null) {
                return null
            }
            GTLog.d(TAG, "data Version: ${algByWeb.version}")

            // The fetched version is only logged; it does not affect the parse.
            val hlcVersion = SCManager.instance.getHlcVersion()
            GTLog.d(TAG, "hlcVersion: $hlcVersion")

            val hlc = HLC()
            hlc.reset()
            val soptModelsMap = mutableMapOf<Int, MutableList<Int>>()
            // Each field array is indexed up to the length of freq, so a shorter array throws
            // IndexOutOfBoundsException. The fixed slot order 0 to 10 is read back below, and a
            // repeated frequency keeps its later entry.
            algByWeb.freq.size.let { size ->
                for (i in 0 until size) {
                    val list = mutableListOf<Int>()
                    list.add(0, algByWeb.attack[i])
                    list.add(1, algByWeb.release[i])
                    list.add(2, algByWeb.input1[i])
                    list.add(3, algByWeb.gain1[i])
                    list.add(4, algByWeb.input2[i])
                    list.add(5, algByWeb.gain2[i])
                    list.add(6, algByWeb.input3[i])
                    list.add(7, algByWeb.gain3[i])
                    list.add(8, algByWeb.input4[i])
                    list.add(9, algByWeb.gain4[i])
                    list.add(10, algByWeb.MPO[i])
                    soptModelsMap[algByWeb.freq[i]] = list
                }
            }

            // Bands whose frequency is missing from the web data keep fixed fallbacks. The Input
            // fallbacks 90, 65, 35 and 20 equal the INPUT*_DBSPL_DEFAULT values, and the MPO
            // fallback 110 equals MPO_DEFAULT.
            hlc.bands.forEach {
                val freq = it.freq
                it.args.first { it.name == "Attack Time" }.value = soptModelsMap[freq]?.get(0) ?: 20
                it.args.first { it.name == "Release Time" }.value = soptModelsMap[freq]?.get(1) ?: 20
                it.args.first { it.name == "Input1" }.value = soptModelsMap[freq]?.get(2) ?: 90
                it.args.first { it.name == "Gain1" }.value = soptModelsMap[freq]?.get(3) ?: 3
                it.args.first { it.name == "Input2" }.value = soptModelsMap[freq]?.get(4) ?: 65
                it.args.first { it.name == "Gain2" }.value = soptModelsMap[freq]?.get(5) ?: 16
                it.args.first { it.name == "Input3" }.value = soptModelsMap[freq]?.get(6) ?: 35
                it.args.first { it.name == "Gain3" }.value = soptModelsMap[freq]?.get(7) ?: 20
                it.args.first { it.name == "Input4" }.value = soptModelsMap[freq]?.get(8) ?: 20
                it.args.first { it.name == "Gain4" }.value = soptModelsMap[freq]?.get(9) ?: 20
                it.args.first { it.name == "MPO" }.value = soptModelsMap[freq]?.get(10) ?: 110
            }
            GTLog.d(TAG, "HLC: $hlc")
            return hlc
        }
    }

    // Hearing levels of the left and right ear at the audiogram frequencies
    data class Audiogram(
            var left: IntArray = leftAudiogramInputFromMMKV,
            var right: IntArray = rightAudiogramInputFromMMKV
    ) {
        /**
         * Holds the stored audiogram inputs and the fallback levels used when nothing is stored.
         */
        companion object {
            private val defaultAudiogram = saudGains.toIntArray()
            /**
             * Mutable and shared; convertAudiogram2HLC reads it as the known frequencies. Each ear
             * array must match its length for interpolation to produce values.
             */
            var freqs: IntArray = saudFreqs.toIntArray()
            /**
             * Fallback left-ear levels in the same order as freqs. The right-ear fallback follows
             * the same layout.
             */
            private val l = arrayListOf(
                    55, 50, 85, 60, 65, 70, 70
            ).toIntArray()
            private val r = arrayListOf(
                    30, 45, 70, 80, 85, 90, 90
            ).toIntArray()

            /**
             * Reads the JSON under "leftAudiogramInput_b". When nothing is stored, it returns a
             * copy of l, so edits to the result do not change the fallback.
             */
            var leftAudiogramInputFromMMKV: IntArray
                get() {
                    val leftAudiogramInputString = mmkv.decodeString("leftAudiogramInput_b", "")
                    return if (!leftAudiogramInputString.isNullOrBlank()) {
                        val type = object : TypeToken<IntArray>() {}.type
                        Gson().fromJson<IntArray>(leftAudiogramInputString, type) ?: l
                    } else {
                        l.copyOf()
                    }
                }
                set(value) {
                    val leftAudiogramInputString = Gson().toJson(value)
                    mmkv.encode("leftAudiogramInput_b", leftAudiogramInputString)
                }

            /**
             * Reads the right ear from "rightAudiogramInput_b", with the same fallback rules as
             * the left ear.
             */
            var rightAudiogramInputFromMMKV: IntArray
                get() {
                    val rightAudiogramInputString = mmkv.decodeString("rightAudiogramInput_b", "")
                    return if (!rightAudiogramInputString.isNullOrBlank()) {
                        val type = object : TypeToken<IntArray>() {}.type
                        Gson().fromJson<IntArray>(rightAudiogramInputString, type)
                                ?: r
                    } else {
                        r.copyOf()
                    }
                }
                set(value) {
                    val rightAudiogramInputString = Gson().toJson(value)
                    mmkv.encode("rightAudiogramInput_b", rightAudiogramInputString)
                }
        }

        /**
         * Three table rows: frequencies, then left levels, then right levels.
         */
        fun getTableInfor(): Array<Array<Int>> {
            return arrayOf(freqs.toTypedArray(), left.toTypedArray(), right.toTypedArray())
        }

        /**
         * Compares array contents. The equals that a data class generates would compare IntArray
         * fields by identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Audiogram

            if (!left.contentEquals(other.left)) return false
            if (!right.contentEquals(other.right)) return false

            return true
        }

        /**
         * Hashes array contents so that equal audiograms get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = left.contentHashCode()
            result = 31 * result + right.contentHashCode()
            return result
        }
    }

    /**
     * Restores the three single-value settings to their defaults and rebuilds one band per
     * sfitmodelFreqsP entry, in list order, with MPO taken from each model's mp0.
     */
    fun reset() {

        reservedForMFA.value = reservedForMFA.default
        afcVoiceQuality.value = afcVoiceQuality.default
        multimediaCopyBandIndex.value = multimediaCopyBandIndex.default
        // Clearing first keeps repeated resets from appending duplicate bands.
        bands.clear()
        sfitmodelFreqsP.forEach { model ->
            val addBand = HlcBand(model.freq)
            addBand.args.firstOrNull { item -> item.name == "MPO" }?.let {
                it.value = model.mp0
            }
            if (model.freq == 12000) {
                addBand.args.firstOrNull { it.name == "Gain1" }?.let {
                    it.value = -17
                }
                addBand.args.firstOrNull { it.name == "Gain2" }?.let {
                    it.value = -4
                }
                addBand.args.firstOrNull { it.name == "Gain3" }?.let {
                    it.value = 0
                }
                addBand.args.firstOrNull { it.name == "Gain4" }?.let {
                    it.value = 0
                }
            }

            bands.add(addBand)
        }

        bands.forEach { }
    }

    /**
     * Column titles are "freq" followed by band 0's arg names. With no bands, before reset,
     * bands[0] throws IndexOutOfBoundsException.
     */
    fun getTableTitleNames(): Array<String> {
        mutableListOf("freq").let {
            bands[0].args.map { arg -> arg.name }.forEach { name ->
                it.add(name)
            }
            return it.toTypedArray()
        }
    }

    /**
     * Row 0 holds the band frequencies, and row i+1 holds each band's arg at index i, matching the
     * title order. Every band needs at least 11 args or the index throws.
     */
    fun getTableInfor(): Array<Array<Int>?> {
        arrayOfNulls<Array<Int>>(12).let {
            it[0] = bands.map { it.freq }.toTypedArray()
            for (index in 0..10) {
                it[index + 1] = bands.map { it.args[index].value }.toTypedArray()
            }
            return it
        }
    }

    /**
     * Logs the JSON in 4000-character chunks. Length 9000 gives chunks 0 to 4000, 4000 to 8000 and
     * 8000 to 9000. An exact multiple such as 8000 ends with one empty chunk.
     */
    fun toJson() {
        val json = Gson().toJson(this)
        val loop = json.length / 4000
        for (i in 0..loop) {
            AncUserTriggerUtils.gLogger.d("HLC", json.substring(i * 4000, Integer.min((i + 1) * 4000,
                    json.length)))
        }
    }

    /**
     * Layout: byte 0 holds reservedForMFA, the band slots follow from byte 1, byte 551 holds
     * afcVoiceQuality and byte 552 holds multimediaCopyBandIndex. toByte keeps only the low 8 bits
     * of each value.
     */
    fun toNVKeyPayload(): ByteArray {
        val allocate = ByteBuffer.allocate(560)
        allocate.put(reservedForMFA.value.toByte())
        // The slot offset comes from the frequency: 1000 Hz starts at 1+4*11=45, and 10000 Hz at
        // 1+40*11=441. Frequencies that are not multiples of 250 are truncated onto a lower slot.
        // Slots without a band stay zero, since ByteBuffer.allocate zero-fills.
        bands.forEach {
            // each band occupies 11 bytes after the leading MFA byte
            allocate.position(1 + (it.freq / 250) * 11)
            allocate.put(it.toByteArray())
        }
        // Jumping to 551 fixes the trailer position no matter where the last band write ended.
        allocate.position(551)
        allocate.put(afcVoiceQuality.value.toByte())
        allocate.put(multimediaCopyBandIndex.value.toByte())
        return allocate.array()
    }

    /**
     * Lists compare element by element, so the same bands in a different order make two HLCs
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HLC) return false

        if (reservedForMFA != other.reservedForMFA) return false
        if (bands != other.bands) return false
        if (afcVoiceQuality != other.afcVoiceQuality) return false
        if (multimediaCopyBandIndex != other.multimediaCopyBandIndex) return false

        return true
    }
}

const val DELAY_4_SET2DEVICE_1000 = 1000L

const val DELAY_4_SET_NVK_600 = 600L
/**
 * Input levels in dB SPL for the four gain points. getIG and convertAudiogram2HLC look up gains by
 * these exact values.
 */
val INPUT1_DBSPL_DEFAULT = 90
val INPUT2_DBSPL_DEFAULT = 65
val INPUT3_DBSPL_DEFAULT = 35
val INPUT4_DBSPL_DEFAULT = 20
/**
 * Test frequencies in the declaration order of SoundFrequencyChanel.
 */
val saudFreqs = SoundFrequencyChanel.values().map { it.value }.toCollection(ArrayList())
/**
 * The same values as the Audiogram left-ear fallback, one per test frequency.
 */
val saudGains = arrayListOf(55, 50, 85, 60, 65, 70, 70)
val MPO_DEFAULT = 110
/**
 * Averages elements 1 to 4, since subList's end index is exclusive, and truncates the result.
 * [x,20,30,40,55] gives 36.25, which becomes 36. Lists shorter than 5 throw.
 */
fun getAverage(testResult: List<Int>): Int {
    return testResult.subList(1, 5).average().toInt()
}
/**
 * Replaces the first "000" with "K", so 2000 becomes "2K", while 1500 and 250 stay as they are.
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
 * Listed from high to low, but getIG sorts the levels to [20,35,65,90] before interpolating.
 */
val sfitmodelLevel = arrayListOf(INPUT1_DBSPL_DEFAULT, INPUT2_DBSPL_DEFAULT, INPUT3_DBSPL_DEFAULT, INPUT4_DBSPL_DEFAULT)
/**
 * Cap applied by getIG to every gain except the one at the 20 dB level.
 */
val sfitmodelGmax = 20
