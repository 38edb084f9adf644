/*
 * Catalogues the speaker and headset models the app knows. Each constant carries a system name, an
 * OTA type name, a SpeakerType constant name, display resources and eleven capability flags, which
 * plain accessor methods expose. convertToDeviceTypeModel and speakerType translate a model into
 * the app's other type enums. The companion object does two jobs. It sorts advertised device names
 * into families by prefix tests. It also resolves OTA type strings to models, first by a generic
 * case-insensitive scan and then by a table of special spellings, keeping generic hits in a shared
 * HashMap.
 */
package com.zalrivik.v3.enums

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import java.util.Arrays
import java.util.HashMap
import java.util.Locale

/**
 * A list of Zalrivik speaker
 */
enum class SpeakerModel(val systemName: String,
                        private val _otaTypeName: String,
                        val _speakerType: String, nameResourseId: Int, val settingsHeaderImage: Int, val birdSpeakerImage: Int, private val _hasBattery: Boolean, private val _canIRLearing: Boolean,
                        private val _hasSoundFieldExpansion: Boolean, private val _canLockSpeaker: Boolean, private val _canAdjustLED: Boolean, private val _hasPrivateMode: Boolean, private val _hasSerialNum: Boolean, private val _canPlay: Boolean, private val _hasFactoyReset: Boolean, private val _canChangeName: Boolean, private val _canChangeColor: Boolean) {
    /**
     * The eleven booleans are positional, in constructor order: battery, IR learning, sound-field
     * expansion, speaker lock, LED, private mode, serial number, play, factory reset, rename,
     * recolour. _speakerType must equal a SpeakerType constant name exactly. productName is
     * resolved once per constant when the enum class initialises, so
     * ZalrivikApplication.Instance() must be available before any SpeakerModel is touched.
     */
    LIVE("live", "LIVE", "LIVE", R.string.zalrivik_live, R.drawable.icon_live, R.drawable.producticonlivewhite, false, false, false, true, true, true, false, false, false, true, false),

    /**
     * Has the same flags as LIVE. Only LIVE and LOUNGE set the speaker-lock flag.
     */
    LOUNGE("lounge", "LOUNGE", "LOUNGE", R.string.zalrivik_lounge, R.drawable.icon_lounge, R.drawable.producticonloungewhite, false, false, false, true, true, true, false, false, false, true, false),
    ZIPP("zipp classic", "ZIPP", "ZIPP", R.string.zalrivik_zippclassic, R.drawable.icon_classic, R.drawable.producticonzippclassicwhite, true, false, false, false, true, true, false, false, false, true, false),
    /**
     * Its OTA name "ZIPPV2" matches in the generic lookup. The special spelling "ZALRIVIK_ZIPP2"
     * also leads here, not to ZIPP2REAL.
     */
    ZIPPBT("zipp classic bt", "ZIPPV2", "ZIPPV2", R.string.zalrivik_zippbt, R.drawable.icon_classic, R.drawable.producticonzippclassicwhite, true, false, false, false, true, true, false, false, false, true, false),
    LOOP("loop", "LOOP", "LOOP", R.string.zalrivik_loop, R.drawable.icon_loop, R.drawable.producticonloopwhite, false, false, true, false, true, true, false, false, false, true, false),
    LOOPBT("loop bt", "LOOPV2", "LOOPV2", R.string.zalrivik_loopbt, R.drawable.icon_loop, R.drawable.producticonloopwhite, false, false, true, false, true, true, false, false, false, true, false),
    /**
     * DIVA is the only model whose IR-learning flag is true.
     */
    DIVA("diva", "DIVA", "DIVA", R.string.zalrivik_diva, R.drawable.icon_diva, R.drawable.producticondivawhite, false, true, false, false, true, true, false, false, false, true, false),
    EGG("zipp mini", "zalrivik_zipp3_mini", "ZIPP3MINI", R.string.zalrivik_egg, R.drawable.icon_egg, R.drawable.producticonzippminiwhite, true, false, false, false, false, false, true, true, true, true, true),
    /**
     * The special spelling "ZALRIVIK_ZIPP3" resolves to this constant, not to ZIPP3REAL.
     */
    ZIPP2("zipp", "zalrivik_zipp3", "ZIPP2", R.string.zalrivik_zipp, R.drawable.icon_zipp, R.drawable.producticonzippwhite, true, false, false, false, false, false, true, true, true, true, true),
    GO1("Go_1", "zalrivik_go1", "GO1", R.string.zalrivik_go1, R.drawable.icon_too, R.drawable.producticongo1white, false, false, false, false, false, false, true, true, true, true, true),
    GO2("Go_2", "zalrivik_go2", "GO2", R.string.zalrivik_go2, R.drawable.icon_one, R.drawable.producticongo2white, false, false, false, false, false, false, true, true, true, true, true),

    ONEAR("onear", "zalrivik_onear", "ONEAR", R.string.zalrivik_onear, R.drawable.icon_onear, R.drawable.producticonheadphoneswhite, false, false, false, false, false, false, true, true, true, true, true),
    /**
     * Uses the same display-name resource as INEAR, so productName and toString give the same name
     * for both.
     */
    TYPE_C("typec", "zalrivik_typec", "TYPEC", R.string.zalrivik_inear, R.drawable.icon_typec, R.drawable.producticontypecwhite, false, false, false, false, false, false, true, true, true, true, true),
    TYPE_C_PLUS("typecplus", "zalrivik_typec_plus", "TYPEC_PLUS", R.string.zalrivik_inear_typecplus, R.drawable.icon_typec, R.drawable.producticontypecwhite, false, false, false, false, false, false, true, true, true, true, true),
    INEAR("inear", "zalrivik_inear", "INEAR", R.string.zalrivik_inear, R.drawable.icon_inear, R.drawable.producticoninearwhite, true, false, false, false, false, false, true, true, true, true, true),
    /**
     * Shares the OTA type name "zalrivik_inear" with INEAR, which is declared earlier. The
     * generic lookup in findByOtaType takes the first match, so that name always gives INEAR. This
     * model is reached only through the "ZALRIVIK_CORE_LIGHTING" special case.
     */
    CORE_LIGHTING("core_lighting", "zalrivik_inear", "CORE_LIGHTING", R.string.zalrivik_core_lighting, R.drawable.icon_inear, R.drawable.producticoninearwhite, true, false, false, false, false, false, true, true, true, true, true),
    TRACKPLUS("track plus", "zalrivik_track_plus", "TRACKPLUS", R.string.btn_name_product_trackplus, R.drawable.icon_track_plus, R.drawable.producticontrackpluswhite, true, false, false, false, false, false, true, true, true, true, true),
    /**
     * Shares its display-name resource with TRACKPLUS, so the two are told apart only by OTA name,
     * images and device type.
     */
    TRACKPLUS2("track plus 2", "zalrivik_track_plus_2", "TRACKPLUS2", R.string.btn_name_product_trackplus, R.drawable.track_plus2, R.drawable.producticontrackpluswhite, true, false, false, false, false, false, true, true, true, true, true),
    /**
     * BOAT is the only model whose rename flag is false, and its recolour flag is also false.
     */
    BOAT("boat", "zalrivik_boat", "BOAT", R.string.btn_name_product_boat, R.drawable.product_boat_brown_master, R.drawable.producticontrackpluswhite, true, false, false, false, false, false, true, true, true, false, false),
    TRACK("track", "zalrivik_track", "TRACK", R.string.btn_name_product_track, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, false, false, true, true, true, true, true),
    TRACKLITE("track lite", "zalrivik_track_lite", "TRACKLITE", R.string.btn_name_product_track_lite, R.drawable.track2, R.drawable.icon_track_white, true, false, false, false, false, false, true, true, true, true, true),

    EGG2("zipp mini2", "zalrivik_zipp3_mini2", "ZIPP3MINI2", R.string.zalrivik_egg2, R.drawable.icon_egg, R.drawable.producticonzippminiwhite, true, false, false, false, true, false, true, true, true, true, true),
    ZIPP2REAL("zipp2", "zalrivik_zipp3_zipp2", "ZIPP2ZIPP2", R.string.zalrivik_zipp2, R.drawable.icon_zipp, R.drawable.producticonzippwhite, true, false, false, false, true, false, true, true, true, true, true),
    /**
     * Unlike ZIPP2REAL, its battery flag is false. It converts to DEVICE_TYPE_BAND_D, and
     * isDeltaXDevice tests for it.
     */
    ZIPP3REAL("zipp3", "zalrivik_zipp3_zipp3", "ZIPP3ZIPP3", R.string.zalrivik_zipp3, R.drawable.icon_zipp, R.drawable.producticonzippwhite, false, false, false, false, true, false, true, true, true, true, true),
    /**
     * The OTA name is "zalrivik_can". The special spellings "ZALRIVIK_COCO" and "ZALRIVIK_CAN"
     * also lead here.
     */
    COCO("coco", "zalrivik_can", "COCO", R.string.zalrivik_coco_fullname, R.drawable.icon_coco, R.drawable.producticoncocowhite, false, false, false, false, true, false, true, true, true, true, true),
    AIR("air", "zalrivik_air", "AIR", R.string.btn_name_product_air, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    /**
     * AIR2Q and AIR2A share the system name "air2" and the display name. Only their OTA names
     * differ, and both convert to DEVICE_TYPE_AIR_2_Q.
     */
    AIR2Q("air2", "zalrivik_air_2_q", "AIR2Q", R.string.btn_name_product_air_2, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRCOLOR5141("air color 5141", "zalrivik_air_color_5141", "AIRCOLOR5141", R.string.btn_name_product_air_color, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRCOLOR3046("air color 3046", "zalrivik_air_color_3046", "AIRCOLOR3046", R.string.btn_name_product_air_color, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRSE("air se", "zalrivik_air_se", "AIRSE", R.string.btn_name_product_air_se, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIR2A("air2", "zalrivik_air_2_a", "AIR2A", R.string.btn_name_product_air_2, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRPLUS("air plus", "zalrivik_air_plus", "AIRPLUS", R.string.btn_name_product_air_plus, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRPLUS2("air plus 2", "zalrivik_air_plus_2", "AIRPLUS2", R.string.btn_name_product_air_plus_2, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRPRO("air plus pro", "zalrivik_air_pro", "AIRPRO", R.string.btn_name_product_air_pro, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRPLUSSE("air plus se", "zalrivik_air_plus_se", "AIRPLUSSE", R.string.btn_name_product_air_plus_se, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    AIRLITE("air lite", "zalrivik_air_lite", "AIRLITE", R.string.btn_name_product_airlite, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),
    /**
     * Its speaker-type name is "AIRLITE", so speakerType returns the same constant for AIRLITE and
     * AIRLITENC. No special spelling leads here, so only "zalrivik_air_lite_nc" in the generic
     * lookup returns it.
     */
    AIRLITENC("air lite nc", "zalrivik_air_lite_nc", "AIRLITE", R.string.btn_name_product_airlite, R.drawable.icon_track, R.drawable.icon_track_white, false, false, false, false, false, false, true, true, true, true, true),


    AIRPLUS3("air plus 3", "zalrivik_air_plus_3", "AIRPLUS3", R.string.btn_name_product_air_plus_3, R.drawable.product_airplus3_black_master, R.drawable.product_airplus3_white_master, false, false, false, false, false, false, true, true, true, true, true),
    /**
     * Uses one drawable for both the settings header and the bird image. AIRBLADES_A reuses the
     * same drawable.
     */
    AIRPLUS35141("air plus 3 5141", "zalrivik_air_plus_3_5141", "AIRPLUS35141", R.string.btn_name_product_air_plus_3_5141, R.drawable.product_airplus3s_gray_master, R.drawable.product_airplus3s_gray_master, false, false, false, false, false, false, true, true, true, true, true),
    AIRBLADES_A("air blades a", "zalrivik_air_blades_a", "AIRBLADES_A", R.string.btn_name_product_blades_a, R.drawable.product_airplus3s_gray_master, R.drawable.product_airplus3s_gray_master, false, false, false, false, false, false, true, true, true, true, true),

    /**
     * The special spelling "ZALRIVIK_BIRD_PLUS" resolves to CUTESTANDARD, not to this constant.
     */
    CUTE("cute", "zalrivik_bird", "CUTE", R.string.btn_name_product_cute, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, true, false, true, true, true, true, true),
    BAND("band", "zalrivik_band", "BAND", R.string.btn_name_product_band, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, true, false, true, true, true, true, true),
    /**
     * findByOtaType returns this for null or unmatched input. Of its flags, only private mode and
     * rename are true.
     */
    UNKNOWN("zalrivik", "UNKNOWN", "UNKNOWN", R.string.ZALRIVIK, R.drawable.icon_full_bird, R.drawable.full_bird, false, false, false, false, false, true, false, false, false, true, false),

    CUTESTANDARD("cute standard", "zalrivik_bird_plus_standard", "CUTESTANDARD", R.string.btn_name_product_cute, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, true, false, true, true, true, true, true),
    /**
     * No special spelling leads here, so only a generic match on "zalrivik_bird_plus_rock" returns
     * CUTEROCK.
     */
    CUTEROCK("cute rock", "zalrivik_bird_plus_rock", "CUTEROCK", R.string.btn_name_product_cute, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, true, false, true, true, true, true, true),
    /**
     * Both its OTA name and the shorter special spelling "ZALRIVIK_BIRD_NIGHT_LIGHT" resolve to
     * this constant.
     */
    CUTENIGHTLIGHT("cute night light", "zalrivik_bird_plus_night_light", "CUTENIGHTLIGHT", R.string.btn_name_product_cute, R.drawable.icon_track, R.drawable.icon_track_white, true, false, false, false, true, false, true, true, true, true, true);

    /**
     * Maps each model to its DeviceTypeModel, starting from DEVICE_TYPE_EGG as the default. INEAR,
     * CORE_LIGHTING and UNKNOWN have no branch, so they return DEVICE_TYPE_EGG.
     */
    fun convertToDeviceTypeModel(): DeviceTypeModel {
        var type: DeviceTypeModel = DeviceTypeModel.DEVICE_TYPE_EGG
        // The when is a statement with an empty else. A new constant therefore compiles without a
        // branch here and returns DEVICE_TYPE_EGG until one is added.
        when (this) {
            ZIPP2REAL -> type = DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2;
            EGG2 -> type = DeviceTypeModel.DEVICE_TYPE_EGG2;
            ZIPP3REAL -> type = DeviceTypeModel.DEVICE_TYPE_BAND_D;
            ZIPP2 -> type = DeviceTypeModel.DEVICE_TYPE_ZIPP;
            EGG -> type = DeviceTypeModel.DEVICE_TYPE_EGG;
            ZIPPBT -> type = DeviceTypeModel.DEVICE_TYPE_CLASSIC_BT;
            LOOPBT -> type = DeviceTypeModel.DEVICE_TYPE_LOOPBT;
            DIVA -> type = DeviceTypeModel.DEVICE_TYPE_DIVA;
            GO1 -> type = DeviceTypeModel.DEVICE_TYPE_GO1;
            GO2 -> type = DeviceTypeModel.DEVICE_TYPE_GO2;
            ONEAR -> type = DeviceTypeModel.DEVICE_TYPE_ONEAR;
            LIVE -> type = DeviceTypeModel.DEVICE_TYPE_LIVE;
            LOUNGE -> type = DeviceTypeModel.DEVICE_TYPE_LOUNGE;
            LOOP -> type = DeviceTypeModel.DEVICE_TYPE_LOOP;

            ZIPP -> type = DeviceTypeModel.DEVICE_TYPE_CLASSIC;
            AIR -> type = DeviceTypeModel.DEVICE_TYPE_AIR;
            // Two constants share one device type here, so the conversion cannot be reversed for
            // these models.
            AIR2A, AIR2Q -> type = DeviceTypeModel.DEVICE_TYPE_AIR_2_Q;
            AIRSE -> type = DeviceTypeModel.DEVICE_TYPE_AIR_SE;
            AIRCOLOR5141 -> type = DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_5141;
            AIRCOLOR3046 -> type = DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046;
            // AIRLITE and AIRLITENC both map to DEVICE_TYPE_AIRLITE, which matches their shared
            // speaker-type name.
            AIRLITE, AIRLITENC -> type = DeviceTypeModel.DEVICE_TYPE_AIRLITE;
            AIRPLUS3 -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3;
            AIRPLUS35141 -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141;
            AIRBLADES_A -> type = DeviceTypeModel.DEVICE_TYPE_BLADES_A;
            AIRPLUS -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PLUS;
            AIRPLUS2 -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2;
            AIRPRO -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PRO;
            AIRPLUSSE -> type = DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE;
            COCO -> type = DeviceTypeModel.DEVICE_TYPE_COCO;

            TRACK -> type = DeviceTypeModel.DEVICE_TYPE_TRACK;
            TRACKLITE -> type = DeviceTypeModel.DEVICE_TYPE_TRACK_LITE;
            TRACKPLUS -> type = DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS;
            TRACKPLUS2 -> type = DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2;

            BOAT -> type = DeviceTypeModel.DEVICE_TYPE_BOAT;

            TYPE_C -> type = DeviceTypeModel.DEVICE_TYPE_TYPEC;
            TYPE_C_PLUS -> type = DeviceTypeModel.DEVICE_TYPE_TYPEC_PLUS;
            CUTE -> type = DeviceTypeModel.DEVICE_TYPE_CUTE;
            CUTENIGHTLIGHT -> type = DeviceTypeModel.DEVICE_TYPE_CUTE_NIGHTLIGHT;
            CUTEROCK -> type = DeviceTypeModel.DEVICE_TYPE_CUTE_ROCK;
            CUTESTANDARD -> type = DeviceTypeModel.DEVICE_TYPE_CUTE_STANDARD;

            BAND -> type = DeviceTypeModel.DEVICE_TYPE_BAND;
            else -> {}
        }
        // Returns the default unless a branch above reassigned it.
        return type
    }

    /**
     * findByOtaType compares this case-insensitively. It is not unique: INEAR and CORE_LIGHTING
     * share "zalrivik_inear".
     */
    val otaTypeName: String
        get() = _otaTypeName

    /**
     * Resolved by valueOf on each read, so it throws IllegalArgumentException if _speakerType
     * names no SpeakerType constant exactly.
     */
    val speakerType: SpeakerType
        get() = SpeakerType.valueOf(_speakerType)

    /**
     * Reads productName, which is already resolved when the constant is built.
     */
    override fun toString(): String {
        return "SpeakerModel{" + "systemName='" + systemName + '\'' + ", name='" + productName + '\'' + '}'
    }

    /**
     * LED adjustment is false for EGG, ZIPP2, GO1, GO2, the headsets, the AIR family and UNKNOWN.
     * Newer models such as EGG2, ZIPP2REAL, COCO and the CUTE and BAND ones set it.
     */
    fun canAdjustLED(): Boolean {
        return _canAdjustLED
    }

    /**
     * The recolour flag is false for LIVE through DIVA, for BOAT and for UNKNOWN. It is true for
     * every other model.
     */
    fun canChangeColor(): Boolean {
        return _canChangeColor
    }

    /**
     * BOAT is the only model that returns false here.
     */
    fun canChangeName(): Boolean {
        return _canChangeName
    }

    /**
     * True only for DIVA.
     */
    fun canIRLearning(): Boolean {
        return _canIRLearing
    }

    /**
     * True only for LIVE and LOUNGE.
     */
    fun canLockSpeaker(): Boolean {
        return _canLockSpeaker

    }

    /**
     * Every model sets this flag the same as hasSerialNum and hasFactoyReset. All three are false
     * for LIVE through DIVA and for UNKNOWN, and true for the rest.
     */
    fun canPlay(): Boolean {
        return _canPlay

    }

    fun hasBattery(): Boolean {
        return _hasBattery

    }

    fun hasFactoyReset(): Boolean {
        return _hasFactoyReset
    }

    /**
     * Private mode is true for LIVE through DIVA and for UNKNOWN. It is false for every model
     * declared from EGG onward.
     */
    fun hasPrivateMode(): Boolean {
        return _hasPrivateMode
    }

    fun hasSerialNum(): Boolean {
        return _hasSerialNum
    }

    /**
     * Only LOOP and LOOPBT set this flag.
     */
    fun hasSoundFieldExpansion(): Boolean {
        return _hasSoundFieldExpansion
    }

    /**
     * A fixed list of ten constants, not a constructor flag, so a new headset model must be added
     * here by hand. None of the AIR models are counted as headsets.
     */
    fun isHeadset(): Boolean {
        return this == ONEAR || this == INEAR || this == TYPE_C || this == TRACKPLUS || this == BOAT || this == TYPE_C_PLUS || this == TRACK || this == TRACKPLUS2 || this == TRACKLITE || this == CORE_LIGHTING
    }

    /** Get actual product name */
    val productName: String = ZalrivikApplication.Instance().getString(nameResourseId)

    /**
     * Holds the shared OTA lookup cache and the name-prefix tests, used when devices are
     * discovered or updated.
     */
    companion object {
        // Keyed by the exact OTA string a caller passed, so "LIVE" and "live" take two entries.
        // Only generic-scan hits are stored, not special-case or UNKNOWN results. The HashMap has
        // no synchronisation.
        private val modelMap = HashMap<String, SpeakerModel>()

        private const val ZALRIVIK_ZIPP_PREFIX = "ZalrivikZipp"
        private const val ZALRIVIK_MINI_PREFIX = "ZalrivikZippMini"
        private const val ZALRIVIK_ZIPP_PREFIX_HILINK = "Hi- Zalrivik-Zipp"
        private const val ZALRIVIK_MINI_PREFIX_HILINK = "Hi- Zalrivik-ZippMini"
        // The trailing space is part of the prefix. "Zalrivik ZIPP MINI2 Den" matches, but
        // "Zalrivik ZIPP MINI2X" does not.
        private const val ZALRIVIK_DELTA_N_PREFIX_MINI = "Zalrivik ZIPP MINI2 "
        // Also ends in a space. "Zalrivik ZIPP MINI2 Den" does not start with this prefix, so
        // isZipp2 and isEgg2 do not overlap on the fixed prefix.
        private const val ZALRIVIK_DELTA_N_PREFIX_ZIPP = "Zalrivik ZIPP2 "
        private const val ZALRIVIK_DELTA_N_PREFIX_COCO_OLD = "COCO "
        // Joined directly to a product name, so "Zalrivik " plus a name is the expected form of a
        // default device name.
        private const val ZALRIVIK = "Zalrivik "
        // Unlike the other fixed prefixes, this one has no trailing space, so any name starting
        // "Zalrivik BIRD", such as "Zalrivik BIRDS", counts as a CUTE.
        private const val ZALRIVIK_CUTE = "Zalrivik BIRD"
        private const val ZALRIVIK_DELTA_N_PREFIX_COCO = "Zalrivik CAN "
        private const val ZALRIVIK_DELTA_N_PREFIX_COCO2 = "CAN "

        // Used only by isBand_D, case-sensitively.
        private const val ZALRIVIK_DELTA_X_PREFIX_BAND_D = "Zalrivik ZIPP3 "

        // ZALRIVIK_MINI_PREFIX itself begins with ZALRIVIK_ZIPP_PREFIX, so any name starting
        // "ZalrivikZipp" is accepted. Names with the "Hi- " prefixes are not accepted here,
        // although isZipp1 and isEgg1 accept them.
        fun isZalrivikWifiDevice(name: String): Boolean {
            // COCO names are not part of this test. isEgg2OrZipp2OrCoco is the variant that
            // includes them.
            return if (isEgg2(name) || isZipp2(name)) {
                true
            } else name.startsWith(ZALRIVIK_MINI_PREFIX) || name.startsWith(ZALRIVIK_ZIPP_PREFIX)
        }

        // Evaluates isEgg2, then isZipp2, then isCoco, and stops at the first true. This function
        // has no @JvmStatic, so Java code must reach it through SpeakerModel.Companion.
        fun isEgg2OrZipp2OrCoco(name: String): Boolean {
            return isEgg2(name) || isZipp2(name) || isCoco(name)
        }

        // @JvmStatic also emits a static method on SpeakerModel, so Java can call
        // SpeakerModel.isEgg2OrZipp2(name) directly.
        @JvmStatic
        fun isEgg2OrZipp2(name: String): Boolean {
            return isEgg2(name) || isZipp2(name)
        }

        // Each name test combines three checks. The first is "Zalrivik " plus the translated
        // product name, compared case-insensitively. The second is a fixed prefix, compared
        // case-sensitively. The third compares the upper-cased name with the trimmed product name.
        // The translated parts use the language that was active when the enum initialised. The
        // fixed prefixes match regardless of the app language.
        @JvmStatic
        fun isCute(name: String): Boolean {
            return name.uppercase(Locale.getDefault()).startsWith("$ZALRIVIK${CUTE.productName}".uppercase(Locale.getDefault())) ||
                    name.startsWith(ZALRIVIK_CUTE)||
                    name.uppercase(Locale.getDefault()).startsWith(CUTE.productName.trim { it <= ' ' })
        }

        // The third check compares the upper-cased name with the product name, which is trimmed
        // but not upper-cased. It can only succeed when ZIPP2REAL's resource string has no
        // lower-case letters. Example: "Zalrivik ZIPP2 Den" passes on the fixed prefix, while
        // "zalrivik zipp2 den" fails that case-sensitive check.
        @JvmStatic
        fun isZipp2(name: String): Boolean {
            return name.uppercase(Locale.getDefault()).startsWith(
                    "$ZALRIVIK${ZIPP2REAL.productName}".uppercase(Locale.getDefault())) || name.startsWith(
                    ZALRIVIK_DELTA_N_PREFIX_ZIPP) || name.uppercase(Locale.getDefault()).startsWith(
                    ZIPP2REAL.productName.trim { it <= ' ' })
        }

        // Follows the same three-check pattern as isZipp2, using EGG2's product name and the
        // "Zalrivik ZIPP MINI2 " prefix.
        @JvmStatic
        fun isEgg2(name: String): Boolean {
            return name.uppercase(Locale.getDefault()).startsWith(
                    "$ZALRIVIK${EGG2.productName}".uppercase(Locale.getDefault())) || name.startsWith(
                    ZALRIVIK_DELTA_N_PREFIX_MINI) || name.uppercase(Locale.getDefault()).startsWith(
                    EGG2.productName.trim { it <= ' ' })
        }

        // The Band D check is built from ZIPP3REAL's name and its "Zalrivik ZIPP3 " prefix. This
        // pairs with convertToDeviceTypeModel mapping ZIPP3REAL to DEVICE_TYPE_BAND_D.
        @JvmStatic
        fun isBand_D(name: String): Boolean {
            return name.uppercase(Locale.getDefault()).startsWith(
                    "$ZALRIVIK${ZIPP3REAL.productName}".uppercase(Locale.getDefault())) || name.startsWith(
                    ZALRIVIK_DELTA_X_PREFIX_BAND_D) || name.uppercase(Locale.getDefault()).startsWith(
                    ZIPP3REAL.productName.trim { it <= ' ' })
        }

        // Unlike the other name tests, there is no check against the bare product name. Two of the
        // four checks are fixed prefixes tested on the upper-cased name.
        @JvmStatic
        fun isCoco(name: String): Boolean {
            // "CAN " and "COCO " are tested against the upper-cased name, so "can kitchen" counts
            // as a COCO. "Zalrivik CAN " must match case exactly.
            return name.uppercase(Locale.getDefault()).startsWith(
                    "$ZALRIVIK${COCO.productName}".uppercase(Locale.getDefault())) || name.startsWith(
                    ZALRIVIK_DELTA_N_PREFIX_COCO) || name.uppercase(Locale.getDefault()).startsWith(
                    ZALRIVIK_DELTA_N_PREFIX_COCO2) || name.uppercase(Locale.getDefault()).startsWith(
                    ZALRIVIK_DELTA_N_PREFIX_COCO_OLD)
        }

        // Resolves in order: null, then the cache, then a scan of all constants for a
        // case-insensitive OTA name, and finally a table of special spellings. Example: "LIVE"
        // matches LIVE in the scan and is cached. "zalrivik_diva" matches no OTA name, because
        // DIVA's is "DIVA". It is then upper-cased to "ZALRIVIK_DIVA", gives DIVA, and is not
        // cached, so it takes the full path on every call.
        @JvmStatic
        fun findByOtaType(otaType: String?): SpeakerModel? {
            // A null input returns UNKNOWN straight away and never touches the cache.
            if (otaType == null) {
                return UNKNOWN
            }

            // look up cache
            if (modelMap.containsKey(otaType)) {
                // Values in the map are never null, so a cache hit always returns a model.
                return modelMap[otaType]
            }

            // generic look up
            var model = Arrays.stream(SpeakerModel.values())
                .filter { candidate: SpeakerModel ->
                    candidate.otaTypeName.equals(
                        otaType,
                        ignoreCase = true
                    )
                }
                .findFirst()
                .orElse(null)
            // The scan keeps declaration order, so a shared OTA name always returns the earlier
            // constant. The cache entry uses the caller's spelling, not the model's OTA name.
            if (model != null) {
                // look up hit
                modelMap[otaType] = model
            } else {
                // special case look up
                when (otaType.uppercase(Locale.getDefault())) {
                    "ZALRIVIK_DIVA" -> model = DIVA
                    "ZALRIVIK_EGG" -> model = EGG
                    "ZALRIVIK_ONEAR" -> model = ONEAR
                    "ZALRIVIK_GO1" -> model = GO1
                    "ZALRIVIK_GO2" -> model = GO2
                    "ZALRIVIK_INEAR" -> model = INEAR
                    "ZALRIVIK_ZIPP2" -> model = ZIPPBT
                    "ZALRIVIK_ZIPP3" -> model = ZIPP2
                    "ZALRIVIK_LIVE" -> model = LIVE
                    "ZALRIVIK_LOOP2" -> model = LOOPBT
                    "ZALRIVIK_LOOP" -> model = LOOP
                    "ZALRIVIK_ZIPP" -> model = ZIPP
                    "ZALRIVIK_TRACK" -> model = TRACK
                    "ZALRIVIK_BOAT" -> model = BOAT

                    "ZALRIVIK_AIR" -> model = AIR

                    "ZALRIVIK_AIR_2_Q" -> model = AIR2Q
                    "ZALRIVIK_AIR_2_A" -> model = AIR2A
                    "ZALRIVIK_AIR_SE" -> model = AIRSE
                    "ZALRIVIK_COCO" -> model = COCO
                    "ZALRIVIK_CAN" -> model = COCO
                    "ZALRIVIK_AIR_COLOR_5141" -> model = AIRCOLOR5141
                    "ZALRIVIK_AIR_COLOR_3046" -> model = AIRCOLOR3046
                    "ZALRIVIK_AIR_PLUS" -> model = AIRPLUS
                    "ZALRIVIK_AIR_PLUS_2" -> model = AIRPLUS2
                    "ZALRIVIK_AIR_PRO" -> model = AIRPRO
                    "ZALRIVIK_AIR_PLUS_SE" -> model = AIRPLUSSE
                    "ZALRIVIK_LIVE1V2" -> model = LIVE
                    "ZALRIVIK_LOUNGE1V2" -> model = LOUNGE
                    "ZALRIVIK_LOUNGE" -> model = LOUNGE

                    "ZALRIVIK_ZIPP3_MINI" -> model = EGG
                    "ZALRIVIK_ZIPP3_MINI2" -> model = EGG2
                    "ZALRIVIK_ZIPP3_ZIPP2" -> model = ZIPP2REAL
                    "ZALRIVIK_ZIPP3_ZIPP3" -> model = ZIPP3REAL

                    "ZALRIVIK_TRACK_PLUS" -> model = TRACKPLUS
                    "ZALRIVIK_TRACK_PLUS_2" -> model = TRACKPLUS2
                    "ZALRIVIK_TRACK_LITE" -> model = TRACKLITE
                    "ZALRIVIK_BIRD_PLUS" -> model = CUTESTANDARD

                    "ZALRIVIK_BIRD_NIGHT_LIGHT" -> model = CUTENIGHTLIGHT

                    "ZALRIVIK_AIR_LITE" -> model = AIRLITE
                    "ZALRIVIK_AIR_PLUS_3" -> model = AIRPLUS3
                    "ZALRIVIK_AIR_PLUS_3_5141" -> model = AIRPLUS35141
                    "ZALRIVIK_AIR_BLADES_A" -> model = AIRBLADES_A

                    "ZALRIVIK_CORE_LIGHTING" -> model = CORE_LIGHTING
                    else -> model = UNKNOWN
                }
            }
            // Every path assigns a model, so this never returns null despite the nullable return
            // type. Input that matches nothing returns UNKNOWN.
            return model
        }

        // Tests for the first-generation mini. Both prefixes are compared case-sensitively.
        @JvmStatic
        fun isEgg1(name: String): Boolean {

            // These literals repeat the values of ZALRIVIK_MINI_PREFIX and
            // ZALRIVIK_MINI_PREFIX_HILINK rather than using the constants. Changing a constant
            // does not change this test.
            return name.startsWith("ZalrivikZippMini") || name.startsWith("Hi- Zalrivik-ZippMini")
        }

        @JvmStatic
        fun isZipp1(name: String): Boolean {
            // Any mini name also passes here, since "ZalrivikZippMini" begins with
            // "ZalrivikZipp". Call isEgg1 first when the two must be told apart.
            return name.startsWith("ZalrivikZipp") || name.startsWith("Hi- Zalrivik-Zipp")
        }
        // True only when the node's model is the ZIPP2REAL or EGG2 constant. Like isDeltaXDevice,
        // it has no @JvmStatic.
        fun isDeltaDevice(srcDevice: LSSDPNode): Boolean {
            return srcDevice.model === ZIPP2REAL || srcDevice.model === EGG2
        }

        // ZIPP3REAL is the model behind isBand_D and DEVICE_TYPE_BAND_D, so this test and those
        // two agree on which model they mean.
        fun isDeltaXDevice(srcDevice: LSSDPNode): Boolean {
            return srcDevice.model === ZIPP3REAL
        }
    }
}
