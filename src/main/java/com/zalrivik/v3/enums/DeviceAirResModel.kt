/*
 * Maps an earbud model and colour to a fixed set of Android resource IDs for a pairing and guide
 * UI. The set covers the left and right earbud images, the case images, the pair-another and guide
 * drawables (with CN and EU slots), a detail string and an optional popup drawable. Each enum
 * constant is one such set, built once from R constants and read through its properties.
 * findByDeviceColor is the only lookup. It switches first on SpeakerType and then on DeviceColor,
 * and each level has a default, so it returns a constant for every input, including null or
 * unlisted ones.
 */
package com.zalrivik.v3.enums

import com.zalrivik.R
import kotlin.jvm.JvmStatic

/**
 * Every constant passes fifteen positional Int resource IDs in this exact order. The compiler sees
 * only Ints, so reordering or inserting a parameter would silently move images between all thirty
 * constants. tvDetail takes an R.string ID and every other parameter takes an R.drawable ID. The
 * CN and EU pairs let callers choose a region variant. The ear images, caseResId,
 * ivGuide2_PairGuide and airCaseIcon have one value for both regions. Most properties are var, and
 * each constant is a single shared instance, so assigning one changes it for every reader in the
 * process.
 */
enum class DeviceAirResModel(
    var leftEarResId: Int,
    var rightEarResId: Int,
    var caseResId: Int,
    var gifResIdCN_PairAnother: Int,
    var gifResIdEU_PairAnother: Int,// there are two gifs
    var ivGuide1CN_PairGuide: Int,
    var ivGuide1EU_PairGuide: Int,

    var ivGuide2_PairGuide: Int,
    var ivGuide3CN_PairGuide: Int,
    var ivGuide3EU_PairGuide: Int,
    var ivGuide4CN_PairGuide: Int,
    var ivGuide4EU_PairGuide: Int,
    var airCaseIcon: Int,
    val tvDetail: Int,
    val airPopupClearResId: Int,
) {
    /**
     * The first Air entries use the shared air_reconnect_android_cn/eu_0..2 drawables for guide
     * slots 1, 3 and 4. Only the ear, case, pair-another, guide-2 and case-open images change with
     * colour. Both pair-another slots hold the same drawable. airPopupClearResId is 0, which
     * Android uses as the null resource ID (Resources.ID_NULL), so loading it as a drawable fails
     * unless the caller tests for 0 first.
     */
    RES_CLOUDY_WHITE_FOR_AIR(
        R.drawable.product_air_6005_cloudy_white_l,
        R.drawable.product_air_6005_cloudy_white_r,
        R.drawable.product_air_6005_cloudy_white_case,
        R.drawable.air_pair_another_white,
        R.drawable.air_pair_another_white,
        R.drawable.air_reconnect_android_cn_0,
        R.drawable.air_reconnect_android_eu_0,
        R.drawable.air_guide_1_white,
        R.drawable.air_reconnect_android_cn_1,
        R.drawable.air_reconnect_android_eu_1,
        R.drawable.air_reconnect_android_cn_2,
        R.drawable.air_reconnect_android_eu_2,
        R.drawable.product_air_case_open_white,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),

    /**
     * This is the final fallback of findByDeviceColor. The AIR branch and the last else branch
     * both return it for any colour except CLOUDY_WHITE_FOR_TYPEC and ROSE_PINK_FOR_TYPEC. For
     * example, findByDeviceColor(null, null) returns this constant.
     */
    RES_STORMY_BLACK_FOR_AIR(
        R.drawable.product_air_6006_stormy_black_l,
        R.drawable.product_air_6006_stormy_black_r,
        R.drawable.product_air_6006_stormy_black_case,
        R.drawable.air_pair_another_black,
        R.drawable.air_pair_another_black,
        R.drawable.air_reconnect_android_cn_0,
        R.drawable.air_reconnect_android_eu_0,
        R.drawable.air_guide_1_black,
        R.drawable.air_reconnect_android_cn_1,
        R.drawable.air_reconnect_android_eu_1,
        R.drawable.air_reconnect_android_cn_2,
        R.drawable.air_reconnect_android_eu_2,
        R.drawable.product_air_case_open_black,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    /**
     * Reached for ROSE_PINK_FOR_TYPEC from both the AIR branch and the last else branch of
     * findByDeviceColor.
     */
    RES_ROSE_PINK_FOR_AIR(
        R.drawable.product_air_6007_rose_pink_l,
        R.drawable.product_air_6007_rose_pink_r,
        R.drawable.product_air_6007_rose_pink_case,
        R.drawable.air_pair_another_pink,
        R.drawable.air_pair_another_pink,
        R.drawable.air_reconnect_android_cn_0,
        R.drawable.air_reconnect_android_eu_0,
        R.drawable.air_guide_1_pink,
        R.drawable.air_reconnect_android_cn_1,
        R.drawable.air_reconnect_android_eu_1,
        R.drawable.air_reconnect_android_cn_2,
        R.drawable.air_reconnect_android_eu_2,
        R.drawable.product_air_case_open_pink,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    /**
     * The AirPlus entries use their own air_plus_reconnect_android series for guide slots 1, 3 and
     * 4, and an airp_guide_1 image for guide 2. There is no pink AirPlus entry, so
     * findByDeviceColor maps every AIRPLUS colour except CLOUDY_WHITE_FOR_TYPEC, pink included, to
     * the stormy black one below.
     */
    RES_CLOUDY_WHITE_FOR_AIRPLUS(
        R.drawable.product_air_plus_6005_cloudy_white_l,
        R.drawable.product_air_plus_6005_cloudy_white_r,
        R.drawable.product_air_plus_6005_cloudy_white_case,
        R.drawable.air_plus_pair_another_white,
        R.drawable.air_plus_pair_another_white,
        R.drawable.air_plus_reconnect_android_cn_0,
        R.drawable.air_plus_reconnect_android_eu_0,
        R.drawable.airp_guide_1_white,
        R.drawable.air_plus_reconnect_android_cn_1,
        R.drawable.air_plus_reconnect_android_eu_1,
        R.drawable.air_plus_reconnect_android_cn_2,
        R.drawable.air_plus_reconnect_android_eu_2,
        R.drawable.product_air_plus_case_open_white,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    RES_STORMY_BLACK_FOR_AIRPLUS(
        R.drawable.product_air_plus_6006_stormy_black_l,
        R.drawable.product_air_plus_6006_stormy_black_r,
        R.drawable.product_air_plus_6006_stormy_black_case,
        R.drawable.air_plus_pair_another_black,
        R.drawable.air_plus_pair_another_black,
        R.drawable.air_plus_reconnect_android_cn_0,
        R.drawable.air_plus_reconnect_android_eu_0,
        R.drawable.airp_guide_1_black,
        R.drawable.air_plus_reconnect_android_cn_1,
        R.drawable.air_plus_reconnect_android_eu_1,
        R.drawable.air_plus_reconnect_android_cn_2,
        R.drawable.air_plus_reconnect_android_eu_2,
        R.drawable.product_air_plus_case_open_black,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    /**
     * Both AirPlusSE entries share one pair-another drawable and the air_se_reconnect_android
     * guide series. They differ only in the ear, case, guide-2 and case-open images.
     * findByDeviceColor returns this entry only for ROSE_PINK_FOR_TYPEC under AIRPLUSSE.
     */
    RES_ROSE_PINK_FOR_AIRPLUSSE(
        R.drawable.product_air_plus_se_6007_pink_l,
        R.drawable.product_air_plus_se_6007_pink_r,
        R.drawable.product_air_plus_se_6007_pink_case,
        R.drawable.air_plus_se_pair_another_black_gold,
        R.drawable.air_plus_se_pair_another_black_gold,
        R.drawable.air_se_reconnect_android_cn_0,
        R.drawable.air_se_reconnect_android_eu_0,
        R.drawable.air_plus_se_guide_1_pink,
        R.drawable.air_se_reconnect_android_cn_1,
        R.drawable.air_se_reconnect_android_eu_1,
        R.drawable.air_se_reconnect_android_cn_2,
        R.drawable.air_se_reconnect_android_eu_2,
        R.drawable.product_air_plus_se_case_open_pink,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    /**
     * Default for AIRPLUSSE: every colour except ROSE_PINK_FOR_TYPEC, null included, lands here.
     */
    RES_BLACK_GOLD_FOR_AIRPLUSSE(
        R.drawable.product_air_plus_se_6006_black_gold_l,
        R.drawable.product_air_plus_se_6006_black_gold_r,
        R.drawable.product_air_plus_se_6006_black_gold_case,
        R.drawable.air_plus_se_pair_another_black_gold,
        R.drawable.air_plus_se_pair_another_black_gold,
        R.drawable.air_se_reconnect_android_cn_0,
        R.drawable.air_se_reconnect_android_eu_0,
        R.drawable.air_plus_se_guide_1_black_gold,
        R.drawable.air_se_reconnect_android_cn_1,
        R.drawable.air_se_reconnect_android_eu_1,
        R.drawable.air_se_reconnect_android_cn_2,
        R.drawable.air_se_reconnect_android_eu_2,
        R.drawable.product_air_plus_se_case_open_black_gold,
        R.string.speaker_settings_pair_another_des03,
        0,
    ),
    /**
     * The AirLite entries reuse the Air entries' pair-another and guide drawables. They change
     * only the ear, case and case-open images, and use detail02 for tvDetail.
     */
    RES_CLOUDY_WHITE_FOR_AIRLITE(
        R.drawable.product_airlite_8005_cloudy_white_l,
        R.drawable.product_airlite_8005_cloudy_white_r,
        R.drawable.product_airlite_8005_cloudy_white_case,
        R.drawable.air_pair_another_white,
        R.drawable.air_pair_another_white,
        R.drawable.air_reconnect_android_cn_0,
        R.drawable.air_reconnect_android_eu_0,
        R.drawable.air_guide_1_white,
        R.drawable.air_reconnect_android_cn_1,
        R.drawable.air_reconnect_android_eu_1,
        R.drawable.air_reconnect_android_cn_2,
        R.drawable.air_reconnect_android_eu_2,
        R.drawable.product_airlite_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_STORMY_BLACK_FOR_AIRLITE(
        R.drawable.product_airlite_8006_stormy_black_l,
        R.drawable.product_airlite_8006_stormy_black_r,
        R.drawable.product_airlite_8006_stormy_black_case,
        R.drawable.air_pair_another_black,
        R.drawable.air_pair_another_black,
        R.drawable.air_reconnect_android_cn_0,
        R.drawable.air_reconnect_android_eu_0,
        R.drawable.air_guide_1_black,
        R.drawable.air_reconnect_android_cn_1,
        R.drawable.air_reconnect_android_eu_1,
        R.drawable.air_reconnect_android_cn_2,
        R.drawable.air_reconnect_android_eu_2,
        R.drawable.product_airlite_case_open_black,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * The AirPro, AirPlus2 and Air2 entries have separate CN and EU drawables for pair-another and
     * guide 1. ivGuide2_PairGuide reuses the CN guide-1 drawable. Guide slots 3 and 4 both point
     * at the same btconnect_android image for each region. The AirPro entries hold exactly the
     * same IDs as the matching AirPlus2 entries, but they are separate constants, so an equality
     * check or a when on the constant still tells them apart.
     */
    RES_CLOUDY_WHITE_FOR_AIRPRO(
        R.drawable.product_airplus2_white_l,
        R.drawable.product_airplus2_white_r,
        R.drawable.product_airplus2_white_case,
        R.drawable.airplus2_pair_another_white_cn,
        R.drawable.airplus2_pair_another_white_eu,
        R.drawable.airplus2_guide_1_white_cn,
        R.drawable.airplus2_guide_1_white_eu,
        R.drawable.airplus2_guide_1_white_cn,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.product_airplus2_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_STORMY_BLACK_FOR_AIRPRO(
        R.drawable.product_airplus2_black_l,
        R.drawable.product_airplus2_black_r,
        R.drawable.product_airplus2_black_case,
        R.drawable.airplus2_pair_another_black_cn,
        R.drawable.airplus2_pair_another_black_eu,
        R.drawable.airplus2_guide_1_black_cn,
        R.drawable.airplus2_guide_1_black_eu,
        R.drawable.airplus2_guide_1_black_cn,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.product_airplus2_case_open_black,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * findByDeviceColor returns this entry for both AIRPLUS2 and AIRLITE. Under AIRLITE,
     * STORMY_BLACK_FOR_AIRLITE gives the black AirPlus2 entry and every other colour, null
     * included, gives this white one.
     */
    RES_CLOUDY_WHITE_FOR_AIRPLUS2(
        R.drawable.product_airplus2_white_l,
        R.drawable.product_airplus2_white_r,
        R.drawable.product_airplus2_white_case,
        R.drawable.airplus2_pair_another_white_cn,
        R.drawable.airplus2_pair_another_white_eu,
        R.drawable.airplus2_guide_1_white_cn,
        R.drawable.airplus2_guide_1_white_eu,
        R.drawable.airplus2_guide_1_white_cn,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.product_airplus2_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_STORMY_BLACK_FOR_AIRPLUS2(
        R.drawable.product_airplus2_black_l,
        R.drawable.product_airplus2_black_r,
        R.drawable.product_airplus2_black_case,
        R.drawable.airplus2_pair_another_black_cn,
        R.drawable.airplus2_pair_another_black_eu,
        R.drawable.airplus2_guide_1_black_cn,
        R.drawable.airplus2_guide_1_black_eu,
        R.drawable.airplus2_guide_1_black_cn,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.airplus2_guide_btconnect_android_cn,
        R.drawable.airplus2_guide_btconnect_android_eu,
        R.drawable.product_airplus2_case_open_black,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * The Air2 entries serve both AIR2A and AIR2Q, which map colours the same way. The stormy
     * black entry is the default for each.
     */
    RES_CLOUDY_WHITE_FOR_AIR2(
        R.drawable.product_air2_white_l,
        R.drawable.product_air2_white_r,
        R.drawable.product_air2_white_case,
        R.drawable.air2_pair_another_white_cn,
        R.drawable.air2_pair_another_white_eu,
        R.drawable.air2_guide_1_white_cn,
        R.drawable.air2_guide_1_white_eu,
        R.drawable.air2_guide_1_white_cn,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.product_air2_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_STORMY_BLACK_FOR_AIR2(
        R.drawable.product_air2_black_l,
        R.drawable.product_air2_black_r,
        R.drawable.product_air2_black_case,
        R.drawable.air2_pair_another_black_cn,
        R.drawable.air2_pair_another_black_eu,
        R.drawable.air2_guide_1_black_cn,
        R.drawable.air2_guide_1_black_eu,
        R.drawable.air2_guide_1_black_cn,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.product_air2_case_open_black,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_ROSE_PINK_FOR_AIR2(
        R.drawable.product_air2_pink_l,
        R.drawable.product_air2_pink_r,
        R.drawable.product_air2_pink_case,
        R.drawable.air2_pair_another_pink_cn,
        R.drawable.air2_pair_another_pink_eu,
        R.drawable.air2_guide_1_pink_cn,
        R.drawable.air2_guide_1_pink_eu,
        R.drawable.air2_guide_1_pink_cn,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.air2_guide_btconnect_android_cn,
        R.drawable.air2_guide_btconnect_android_eu,
        R.drawable.product_air2_case_open_pink,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * Each AirColor entry puts one image in both pair-another slots and uses one image for both
     * guide-1 slots and ivGuide2_PairGuide. Only guide slots 3 and 4 differ by region.
     */
    RES_PINK_FOR_AIRCOLOR(
        R.drawable.product_air_color_pink_l,
        R.drawable.product_air_color_pink_r,
        R.drawable.product_air_color_pink_case,
        R.drawable.air_color_pair_another_pink,
        R.drawable.air_color_pair_another_pink,
        R.drawable.air_color_guide_01_pink,
        R.drawable.air_color_guide_01_pink,
        R.drawable.air_color_guide_01_pink,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.product_air_color_case_open_pink,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_RED_FOR_AIRCOLOR(
        R.drawable.product_air_color_red_l,
        R.drawable.product_air_color_red_r,
        R.drawable.product_air_color_red_case,
        R.drawable.air_color_pair_another_red,
        R.drawable.air_color_pair_another_red,
        R.drawable.air_color_guide_01_red,
        R.drawable.air_color_guide_01_red,
        R.drawable.air_color_guide_01_red,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.product_air_color_case_open_red,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * Shares the red entry's ear images and case-open icon. It has its own case, pair-another and
     * guide images. Changing the red AirColor ear or case-open drawables therefore changes what
     * both constants show.
     */
    RES_RED_TIGER_FOR_AIRCOLOR(
        R.drawable.product_air_color_red_l,
        R.drawable.product_air_color_red_r,
        R.drawable.product_air_color_red_tiger_case,
        R.drawable.air_color_pair_another_red_tiger,
        R.drawable.air_color_pair_another_red_tiger,
        R.drawable.air_color_guide_01_red_tiger,
        R.drawable.air_color_guide_01_red_tiger,
        R.drawable.air_color_guide_01_red_tiger,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.product_air_color_case_open_red,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * Blue is the AirColor default. findByDeviceColor returns it for any colour other than the
     * four listed in that branch, including null.
     */
    RES_BLUE_FOR_AIRCOLOR(
        R.drawable.product_air_color_blue_l,
        R.drawable.product_air_color_blue_r,
        R.drawable.product_air_color_blue_case,
        R.drawable.air_color_pair_another_blue,
        R.drawable.air_color_pair_another_blue,
        R.drawable.air_color_guide_01_blue,
        R.drawable.air_color_guide_01_blue,
        R.drawable.air_color_guide_01_blue,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.product_air_color_case_open_blue,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_WHITE_FOR_AIRCOLOR(
        R.drawable.product_air_color_white_l,
        R.drawable.product_air_color_white_r,
        R.drawable.product_air_color_white_case,
        R.drawable.air_color_pair_another_white,
        R.drawable.air_color_pair_another_white,
        R.drawable.air_color_guide_01_white,
        R.drawable.air_color_guide_01_white,
        R.drawable.air_color_guide_01_white,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.air_color_guide_btconnect_android_cn,
        R.drawable.air_color_guide_btconnect_android_eu,
        R.drawable.product_air_color_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * The AirSE entries follow the AirColor layout with their own air_se series. This black entry
     * is both the STORMY_BLACK_FOR_TYPEC result and the AIRSE default.
     */
    RES_BLACK_FOR_AIRSE(
        R.drawable.product_air_se_black_l,
        R.drawable.product_air_se_black_r,
        R.drawable.product_air_se_black_case,
        R.drawable.air_se_pair_another_black,
        R.drawable.air_se_pair_another_black,
        R.drawable.air_se_guide_01_black,
        R.drawable.air_se_guide_01_black,
        R.drawable.air_se_guide_01_black,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.product_air_se_case_open_black,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * Returned for CLOUDY_WHITE_FOR_TYPEC under AIRSE.
     */
    RES_WRITE_FOR_AIRSE(
        R.drawable.product_air_se_white_l,
        R.drawable.product_air_se_white_r,
        R.drawable.product_air_se_white_case,
        R.drawable.air_se_pair_another_white,
        R.drawable.air_se_pair_another_white,
        R.drawable.air_se_guide_01_white,
        R.drawable.air_se_guide_01_white,
        R.drawable.air_se_guide_01_white,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.product_air_se_case_open_white,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    RES_PINK_FOR_AIRSE(
        R.drawable.product_air_se_pink_l,
        R.drawable.product_air_se_pink_r,
        R.drawable.product_air_se_pink_case,
        R.drawable.air_se_pair_another_pink,
        R.drawable.air_se_pair_another_pink,
        R.drawable.air_se_guide_01_pink,
        R.drawable.air_se_guide_01_pink,
        R.drawable.air_se_guide_01_pink,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.air_se_guide_btconnect_android_cn,
        R.drawable.air_se_guide_btconnect_android_eu,
        R.drawable.product_air_se_case_open_pink,
        R.string.speaker_settings_pair_another_detail02,
        0,
    ),
    /**
     * The AirPlus3 entries are the first with a nonzero airPopupClearResId, and they use detail03
     * for tvDetail. quick_guide_air3_04 fills both pair-another slots, and quick_guide_air3_01
     * fills both guide-1 slots and guide 2.
     */
    RES_PINK_FOR_AIRPLUS3(
        R.drawable.product_airplus3_pink_l,
        R.drawable.product_airplus3_pink_r,
        R.drawable.product_airplus3_pink_case,
        R.drawable.quick_guide_air3_04_pink,
        R.drawable.quick_guide_air3_04_pink,
        R.drawable.quick_guide_air3_01_pink,
        R.drawable.quick_guide_air3_01_pink,
        R.drawable.quick_guide_air3_01_pink,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.product_airplus3_case_open_pink,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_pink,
    ),
    RES_GREEN_FOR_AIRPLUS3(
        R.drawable.product_airplus3_green_l,
        R.drawable.product_airplus3_green_r,
        R.drawable.product_airplus3_green_case,
        R.drawable.quick_guide_air3_04_green,
        R.drawable.quick_guide_air3_04_green,
        R.drawable.quick_guide_air3_01_green,
        R.drawable.quick_guide_air3_01_green,
        R.drawable.quick_guide_air3_01_green,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.product_airplus3_case_open_green,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_green,
    ),
    /**
     * This is the AIRPLUS3 default and also the STORMY_BLACK_FOR_TYPEC result under AIRBLADES_A.
     */
    RES_BLACK_FOR_AIRPLUS3(
        R.drawable.product_airplus3_black_l,
        R.drawable.product_airplus3_black_r,
        R.drawable.product_airplus3_black_case,
        R.drawable.quick_guide_air3_04_black,
        R.drawable.quick_guide_air3_04_black,
        R.drawable.quick_guide_air3_01_black,
        R.drawable.quick_guide_air3_01_black,
        R.drawable.quick_guide_air3_01_black,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.product_airplus3_case_open_black,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_black,
    ),
    RES_WHITE_FOR_AIRPLUS3(
        R.drawable.product_airplus3_white_l,
        R.drawable.product_airplus3_white_r,
        R.drawable.product_airplus3_white_case,
        R.drawable.quick_guide_air3_04_white,
        R.drawable.quick_guide_air3_04_white,
        R.drawable.quick_guide_air3_01_white,
        R.drawable.quick_guide_air3_01_white,
        R.drawable.quick_guide_air3_01_white,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.product_airplus3_case_open_white,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_white,
    ),
    /**
     * Returned for AIRPLUS35141 whatever the colour, because that branch never reads deviceColor.
     * Its guide slots 3 and 4 reuse the airplus3 btconnect drawables.
     */
    RES_GRAY_FOR_AIRPLUS35141(
        R.drawable.product_airplus3s_gray_l,
        R.drawable.product_airplus3s_gray_r,
        R.drawable.product_airplus3s_gray_case,
        R.drawable.quick_guide_air3s_04_gray,
        R.drawable.quick_guide_air3s_04_gray,
        R.drawable.quick_guide_air3s_01_gray,
        R.drawable.quick_guide_air3s_01_gray,
        R.drawable.quick_guide_air3s_01_gray,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.airplus3_guide_btconnect_android_cn,
        R.drawable.airplus3_guide_btconnect_android_eu,
        R.drawable.product_airplus3s_case_open_gray,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_gray,
    ),
    /**
     * Both pair-another slots hold airh_guide_1_gray, and the popup drawable is popup_gray, shared
     * with the entry above. findByDeviceColor reaches this entry only through AIRBLADES_A: for
     * GRAY_FOR_AIRPLUSE35141 and for every colour that branch does not list, null included.
     */
    RES_GRAY_FOR_AIRH(
        R.drawable.product_airh_gray_l,
        R.drawable.product_airh_gray_r,
        R.drawable.product_airh_gray_case,
        R.drawable.airh_guide_1_gray,
        R.drawable.airh_guide_1_gray,
        R.drawable.quick_guide_airh_01_gray,
        R.drawable.quick_guide_airh_01_gray,
        R.drawable.quick_guide_airh_01_gray,
        R.drawable.airh_guide_btconnect_android_cn,
        R.drawable.airh_guide_btconnect_android_eu,
        R.drawable.airh_guide_btconnect_android_cn,
        R.drawable.airh_guide_btconnect_android_eu,
        R.drawable.product_airh_case_open_gray,
        R.string.speaker_settings_pair_another_detail03,
        R.drawable.popup_gray,
    ),
    /**
     * The semicolon ends the constant list. Kotlin requires it here because the enum declares a
     * member after its entries.
     */
    ;

    companion object {
        @JvmStatic
        fun findByDeviceColor(deviceColor: DeviceColor?, speakerType: SpeakerType?): DeviceAirResModel {
            //对于这类双耳机器
            return when (speakerType) {
                // Colours are compared against exact DeviceColor constants and are not translated
                // between families. A colour from another family, such as RED_FOR_AIRCOLOR, takes
                // this branch's default.
                SpeakerType.AIRSE -> when (deviceColor) {
                    DeviceColor.STORMY_BLACK_FOR_TYPEC -> RES_BLACK_FOR_AIRSE
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_PINK_FOR_AIRSE
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_WRITE_FOR_AIRSE
                    else -> RES_BLACK_FOR_AIRSE
                }
                // The comma puts both AirColor speaker types in one branch, so a colour added here
                // applies to both. RED_TIGER_FOR_AIRCOLOR and RED_FOR_AIRCOLOR are separate
                // DeviceColor values and select separate constants, even though those constants
                // share the ear images.
                SpeakerType.AIRCOLOR3046, SpeakerType.AIRCOLOR5141 -> when (deviceColor) {
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_PINK_FOR_AIRCOLOR
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_WHITE_FOR_AIRCOLOR
                    DeviceColor.RED_TIGER_FOR_AIRCOLOR -> RES_RED_TIGER_FOR_AIRCOLOR
                    DeviceColor.RED_FOR_AIRCOLOR -> RES_RED_FOR_AIRCOLOR
                    else -> RES_BLUE_FOR_AIRCOLOR
                }
                // AIR2A and AIR2Q have identical branches. A new Air2 colour has to be added to
                // both, or one type will fall back to black while the other does not.
                SpeakerType.AIR2A -> when (deviceColor) {
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_ROSE_PINK_FOR_AIR2
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIR2
                    else -> RES_STORMY_BLACK_FOR_AIR2
                }
                SpeakerType.AIR2Q -> when (deviceColor) {
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_ROSE_PINK_FOR_AIR2
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIR2
                    else -> RES_STORMY_BLACK_FOR_AIR2
                }
                // This branch gives the same three results as the final else branch. The two
                // colour tests appear in the opposite order, which changes nothing because a
                // colour can match only one of them.
                SpeakerType.AIR -> when (deviceColor) {
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_ROSE_PINK_FOR_AIR
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIR
                    else -> RES_STORMY_BLACK_FOR_AIR
                }
                SpeakerType.AIRPLUS -> when (deviceColor) {
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIRPLUS
                    else -> RES_STORMY_BLACK_FOR_AIRPLUS
                }
                SpeakerType.AIRPLUS2 ->
                    when (deviceColor) {
                        DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIRPLUS2
                        else -> RES_STORMY_BLACK_FOR_AIRPLUS2
                    }
                // AIRPRO returns the AIRPRO constants, whose IDs equal the AIRPLUS2 ones, so the
                // same images are shown either way.
                SpeakerType.AIRPRO ->
                    when (deviceColor) {
                        DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIRPRO
                        else -> RES_STORMY_BLACK_FOR_AIRPRO
                    }
                SpeakerType.AIRPLUSSE ->
                    when (deviceColor) {
                        DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_ROSE_PINK_FOR_AIRPLUSSE
                        else -> RES_BLACK_GOLD_FOR_AIRPLUSSE
                    }
                // This branch tests STORMY_BLACK_FOR_AIRLITE, not STORMY_BLACK_FOR_TYPEC. An
                // AIRLITE device reported as STORMY_BLACK_FOR_TYPEC therefore gets the white
                // AirPlus2 entry.
                SpeakerType.AIRLITE ->
                    when (deviceColor) {
                        DeviceColor.STORMY_BLACK_FOR_AIRLITE -> RES_STORMY_BLACK_FOR_AIRPLUS2
                        else -> RES_CLOUDY_WHITE_FOR_AIRPLUS2
                    }
                // GREEN_FOR_AIR is tested only here and under AIRBLADES_A. Under any other speaker
                // type it takes that type's default.
                SpeakerType.AIRPLUS3 ->
                    when (deviceColor) {
                        DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_PINK_FOR_AIRPLUS3
                        DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_WHITE_FOR_AIRPLUS3
                        DeviceColor.GREEN_FOR_AIR -> RES_GREEN_FOR_AIRPLUS3
                        else -> RES_BLACK_FOR_AIRPLUS3
                    }
                // AIRBLADES_A reuses the AirPlus3 entries for four colours. Both
                // GRAY_FOR_AIRPLUSE35141 and the else resolve to RES_GRAY_FOR_AIRH. So a null or
                // unlisted colour gives gray AirH here, while under AIRPLUS3 it gives black
                // AirPlus3.
                SpeakerType.AIRBLADES_A ->
                    when (deviceColor) {
                        DeviceColor.STORMY_BLACK_FOR_TYPEC -> RES_BLACK_FOR_AIRPLUS3
                        DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_PINK_FOR_AIRPLUS3
                        DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_WHITE_FOR_AIRPLUS3
                        DeviceColor.GREEN_FOR_AIR -> RES_GREEN_FOR_AIRPLUS3
                        DeviceColor.GRAY_FOR_AIRPLUSE35141 -> RES_GRAY_FOR_AIRH
                        else -> RES_GRAY_FOR_AIRH
                    }
                // There is no inner when, so (null, AIRPLUS35141) and (ROSE_PINK_FOR_TYPEC,
                // AIRPLUS35141) both return RES_GRAY_FOR_AIRPLUS35141.
                SpeakerType.AIRPLUS35141 -> RES_GRAY_FOR_AIRPLUS35141
                else -> when (deviceColor) {
                    // Every speaker type not named above, and a null one, gets the first Air
                    // entries: white or pink by colour, stormy black otherwise.
                    DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> RES_CLOUDY_WHITE_FOR_AIR
                    DeviceColor.ROSE_PINK_FOR_TYPEC -> RES_ROSE_PINK_FOR_AIR
                    else -> RES_STORMY_BLACK_FOR_AIR
                }
            }
        }
    }

}
