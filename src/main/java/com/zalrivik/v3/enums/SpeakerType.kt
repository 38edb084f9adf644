/*
 * Catalogues the device variants the app knows. Each constant bundles an integer code, a default
 * pregain, a room name, a parse name, the name of its SpeakerModel, a block of status queries and
 * a major/minor compatibility pair. The companion finds a constant either by parse name, falling
 * back to UNKNOWN, or by constant name. Capability questions such as battery are not stored here.
 * They are forwarded to the SpeakerModel named by the private model string, which is looked up
 * again on every access.
 */
package com.zalrivik.v3.enums

/**
 * The value field is not unique: AIR, AIRPLUS and AIRPLUSSE all use 23, CUTE and BAND use 24, and
 * AIR2Q and AIR2A use 30, so value alone cannot pick out one constant. stateRequest is either
 * empty or a run of query lines, each ending in "?\n". _model must match a SpeakerModel constant
 * name, or reading model fails.
 */
enum class SpeakerType(
    val value: Int,
    val defaultPregain: Int,
    val fullRoomName: String,
    val parseName: String,
    private val _model: String,
    val stateRequest: String,
    val appCompatiMajorVersion: Int,
    val appCompatiMinorVersion: Int
) {
    /**
     * UNKNOWN is the fallback for both companion lookups, with an empty state request, pregain 0
     * and compatibility 0.0.
     */
    UNKNOWN(
        0,
        0,
        "notused",
        "ZALRIVIK",
        "UNKNOWN",
        "",
        0,
        0
    ),
    /**
     * LIVE and LOUNGE send the shortest non-empty request, seven queries with no DIRECT, LED or
     * MAC. The two differ only in pregain (20 vs 40) and names.
     */
    LIVE(
        1,
        20,
        "live",
        "ZALRIVIK_LIVE",
        "LIVE",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "RSSI?\n",
        0,
        0
    ),
    LOUNGE(
        2,
        40,
        "lounge",
        "ZALRIVIK_LOUNGE",
        "LOUNGE",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "RSSI?\n",
        0,
        0
    ),
    /**
     * ZIPP and ZIPPV2 are the only variants whose request includes BATT, giving eleven queries
     * each.
     */
    ZIPP(
        3,
        60,
        "zipp",
        "ZALRIVIK_ZIPP",
        "ZIPP",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "BATT?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * LIVE1V2 reuses LIVE's room name, model string and pregain 20, so only its parse name and
     * value tell them apart. Its eleven-query request adds DIRECT, LED, KEYLOCK and MAC.
     */
    LIVE1V2(
        4,
        20,
        "live",
        "ZALRIVIK_LIVE1V2",
        "LIVE",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "KEYLOCK?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * Relates to LOUNGE the same way LIVE1V2 relates to LIVE: same room name, model and pregain,
     * but a longer request.
     */
    LOUNGE1V2(
        5,
        40,
        "lounge",
        "ZALRIVIK_LOUNGE1V2",
        "LOUNGE",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "KEYLOCK?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * LOOP and LOOPV2 have pregain 0 even though they carry a full ten-query state request.
     */
    LOOP(
        6,
        0,
        "loop",
        "ZALRIVIK_LOOP",
        "LOOP",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * ZIPPV2 shares ZIPP's room name, pregain and queries, but its capability checks go through
     * the ZIPPBT model instead of ZIPP.
     */
    ZIPPV2(
        7,
        60,
        "zipp",
        "ZALRIVIK_ZIPP2",
        "ZIPPBT",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "BATT?\n" +
                "MAC?\n",
        0,
        0
    ),
    LOOPV2(
        8,
        0,
        "loop",
        "ZALRIVIK_LOOP2",
        "LOOPBT",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    DIVA(
        9,
        40,
        "diva",
        "ZALRIVIK_DIVA",
        "DIVA",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    EGG(
        10,
        40,
        "notused",
        "ZALRIVIK_EGG",
        "EGG",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    ZIPP2(
        11,
        40,
        "notused",
        "ZALRIVIK_ZIPP3",
        "ZIPP2",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * The model string is "EGG", so ZIPP3MINI resolves to the same SpeakerModel as EGG and gives
     * the same capability answers.
     */
    ZIPP3MINI(
        12,
        40,
        "notused",
        "ZALRIVIK_ZIPP3_MINI",
        "EGG",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    /**
     * GO1 through TRACK all have an empty state request and pregain 0.
     */
    GO1(
        13,
        0,
        "notused",
        "ZALRIVIK_GO1",
        "GO1",
        "",
        0,
        0
    ),
    GO2(
        14,
        0,
        "notused",
        "ZALRIVIK_GO2",
        "GO2",
        "",
        0,
        0
    ),
    ONEAR(
        15,
        0,
        "notused",
        "ZALRIVIK_ONEAR",
        "ONEAR",
        "",
        0,
        0
    ),
    /**
     * From here on parse names are lowercase. The match in getTypeFromParseName is case-sensitive,
     * so "ZALRIVIK_INEAR" resolves to UNKNOWN, not INEAR.
     */
    INEAR(
        16,
        0,
        "notused",
        "zalrivik_inear",
        "INEAR",
        "",
        0,
        0
    ),
    TYPEC(
        17,
        0,
        "notused",
        "zalrivik_typec",
        "TYPE_C",
        "",
        0,
        0
    ),
    TRACKPLUS(
        18,
        0,
        "notused",
        "zalrivik_track_plus",
        "TRACKPLUS",
        "",
        0,
        0
    ),
    TRACK(
        19,
        0,
        "notused",
        "zalrivik_track",
        "TRACK",
        "",
        0,
        0
    ),
    /**
     * ZIPP2ZIPP2, ZIPP3MINI2 and ZIPP3ZIPP3 are the only entries after ZIPP3MINI with a non-empty
     * state request.
     */
    ZIPP2ZIPP2(
        20,
        40,
        "notused",
        "zalrivik_zipp3_zipp2",
        "ZIPP2REAL",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    ZIPP3MINI2(
        21,
        40,
        "notused",
        "zalrivik_zipp3_mini2",
        "EGG2",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    COCO(
        22,
        40,
        "notused",
        "zalrivik_coco",
        "COCO",
        "",
        0,
        0
    ),
    /**
     * AIR, AIRPLUS and AIRPLUSSE are the only entries with a nonzero compatibility pair (0.3), and
     * all three share value 23.
     */
    AIR(
        23,
        40,
        "notused",
        "zalrivik_air",
        "AIR",
        "",
        0,
        3
    ),
    AIRPLUS(
        23,
        40,
        "notused",
        "zalrivik_air_plus",
        "AIRPLUS",
        "",
        0,
        3
    ),
    AIRPLUSSE(
        23,
        40,
        "notused",
        "zalrivik_air_plus_se",
        "AIRPLUSSE",
        "",
        0,
        3
    ),
    /**
     * CUTE and BAND share value 24, so only the constant or its names tell them apart.
     */
    CUTE(
        24,
        40,
        "notused",
        "zalrivik_bird",
        "CUTE",
        "",
        0,
        0
    ),
    BAND(
        24,
        40,
        "notused",
        "zalrivik_band",
        "BAND",
        "",
        0,
        0
    ),
    TYPEC_PLUS(
        25,
        0,
        "notused",
        "zalrivik_typec_plus",
        "TYPE_C_PLUS",
        "",
        0,
        0
    ),
    /**
     * This reuses INEAR's parse name "zalrivik_inear". Lookup returns the first match in
     * declaration order, so getTypeFromParseName("zalrivik_inear") yields INEAR and never
     * CORE_LIGHTING.
     */
    CORE_LIGHTING(
        26,
        0,
        "notused",
        "zalrivik_inear",
        "CORE_LIGHTING",
        "",
        0,
        0
    ),
    AIRLITE(
        27,
        40,
        "notused",
        "zalrivik_air_lite",
        "AIRLITE",
        "",
        0,
        0
    ),
    AIRPLUS2(
        28,
        40,
        "notused",
        "zalrivik_air_plus_2",
        "AIRPLUS2",
        "",
        0,
        0
    ),
    /**
     * Unlike its neighbours, TRACKLITE's room name is "notused lite" rather than "notused".
     */
    TRACKLITE(
        29,
        0,
        "notused lite",
        "zalrivik_track_lite",
        "TRACKLITE",
        "",
        0,
        0
    ),
    /**
     * AIR2Q and AIR2A share value 30 and differ only in their name strings.
     */
    AIR2Q(
        30,
        0,
        "notused",
        "zalrivik_air_2_q",
        "AIR2Q",
        "",
        0,
        0
    ),
    AIR2A(
        30,
        0,
        "notused",
        "zalrivik_air_2_a",
        "AIR2A",
        "",
        0,
        0
    ),
    TRACKPLUS2(
        31,
        0,
        "notused",
        "zalrivik_track_plus_2",
        "TRACKPLUS2",
        "",
        0,
        0
    ),
    AIRPLUS3(
        32,
        40,
        "notused",
        "zalrivik_air_plus_3",
        "AIRPLUS3",
        "",
        0,
        0
    ),
    AIRPRO(
        33,
        40,
        "notused",
        "zalrivik_air_pro",
        "AIRPRO",
        "",
        0,
        0
    ),
    AIRCOLOR5141(
        34,
        0,
        "notused",
        "zalrivik_air_color_5141",
        "AIRCOLOR5141",
        "",
        0,
        0
    ),
    AIRCOLOR3046(
        35,
        0,
        "notused",
        "zalrivik_air_color_3046",
        "AIRCOLOR3046",
        "",
        0,
        0
    ),
    AIRSE(
        36,
        0,
        "notused",
        "zalrivik_air_se",
        "AIRSE",
        "",
        0,
        0
    ),
    BOAT(
        37,
        0,
        "notused",
        "zalrivik_boat",
        "BOAT",
        "",
        0,
        0
    ),
    ZIPP3ZIPP3(
        38,
        40,
        "notused",
        "zalrivik_zipp3_zipp3",
        "ZIPP3REAL",
        "APVER?\n" +
                "VOL?\n" +
                "SRC?\n" +
                "STR3?\n" +
                "STR2?\n" +
                "STR1?\n" +
                "DIRECT?\n" +
                "RSSI?\n" +
                "LED?\n" +
                "MAC?\n",
        0,
        0
    ),
    CUTESTANDARD(
        39,
        40,
        "notused",
        "zalrivik_bird_plus",
        "CUTESTANDARD",
        "",
        0,
        0
    ),
    CUTEROCK(
        40,
        40,
        "notused",
        "zalrivik_bird_rock",
        "CUTEROCK",
        "",
        0,
        0
    ),
    CUTENIGHTLIGHT(
        41,
        40,
        "notused",
        "zalrivik_bird_night_light",
        "CUTENIGHTLIGHT",
        "",
        0,
        0
    ),
    AIRPLUS35141(
        42,
        40,
        "notused",
        "zalrivik_air_plus_3_5141",
        "AIRPLUS35141",
        "",
        0,
        0
    ),
    AIRBLADES_A(
        43,
        40,
        "notused",
        "zalrivik_air_blades_a",
        "AIRBLADES_A",
        "",
        0,
        0
    );

    /**
     * Resolved on every read through SpeakerModel.valueOf, with nothing cached. That call throws
     * IllegalArgumentException if no SpeakerModel constant has this name.
     */
    val model: SpeakerModel
        get() = SpeakerModel.valueOf(_model)

    /**
     * Delegates to the model, so types sharing a model string, such as EGG and ZIPP3MINI, always
     * give the same answer.
     */
    fun hasBattery(): Boolean = model.hasBattery()

    /**
     * Same delegation as hasBattery, so the answer depends only on the model string, not on the
     * variant.
     */
    fun hasSoundFieldExpansion(): Boolean = model.hasSoundFieldExpansion()

    companion object {
        // JvmStatic lets Java callers write SpeakerType.getTypeFromParseName without going through
        // Companion.
        @JvmStatic
        fun getTypeFromParseName(parseName: String): SpeakerType {
            // Scans a fresh values() array in declaration order and takes the first exact,
            // case-sensitive parseName match. A name that matches nothing gives UNKNOWN.
            return values().firstOrNull { it.parseName == parseName } ?: UNKNOWN
        }

        // Matches the Kotlin constant name, e.g. "ZIPPV2", not the parseName or model string. Null
        // gives UNKNOWN, but a non-null string naming no constant makes valueOf throw
        // IllegalArgumentException; the elvis operator does not catch that.
        @JvmStatic
        fun fromString(str: String?): SpeakerType =
            (str?.let { valueOf(it) }) ?: UNKNOWN
    }
}
