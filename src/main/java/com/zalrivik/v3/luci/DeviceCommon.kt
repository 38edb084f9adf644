/*
 * Reads device facts out of serial-number strings by pulling characters from fixed positions into
 * short keys and looking them up in built-in tables, which gives a speaker model, a subtype or a
 * color id; format rules and group-state codes cover the rest. getModelFromSN fills the shared
 * mapToSearch table once, from the hotel table or the general table depending on
 * HotelConfig.isHotel at that first call. The color helpers call it again through
 * isBoatWithSubColorHead. Most helpers check the serial's length before taking substrings and fall
 * back to UNKNOWN, UNKNOWN_GREY, Normal or "0" when it is too short.
 */
package com.zalrivik.v3.luci

import android.text.TextUtils
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.util.DeviceInfoManager
import com.zalrivik.v3.util.GTLog
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import kotlin.math.abs

object DeviceCommon {
    private const val MATERIAL_FABRIC = 2000
    private const val MATERIAL_WOOL = 1000

    /**
     * getColorFromSN only looks up a serial of exactly this many characters; every other length
     * gives the grey default.
     */
    var SERIAL_NUMBER_LENGTH = 273
    @JvmField
    var SERIAL_PURE_NUMBER_LENGTH = 22
    /**
     * The three rules are the accepted serial shapes for isRegularSn: four digits, a letter plus a
     * letter or digit plus six digits (or, in the last rule, any eight alphanumerics), then two
     * digits or a letter-or-digit plus a digit, then five digits.
     */
    var SERIAL_FORMAT_RULE = "(\\d{4})-[a-z][a-z0-9](\\d{6})-(\\d{2})-(\\d{5})"
    var SERIAL_FORMAT_RULE_DELTAN = "(\\d{4})-[a-z][a-z0-9](\\d{6})-([a-z]\\d{1})-(\\d{5})"
    var SERIAL_FORMAT_RULE_DELTAN_NEW = "(\\d{4})-([a-zA-Z0-9]{8})-([a-z0-9]\\d{1})-(\\d{5})"

    val FULLROOMARRAY = arrayOf("NEUTRAL", "FLOOR", "LOWTABLE", "TABLE", "SHELF", "OUTDOOR")

    val VOICING = arrayOf(
        "NORMAL",
        "EASY",
        "SOFT",
        "ROCK",
        "JAZZ",
        "MOVIE",
        "LIVE",
        "CLASICAL",
        "SPEECH"
    )

    /**
     * Seeded with a fixed value, so the sequence of numbers is the same on every start of the
     * process.
     */
    private val random = Random(1000)
    /**
     * Returns the absolute value of the next number from that one shared Random, so all callers
     * draw from a single sequence.
     */
    @JvmStatic
    fun getRandomNum(): Int {
        return abs(random.nextInt())
    }

    private val GROUP_STATUS =
        arrayOf("MASTER", "SLAVE", "FREE", "CREATING", "ACTIVE", "GROUPED")
    private val GROUP_STATUS_SHORT = arrayOf("")
    /**
     * Maps a full group state to one letter; lookups are case-sensitive and unknown states give
     * null.
     */
    private val GROUP_STATUS_MAP: MutableMap<String, String> = object : HashMap<String, String>() {
        init {
            put("MASTER", "M")
            put("SLAVE", "S")
            put("FREE", "F")
            put("CREATING", "C")
            put("ACTIVE", "A")
            put("GROUPED", "G")
            put("CREAUPED", "O")
        }
    }

    /**
     * Keeps only the text before the first comma, so "SLAVE,2" yields "S" and "FREE" yields "F",
     * while "master" or an empty string gives null.
     */
    @JvmStatic
    fun getGroupState(state: String): String? {
        var state = state
        if (state.contains(",")) {
            state = state.substring(0, state.indexOf(","))
        }
        return GROUP_STATUS_MAP[state]
    }

    /**
     * True for null or empty input and for A or C in any case, which are the letters getGroupState
     * gives for ACTIVE and CREATING.
     */
    @JvmStatic
    fun isStateIgnore(state: String?): Boolean {
        return (
                TextUtils.isEmpty(state) || "A".equals(
                    state,
                    ignoreCase = true
                ) || "C".equals(
                    state, ignoreCase = true
                )
                )
    }

    /**
     * The type numbers are 0, 1, 2 and 4, so for AirColor_ToAir2 the type differs from the
     * ordinal; getDeviceSubType picks a value from the serial.
     */
    enum class SubType(val type: Int) {
        Normal(0),
        AirColor_NCN(1),
        AirColor_Tiger(2),
        AirColor_ToAir2(4);
    }

    enum class CuteSubType(val type: Int) {
        CUTE_BIRD_NORMAL(0),
        CUTE_BIRD_STANDARD(1),
        CUTE_BIRD_ROCK(2),
        CUTE_BIRD_NIGHT_LIGHT(3);
    }

    /**
     * Splits the number into hundreds and a remainder and writes the remainder as two digits, so
     * 1205 gives "1205", 305 gives "305" and 7 gives "007".
     */
    fun revertDigitilToColorID(num: Int): String {
        val first = num / 100
        val second = num % 100
        return "" + first + second / 10 + second % 10
    }

    /**
     * Needs at least 18 characters. The key is character 5, "00", characters 8-9, "0" and
     * characters 11-12, compared without changing case; any other key, or a short or null serial,
     * stays CUTE_BIRD_NORMAL.
     */
    @JvmStatic
    fun getDeviceCuteSubType(sn: String?): CuteSubType {
        var subType = CuteSubType.CUTE_BIRD_NORMAL
        if (!sn.isNullOrEmpty() && sn.length >= 18) {
            val snStr = sn.substring(5, 6) + "00" + sn.substring(8, 10) + "0" + sn.substring(11, 13)
            when (snStr) {
                "S0010030" -> subType = CuteSubType.CUTE_BIRD_STANDARD
                "S0010040" -> subType = CuteSubType.CUTE_BIRD_ROCK
                "S0010050" -> subType = CuteSubType.CUTE_BIRD_NIGHT_LIGHT
            }
        }
        return subType
    }

    /**
     * Builds its key the same way as getDeviceCuteSubType and maps three keys to the Air color
     * subtypes; everything else, including short or null serials, is Normal.
     */
    @JvmStatic
    fun getDeviceSubType(sn: String?): SubType {
        var subType = SubType.Normal
        if (!sn.isNullOrEmpty() && sn.length >= 18) {
            val snStr = sn.substring(5, 6) + "00" + sn.substring(8, 10) + "0" + sn.substring(11, 13)
            when (snStr) {
                "W0030016" -> subType = SubType.AirColor_NCN
                "W0030026" -> subType = SubType.AirColor_Tiger
                "W0030046" -> subType = SubType.AirColor_ToAir2
            }
        }
        return subType
    }

    /**
     * Used instead of modelSnMap when HotelConfig.isHotel is true on the first getModelFromSN
     * call.
     */
    private val modelSnMapHotel: Map<String, SpeakerModel> =
        object : HashMap<String, SpeakerModel>() {
            init {
                put("H0020000", SpeakerModel.EGG)
                put("H0020001", SpeakerModel.EGG)
                put("H0021000", SpeakerModel.EGG2)
                put("H0032000", SpeakerModel.ZIPP2)
                put("H0032001", SpeakerModel.ZIPP2)
                put("H0032002", SpeakerModel.ZIPP2)
                put("H0031000", SpeakerModel.ZIPP2REAL)
                put("H0010000", SpeakerModel.COCO)
            }
        }
    private val modelSnMapDebug: Map<String, SpeakerModel> =
        object : HashMap<String, SpeakerModel>() {
            init {
                put("O0060000", SpeakerModel.BOAT)
                put("W0050001", SpeakerModel.AIR2A)
                put("W0030005", SpeakerModel.AIRCOLOR5141)
                put("W0030000", SpeakerModel.AIRLITE)
                put("W0080000", SpeakerModel.AIRPRO)
                put("I0081000", SpeakerModel.AIRPLUS)
                put("H0033000", SpeakerModel.ZIPP3REAL)
                put("W0061001", SpeakerModel.AIRPLUS35141)
                put("W0061002", SpeakerModel.AIRBLADES_A)
                put("S0010040", SpeakerModel.CUTEROCK)
                put("O0060060", SpeakerModel.BOAT)
            }
        }

    /**
     * General key table; several keys can share a model, for example three keys give ZIPP2.
     */
    private val modelSnMap: Map<String, SpeakerModel> = object : HashMap<String, SpeakerModel>() {
        init {
            put("H0020000", SpeakerModel.EGG)
            put("H0020001", SpeakerModel.EGG)
            put("H0021000", SpeakerModel.EGG2)
            put("H0032000", SpeakerModel.ZIPP2)
            put("H0032001", SpeakerModel.ZIPP2)
            put("H0032002", SpeakerModel.ZIPP2)
            put("H0031000", SpeakerModel.ZIPP2REAL)
            put("G0020000", SpeakerModel.GO1)
            put("G0030000", SpeakerModel.GO2)
            put("G0030010", SpeakerModel.GO2)
            put("P0030000", SpeakerModel.ONEAR)
            put("P0030010", SpeakerModel.ONEAR)
            put("I0030000", SpeakerModel.INEAR)
            put("I0040000", SpeakerModel.TYPE_C)
            put("I0031005", SpeakerModel.TYPE_C_PLUS)
            put("I0051000", SpeakerModel.TRACK)
            put("I0060000", SpeakerModel.TRACKPLUS)
            put("H0010000", SpeakerModel.COCO)
            put("I0070000", SpeakerModel.AIR)
            put("I0071000", SpeakerModel.AIR)
            put("W0030006", SpeakerModel.AIRCOLOR3046)
            put("W0030016", SpeakerModel.AIRCOLOR3046)
            put("W0030026", SpeakerModel.AIRCOLOR3046)
            put("W0030036", SpeakerModel.AIRSE)
            put("W0030046", SpeakerModel.AIR2Q)
            put("I0080000", SpeakerModel.AIRPLUS)
            put("W0060000", SpeakerModel.AIRPLUS2)
            put("W0050000", SpeakerModel.AIR2Q)
            put("I0061000", SpeakerModel.TRACKPLUS2)
            put("I0041000", SpeakerModel.TRACKLITE)
            put("I0080020", SpeakerModel.AIRPLUSSE)
            put("S0010000", SpeakerModel.CUTE)
            put("W0061000", SpeakerModel.AIRPLUS3)
            put("W0061001", SpeakerModel.AIRPLUS35141)
            put("S0010030", SpeakerModel.CUTESTANDARD)
            put("S0010050", SpeakerModel.CUTENIGHTLIGHT)
            put("O0060000", SpeakerModel.BOAT)
            put("O0060060", SpeakerModel.BOAT)
        }
    }
    /**
     * Starts empty and is filled by the first getModelFromSN call. Being public and mutable,
     * entries added elsewhere are searched too, and a later change of HotelConfig.isHotel has no
     * effect once it is filled.
     */
    val mapToSearch: MutableMap<String, SpeakerModel> = LinkedHashMap()

    @JvmStatic
    fun getModelFromSN(sn: String?): SpeakerModel? {
        var model: SpeakerModel? = SpeakerModel.UNKNOWN
        val snMap = mapToSearch
        // The hotel-or-general choice is made only while the map is empty, so it is fixed at the
        // first call.
        if (snMap.isEmpty()) {
            if (HotelConfig.isHotel) {
                snMap.putAll(modelSnMapHotel)
            } else {
                snMap.putAll(modelSnMap)
            }
        }

        // Try progressively shorter model keys taken from the serial number
        var snToUse: String
        // Each key keeps character 5. The first puts "0" in place of character 6 and keeps 7-12,
        // the second also zeroes character 10, and the third also zeroes character 7. For
        // 2088-I4031005-42-00040 the first key is I0031005, which is TYPE_C_PLUS in the general
        // table; for 2030-I4031000-42-00040 all three keys are I0031000, which is absent, so the
        // result is UNKNOWN.
        if (sn != null && sn.length >= SERIAL_PURE_NUMBER_LENGTH) {
            snToUse = sn.substring(5, 6) + "0" + sn.substring(7, 13)
            // Uppercasing lets lowercase serials match the uppercase table keys.
            snToUse = snToUse.uppercase(Locale.getDefault())
            model = snMap[snToUse]
            if (model == null) {
                snToUse = sn.substring(5, 6) + "0" + sn.substring(7, 10) + "0" + sn.substring(
                    11,
                    13
                )
                snToUse = snToUse.uppercase(Locale.getDefault())
                model = snMap[snToUse]
                if (model == null) {
                    snToUse = sn.substring(5, 6) + "00" + sn.substring(8, 10) + "0" + sn.substring(
                        11,
                        13
                    )
                    snToUse = snToUse.uppercase(Locale.getDefault())
                    model = snMap[snToUse]
                    if (model == null) {
                        model = SpeakerModel.UNKNOWN
                    }
                }
            }
        } else {
            // Short or null serials keep UNKNOWN, so the result is never null; the key is blanked
            // only for the log line.
            snToUse = ""
        }
        GTLog.d("DeviceCommon", "SN:" + sn + ", getModelFromSN: " + model + " model:" + snToUse)
        return model
    }

    /**
     * Gets device color from sn.
     *
     * @param sn the sn
     * @return the color from sn, the main color of UNKNOWN_GREY when not found
     */
    @JvmStatic
    fun getColorFromSN(sn: String?): Int {
        var color = DeviceColor.UNKNOWN_GREY.getMainColor()
        // The color lookup gets the serial's text from index 23 onward.
        if (sn != null && sn.length == SERIAL_NUMBER_LENGTH) {
            color = DeviceInfoManager.getDeviceColorForNewSpeaker(sn.substring(23)).getMainColor()
        }
        return color
    }

    /**
     * Returns "P" only when the serial resolves to BOAT and character 11 is '6', otherwise an
     * empty string. It goes through getModelFromSN, so it can fill mapToSearch and writes log
     * lines.
     */
    private fun isBoatWithSubColorHead(sn: String): String {
        var colorPrefix = ""
        if (getModelFromSN(sn) === SpeakerModel.BOAT && sn.length >= SERIAL_PURE_NUMBER_LENGTH) {
            GTLog.d("DeviceCommon", "boat sn:$sn")
            if ('6' == sn[11]) colorPrefix = "P"
        }
        return colorPrefix
    }

    /**
     * Builds preStr plus character 10, with the boat prefix in front when present, then "_" and
     * character 11, and looks that up with DeviceColor.findByColorId. For preStr "600" and
     * 2088-I4031005-42-00040 the id is "6000_0". A short serial or a preStr that is not three
     * characters long gives UNKNOWN_GREY.
     */
    @JvmStatic
    fun getColorFromSN_newRule(preStr: String, sn: String): DeviceColor {
        var color = DeviceColor.UNKNOWN_GREY
        if (sn.length < DeviceCommon.SERIAL_PURE_NUMBER_LENGTH) {
            return color
        }
        if (preStr.length != 3) {
            return color
        }
        val colorId = sn[10]
        var colorIdStr = "$preStr$colorId"
        val prefix = isBoatWithSubColorHead(sn)
        if (!prefix.isBlank()) {
            colorIdStr = "$prefix$colorIdStr"
        }

        // After the length check above, this is always character 11, never the "0" default.
        val subType = getSubtypeByteFromSN(sn)

        colorIdStr = "${colorIdStr}_$subType"

        color = DeviceColor.findByColorId(colorIdStr)

        return color
    }

    /**
     * Lowercases before matching, so the [a-z] classes also accept uppercase letters, and a match
     * must cover the whole string. For example, 2030-I4031000-42-00040 matches the first rule,
     * while an empty string returns false.
     */
    @JvmStatic
    fun isRegularSn(srcSn: String): Boolean {
        val sn = srcSn.lowercase(Locale.getDefault())
        if (TextUtils.isEmpty(sn)) {
            return false
        }
        return sn.matches(SERIAL_FORMAT_RULE.toRegex()) || sn.matches(
            SERIAL_FORMAT_RULE_DELTAN.toRegex()
        ) || sn.matches(SERIAL_FORMAT_RULE_DELTAN_NEW.toRegex())
    }

    /**
     * Has no length check, so a serial shorter than 13 characters throws
     * StringIndexOutOfBoundsException. The key zeroes character 10 but, unlike getDeviceSubType,
     * keeps character 7.
     */
    @JvmStatic
    fun isSN_AirColorNCNF(sn: String): Boolean {
        val snStr = sn.substring(5, 6) + "0" + sn.substring(7, 10) + "0" + sn.substring(11, 13)

        return snStr == "W0030016"
    }

    /**
     * Uses the same key and length precondition as isSN_AirColorNCNF, compared with the Tiger key
     * instead.
     */
    @JvmStatic
    fun isSN_AirColorTiger(sn: String): Boolean {
        val snStr = sn.substring(5, 6) + "0" + sn.substring(7, 10) + "0" + sn.substring(11, 13)

        return snStr == "W0030026"
    }

    /**
     * Returns character 11 as a one-letter string, or "0" for null or short serials.
     */
    @JvmStatic
    fun getSubtypeByteFromSN(sn: String?): String? {
        if (sn == null || sn.length < DeviceCommon.SERIAL_PURE_NUMBER_LENGTH) {
            return "0"
        }
        return sn.substring(11, 12)
    }

    /**
     * Builds the same id as getColorFromSN_newRule with preStr "600" but returns the text without
     * the DeviceColor lookup; a short serial gives "0".
     */
    @JvmStatic
    fun getColorIdBySN(sn: String): String {
        if (sn.length < DeviceCommon.SERIAL_PURE_NUMBER_LENGTH) {
            return "0"
        }
        val colorId = sn[10]
        var colorIdStr = "600$colorId"
        val prefix = isBoatWithSubColorHead(sn)
        if (!prefix.isBlank()) {
            colorIdStr = "$prefix$colorIdStr"
        }

        val subType = getSubtypeByteFromSN(sn)

        colorIdStr = "${colorIdStr}_$subType"
        return colorIdStr
    }

    @JvmStatic
    fun air33046To5141(sn: String): String {
        return sn
    }

    @JvmStatic
    fun cuteToCuteNL(sn: String): String {
        return sn
    }

}
