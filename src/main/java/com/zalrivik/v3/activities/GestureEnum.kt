/*
 * Lists the tap-gesture actions a device can be set to. Each entry has a numeric index, title and
 * description string resources, two legacy string codes, an optional activity to open, and a
 * subIndex. Several entries share an index, so index alone does not identify an entry.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import com.zalrivik.R

/**
 * resId, resDesId and subIndex are var on enum singletons, so a change to one of them is seen by
 * every user of that constant. Every entry passes null for subIndex.
 */
enum class GestureEnum(
    val index: Int,
    var resId: Int,
    var resDesId: Int = 0,
    val oldStringDID: String,
    val oldStringTID: String,
    val cls: Class<out Activity?>?,
    var subIndex: Int? = null
) {
    /**
     * All fields are zero, empty or null here.
     */
    GESTURE_NOT_SUPPORT(
        0,
        0,
        0,
        "",
        "",
        null,
        null
    ),//手势不支持

    /**
     * Up to GESTURE_NEXT, each entry's TID code is its DID code plus one, e.g. "1"/"2" for
     * play/pause. GESTURE_OFF has no DID code but has TID "1".
     */
    GESTURE_OFF(1, R.string.text_ambient_pass_through_off, 0, "", "1", null, null),//关
    GESTURE_PLAY_PAUSE(2, R.string.air_double_tap_play, 0, "1", "2", null, null),//双击播放/暂停
    GESTURE_VOLUME_UP(3, R.string.air_double_tap_volume_up, 0, "2", "3", null, null),//双击音量+
    GESTURE_VOLUME_DOWN(4, R.string.air_double_tap_volume_down, 0, "3", "4", null, null),//双击音量-
    GESTURE_PREV(5, R.string.air_double_tap_previous, 0, "4", "5", null, null),//双击上一曲
    GESTURE_NEXT(6, R.string.air_double_tap_next, 0, "5", "6", null, null),//双击下一曲
    GESTURE_VOICE_ASSISTANT(
        7,
        R.string.air_double_tap_voice_assistant,
        0,
        "7",
        "8",
        null,
        null
    ),//双击启用语音助手

    /**
     * Entries 8 to 10 carry both a title and a description resource, unlike the simple tap actions
     * above.
     */
    GESTURE_SWITCH_AUTO_TT(
        8,
        R.string.tap_control_mode_a,
        R.string.tap_control_mode_a_des,
        "11",
        "12",
        null,
        null
    ),//自动透传:切换至最近使用的自动ANC模式/自动透传
    GESTURE_SWITCH_MANUAL_TT(
        9,
        R.string.tap_control_mode_b,
        R.string.tap_control_mode_b_des,
        "12",
        "13",
        null,
        null
    ),//手动透传:切换至最近使用的手动ANC模式/手动透传
    GESTURE_SWITCH_AUTO_MANUAL_TT(
        10,
        R.string.tap_control_mode_c,
        R.string.tap_control_mode_c_des,
        "13",
        "14",
        null,
        null
    ),//自动/手动:切换至最近使用的自动ANC模式/手动ANC模式
    /**
     * This is one of only three entries with a cls. The others are
     * GESTURE_SWITCH_BETWEEN_2_3_DEVICES and GESTURE_SWITCH_CUSTOM_SETTING.
     */
    GESTURE_SWITCH_BETWEEN_2_DEVICES(
        11,
        R.string.tap_control_switch_device_a,
        R.string.tap_control_switch_device_a_des,
        "14",
        "15",
        GestureSwitchDeviceGuideActivity::class.java,
        null
    ),//Switch between 2 devices
    /**
     * The index is 12, but the legacy codes "9"/"10" are lower than those of the entries around
     * it, so index order and code order differ.
     */
    GESTURE_SWITCH_TT(
        12,
        R.string.air2_double_tap_transparent_mode,
        0,
        "9",
        "10",
        null,
        null
    ), GESTURE_SWITCH_BETWEEN_3_DEVICES(
        13,
        R.string.tap_control_switch_device_b,
        R.string.tap_control_switch_device_b_des,
        "15",
        "16",
        null,
        null
    ),//Switch between 3 devices

    /**
     * From here on most entries use "99" for both legacy codes, so those codes cannot tell these
     * entries apart.
     */
    GESTURE_SWITCH_MANUAL_ANC_LEVEL(
        14,
        R.string.trackplus2_settings_customize_anc_level,
        0,
        "99",
        "99",
        null,
        null
    ) //switch manual ANC level
    ,
    GESTURE_SWITCH_WIND(15, R.string.text_citymix_mode_smart_wind, 0, "99", "99", null, null) //智能透传-吹风模式
    ,
    GESTURE_SWITCH_SPORT_TT(
        16,
        R.string.trackplus2_swtich_sport_transparency,
        0,
        "99",
        "99",
        null,
        null
    ) //运动模式-透传模式
    ,
    /**
     * The AirColor and AirPlus3 entries reuse the mode_a and mode_b titles and differ only in
     * their descriptions.
     */
    GESTURE_SWITCH_TT_FIXANC(
        17,
        R.string.tap_control_mode_a,
        R.string.aircolor_tap_control_mode_a_des,
        "99",
        "99",
        null,
        null
    ),//AirColor
    GESTURE_SWITCH_TT_WIND_FIXANC(
        18,
        R.string.tap_control_mode_b,
        R.string.aircolor_tap_control_mode_b_des,
        "99",
        "99",
        null,
        null
    ),//AirColor
    GESTURE_SWITCH_TT_SPORT_FIXANC(
        19,
        R.string.tap_control_mode_b,
        R.string.airplus3_tap_cintrol_mode_b_des,
        "99",
        "99",
        null,
        null
    ),//AirPlus3

    //旧的值冲突了的手势枚举
    GESTURE_SWITCH_MANUAL_TT_CASE2(
        9,
        R.string.trackplus2_swtich_anc_transparency,
        0,
        "12",
        "13",
        null,
        null
    ),//手动透传）

    //旧的值冲突了的手势枚举
    GESTURE_SWITCH_BETWEEN_2_3_DEVICES(
        13,
        R.string.tap_control_switch_device,
        0,
        "15",
        "16",
        GestureSwitchDeviceGuideActivity::class.java,
        null
    ),//Switch between 3 devices case2

    //旧的值冲突了的手势枚举
    GESTURE_SWITCH_SMART_TT(
        8,
        R.string.tap_control_mode_a,
        R.string.tap_control_mode_smart_trans,
        "11",
        "12",
        null,
        null
    ),//自动透传:切换至最近使用的自动ANC模式/自动透传----AirPlus3-智能透传

    //旧的值冲突了的手势枚举
    GESTURE_SWITCH_SMART_MANUAL_TT(
        10,
        R.string.tap_control_mode_d,
        R.string.tap_control_mode_smart_manual_trans,
        "99",
        "99",
        null,
        null
    ),//智能手动透传  ----AirPlus3-智能手动透传

    //----AirPlus3-ANC/运动模式
    GESTURE_SWITCH_MANUAL_SPORT(
        20,
        R.string.tap_control_mode_b,
        R.string.tap_control_mode_anc_sports,
        "99",
        "99",
        null,
        null
    ),
    //智能手动透传  ----AirPlus3-智能手动ANC
    GESTURE_SWITCH_SMART_MANUAL(
        21,
        R.string.tap_control_mode_b,
        R.string.tap_control_mode_smart_manual,
        "99",
        "99",
        null,
        null
    ),//手动ANC模式

    //----boat单指点击切换音量模式
    GESTURE_SWITCH_BOAT_SINGLE_KEY(
        22,
        R.string.boat_quick_guide_03_title,
        R.string.boat_gesture_volume_mode_des,
        "99",
        "99",
        null,
        null
    ),
    //----boat单指点击切换音量模式项单选框：手动音量、PSAP音量
    GESTURE_PSAP_VOLUME_SETTING(
        23,
        R.string.boat_quick_guide_03_title,
        0,
        "99",
        "99",
        null,
        null
    ),
    /**
     * The *_2 entries repeat indexes 9, 16 and 19 with other strings. Indexes 8, 10, 13 and 23 are
     * also shared by two entries. Any search over values() by index reaches the earlier-declared
     * entry first.
     */
    GESTURE_SWITCH_MANUAL_TT_2(
        9,
        R.string.tap_control_mode_c,
        R.string.tap_control_mode_b_des,
        "12",
        "13",
        null,
        null
    ),//vm-like case
    GESTURE_SWITCH_SPORT_TT_2(
        16,
        R.string.tap_control_mode_c,
        R.string.tap_control_mode_sports_trans,
        "99",
        "99",
        null,
        null
    ),//vm-like case
    GESTURE_SWITCH_TT_SPORT_FIXANC_2(
        19,
        R.string.tap_control_mode_d,
        R.string.airplus3_tap_cintrol_mode_b_des,
        "99",
        "99",
        null,
        null
    ),//vm-like case
    /**
     * This entry uses the same string for resId and resDesId. It shares index 23 with
     * GESTURE_PSAP_VOLUME_SETTING.
     */
    GESTURE_PSAP_VOICE_GENERAL(
        23,
        R.string.air_h_gesture_mode_switch_des,
        R.string.air_h_gesture_mode_switch_des,
        "99",
        "99",
        null,
        null
    ), GESTURE_PSAP_VOICE_IMMERSIVE(
        24,
        R.string.air_h_gesture_mode_switch_des02,
        R.string.air_h_gesture_mode_switch_des02,
        "99",
        "99",
        null,
        null
    ), GESTURE_PSAP_GENERAL_IMMERSIVE(
        25,
        R.string.air_h_gesture_mode_switch_des03,
        R.string.air_h_gesture_mode_switch_des03,
        "99",
        "99",
        null,
        null
    ), GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE(
        26,
        R.string.air_h_gesture_mode_switch_des04,
        R.string.air_h_gesture_mode_switch_des04,
        "99",
        "99",
        null,
        null
    ), GESTURE_PSAP_VOLUME_UP(
        27,
        R.string.air_h_gesture_hearing_volume_up,
        0,
        "99",
        "99",
        null,
        null
    ), GESTURE_PSAP_VOLUME_DOWN(
        28,
        R.string.air_h_gesture_hearing_volume_down,
        0,
        "99",
        "99",
        null,
        null
    ), GESTURE_SWITCH_CUSTOM_SETTING(
        100,
        R.string.tap_control_mode,
        0,
        "100",
        "100",
        GestureCustomizationByUserActivity::class.java,
        null
    )//AirPlus3-自定义设置
}
