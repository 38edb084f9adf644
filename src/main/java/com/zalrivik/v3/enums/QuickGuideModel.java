/*
 * Keeps, for each quick-guide variant, three parallel arrays of Android resource ids: one drawable
 * per page, optional title strings and description strings. A caller picks a constant, asks
 * getSize for the page count, then fetches the icon, title and description for each page using the
 * same zero-based index. The page count comes from the icon array alone, so the other arrays are
 * read only at indexes below that count. Six constants pass null titles; get_titles turns that
 * into -1 so callers need not handle a null array. The constructor sets the arrays once and
 * nothing reassigns them, so the enum holds no changing state.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;

/**
 * Each constant passes icons, titles and info in that order, and entry i of each array belongs to
 * page i. Several constants reuse the same string ids across products, and some pass arrays whose
 * contents match another constant's exactly. So changing a shared id changes every guide that
 * lists it, while changing one constant's array literal affects only that constant.
 */
public enum QuickGuideModel {
    /**
     * Six pages. The first two title and info ids are generic ones that WIFI_2, BT_GO_TOO and
     * others also use; pages 3 to 6 use the wifi-specific ids.
     */
    WIFI(new int[]{R.drawable.zipp_1, R.drawable.zipp_2, R.drawable.zipp_3, R.drawable.zipp_4, R.drawable.zipp_5, R.drawable.zipp_6},
            new int[]{R.string.quick_guide_01_title, R.string.quick_guide_02_title, R.string.quick_guide_wifi_03_title,
                    R.string.quick_guide_wifi_04_title, R.string.quick_guide_wifi_05_title, R.string.quick_guide_wifi_06_title},
            new int[]{R.string.quick_guide_01_info, R.string.quick_guide_02_info, R.string.quick_guide_wifi_03_info,
                    R.string.quick_guide_wifi_04_info, R.string.quick_guide_wifi_05_info, R.string.quick_guide_wifi_06_info}),

    /**
     * Three pages. The second and third titles are ids taken from WIFI, but the descriptions come
     * from a different family, so a title and its description here are not the pair WIFI shows.
     */
    WIFI_2(new int[]{R.drawable.zipp2_1, R.drawable.zipp2_2, R.drawable.zipp2_3},
            new int[]{R.string.quick_guide_01_title, R.string.quick_guide_02_title, R.string.quick_guide_wifi_04_title},
            new int[]{R.string.guide_feature_zipp2_touch_interface_des01, R.string.guide_feature_zipp2_touch_interface_des02,R.string.guide_feature_zipp2_touch_interface_des03}),

    /**
     * Four pages. The first three descriptions are the same ids WIFI_2 uses, and the fourth page
     * adds its own output title and description.
     */
    WIFI_COCO(new int[]{R.drawable.coco_play_pause, R.drawable.coco_volume, R.drawable.coco_hush, R.drawable.coco_interface},
            new int[]{R.string.quick_guide_wifi_03_title, R.string.quick_guide_02_title, R.string.quick_guide_wifi_04_title, R.string.guide_coco_output_title},
            new int[]{R.string.guide_feature_zipp2_touch_interface_des01, R.string.guide_feature_zipp2_touch_interface_des02,R.string.guide_feature_zipp2_touch_interface_des03, R.string.guide_coco_output_des}),

    /**
     * Matches BT_GO_TOO in icons and titles; the two constants differ only in the first
     * description id.
     */
    BT_GO_ONE(new int[]{R.drawable.go_1, R.drawable.go_2, R.drawable.go_3, R.drawable.go_4},
            new int[]{R.string.quick_guide_01_title, R.string.quick_guide_02_title, R.string.quick_guide_bt_03_title, R.string.quick_guide_bt_04_title},
            new int[]{R.string.quick_guide_bt_go_one_01_info, R.string.quick_guide_02_info, R.string.quick_guide_bt_03_info, R.string.quick_guide_bt_04_info}),

    BT_GO_TOO(new int[]{R.drawable.go_1, R.drawable.go_2, R.drawable.go_3, R.drawable.go_4},
            new int[]{R.string.quick_guide_01_title, R.string.quick_guide_02_title, R.string.quick_guide_bt_03_title, R.string.quick_guide_bt_04_title},
            new int[]{R.string.quick_guide_01_info, R.string.quick_guide_02_info, R.string.quick_guide_bt_03_info, R.string.quick_guide_bt_04_info}),

    /**
     * Six pages, all with ids unique to this constant, and each array has six entries.
     */
    BT_ONEAR(new int[]{R.drawable.onear1, R.drawable.onear2, R.drawable.onear3, R.drawable.onear4, R.drawable.onear5, R.drawable.onear6},
            new int[]{R.string.quick_guide_bt_onear_01_title, R.string.quick_guide_bt_onear_02_title, R.string.quick_guide_bt_onear_03_title, R.string.quick_guide_bt_onear_04_title, R.string.quick_guide_bt_onear_05_title, R.string.quick_guide_bt_onear_06_title},
            new int[]{R.string.quick_guide_bt_onear_01_info, R.string.quick_guide_bt_onear_02_info, R.string.quick_guide_bt_onear_03_info, R.string.quick_guide_bt_onear_04_info, R.string.quick_guide_bt_onear_05_info, R.string.quick_guide_bt_onear_06_info}),

    /**
     * Titles are null, so get_titles returns -1 for every page. The info array has seven ids
     * against three icons; because getSize counts icons, paging from 0 to getSize()-1 reads only
     * info entries 0, 1 and 2.
     */
    USB_TYPEC_PLUS(new int[]{R.drawable.quick_guide_typec_01, R.drawable.quick_guide_typec_02, R.drawable.quick_guide_typec_03},
            null,
            new int[]{R.string.add_device_guide_track1_info1, R.string.ios_lightning2_quick_guide_page2_des01, R.string.ios_InEar_quick_guide_page2_volume_up, R.string.ios_lightning2_quick_guide_page2_des02, R.string.ios_InEar_quick_guide_page2_volume_down, R.string.ios_InEar_quick_guide_page3_description, R.string.ios_InEar_quick_guide_page3_connect}),
    /**
     * Four pages with no titles. The icon order is c1, c2, c4, c3, and the info ids are listed to
     * match that order page for page.
     */
    USB_TYPEC(new int[]{R.drawable.inear_c1, R.drawable.inear_c2, R.drawable.inear_c4, R.drawable.inear_c3},
            null,
            new int[]{R.string.ios_InEar_quick_guide_page1, R.string.ios_InEar_quick_guide_page_insert_fit, R.string.ios_InEar_quick_guide_page2_description, R.string.ios_InEar_quick_guide_page3_description}),

    /**
     * Five pages; the same drawable appears at index 1 and index 3, so those two pages show one
     * image with different text.
     */
    BT_TRACK_PLUS(new int[]{R.drawable.quick_guide_trackplus01, R.drawable.add_new_product_trackplus01, R.drawable.quick_guide_trackplus03, R.drawable.add_new_product_trackplus01, R.drawable.quick_guide_trackplus05},
            new int[]{R.string.add_device_guide_track1_title1, R.string.add_device_guide_track1_title3, R.string.add_device_guide_track1_title4, R.string.add_device_guide_track1_title5, R.string.add_device_guide_track1_title6},
            new int[]{R.string.add_device_guide_track1_info1, R.string.add_device_guide_track1_info3, R.string.add_device_guide_track1_info4, R.string.add_device_guide_track1_info5, R.string.add_device_guide_track1_info6}),

    /**
     * Four pages. It mixes a trackplus2 title and description on page 0 with ids borrowed from the
     * wifi, lightning and track1 families on later pages.
     */
    BT_TRACK_PLUS_2(new int[]{R.drawable.trackplus2_quick_guide_1, R.drawable.trackplus2_quick_guide_2, R.drawable.trackplus2_quick_guide_3, R.drawable.trackplus2_quick_guide_4},
            new int[]{R.string.trackplus2_quick_guide_01_title, R.string.quick_guide_wifi_03_title, R.string.add_device_by_bt_tips1_for_track1, R.string.add_device_guide_track1_title1},
            new int[]{R.string.trackplus2_quick_guide_01_des, R.string.ios_lightning2_quick_guide_page2_des02, R.string.trackplus2_quick_guide_03_des, R.string.add_device_guide_track1_info1}),

    /**
     * Four pages; the titles are shared ids from other guides, while all four descriptions are
     * specific to this constant.
     */
    BT_BOAT(new int[]{R.drawable.quick_guide_01_brown, R.drawable.quick_guide_02_brown, R.drawable.quick_guide_03_brown, R.drawable.quick_guide_04_brown},
            new int[]{R.string.trackplus2_quick_guide_01_title, R.string.quick_guide_wifi_03_title, R.string.boat_quick_guide_03_title, R.string.quick_guide_air_connect_new_device_title},
            new int[]{R.string.boat_quick_guide_01_des, R.string.boat_quick_guide_02_des, R.string.boat_quick_guide_03_des, R.string.boat_quick_guide_04_des}),

    /**
     * Three pages, and the last page reuses the track title paired with the track2 description id.
     */
    BT_TRACK_LITE(new int[]{R.drawable.track2_quick_guide_01, R.drawable.track2_quick_guide_02, R.drawable.track2_quick_guide_03},
            new int[]{R.string.trackplus2_quick_guide_01_title,R.string.quick_guide_air_double_tap_title,R.string.add_device_guide_track1_title1},
            new int[]{R.string.track2_quick_guide_01_des,R.string.track2_quick_guide_02_des,R.string.add_device_guide_track2_info1}),

    /**
     * Five pages; it differs from BT_TRACK_PLUS in its drawables and in using track2 ids for pages
     * 0 and 3.
     */
    BT_TRACK(new int[]{R.drawable.track_quick_guide_1, R.drawable.track_quick_guide_2, R.drawable.track_quick_guide_3, R.drawable.track_quick_guide_4, R.drawable.track_quick_guide_5},
            new int[]{R.string.add_device_guide_track1_title1, R.string.add_device_guide_track1_title3, R.string.add_device_guide_track1_title4, R.string.add_device_guide_track2_title5, R.string.add_device_guide_track1_title6},
            new int[]{R.string.add_device_guide_track2_info1, R.string.add_device_guide_track1_info3, R.string.add_device_guide_track1_info4, R.string.add_device_guide_track2_info5, R.string.add_device_guide_track1_info6}),

    /**
     * Five pages that start with the important-notice page and end with the connect-new-device
     * page, in the reverse position from BT_AIR2Q.
     */
    BT_AIR(new int[]{R.drawable.air_quick_guide_0_white, R.drawable.air_quick_guide_1_white, R.drawable.air_quick_guide_2_white, R.drawable.air_quick_guide_3_white, R.drawable.air_guide_1_white},
            new int[]{R.string.quick_guide_air_important_notice_title, R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air_wear_detection_title, R.string.quick_guide_air_connect_new_device_title},
            new int[]{R.string.quick_guide_air_important_notice_des, R.string.add_device_guide_track2_info1, R.string.quick_guide_air_double_tap_des, R.string.quick_guide_air_wear_detection_des, R.string.quick_guide_air_connect_new_device_des}),

    /**
     * Five pages: the important-notice page comes last here, and the drawable numbered 01 is
     * likewise placed at index 4.
     */
    BT_AIR2Q(new int[]{R.drawable.air2_quick_guide_02_white, R.drawable.air2_quick_guide_03_white,R.drawable.air2_quick_guide_04_white,R.drawable.air2_quick_guide_05_white,R.drawable.air2_quick_guide_01_white},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title,R.string.quick_guide_air2_check_battery_title,R.string.quick_guide_air_connect_new_device_title,R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.add_device_guide_track2_info1, R.string.quick_guide_air_double_tap_des,R.string.quick_guide_air2_check_battery_des,R.string.add_device_guide_air2_des01,R.string.quick_guide_air_important_notice_des}),

    /**
     * Same titles as BT_AIR2Q, but page 1 uses the aircolor double-tap description instead of the
     * general one.
     */
    BT_AIRCOLOR(new int[]{R.drawable.air_color_quick_guide_01_blue, R.drawable.air_color_quick_guide_02_blue,R.drawable.air_color_quick_guide_03_blue,R.drawable.air_color_quick_guide_04_blue,R.drawable.air_color_quick_guide_05_blue},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title,R.string.quick_guide_air2_check_battery_title,R.string.quick_guide_air_connect_new_device_title,R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.add_device_guide_track2_info1, R.string.quick_guide_aircolor_double_tap_des,R.string.quick_guide_air2_check_battery_des,R.string.add_device_guide_air2_des01,R.string.quick_guide_air_important_notice_des}),

    /**
     * Text arrays are identical to BT_AIRCOLOR's; only the drawables differ.
     */
    BT_AIR_SE(new int[]{R.drawable.air_se_quick_guide_01_black, R.drawable.air_se_quick_guide_02_black,R.drawable.air_se_quick_guide_03_black,R.drawable.air_se_quick_guide_04_black,R.drawable.air_se_quick_guide_05_black},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title,R.string.quick_guide_air2_check_battery_title,R.string.quick_guide_air_connect_new_device_title,R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.add_device_guide_track2_info1, R.string.quick_guide_aircolor_double_tap_des,R.string.quick_guide_air2_check_battery_des,R.string.add_device_guide_air2_des01,R.string.quick_guide_air_important_notice_des}),

    /**
     * Five pages whose page 0 description is the airplus2 eartip test; BT_AIR_PRO passes arrays
     * with the same contents.
     */
    BT_AIR_PLUS_2(new int[]{R.drawable.air_plus_2_quick_guide_02_white, R.drawable.air_plus_2_quick_guide_03_white,R.drawable.air_plus_2_quick_guide_04_white,R.drawable.air_plus_2_quick_guide_05_white,R.drawable.air_plus_2_quick_guide_01_white},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title,R.string.quick_guide_air2_check_battery_title,R.string.quick_guide_air_connect_new_device_title,R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.quick_guide_eartip_test_airplus2, R.string.quick_guide_airplus2_double_tap_des,R.string.quick_guide_air2_check_battery_des,R.string.add_device_guide_air2_des01,R.string.quick_guide_air_important_notice_des}),

    /**
     * Holds the same icon, title and info ids as BT_AIR_PLUS_2, so the two guides render alike
     * until one of their literals is edited.
     */
    BT_AIR_PRO(new int[]{R.drawable.air_plus_2_quick_guide_02_white, R.drawable.air_plus_2_quick_guide_03_white,R.drawable.air_plus_2_quick_guide_04_white,R.drawable.air_plus_2_quick_guide_05_white,R.drawable.air_plus_2_quick_guide_01_white},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title,R.string.quick_guide_air2_check_battery_title,R.string.quick_guide_air_connect_new_device_title,R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.quick_guide_eartip_test_airplus2, R.string.quick_guide_airplus2_double_tap_des,R.string.quick_guide_air2_check_battery_des,R.string.add_device_guide_air2_des01,R.string.quick_guide_air_important_notice_des}),

    /**
     * Same title ids and page order as BT_AIR, but page 1 uses the track1 description id where
     * BT_AIR uses the track2 one.
     */
    BT_AIR_PLUS(new int[]{R.drawable.airp_quick_guide_0_black, R.drawable.airp_quick_guide_1_black, R.drawable.airp_quick_guide_2_black, R.drawable.airp_quick_guide_3_black, R.drawable.airp_guide_1_black},
            new int[]{R.string.quick_guide_air_important_notice_title, R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air_wear_detection_title, R.string.quick_guide_air_connect_new_device_title},
            new int[]{R.string.quick_guide_air_important_notice_des, R.string.add_device_guide_track1_info1, R.string.quick_guide_air_double_tap_des, R.string.quick_guide_air_wear_detection_des, R.string.quick_guide_air_connect_new_device_des}),

    /**
     * Text arrays are identical to BT_AIR_PLUS's; only the drawables differ.
     */
    BT_AIR_PLUS_SE(new int[]{R.drawable.air_plus_se_quick_guide_0_black_gold, R.drawable.air_plus_se_quick_guide_1_black_gold, R.drawable.air_plus_se_quick_guide_2_black_gold, R.drawable.air_plus_se_quick_guide_3_black_gold, R.drawable.air_plus_se_quick_guide_4_black_gold},
            new int[]{R.string.quick_guide_air_important_notice_title, R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air_wear_detection_title, R.string.quick_guide_air_connect_new_device_title},
            new int[]{R.string.quick_guide_air_important_notice_des, R.string.add_device_guide_track1_info1, R.string.quick_guide_air_double_tap_des, R.string.quick_guide_air_wear_detection_des, R.string.quick_guide_air_connect_new_device_des}),

    /**
     * Two pages with no titles; BT_BAIDU's arrays have the same contents.
     */
    CUTE_TIANMAO_ASSISTANT(new int[]{R.drawable.tianmao_ai_guide_2, R.drawable.tianmao_ai_guide_3},
            null,
            new int[]{R.string.ai_guide_tmall_des02, R.string.ai_guide_tmall_des03}),

    /**
     * Single page, so getSize is 1 and only index 0 is valid for get_icon and get_infos.
     */
    CUTE_AMAZON_ASSISTANT(new int[]{R.drawable.tianmao_ai_guide_2},
            null,
            new int[]{R.string.ai_guide_tmall_des02_amazon}),

    /**
     * Same drawables and descriptions as CUTE_TIANMAO_ASSISTANT, with titles null here as well.
     */
    CUTE_BAIDU_ASSISTANT(new int[]{R.drawable.tianmao_ai_guide_2, R.drawable.tianmao_ai_guide_3},
            null,
            new int[]{R.string.ai_guide_tmall_des02, R.string.ai_guide_tmall_des03}),

    /**
     * Single page sharing the first Tmall drawable, with its own description id.
     */
    CUTE_JP_ASSISTANT(new int[]{R.drawable.tianmao_ai_guide_2},
            null,
            new int[]{R.string.ai_guide_tmall_des02_jap}),

    /**
     * Four pages. BT_CUTE_NO_CHINA and BT_CUTE_ALEXA pass arrays with identical contents.
     */
    BT_CUTE(new int[]{R.drawable.quick_guide_bird_1, R.drawable.quick_guide_bird_2, R.drawable.quick_guide_bird_3, R.drawable.quick_guide_bird_4},
            new int[]{R.string.add_device_guide_track1_title4, R.string.quick_guide_bird_bottom_light, R.string.quick_guide_bird_tweet, R.string.quick_guide_bird_magnetic},
            new int[]{R.string.quick_guide_bird_control_des, R.string.quick_guide_bird_bottom_light_des, R.string.quick_guide_bird_tweet_des, R.string.quick_guide_bird_magnetic_des}),

    /**
     * Identical contents to BT_CUTE.
     */
    BT_CUTE_NO_CHINA(new int[]{R.drawable.quick_guide_bird_1, R.drawable.quick_guide_bird_2, R.drawable.quick_guide_bird_3, R.drawable.quick_guide_bird_4},
            new int[]{R.string.add_device_guide_track1_title4, R.string.quick_guide_bird_bottom_light, R.string.quick_guide_bird_tweet, R.string.quick_guide_bird_magnetic},
            new int[]{R.string.quick_guide_bird_control_des, R.string.quick_guide_bird_bottom_light_des, R.string.quick_guide_bird_tweet_des, R.string.quick_guide_bird_magnetic_des}),

    /**
     * Identical contents to BT_CUTE.
     */
    BT_CUTE_ALEXA(new int[]{R.drawable.quick_guide_bird_1, R.drawable.quick_guide_bird_2, R.drawable.quick_guide_bird_3, R.drawable.quick_guide_bird_4},
            new int[]{R.string.add_device_guide_track1_title4, R.string.quick_guide_bird_bottom_light, R.string.quick_guide_bird_tweet, R.string.quick_guide_bird_magnetic},
            new int[]{R.string.quick_guide_bird_control_des, R.string.quick_guide_bird_bottom_light_des, R.string.quick_guide_bird_tweet_des, R.string.quick_guide_bird_magnetic_des}),

    /**
     * Six pages. The last page adds the clean-mesh title and description and uses a popup
     * drawable, not one from the quick_guide_air3 set.
     */
    BT_AIR_PLUS_3(new int[]{R.drawable.quick_guide_air3_01_black, R.drawable.quick_guide_air3_02_black, R.drawable.quick_guide_air3_03_black, R.drawable.quick_guide_air3_04_black, R.drawable.quick_guide_air3_05_black, R.drawable.popup_black},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air2_check_battery_title, R.string.quick_guide_air_connect_new_device_title, R.string.quick_guide_air_important_notice_title, R.string.quick_guide_airplus3_clean_mesh},
            new int[]{R.string.add_device_guide_track1_info1, R.string.quick_guide_airplus2_double_tap_des, R.string.quick_guide_air3_check_battery_des,R.string.add_device_guide_air3_des01, R.string.quick_guide_air_important_notice_des,R.string.quick_guide_airplus3_clean_mesh_des}),

    /**
     * Six pages laid out like BT_AIR_PLUS_3; the differences are gray drawables and an airplus3
     * eartip-test description on page 0.
     */
    BT_AIR_PLUS_3_5141(new int[]{R.drawable.quick_guide_air3s_01_gray, R.drawable.quick_guide_air3s_02_gray, R.drawable.quick_guide_air3s_03_gray, R.drawable.quick_guide_air3s_04_gray, R.drawable.quick_guide_air3s_05_gray,R.drawable.popup_gray},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air2_check_battery_title, R.string.quick_guide_air_connect_new_device_title, R.string.quick_guide_air_important_notice_title, R.string.quick_guide_airplus3_clean_mesh},
            new int[]{R.string.quick_guide_eartip_test_airplus3, R.string.quick_guide_airplus2_double_tap_des, R.string.quick_guide_air3_check_battery_des,R.string.add_device_guide_air3_des01, R.string.quick_guide_air_important_notice_des,R.string.quick_guide_airplus3_clean_mesh_des}),

    /**
     * Six pages; page 1 adds a personalized-audio entry, which shifts double-tap, battery, add-new
     * and notice to indexes 2 to 5.
     */
    BT_BLADES_A(new int[]{R.drawable.quick_guide_airh_01_gray, R.drawable.quick_guide_airh_02_gray, R.drawable.quick_guide_airh_03_gray, R.drawable.quick_guide_airh_04_gray, R.drawable.quick_guide_airh_05_gray, R.drawable.quick_guide_airh_06_gray},
            new int[]{R.string.add_device_guide_track1_title1, R.string.quick_guide_airh_personalized_audio_title, R.string.quick_guide_air_double_tap_title, R.string.quick_guide_air2_check_battery_title, R.string.quick_guide_air_connect_new_device_title, R.string.quick_guide_air_important_notice_title},
            new int[]{R.string.add_device_guide_airh_info1, R.string.quick_guide_airh_personalized_audio_des, R.string.quick_guide_air_double_tap_des, R.string.quick_guide_airh_check_battery_des, R.string.quick_guide_airh_add_new_des,R.string.quick_guide_air_important_notice_des}),

    /**
     * Five pages; the fourth and fifth titles reuse the wifi and bt ids while their descriptions
     * are night-light specific.
     */
    BT_CUTE_NIGHT_LIGHT(new int[]{R.drawable.quick_guide_bird_nl_1, R.drawable.quick_guide_bird_nl_2, R.drawable.quick_guide_bird_nl_3, R.drawable.quick_guide_bird_nl_4,R.drawable.quick_guide_bird_nl_5},
            new int[]{R.string.bird_light_quick_guide_01, R.string.bird_light_quick_guide_02, R.string.bird_light_quick_guide_04,R.string.quick_guide_wifi_03_title,R.string.quick_guide_bt_04_title},
            new int[]{R.string.bird_light_quick_guide_01_des, R.string.bird_light_quick_guide_02_des, R.string.bird_light_quick_guide_04_des, R.string.bird_light_quick_guide_control,R.string.bird_light_quick_guide_03_des}),

    /**
     * This semicolon closes the constant list. It is required before the constructor and fields
     * that follow; without it those declarations would not compile.
     */
    ;


    /**
     * Stores the three array references as given, with no length check and no null check. Every
     * constant passes non-null icons and info, and only titles is ever null.
     */
    QuickGuideModel(int[] icons, int[] titles, int[] info) {
        this._icons = icons;
        this._titles = titles;
        this._info = info;
    }

    /**
     * Returns the drawable id for page index. Valid indexes run from 0 to getSize()-1; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public int get_icon(int index) {
        return _icons[index];
    }

    // Models without titles return -1
    public int get_titles(int index) {
        // When titles are present the index is not checked, so an out-of-range index throws. When
        // titles are null, every index, even a negative one, returns -1, which callers must test
        // before resolving a string.
        if (_titles != null)
            return _titles[index];
        else
            return -1;
    }

    /**
     * No null guard is needed because every constant passes a non-null info array. An index
     * outside that array throws, and USB_TYPEC_PLUS accepts indexes up to 6 here even though
     * getSize reports 3.
     */
    public int get_infos(int index) {
        return _info[index];
    }

    /**
     * The page count is taken from the icon array only. For example, BT_AIR gives 5 and
     * CUTE_AMAZON_ASSISTANT gives 1.
     */
    public int getSize() {
        return _icons.length;
    }

    /**
     * One drawable id per page; this array's length defines the page count.
     */
    private int[] _icons;
    /**
     * Title string ids per page, or null for the six constants built without titles.
     */
    private int[] _titles;
    /**
     * Description string ids per page. It is never null, and for most constants its length equals
     * the icon count.
     */
    private int[] _info;

}
