/*
 * Maps each product to its display name string, guide icon, OTA type name, optional guide name and
 * guide color, with the OTA name read from the matching SpeakerModel entry. Several constants
 * share an OTA name, and some are equal in every field, so a lookup by field value can match more
 * than one constant. The four DEVICE_TYPE_TITLE entries at the end carry no icon or OTA name. The
 * companion builds its lists from values(), so declaration order is the order callers receive.
 */
package com.zalrivik.v3.enums

import com.zalrivik.R

/**
 * deviceName and mNameInGuide hold string resource ids and deviceIcon holds a drawable id. A 0 in
 * mNameInGuide means there is no separate guide name, and a 0 in deviceIcon appears only in the
 * title entries.
 */
enum class DeviceTypeModel constructor(val deviceName: Int, val deviceIcon: Int, val otaName: String, private val mNameInGuide: Int, val devcieColorInGuide: DeviceColor) {
    DEVICE_TYPE_ZIPPREAL2(R.string.zalrivik_zipp2, R.drawable.guide_icon_zippreal2, SpeakerModel.ZIPP2REAL.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Uses DEVICE_TYPE_ZIPPREAL2's icon, but has its own name string and the ZIPP3REAL OTA name.
     */
    DEVICE_TYPE_BAND_D(R.string.zalrivik_zipp3, R.drawable.guide_icon_zippreal2, SpeakerModel.ZIPP3REAL.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_EGG2(R.string.zalrivik_egg2, R.drawable.guide_icon_mini2, SpeakerModel.EGG2.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_COCO(R.string.zalrivik_coco, R.drawable.guide_icon_coco, SpeakerModel.COCO.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_ZIPP(R.string.zalrivik_zipp, R.drawable.guide_icon_zipp, SpeakerModel.ZIPP2.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Equal in every field to DEVICE_TYPE_ZIPP, so only a comparison of the constants themselves
     * tells the two apart.
     */
    DEVICE_TYPE_ZIPP_CPH(R.string.zalrivik_zipp, R.drawable.guide_icon_zipp, SpeakerModel.ZIPP2.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_EGG(R.string.zalrivik_egg, R.drawable.guide_icon_egg, SpeakerModel.EGG.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Equal in every field to DEVICE_TYPE_EGG, just as DEVICE_TYPE_ZIPP_CPH is to
     * DEVICE_TYPE_ZIPP.
     */
    DEVICE_TYPE_EGG_CPH(R.string.zalrivik_egg, R.drawable.guide_icon_egg, SpeakerModel.EGG.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TRACK_PLUS(R.string.btn_name_product_trackplus, R.drawable.guide_icon_track_plus, SpeakerModel.TRACKPLUS.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * deviceName and mNameInGuide are the same resource here, so nameInGuide returns that string
     * either way.
     */
    DEVICE_TYPE_TRACK_PLUS_2(R.string.trackplus_2_name_in_guide, R.drawable.track_plus2, SpeakerModel.TRACKPLUS2.otaTypeName, R.string.trackplus_2_name_in_guide, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_BOAT(R.string.boat_name_in_guide, R.drawable.boat, SpeakerModel.BOAT.otaTypeName, R.string.boat_name_in_guide, DeviceColor.PURPLE_FOR_BOAT),
    DEVICE_TYPE_TRACK(R.string.btn_name_product_track, R.drawable.guide_icon_track, SpeakerModel.TRACK.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TRACK_LITE(R.string.tracklite_name_in_guide, R.drawable.track2, SpeakerModel.TRACKLITE.otaTypeName, R.string.tracklite_name_in_guide, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_ONEAR(R.string.zalrivik_onear, R.drawable.guide_icon_onear, SpeakerModel.ONEAR.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TYPEC(R.string.zalrivik_inear, R.drawable.guide_icon_inear, SpeakerModel.TYPE_C.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TYPEC_PLUS(R.string.zalrivik_inear_typecplus, R.drawable.q_in_ear_c2, SpeakerModel.TYPE_C_PLUS.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_GO2(R.string.zalrivik_one, R.drawable.go_one, SpeakerModel.GO2.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Differs from DEVICE_TYPE_GO2 only in its name string; both report the GO2 OTA name.
     */
    DEVICE_TYPE_GO2_CLICK(R.string.zalrivik_go2, R.drawable.go_one, SpeakerModel.GO2.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_GO1(R.string.zalrivik_too, R.drawable.guide_icon_too, SpeakerModel.GO1.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_DIVA(R.string.zalrivik_diva, R.drawable.guide_icon_diva, SpeakerModel.DIVA.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_CLASSIC(R.string.zalrivik_zippclassic, R.drawable.guide_icon_classic, SpeakerModel.ZIPP.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_CLASSIC_BT(R.string.zalrivik_zippbt, R.drawable.guide_icon_classicbt, SpeakerModel.ZIPPBT.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_LOOP(R.string.zalrivik_loop, R.drawable.guide_icon_loop, SpeakerModel.LOOP.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_LOOPBT(R.string.zalrivik_loopbt, R.drawable.guide_icon_loopbt, SpeakerModel.LOOPBT.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_LIVE(R.string.zalrivik_live, R.drawable.guide_icon_live, SpeakerModel.LIVE.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_LOUNGE(R.string.zalrivik_lounge, R.drawable.guide_icon_lounge, SpeakerModel.LOUNGE.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_AIR(R.string.btn_name_product_air, R.drawable.air, SpeakerModel.AIR.otaTypeName, 0, DeviceColor.ROSE_PINK_FOR_TYPEC),
    DEVICE_TYPE_AIR_2_Q(R.string.btn_name_product_air_2, R.drawable.air2, SpeakerModel.AIR2Q.otaTypeName, R.string.air2_name_in_guide, DeviceColor.CLOUDY_WHITE_FOR_TYPEC),
    /**
     * Equal in every field to DEVICE_TYPE_AIR_2_Q, including the AIR2Q OTA name.
     */
    DEVICE_TYPE_AIR_2_A(R.string.btn_name_product_air_2, R.drawable.air2, SpeakerModel.AIR2Q.otaTypeName, R.string.air2_name_in_guide, DeviceColor.CLOUDY_WHITE_FOR_TYPEC),
    DEVICE_TYPE_AIR_COLOR_5141(R.string.btn_name_product_air_color, R.drawable.air_color, SpeakerModel.AIRCOLOR5141.otaTypeName, 0, DeviceColor.BLUE_FOR_AIRCOLOR),
    /**
     * Differs from DEVICE_TYPE_AIR_COLOR_5141 only in its OTA name, which comes from AIRCOLOR3046.
     */
    DEVICE_TYPE_AIR_COLOR_3046(R.string.btn_name_product_air_color, R.drawable.air_color, SpeakerModel.AIRCOLOR3046.otaTypeName, 0, DeviceColor.BLUE_FOR_AIRCOLOR),
    DEVICE_TYPE_AIR_SE(R.string.btn_name_product_air_se, R.drawable.air_se, SpeakerModel.AIRSE.otaTypeName, 0, DeviceColor.STORMY_BLACK_FOR_TYPEC),
    /**
     * Shares the air icon and the ROSE_PINK_FOR_TYPEC guide color with DEVICE_TYPE_AIR, but has
     * its own name and OTA name.
     */
    DEVICE_TYPE_AIRLITE(R.string.btn_name_product_airlite, R.drawable.air, SpeakerModel.AIRLITE.otaTypeName, 0, DeviceColor.ROSE_PINK_FOR_TYPEC),
    DEVICE_TYPE_AIR_PLUS_3(R.string.btn_name_product_air_plus_3, R.drawable.airplus3, SpeakerModel.AIRPLUS3.otaTypeName, R.string.air3_name_in_guide, DeviceColor.STORMY_BLACK_FOR_TYPEC),
    DEVICE_TYPE_AIR_PLUS_3_5141(R.string.btn_name_product_air_plus_3_5141, R.drawable.airplus3s, SpeakerModel.AIRPLUS35141.otaTypeName, R.string.air3s_name_in_guide, DeviceColor.GRAY_FOR_AIRPLUSE35141),
    /**
     * Uses the same guide color as DEVICE_TYPE_AIR_PLUS_3_5141; its nameInGuide is the blades_a
     * guide string.
     */
    DEVICE_TYPE_BLADES_A(R.string.btn_name_product_blades_a, R.drawable.airh, SpeakerModel.AIRBLADES_A.otaTypeName, R.string.blades_a_name_in_guide, DeviceColor.GRAY_FOR_AIRPLUSE35141),
    DEVICE_TYPE_AIR_PLUS(R.string.btn_name_product_air_plus, R.drawable.air_plus, SpeakerModel.AIRPLUS.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_AIR_PLUS_2(R.string.btn_name_product_air_plus_2, R.drawable.airplus2, SpeakerModel.AIRPLUS2.otaTypeName, R.string.airplus_2_name_in_guide, DeviceColor.STORMY_BLACK_FOR_TYPEC),
    /**
     * Shows DEVICE_TYPE_AIR_PLUS_2's icon, but has its own name, guide name and OTA name.
     */
    DEVICE_TYPE_AIR_PRO(R.string.btn_name_product_air_pro, R.drawable.airplus2, SpeakerModel.AIRPRO.otaTypeName, R.string.airpro_name_in_guide, DeviceColor.STORMY_BLACK_FOR_TYPEC),
    DEVICE_TYPE_AIR_PLUS_SE(R.string.btn_name_product_air_plus_se, R.drawable.air_plus_se, SpeakerModel.AIRPLUSSE.otaTypeName, 0, DeviceColor.STORMY_BLACK_FOR_TYPEC),
    DEVICE_TYPE_CUTE(R.string.btn_name_product_cute_short, R.drawable.product_bird_7002_pink, SpeakerModel.CUTE.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_CUTE_NIGHTLIGHT(R.string.btn_name_product_cute_night_light, R.drawable.add_product_bird_nl_7003_blue, SpeakerModel.CUTENIGHTLIGHT.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Equal in every field to DEVICE_TYPE_CUTE_NIGHTLIGHT.
     */
    DEVICE_TYPE_CUTE_NIGHTLIGHT_SHORT(R.string.btn_name_product_cute_night_light, R.drawable.add_product_bird_nl_7003_blue, SpeakerModel.CUTENIGHTLIGHT.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_CUTE_ROCK(R.string.btn_name_product_cute_short, R.drawable.product_bird_7002_pink, SpeakerModel.CUTEROCK.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_CUTE_STANDARD(R.string.btn_name_product_cute_short, R.drawable.product_bird_7003_blue, SpeakerModel.CUTESTANDARD.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_BAND(R.string.btn_name_product_band_short, R.drawable.icon_photo_default, SpeakerModel.BAND.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),
    /**
     * Shares the CUTE OTA name with DEVICE_TYPE_CUTE, though its name string and icon differ, so
     * otaName alone does not pick out one of the two.
     */
    DEVICE_TYPE_CUTE_SHORT(R.string.btn_name_product_cute, R.drawable.product_bird_7004_green, SpeakerModel.CUTE.otaTypeName, 0, DeviceColor.UNKNOWN_GREY),

    /**
     * Each title entry reuses a product's name string, here that of DEVICE_TYPE_ZIPPREAL2, with
     * icon 0 and an empty otaName. getValues returns the titles too, so a caller that wants
     * products only has to drop them.
     */
    DEVICE_TYPE_TITLE_WIFI(R.string.zalrivik_zipp2, 0, "", 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TITLE_EAR(R.string.btn_name_product_trackplus, 0, "", 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TITLE_BT(R.string.zalrivik_one, 0, "", 0, DeviceColor.UNKNOWN_GREY),
    DEVICE_TYPE_TITLE_OLD(R.string.zalrivik_lounge, 0, "", 0, DeviceColor.UNKNOWN_GREY);

    /**
     * Falls back to deviceName when no guide name was given. DEVICE_TYPE_EGG yields
     * R.string.zalrivik_egg, while DEVICE_TYPE_BOAT yields R.string.boat_name_in_guide.
     */
    val nameInGuide: Int
        get() = if (mNameInGuide == 0) deviceName else mNameInGuide

    /** The name string resource, as the guide screens ask for it. */
    fun getName(): Int = deviceName

    companion object {
        /** Every entry, the titles included, in declaration order. */
        @JvmStatic
        fun getValues(): List<DeviceTypeModel> = values().toList()

        /** The entries of the set, in declaration order. */
        @JvmStatic
        fun getQuickGuideList(set: Set<DeviceTypeModel>): List<DeviceTypeModel> = values().filter { it in set }
    }
}
