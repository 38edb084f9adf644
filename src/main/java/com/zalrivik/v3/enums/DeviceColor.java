/*
 * Catalogues speaker colours as enum constants. Each carries an ARGB main colour, overlay and
 * list-alpha factors, an icon-tint flag and a string colour id. Private static tables group the
 * constants per speaker model: getSupportedColor picks a table for a device found by address
 * through DeviceManager, getSupportedColorByModel picks one from a SpeakerModel alone, and
 * findByColor searches that model table by RGB. findByColorId resolves a reported id against every
 * constant in declaration order, so the order of constants decides which of several constants
 * sharing an id is returned. colorUpdate keeps a colour only when some table lists it, and the
 * instance getters derive shades, list alphas and text colours from the stored fields.
 */
package com.zalrivik.v3.enums;

import android.graphics.Color;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Declaration order is part of the behaviour: values()[0] is the default and the fallback of
 * findByColorId, and when ids repeat, the earliest constant wins an id lookup.
 */
public enum DeviceColor {
    /**
     * Must stay the first constant, since getDefault and both fallbacks in findByColorId return
     * values()[0]. Its label is a literal rather than a resource string, so it does not depend on
     * the application context.
     */
    UNKNOWN_GREY("UNKNOWN_GREY", 0xFF4A4A4A, 0.0f, 1f, 0.0f, 0.0f, Color.WHITE, true, ""),
    /**
     * Every constant below reads a localized string through ZalrivikApplication.getContext()
     * while the enum class initializes, so nothing may touch DeviceColor before that context
     * exists. PEPPER_BLACK_OLD shares "1001" with this constant, so findByColorId("1001") returns
     * PEPPER_BLACK, while an RGB lookup against oldSpeakerColor can still yield PEPPER_BLACK_OLD.
     */
    PEPPER_BLACK(ZalrivikApplication.getContext().getResources().getString(R.string.color_PEPPER_BLACK), 0xFF4A4A4A, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1001"),
    /**
     * With useWhiteIcon false, getTextColor returns the black text colour resource for this light
     * grey instead of white.
     */
    SALTY_GREY(ZalrivikApplication.getContext().getResources().getString(R.string.color_SALTY_GRAY), 0xFFBBBCBC, .20f, 0.4f, 0.07f, 0.06f, Color.WHITE, false, "1002"),
    STEEL_BLUE(ZalrivikApplication.getContext().getResources().getString(R.string.color_STEEL_BLUE), 0xFF5B6770, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1003"),
    RASPBERRY_RED(ZalrivikApplication.getContext().getResources().getString(R.string.color_RASPBERRY_RED), 0xFF971B2F, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "1004"),
    ALMOND_BROWN(ZalrivikApplication.getContext().getResources().getString(R.string.color_ALMOND_BROWN), 0xFFC0A392, .20f, 0.4f, 0.07f, 0.06f, Color.WHITE, true, "1005"),
    ICY_BLUE(ZalrivikApplication.getContext().getResources().getString(R.string.color_ICY_BLUE), 0xFF236192, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1006"),

    /**
     * Ids 2001 to 2007 are declared here, before the _OLD constants further down that reuse them,
     * so findByColorId resolves each of those ids to the constant in this group.
     */
    CLOUDY_GREY(ZalrivikApplication.getContext().getResources().getString(R.string.color_CLOUDY_GREY), 0xFFC4BFB6, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "2001"),
    GRAPHITE_GREY(ZalrivikApplication.getContext().getResources().getString(R.string.color_GRAPHITE_GREY), 0xFF373A36, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2002"),
    VICTORY_RED(ZalrivikApplication.getContext().getResources().getString(R.string.color_VICTORY_RED), 0xFFC63527, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2003"),
    DEEP_LAGOON(ZalrivikApplication.getContext().getResources().getString(R.string.color_DEEP_LAGOON), 0xFF006F62, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2004"),
    SANGRIA(ZalrivikApplication.getContext().getResources().getString(R.string.color_SANGRIA), 0xFF8A1B61, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2005"),
    ATLANTIC_DEEP(ZalrivikApplication.getContext().getResources().getString(R.string.color_ATLANTIC_DEEP), 0xFF34657F, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2006"),
    SIGNAL(ZalrivikApplication.getContext().getResources().getString(R.string.color_SIGNAL), 0xFFC4622D, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2007"),
    NUDE(ZalrivikApplication.getContext().getResources().getString(R.string.color_NUDE), 0xFFECC3B2, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2008"),
    PASTEL_BLUE(ZalrivikApplication.getContext().getResources().getString(R.string.color_PASTEL_BLUE), 0xFFC3D7EE, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2009"),

    /**
     * BLACK and WHITE take their main colour from the platform Color constants and appear in no
     * table, so colorUpdate turns either of them into PEPPER_BLACK.
     */
    BLACK("BLACK", Color.BLACK, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "9000"),
    WHITE("WHITE", Color.WHITE, 0.35f, 1f, 0.07f, 0.03f, Color.BLACK, false, "9001"),

    /**
     * The _OLD constants fill oldSpeakerColor and loungeLiveColor. Several of them repeat both the
     * RGB and the id of a constant above (ICY_BLUE_OLD, SALTY_GREY_OLD, STEEL_BLUE_OLD,
     * ALMOND_BROWN_OLD). findByColorId therefore never returns those four, while findByColor over
     * oldSpeakerColor does.
     */
    PEPPER_BLACK_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_PEPPER_BLACK), 0xFF2C2A29, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1001"),
    PINEAPPLE_YELLOW_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_PINEAPPLE_YELLOW), 0xFFF2C75C, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, false, "1007"),
    PETROL_BLUE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_PETROL_BLUE), 0xFF005670, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1008"),
    PLUM_PURPLE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_PLUM_PURPLE), 0xFF93328E, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1009"),
    ICY_BLUE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_ICY_BLUE), 0xFF236192, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1006"),
    PASSION_PINK_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_PASSION_PINK), 0xFFB4458D, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1010"),
    SALTY_GREY_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_SALTY_GRAY), 0xFFBBBCBC, .20f, 0.4f, 0.07f, 0.06f, Color.WHITE, false, "1002"),
    /**
     * Shares RGB and id with RASPBERRY_RED but uses overlays of 0.35 and 1 instead of 0.2 and 0.5.
     * Its dark overlay is therefore pure black, because each channel is multiplied by 1 - 1 = 0.
     */
    RASPBERRY_RED_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_RASPBERRY_RED), 0xFF971B2F, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1004"),
    ALMOND_BROWN_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_ALMOND_BROWN), 0xFFC0A392, .20f, 0.4f, 0.07f, 0.06f, Color.WHITE, true, "1005"),
    APRICOT_RED_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_APRICOT_RED), 0xFFFF6A39, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1016"),
    STANDSTONE_YELLOW_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_STANDSTONE_YELLOW), 0xFFC1A01E, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1017"),
    MOSS_GREEN_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_MOSS_GREEN), 0xFF0D5257, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1018"),
    LAVA_STONE_BROWN_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_LAVA_STONE_BROWN), 0xFF7A6855, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1019"),
    STEEL_BLUE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_STEEL_BLUE), 0xFF5B6770, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1003"),
    BLOOD_ORANGE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_BLOOD_ORANGE), 0xFFBE3A34, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1011"),
    LIME_GREEN_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_LIME_GREEN), 0xFF789D4A, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1012"),
    SLATE_GREY_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_SLATE_GREY), 0xFF63666A, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1013"),
    /**
     * VANILLA_BEIGE_OLD is listed in no table, so colorUpdate returns PEPPER_BLACK for it. Its id
     * 1014 is still reached here first, ahead of MOSS_GREEN's 1014.
     */
    VANILLA_BEIGE_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_VANILLA_BEIGE), 0xFFBFBB98, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1014"),
    BLUEBERRY_BLACK_OLD(ZalrivikApplication.getContext().getResources().getString(R.string.color_BLUEBERRY_BLACK), 0xFF25282A, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "1015"),

    //new color for delta N
    FROST_GREY(ZalrivikApplication.getContext().getResources().getString(R.string.color_frost_grey_zipp2), 0xFFA2AAAD, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2010"),
    STORMY_BLACK(ZalrivikApplication.getContext().getResources().getString(R.string.color_stormy_black_zipp2), 0xFF1D252D, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2011"),
    CRANBERRY_RED(ZalrivikApplication.getContext().getResources().getString(R.string.color_cranberry_red_zipp2), 0xFFCE0037, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2012"),
    PINE_GREEN(ZalrivikApplication.getContext().getResources().getString(R.string.color_pine_green_zipp2), 0xFF00A499, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2013"),

    /**
     * CERISE_PINK_FOR_GO has the same RGB as CRANBERRY_RED, and GRAPHITE_GREY_FOR_GO the same as
     * PEPPER_BLACK. findByColor searches only the model's own table, so these pairs never meet in
     * one search.
     */
    CLOUDY_GREY_FOR_GO(ZalrivikApplication.getContext().getResources().getString(R.string.color_CLOUDY_GREY), 0xFFD9D9D6, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "3001"),
    GRAPHITE_GREY_FOR_GO(ZalrivikApplication.getContext().getResources().getString(R.string.color_GRAPHITE_GREY), 0xFF4A4A4A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "3002"),
    CERISE_PINK_FOR_GO(ZalrivikApplication.getContext().getResources().getString(R.string.color_CERISE_PINK), 0xFFCE0037, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "3003"),
    CARIBBEAN_GREEN_FOR_GO(ZalrivikApplication.getContext().getResources().getString(R.string.color_CARIBBEAN_GREEN), 0xFF00C7B1, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "3004"),

    STORMY_BLACK_FOR_ONEAR(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFF4A4A4A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "5002"),
    CLOUDY_WHITE_FOR_ONEAR(ZalrivikApplication.getContext().getResources().getString(R.string.color_CLOUDY_WHITE), 0xFFD9D9D6, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "5001"),
    ELEGANT_NUDE_FOR_ONEAR(ZalrivikApplication.getContext().getResources().getString(R.string.color_ELEGANT_NUDE), 0xFFDEB681, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "5004"),

    /**
     * A light overlay of 0.05 keeps this white close to the main colour. Each channel is 0xF8 =
     * 248, and 248 * 0.95 = 235.6 truncates to 235.
     */
    CLOUDY_WHITE_FOR_TYPEC(ZalrivikApplication.getContext().getResources().getString(R.string.color_inear_c_white), 0xFFF8F8F8, .05f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "6005"),
    STORMY_BLACK_FOR_TYPEC(ZalrivikApplication.getContext().getResources().getString(R.string.color_inear_c_black), 0xFF1D252D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6006"),

    ROSE_PINK_FOR_TYPEC(ZalrivikApplication.getContext().getResources().getString(R.string.color_PINK_TRACK), 0xFFDAA5AD, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6007"),

    BLUE_FOR_AIRCOLOR(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFF7FADE3, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6009"),
    RED_FOR_AIRCOLOR("RED", 0xFFC6001A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6003"),
    /**
     * The two reds differ only in the low blue byte (0x1A against 0x1B), so the RGB match in
     * findByColor tells them apart. The id "6003_2" matches exactly in findByColorId.
     * getColorStr4Bytes trims it to "6003", however, and that id resolves back to
     * RED_FOR_AIRCOLOR.
     */
    RED_TIGER_FOR_AIRCOLOR("RED_TIGER", 0xFFC6001B, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6003_2"),

    BLACK_FOR_COCO(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFF3E454A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "4002"),
    WHITE_FOR_COCO(ZalrivikApplication.getContext().getResources().getString(R.string.color_CLOUDY_WHITE), 0xFFF8F8F8, .05f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "4001"),

    GRAY_FOR_CUTE(ZalrivikApplication.getContext().getResources().getString(R.string.color_CLOUDY_WHITE), 0xFFE7E7E4, .05f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "7001"),
    PINK_FOR_CUTE(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFFE3C3C9, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "7002"),
    BLUE_FOR_CUTE(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFFBBD1DF, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "7003"),
    GREEN_FOR_CUTE(ZalrivikApplication.getContext().getResources().getString(R.string.color_STORMY_BLACK), 0xFF98E3E2, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "7004"),

    CLOUDY_WHITE_FOR_AIRLITE(ZalrivikApplication.getContext().getResources().getString(R.string.color_inear_c_white), 0xFFF8F8F8, .05f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "8005"),
    STORMY_BLACK_FOR_AIRLITE(ZalrivikApplication.getContext().getResources().getString(R.string.color_inear_c_black), 0xFF1D252D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "8006"),
    /**
     * GREEN_FOR_AIR and GRAY_FOR_AIRPLUSE35141 sit in no table, so getSupportedColor never offers
     * them and colorUpdate replaces either one with PEPPER_BLACK.
     */
    GREEN_FOR_AIR(ZalrivikApplication.getContext().getResources().getString(R.string.color_CARIBBEAN_GREEN), 0xFF5E8C7A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6004"),
    GRAY_FOR_AIRPLUSE35141(ZalrivikApplication.getContext().getResources().getString(R.string.color_SLATE_GREY), 0xFF8A8D8F, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6008"),
    /**
     * No Boat colour belongs to any table, so colorUpdate maps each of them to PEPPER_BLACK. The
     * id "P6001" only matches exactly, because its four-character prefix "P600" matches no
     * constant.
     */
    PURPLE_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_PLUM_PURPLE), 0xFF6C4F8C, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "P6001"),
    /**
     * The other Boat colours, with the ids of the Boat icons in DeviceIcons (600A brown, 600C
     * yellow, 6009 blue, P6001 and P6002 the pantone pair). Ids that an earlier constant already
     * holds (6004, 6007, 6008, 6009, P6001) still resolve to that earlier constant.
     */
    BROWN_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_ALMOND_BROWN), 0xFF8B6A55, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "600A"),
    YELLOW_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_PINEAPPLE_YELLOW), 0xFFF2C75C, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, false, "600C"),
    BLUE_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_PASTEL_BLUE), 0xFF6F8FB0, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6009"),
    GREEN_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_CARIBBEAN_GREEN), 0xFF5E8C7A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6004"),
    PINK_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_PINK_TRACK), 0xFFDAA5AD, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6007"),
    GREY_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_SLATE_GREY), 0xFF8A8D8F, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "6008"),
    PANTONE_PINK_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_PASSION_PINK), 0xFFB4458D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "P6001"),
    PANTONE_BROWN_FOR_BOAT(ZalrivikApplication.getContext().getResources().getString(R.string.color_LAVA_STONE_BROWN), 0xFF7A6855, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "P6002"),
    /** Colours of the ANC earbud pages; no device reports these ids. */
    PINK("", 0xFFE3C3C9, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E001"),
    /**
     * Like the Boat colours, these constants appear in no table, so colorUpdate converts any of
     * them to PEPPER_BLACK.
     */
    GREEN("", 0xFF98E3E2, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E002"),
    PEARL_BLACK("", 0xFF2C2A29, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E003"),
    LILAC_BLACK("", 0xFF3A3440, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E004"),
    CORAL_RED("", 0xFFE8665A, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E005"),
    DREAM_BLACK_VACUUM_TUBE("", 0xFF1D252D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E006"),
    DREAM_BLACK_FOR_TYPEC("", 0xFF1D252D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E007"),
    DREAM_BLACK_FOR_USB_EARBUDS("", 0xFF1D252D, .20f, 0.35f, 0.07f, 0.04f, Color.WHITE, true, "E008"),

    /**
     * Every id from DARK_MAGENTA through PASSIN_PINK is already held by an earlier constant
     * (APPICOT_RED's 1004 belongs to RASPBERRY_RED, for example), so findByColorId never returns
     * these. PINEAPPLE_YELLOW (1020) and BLACK_OLD (10022) have ids of their own. Of this block,
     * only RASBERRY_RED, MOSS_GREEN, PLUM_PURPLE and PASSIN_PINK survive colorUpdate, through
     * oldErrorSpeakerColor.
     */
    DARK_MAGENTA("", 0xFF5C3704, 0.3f, 0.4f, 0.07f, 0.03f, Color.WHITE, true, "1007"),
    NAVY_BLUE("", 0xFF0095A6, 0.2f, 0.34f, 0.07f, 0.04f, Color.WHITE, true, "1008"),
    FIRE_BRICK("", 0xFFBF1C11, 0.2f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1009"),
    CARDET_BLUE("", 0xFF205970, 0.25f, 0.4f, 0.07f, 0.03f, Color.WHITE, true, "1010"),
    ORANGE("", 0xFFFF4E00, 0.17f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1011"),
    MIDNIGHT_BLUE("", 0xFF1A163D, 0.35f, 0.4f, 0.07f, 0.03f, Color.WHITE, true, "1012"),
    LAVA_STONE_BROWN("", 0xFF584B44, 0.23f, 0.4f, 0.07f, 0.03f, Color.WHITE, true, "1013"),
    MOSS_GREEN("", 0xFF366C6C, 0.2f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1014"),
    SAND_STONE_YELLOW("", 0xFFCEBA7A, 0.15f, 0.4f, 0.07f, 0.06f, Color.WHITE, true, "1015"),
    APPICOT_RED("", 0xFFF89284, 0.14f, 0.4f, 0.07f, 0.06f, Color.WHITE, true, "1004"),
    PETROL_BLUE("", 0xFF005670, 0.13f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1016"),
    PLUM_PURPLE("", 0xFF93328E, 0.2f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "1017"),
    RASBERRY_RED("", 0xFF971B2F, 0.2f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "1018"),
    PASSIN_PINK("", 0xFFB4458D, 0.2f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "1019"),
    PINEAPPLE_YELLOW("", 0xFFF2C75C, 0.13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "1020"),
    /**
     * A five-character id: "10022" matches it exactly. "10023" has no exact match and falls back
     * to the prefix "1002", which returns SALTY_GREY.
     */
    BLACK_OLD("", 0xFF000000, 0.35f, 1f, 0.07f, 0.03f, Color.WHITE, true, "10022"),

    /**
     * These reuse ids 2001 to 2007 of the constants declared earlier, so findByColorId returns
     * those instead. They are also in no table, so colorUpdate maps them to PEPPER_BLACK.
     */
    CLOUDY_GREY_OLD("", 0xFF722A69, .20f, 0.4f, 0.07f, 0.04f, Color.WHITE, true, "2001"),
    GRAPHITE_GREY_OLD("", 0xFFCB232A, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2002"),
    VICTORY_RED_OLD("", 0xFFA61663, .20f, 0.5f, 0.07f, 0.04f, Color.WHITE, true, "2003"),
    DEEP_LAGOON_OLD("", 0xFFF0B91A, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2004"),
    /**
     * With every factor at zero, both overlays return the main RGB unchanged (white here), and
     * getListItemAlpha gives 0 for every position.
     */
    SANGRIA_OLD("", 0xFFFFFFFF, 0f, 0f, 0f, 0f, Color.WHITE, false, "2005"),
    ALANTIC_DEEP("", 0xFFF0B91A, .13f, 0.5f, 0.07f, 0.06f, Color.WHITE, true, "2006"),
    SIGNAL_OLD("", 0xFFFFFFFF, 0f, 0f, 0f, 0f, Color.WHITE, false, "2007");

    public static final int Color_PepperBlack = 1;
    public static final int Color_SaltyGray = 2;
    public static final int Color_IcyBlue = 3;
    public static final int Color_RaspberryRed = 4;
    public static final int Color_SteelBlue = 5;
    public static final int Color_AlmondBrown = 6;
    public static final int Color_MossGreen = 7;
    public static final int Color_Plumpurple = 8;

    /**
     * The display label: a localized resource string or a fixed literal. getName and get_name both
     * return it.
     */
    private String name;
    /**
     * Packed ARGB value. findByColor compares only its low 24 bits, and the overlay getters
     * rebuild an opaque colour from its channels.
     */
    private int main;
    /**
     * Fraction by which getLightOverlay scales each RGB channel down. darkOverlay plays the same
     * role for getDarkOverlay, and a value of 1 yields black.
     */
    private float lightOverlay;
    private float darkOverlay;
    /**
     * Start value and per-position step of the linear list alpha in getListItemAlpha.
     */
    private float increaseStart;
    private float interval;
    private int textColor;
    /**
     * Sole input of getTextColor, which picks white or black text from this flag.
     */
    private boolean useWhiteIcon;
    /**
     * Id matched by findByColorId. It is not unique across constants and may be longer than four
     * characters.
     */
    private String colorStr;

    /**
     * Fallback table of both getSupportedColor methods. RGB searches through it return the _OLD
     * constants with their own overlay factors.
     */
    private static DeviceColor[] oldSpeakerColor = {PEPPER_BLACK_OLD,PINEAPPLE_YELLOW_OLD,PETROL_BLUE_OLD,PLUM_PURPLE_OLD,ICY_BLUE_OLD,
            PASSION_PINK_OLD,SALTY_GREY_OLD,RASPBERRY_RED_OLD,ALMOND_BROWN_OLD,APRICOT_RED_OLD,STANDSTONE_YELLOW_OLD,MOSS_GREEN_OLD,LAVA_STONE_BROWN_OLD,STEEL_BLUE_OLD};
    /**
     * PLUM_PURPLE_OLD is in both this table and oldSpeakerColor.
     */
    private static DeviceColor[] loungeLiveColor = {BLOOD_ORANGE_OLD,LIME_GREEN_OLD,SLATE_GREY_OLD,PLUM_PURPLE_OLD,BLUEBERRY_BLACK_OLD};
    /**
     * Besides the EGG and ZIPP2 models, this table is returned for an address that DeviceManager
     * does not know.
     */
    private static DeviceColor[] ZippSpeakerColor = {PEPPER_BLACK,CLOUDY_GREY,SIGNAL,ATLANTIC_DEEP, SANGRIA, DEEP_LAGOON, VICTORY_RED, GRAPHITE_GREY, ICY_BLUE,
            ALMOND_BROWN, RASPBERRY_RED, STEEL_BLUE, SALTY_GREY, NUDE, PASTEL_BLUE};
    private static DeviceColor[] GoSpeakerColor = {CLOUDY_GREY_FOR_GO, GRAPHITE_GREY_FOR_GO, CERISE_PINK_FOR_GO, CARIBBEAN_GREEN_FOR_GO};
    private static DeviceColor[] OnEarSpeakerColor = {CLOUDY_WHITE_FOR_ONEAR, STORMY_BLACK_FOR_ONEAR, ELEGANT_NUDE_FOR_ONEAR};
    private static DeviceColor[] TypecSpeakerColor = {STORMY_BLACK_FOR_TYPEC, CLOUDY_WHITE_FOR_TYPEC};
    /**
     * Same entries as TypecSpeakerColor but a separate array. Entry order is the order callers
     * receive, and the Track and TrackPlus tables list the same three colours in different orders.
     */
    private static DeviceColor[] TypecPlusSpeakerColor = {STORMY_BLACK_FOR_TYPEC, CLOUDY_WHITE_FOR_TYPEC};
    private static DeviceColor[] TrackPlusSpeakerColor = {ROSE_PINK_FOR_TYPEC, STORMY_BLACK_FOR_TYPEC, CLOUDY_WHITE_FOR_TYPEC};
    private static DeviceColor[] TrackSpeakerColor = {ROSE_PINK_FOR_TYPEC, CLOUDY_WHITE_FOR_TYPEC, STORMY_BLACK_FOR_TYPEC};
    private static DeviceColor[] DeltaNSpeakerColor = {CRANBERRY_RED, PINE_GREEN, FROST_GREY, STORMY_BLACK};
    private static DeviceColor[] CocoSpeakerColor = {BLACK_FOR_COCO, WHITE_FOR_COCO};
    /**
     * These Air tables use STORMY_BLACK (id 2011, overlays 0.13/0.5, step 0.06) rather than
     * STORMY_BLACK_FOR_TYPEC (id 6006, overlays 0.20/0.35, step 0.04), although both share RGB
     * 0x1D252D.
     */
    private static DeviceColor[] AirSpeakerColor = {STORMY_BLACK, CLOUDY_WHITE_FOR_TYPEC, ROSE_PINK_FOR_TYPEC};
    private static DeviceColor[] Air2SpeakerColor = {STORMY_BLACK, CLOUDY_WHITE_FOR_TYPEC, ROSE_PINK_FOR_TYPEC};
    private static DeviceColor[] AirSeColor = {STORMY_BLACK_FOR_TYPEC, CLOUDY_WHITE_FOR_TYPEC, ROSE_PINK_FOR_TYPEC};
    private static DeviceColor[] AirColorSpeakerColor = {RED_FOR_AIRCOLOR, RED_TIGER_FOR_AIRCOLOR, BLUE_FOR_AIRCOLOR, CLOUDY_WHITE_FOR_TYPEC, ROSE_PINK_FOR_TYPEC};
    private static DeviceColor[] AirPlusSpeakerColor = {STORMY_BLACK, CLOUDY_WHITE_FOR_TYPEC};
    private static DeviceColor[] AirPlus2SpeakerColor = {STORMY_BLACK, CLOUDY_WHITE_FOR_TYPEC};
    private static DeviceColor[] AirPlusSeSpeakerColor = {STORMY_BLACK, ROSE_PINK_FOR_TYPEC};
    private static DeviceColor[] CuteSpeakerColor = {GRAY_FOR_CUTE, PINK_FOR_CUTE, BLUE_FOR_CUTE, GREEN_FOR_CUTE};
    private static DeviceColor[] AirLiteSpeakerColor = {STORMY_BLACK_FOR_AIRLITE, CLOUDY_WHITE_FOR_AIRLITE};
    private static DeviceColor[] AirLiteNCSpeakerColor = {STORMY_BLACK_FOR_AIRLITE, CLOUDY_WHITE_FOR_AIRLITE};

    /**
     * Read only by colorUpdate. It lets four constants that belong to no other table
     * (RASBERRY_RED, MOSS_GREEN, PLUM_PURPLE, PASSIN_PINK) pass unchanged.
     */
    private static DeviceColor[] oldErrorSpeakerColor = {PEPPER_BLACK_OLD,SALTY_GREY_OLD,STEEL_BLUE_OLD,RASBERRY_RED,ALMOND_BROWN_OLD,ICY_BLUE_OLD,MOSS_GREEN,PLUM_PURPLE,PASSIN_PINK};


    DeviceColor (String name, int main, float lightOverlay, float darkOverlay, float increaseStart, float interval, int textColor, boolean useWhiteIcon, String colorStr) {
        this.name = name;
        this.main = main;
        this.lightOverlay = lightOverlay;
        this.darkOverlay = darkOverlay;
        this.increaseStart = increaseStart;
        this.interval = interval;
        this.textColor = textColor;
        this.useWhiteIcon = useWhiteIcon;
        this.colorStr = colorStr;
    }

    /**
     * Branches are tested in order and the first match wins, so the GO and COCO checks run before
     * the delta N check. The returned array is the shared static table itself, not a copy, so
     * writing into it changes every later lookup.
     */
    public static DeviceColor[] getSupportedColor(String address) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(address);
        if (device == null) {
            return ZippSpeakerColor;
        }
        // Most branches require an LSSDPNode. A device that is not one reaches only the delta N
        // branch, the SpeakerDevice LOUNGE/LIVE branch, or the oldSpeakerColor fallback.
        boolean isNode = device instanceof LSSDPNode;
        if (isNode && (device.getModel().equals(SpeakerModel.GO1) || device.getModel().equals(SpeakerModel.GO2))) {
            return GoSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.COCO)) {
            return CocoSpeakerColor;
        } else if (device.isDeltaNDevice()) {
            return DeltaNSpeakerColor;
        } else if (isNode && (device.getModel().equals(SpeakerModel.EGG) || device.getModel().equals((SpeakerModel.ZIPP2)))) {
            return ZippSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.ONEAR)) {
            return OnEarSpeakerColor;
        } else if (device instanceof SpeakerDevice
                && (device.getModel().equals(SpeakerModel.LOUNGE) || device.getModel().equals(SpeakerModel.LIVE))) {
            return loungeLiveColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TYPE_C)) {
            return TypecSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TYPE_C_PLUS)) {
            return TypecPlusSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TRACKPLUS)) {
            return TrackPlusSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TRACKPLUS2)) {
            return TrackPlusSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TRACKLITE)) {
            return TrackPlusSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.TRACK)) {
            return TrackSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRPLUS)){
            return AirPlusSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRPLUS2)){
            return AirPlus2SpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRPLUSSE)){
            return AirPlusSeSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRSE)){
            return AirSeColor;
        } else if (isNode && (device.getModel().equals(SpeakerModel.AIR2Q) || device.getModel().equals(SpeakerModel.AIR2A))) {
            return Air2SpeakerColor;
        } else if (isNode && (device.getModel().equals(SpeakerModel.AIRCOLOR5141) || device.getModel().equals(SpeakerModel.AIRCOLOR3046))) {
            return AirColorSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIR)) {
            return AirSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRLITENC)) {
            return AirLiteNCSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.AIRLITE)) {
            return AirLiteSpeakerColor;
        } else if (isNode && device.getModel().equals(SpeakerModel.CUTE)) {
            return CuteSpeakerColor;
        } else {
            return  oldSpeakerColor;
        }
    }

    /**
     * model must not be null, because every branch calls equals on it. Unlike the address-based
     * lookup, EGG2 and ZIPP2REAL map to the delta N table here, and an unmatched model falls back
     * to oldSpeakerColor.
     */
    public static DeviceColor[] getSupportedColorByModel(SpeakerModel model) {
        if(model.equals(SpeakerModel.GO1) || model.equals(SpeakerModel.GO2)){
            return GoSpeakerColor;
        }else if (model.equals(SpeakerModel.EGG2) || model.equals(SpeakerModel.ZIPP2REAL)) {
            return DeltaNSpeakerColor;
        } else if(model.equals(SpeakerModel.EGG) || model.equals((SpeakerModel.ZIPP2))) {
            return ZippSpeakerColor;
        } else if (model.equals(SpeakerModel.ONEAR)) {
            return OnEarSpeakerColor;
        } else if (model.equals(SpeakerModel.COCO)) {
            return CocoSpeakerColor;
        } else if (model.equals(SpeakerModel.LOUNGE) || model.equals(SpeakerModel.LIVE)) {
            return loungeLiveColor;
        } else if (model.equals(SpeakerModel.TYPE_C)) {
            return TypecSpeakerColor;
        } else if (model.equals(SpeakerModel.TYPE_C_PLUS)) {
            return TypecPlusSpeakerColor;
        } else if (model.equals(SpeakerModel.TRACKPLUS)) {
            return TrackPlusSpeakerColor;
        } else if (model.equals(SpeakerModel.TRACKPLUS2)) {
            return TrackPlusSpeakerColor;
        } else if (model.equals(SpeakerModel.TRACKLITE)) {
            return TrackPlusSpeakerColor;
        } else if (model.equals(SpeakerModel.TRACK)) {
            return TrackSpeakerColor;
        } else if (model.equals(SpeakerModel.AIR)){
            return AirSpeakerColor;
        } else if (model.equals(SpeakerModel.AIR2Q) || model.equals(SpeakerModel.AIR2A)){
            return Air2SpeakerColor;
        } else if (model.equals(SpeakerModel.AIRSE)){
            return AirSeColor;
        } else if (model.equals(SpeakerModel.AIRCOLOR3046) || model.equals(SpeakerModel.AIRCOLOR5141)) {
            return AirColorSpeakerColor;
        } else if (model.equals(SpeakerModel.AIRLITE)) {
            return AirLiteSpeakerColor;
        } else if (model.equals(SpeakerModel.AIRLITENC)) {
            return AirLiteNCSpeakerColor;
        } else if (model.equals(SpeakerModel.AIRPLUS)){
            return AirPlusSpeakerColor;
        } else if (model.equals(SpeakerModel.AIRPLUS2)){
            return AirPlus2SpeakerColor;
        } else if (model.equals(SpeakerModel.AIRPLUSSE)){
            return AirPlusSeSpeakerColor;
        } else if (model.equals(SpeakerModel.CUTE)) {
            return CuteSpeakerColor;
        }else {
            return oldSpeakerColor;
        }
    }

    /**
     * Returns the first table entry whose low 24 bits equal those of color, so alpha is ignored.
     * For example, with model ZIPP2 and color 0x005B6770, the search reaches STEEL_BLUE. When
     * nothing matches, the result is PEPPER_BLACK, not the default at index 0.
     */
    public static DeviceColor findByColor(SpeakerModel model, int color) {
        DeviceColor[] colors = DeviceColor.getSupportedColorByModel(model);
        for (DeviceColor deviceColor : colors) {
            if ((deviceColor.getMainColor() & 0x00ffffff) == (0x00ffffff & color)) {
                return deviceColor;
            }
        }
        return PEPPER_BLACK;
    }

    /**
     * Every branch returns the input unchanged, so only membership matters and the order of the
     * checks does not change the result. The tables not checked here hold no constant absent from
     * those that are. A null input matches no list and yields PEPPER_BLACK, as does any constant
     * outside every table, such as PURPLE_FOR_BOAT.
     */
    public static DeviceColor colorUpdate(DeviceColor color){
       if (Arrays.asList(AirColorSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(ZippSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(GoSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(oldSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(OnEarSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(CocoSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(TypecSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(TypecPlusSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(TrackPlusSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(TrackSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(DeltaNSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(CuteSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(AirLiteSpeakerColor).contains(color)) {
           return color;
       } else if (Arrays.asList(loungeLiveColor).contains(color)) {
           return color;
       }
       else if (Arrays.asList(oldErrorSpeakerColor).contains(color)) {
           return color;
       }
        else {
           return PEPPER_BLACK;
       }
    }


    /**
     * Returns UNKNOWN_GREY as long as it stays the first constant declared.
     */
    public static DeviceColor getDefault() {
        return DeviceColor.values()[0];
    }

    /**
     * Examples: "1001" returns PEPPER_BLACK, the earlier of its two holders. "6003_2" matches
     * RED_TIGER_FOR_AIRCOLOR exactly. "6003_9" has no exact match, so its prefix "6003" gives
     * RED_FOR_AIRCOLOR. "P6009" matches neither way and falls to UNKNOWN_GREY.
     */
    public static DeviceColor findByColorId(String color){
        DeviceColor[] colors = DeviceColor.values();
        // Null or ids shorter than four characters skip both searches. This guard also keeps the
        // substring call below in range.
        if(color == null || color.length()<4){
            return  colors[0];
        }else{
            String substring = color.substring(0, 4);
            for(DeviceColor deviceColor : colors){
                if(deviceColor.getColorStr().equals(color)){
                    GTLog.d("DeviceColor"," findByColorId "+ deviceColor.getName() + "  " + color);
                    return deviceColor;
                }
            }
            // no exact match: retry with the first four characters only
            if (!substring.equals(color)){
                for(DeviceColor deviceColor : colors){
                    if(deviceColor.getColorStr().equals(substring)){
                        GTLog.d("DeviceColor"," findByColorId "+ deviceColor.getName() + "  " + substring);
                        return deviceColor;
                    }
                }
            }
            // Neither search matched, so the default constant at index 0 is returned.
            return colors[0];
        }
    }

    public int getMainColor() {
        return main;
    }

    /**
     * A fixed near-white, the same for every constant and independent of main.
     */
    public int getDefaultLightOverlay() {
        return Color.rgb(247, 247, 247);
    }

    /**
     * Always opaque white, whatever the constant.
     */
    public int getDefaultDarkOverlay() {
        return Color.rgb(255, 255, 255);
    }

    /**
     * Each channel is scaled by (1 - lightOverlay) and truncated. For RASPBERRY_RED (0x971B2F,
     * 0.2): red 151*0.8 = 120.8 gives 120, green 27*0.8 = 21.6 gives 21, blue 47*0.8 = 37.6 gives
     * 37. Color.rgb makes the result opaque.
     */
    public int getLightOverlay() {
        return Color.rgb((int) (Color.red(main) * (1 - lightOverlay)), (int) (Color.green(main) * (1 - lightOverlay)), (int) (Color.blue(main) * (1 - lightOverlay)));
    }

    /**
     * Same scaling with darkOverlay. PEPPER_BLACK's factor of 1 multiplies each channel by 0 and
     * returns black, while SALTY_GREY's 0.4 maps its 0xBB = 187 red to 112.
     */
    public int getDarkOverlay() {
        return Color.rgb((int) (Color.red(main) * (1 - darkOverlay)), (int) (Color.green(main) * (1 - darkOverlay)), (int) (Color.blue(main) * (1 - darkOverlay)));
    }

    /**
     * Linear in position and not clamped. With start 0.07 and step 0.04, position 0 gives 0.07,
     * position 10 gives 0.47 and position 24 gives 1.03.
     */
    public float getListItemAlpha(int position) {
        return increaseStart + interval * position;
    }

    /**
     * Picks the white resource when useWhiteIcon is set and the black text resource otherwise. The
     * constructor's textColor argument plays no part here.
     */
    public int getTextColor() {
        return UI.getColor(useWhiteIcon ? R.color.white : R.color.color_text_black);
    }

    public boolean useWhiteIcon() {
        return useWhiteIcon;
    }

    public String getColorStr() {
        return colorStr;
    }

    /**
     * Takes the first four characters, so "6003_2" becomes "6003" and "10022" becomes "1002". Any
     * id under four characters yields "0000". Passing the result to findByColorId can return a
     * different constant: "1002" gives SALTY_GREY rather than BLACK_OLD.
     */
    public String getColorStr4Bytes(){
        return colorStr.length() >=4 ? colorStr.substring(0,4) : "0000";
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same label as getName.
     */
    public String get_name() {
        return name;
    }

    /**
     * Builds a new list on each call and keeps duplicates. The 13 entries contain
     * CLOUDY_WHITE_FOR_TYPEC and STORMY_BLACK_FOR_TYPEC four times each and ROSE_PINK_FOR_TYPEC
     * twice.
     */
    public static List<DeviceColor> getHeadsetDeviceColors() {
        List<DeviceColor> colors = new ArrayList<>();
        Collections.addAll(colors, OnEarSpeakerColor);
        Collections.addAll(colors, TypecSpeakerColor);
        Collections.addAll(colors, TypecPlusSpeakerColor);
        Collections.addAll(colors, TrackSpeakerColor);
        Collections.addAll(colors, TrackPlusSpeakerColor);
        return colors;
    }
}
