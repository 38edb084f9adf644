/*
 * Holds each product's add-device guide: a name and list icon, plus three parallel arrays of
 * drawable, title and info resource IDs with one entry per guide page. getSize counts pages by the
 * drawable array. getIcon, getTitle and getInfo index all three arrays by the same page position,
 * so the title and info arrays must be at least as long as the drawable array. A zero title or
 * info ID means the page has no such text and yields an empty string. getGuideByDeviceType picks
 * the entry for a DeviceTypeModel and uses the Bluetooth flag only for products with separate
 * Bluetooth and Wi-Fi guides.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

/**
 * Add device guide model
 */
public enum AddDeviceGuideModel {


	/**
	 * A single page, with text in both the title and info slots.
	 */
	TRACK_PLUS(R.string.btn_name_product_trackplus,
			R.drawable.guide_icon_track_plus,
			new int[]{R.drawable.add_new_product_trackplus01},
			new int[]{R.string.add_device_by_bt_tips2_for_track1},
			new int[]{R.string.add_device_by_bt_tips3_for_track1}


	),

	/**
	 * Same pages and text as ONEAR; only the device type that selects it differs.
	 */
	TRACK(R.string.zalrivik_onear,
			R.drawable.guide_icon_onear,
			new int[]{R.drawable.add_device_guide_onear1,
					R.drawable.add_device_guide_onear3},
			new int[]{R.string.add_device_guide_onear_title1,
					R.string.add_device_guide_onear_title3},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_onear_info3}


	),
	/**
	 * One page with a title only; the zero info slot yields an empty info string.
	 */
	TYPEC(R.string.zalrivik_inear,
			R.drawable.guide_icon_inear,
			new int[]{R.drawable.add_device_guide_inear},
			new int[]{R.string.android_inear_how_to_setup_hint1},
			new int[]{0}
	),

	/**
	 * Two pages: the first shows only a title, the second a title and an info line.
	 */
	ONEAR(R.string.zalrivik_onear,
			R.drawable.guide_icon_onear,
			new int[]{R.drawable.add_device_guide_onear1,
					R.drawable.add_device_guide_onear3},
			new int[]{R.string.add_device_guide_onear_title1,
					R.string.add_device_guide_onear_title3},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_onear_info3}


	),
	/**
	 * Shares its titles, info and second image with GO2_CLICK and GO1; only the first image
	 * differs.
	 */
	GO2(R.string.zalrivik_go2,
			R.drawable.guide_icon_one,
			new int[]{R.drawable.add_device_guide_one1,
					R.drawable.add_device_guide_zipp2},
			new int[]{R.string.add_device_guide_one_title1,
					R.string.add_device_guide_one_title3},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_one_info3}
	),


	/**
	 * Differs from GO2 only in the first-page image.
	 */
	GO2_CLICK(R.string.zalrivik_go2,
			R.drawable.guide_icon_one,
			new int[]{R.drawable.add_device_guide_one_click1,
					R.drawable.add_device_guide_zipp2},
			new int[]{R.string.add_device_guide_one_title1,
					R.string.add_device_guide_one_title3},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_one_info3}
	),

	/**
	 * Uses the GO titles and info with its own first image and list icon.
	 */
	GO1(R.string.zalrivik_go1,
			R.drawable.guide_icon_too,
			new int[]{R.drawable.add_device_guide_too1,
					R.drawable.add_device_guide_zipp2},
			new int[]{R.string.add_device_guide_one_title1,
					R.string.add_device_guide_one_title3},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_one_info3}
	),
	/**
	 * Both pages carry info text, unlike most two-page entries, whose first info ID is zero.
	 */
	ZIPP2(R.string.zalrivik_zipp,
			R.drawable.guide_icon_zipp,
			new int[]{R.drawable.add_device_guide_zipp0,
					R.drawable.add_device_guide_zipp2},
			new int[]{R.string.add_device_by_bt_tips_for_zipp1,
					R.string.add_device_by_bt_tips_click_next1},
			new int[]{R.string.add_device_by_bt_tips_problem_for_zipp,
					R.string.add_device_by_bt_tips_click_next_problem}
	),
	/**
	 * Identical pages to ZIPP2; only the name and list icon differ.
	 */
	EGG(R.string.Zalrivik_egg,
			R.drawable.guide_icon_egg,
			new int[]{R.drawable.add_device_guide_zipp0,
					R.drawable.add_device_guide_zipp2},
			new int[]{R.string.add_device_by_bt_tips_for_zipp1,
					R.string.add_device_by_bt_tips_click_next1},
			new int[]{R.string.add_device_by_bt_tips_problem_for_zipp,
					R.string.add_device_by_bt_tips_click_next_problem}
	),
	/**
	 * Its first image is shared with the LOOPBT, DIVA, ZIPP and ZIPPBT entries below.
	 */
	LOOP(R.string.zalrivik_loop,
			R.drawable.guide_icon_loop,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_loop2},
			new int[]{R.string.add_device_guide_loop_title1,
					R.string.add_device_guide_loop_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_loop_info2}
	),
	/**
	 * Wi-Fi variant, chosen for DEVICE_TYPE_LOOPBT when isBt is false.
	 */
	LOOPBT_WIFI_MODE(R.string.zalrivik_loopbt,
			R.drawable.guide_icon_loopbt,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_loopbt_wifi2},
			new int[]{R.string.add_device_guide_loopbt_wifi_title1,
					R.string.add_device_guide_loopbt_wifi_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_loopbt_wifi_info2}
	),
	/**
	 * Bluetooth variant, chosen for DEVICE_TYPE_LOOPBT when isBt is true.
	 */
	LOOPBT_BT_MODE(R.string.zalrivik_loopbt,
			R.drawable.guide_icon_loopbt,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_loopbt_bt2},
			new int[]{R.string.add_device_guide_loopbt_bt_title1,
					R.string.add_device_guide_loopbt_bt_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_loopbt_bt_info2}
	),
	/**
	 * LIVE and LOUNGE share both images and differ only in name, icon and text.
	 */
	LIVE(R.string.zalrivik_live,
			R.drawable.guide_icon_live,
			new int[]{R.drawable.add_device_guide_live_or_lounge1,
					R.drawable.add_device_guide_one2},
			new int[]{R.string.add_device_guide_live_title1,
					R.string.add_device_guide_live_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_live_info2}
	),
	LOUNGE(R.string.zalrivik_lounge,
			R.drawable.guide_icon_lounge,
			new int[]{R.drawable.add_device_guide_live_or_lounge1,
					R.drawable.add_device_guide_one2},
			new int[]{R.string.add_device_guide_lounge_title1,
					R.string.add_device_guide_lounge_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_lounge_info2}
	),
	/**
	 * Wi-Fi variant, selected by DEVICE_TYPE_DIVA when isBt is false.
	 */
	DIVA_WIFI_MODE(R.string.zalrivik_diva,
			R.drawable.guide_icon_diva,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_diva_wifi2},
			new int[]{R.string.add_device_guide_diva_wifi_title1,
					R.string.add_device_guide_diva_wifi_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_diva_wifi_info2}
	),
	/**
	 * Bluetooth variant, selected by DEVICE_TYPE_DIVA when isBt is true.
	 */
	DIVA_BT_MODE(R.string.zalrivik_diva,
			R.drawable.guide_icon_diva,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_diva_bt2},
			new int[]{R.string.add_device_guide_diva_bt_title1,
					R.string.add_device_guide_diva_bt_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_diva_bt_info2}
	),
	/**
	 * Returned for DEVICE_TYPE_CLASSIC, not for DEVICE_TYPE_ZIPP, which maps to ZIPP2.
	 */
	ZIPP(R.string.zalrivik_zippclassic,
			R.drawable.guide_icon_classic,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_classic2},
			new int[]{R.string.add_device_guide_classic_title1,
					R.string.add_device_guide_classic_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_classic_info2}
	),
	/**
	 * Returned for DEVICE_TYPE_CLASSIC_BT when isBt is false.
	 */
	ZIPPBT_WIFI_MODE(R.string.zalrivik_zippbt,
			R.drawable.guide_icon_classicbt,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_classicbt_wifi2},
			new int[]{R.string.add_device_guide_classicbt_wifi_title1,
					R.string.add_device_guide_classicbt_wifi_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_classicbt_wifi_info2}
	),
	/**
	 * Returned for DEVICE_TYPE_CLASSIC_BT when isBt is true.
	 */
	ZIPPBT_BT_MODE(R.string.zalrivik_zippbt,
			R.drawable.guide_icon_classicbt,
			new int[]{R.drawable.add_device_guide_classic1,
					R.drawable.add_device_guide_classicbt_bt2},
			new int[]{R.string.add_device_guide_classicbt_bt_title1,
					R.string.add_device_guide_classicbt_bt_title2},
			new int[]{0, //title1对于info是0
					R.string.add_device_guide_classicbt_bt_info2}
	),
	/**
	 * The earbud and bird guides: the pairing-mode picture first, then the Bluetooth connect
	 * page(s). GuideFragment swaps in the picture for the device colour and region.
	 */
	AIR(R.string.btn_name_product_air,
			R.drawable.air,
			new int[]{R.drawable.air_guide_1_white, R.drawable.air_guide_btconnect_android_eu_1, R.drawable.air_guide_btconnect_android_eu_2},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0, 0}
	),
	/**
	 * Three pages, so all three arrays have three entries; every info ID is zero, so no page shows
	 * info text.
	 */
	AIR_PLUS(R.string.btn_name_product_air_plus,
			R.drawable.air_plus,
			new int[]{R.drawable.airp_guide_1_white, R.drawable.airp_guide_beconnect_android_eu_1, R.drawable.airp_guide_beconnect_android_eu_2},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0, 0}
	),
	/**
	 * Same three-page layout as AIR_PLUS, with its own images.
	 */
	AIR_PLUS_SE(R.string.btn_name_product_air_plus_se,
			R.drawable.air_plus_se,
			new int[]{R.drawable.air_plus_se_guide_1_black_gold, R.drawable.air_plus_se_guide_beconnect_android_eu_1, R.drawable.air_plus_se_guide_beconnect_android_eu_2},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0, 0}
	),
	/**
	 * AIR2Q and AIR2A hold identical data, so two device types lead to the same guide content.
	 */
	AIR2Q(R.string.btn_name_product_air_2,
			R.drawable.air2,
			new int[]{R.drawable.air2_guide_1_white_eu, R.drawable.air2_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIR2A(R.string.btn_name_product_air_2,
			R.drawable.air2,
			new int[]{R.drawable.air2_guide_1_white_eu, R.drawable.air2_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	/**
	 * Reached from both DEVICE_TYPE_AIR_COLOR_5141 and DEVICE_TYPE_AIR_COLOR_3046.
	 */
	AIRCOLOR(R.string.btn_name_product_air_color,
			R.drawable.air_color,
			new int[]{R.drawable.air_color_pair_another_blue, R.drawable.air_color_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIRSE(R.string.btn_name_product_air_se,
			R.drawable.air_se,
			new int[]{R.drawable.air_se_pair_another_black, R.drawable.air_se_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIR_PLUS_2(R.string.btn_name_product_air_plus_2,
			R.drawable.airplus2,
			new int[]{R.drawable.airplus2_guide_1_white_eu, R.drawable.airplus2_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	/**
	 * Reuses AIR_PLUS_2's list icon and both page images; only the name differs.
	 */
	AIR_PRO(R.string.btn_name_product_air_pro,
			R.drawable.airplus2,
			new int[]{R.drawable.airplus2_guide_1_white_eu, R.drawable.airplus2_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIR_PLUS_3(R.string.btn_name_product_air_plus_3,
			R.drawable.airplus3,
			new int[]{R.drawable.quick_guide_air3_04_black, R.drawable.airplus3_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIR_PLUS_3_5141(R.string.btn_name_product_air_plus_3_5141,
			R.drawable.airplus3s,
			new int[]{R.drawable.quick_guide_air3s_04_gray, R.drawable.airplus3s_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	AIR_BLADES_A(R.string.btn_name_product_blades_a,
			R.drawable.airh,
			new int[]{R.drawable.quick_guide_airh_05_gray, R.drawable.airh_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	/**
	 * Two pages with title text only; the info array holds only zeros, so info stays empty on both
	 * pages.
	 */
	BOAT(R.string.boat_name_in_guide,
			R.drawable.boat,
			new int[]{R.drawable.boat_guide_1_purple, R.drawable.boat_guide_btconnect_android_eu},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	TRACK_PLUS_2(R.string.trackplus_2_name_in_guide,
			R.drawable.track_plus2,
			new int[]{R.drawable.trackplus2_quick_guide_1, R.drawable.trackplus2_quick_guide_2},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	TRACK_LITE(R.string.tracklite_name_in_guide,
			R.drawable.track2,
			new int[]{R.drawable.track2_quick_guide_01, R.drawable.track2_quick_guide_02},
			new int[]{R.string.add_device_by_bt_tips2_for_track1, R.string.add_device_by_bt_tips3_for_track1},
			new int[]{0, 0}
	),
	/**
	 * The list icon is also the first page image, and the first two pages share one title.
	 */
	CUTE(R.string.btn_name_product_cute_short,
			R.drawable.product_bird_7002_pink,
			new int[]{R.drawable.product_bird_7002_pink, R.drawable.add_new_2, R.drawable.add_new_3_bird_android_eu},
			new int[]{R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des04},
			new int[]{0, 0, 0}
	),
	/**
	 * Two pages instead of CUTE's three: there is no middle page, and the first image is
	 * different.
	 */
	CUTE_SHORT(R.string.btn_name_product_cute,
			R.drawable.product_bird_7004_green,
			new int[]{R.drawable.product_bird_7004_green, R.drawable.add_new_3_bird_android_eu},
			new int[]{R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des04},
			new int[]{0, 0}
	),
	/**
	 * Three pages; the middle one has its own image but repeats the first title.
	 */
	CUTE_NIGHT_LIGHT(R.string.btn_name_product_cute_night_light,
			R.drawable.add_product_bird_nl_7003_blue,
			new int[]{R.drawable.add_product_bird_nl_7003_blue, R.drawable.add_new_bird_nl_2, R.drawable.add_new_3_android_eu},
			new int[]{R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des04},
			new int[]{0, 0, 0}
	),
	/**
	 * CUTE_NIGHT_LIGHT without its middle page.
	 */
	CUTE_NIGHT_LIGHT_SHORT(R.string.btn_name_product_cute_night_light,
			R.drawable.add_product_bird_nl_7003_blue,
			new int[]{R.drawable.add_product_bird_nl_7003_blue, R.drawable.add_new_3_android_eu},
			new int[]{R.string.add_device_guide_bird_des02, R.string.add_device_guide_bird_des04},
			new int[]{0, 0}
	);


	private final int mName;
	private final int mIcon;
	/**
	 * Drawable IDs, one per guide page; the length of this array is the page count that getSize
	 * returns.
	 */
	private final int[] mIcons;
	/**
	 * String IDs indexed like mIcons; zero means the page has no title.
	 */
	private final int[] mTitles;
	/**
	 * String IDs indexed like mIcons; zero means the page has no info text.
	 */
	private final int[] mInfo;

	/**
	 * Stores the array references as given; nothing in this enum modifies them afterwards.
	 */
	AddDeviceGuideModel(int nameId, int icon, int[] icons, int[] titles, int[] info) {
		mName = nameId;
		mIcon = icon;
		mIcons = icons;
		mTitles = titles;
		mInfo = info;
	}

	/**
	 * Get the device icon
	 */
	public int getDeviceIcon() {
		return mIcon;
	}

	/**
	 * Get the icon by position
	 */
	public int getIcon(int position) {
		// Position is zero-based; a position at or beyond getSize throws
		// ArrayIndexOutOfBoundsException.
		return mIcons[position];
	}

/**
	 * Get the title by position
	 */
	public String getTitle(int position) {
		// The string is resolved against the application context at each call, rather than when
		// the enum is built.
		int id = mTitles[position];
		String title = "";
		// A zero ID is skipped rather than passed to getString, and the empty string is returned
		// instead.
		if (id != 0) {
			title = ZalrivikApplication.getContext().getString(id);
		}
		return title;
	}

	/**
	 * Get the info by position
	 */
	public String getInfo(int position) {
		int id = mInfo[position];
		String info = "";
		// Same zero rule as getTitle: for LOOP, getInfo(0) returns an empty string, while
		// getInfo(1) returns the loop info2 text.
		if (id != 0) {
			info = ZalrivikApplication.getContext().getString(id);
		}
		return info;
	}

	/**
	 * Get the name
	 */
	public int getName() {
		return mName;
	}

	/**
	 * Get the icon(Picture group) size
	 */
	public int getSize() {
		// The page count comes from the drawable array alone; the title and info arrays are not
		// checked against it.
		return mIcons.length;
	}

	/**
	 * Returns the guide for a device type. isBt picks the Bluetooth or Wi-Fi variant only for
	 * LOOPBT, DIVA and CLASSIC_BT and is ignored otherwise. For example, (true, DEVICE_TYPE_DIVA)
	 * gives DIVA_BT_MODE, (false, DEVICE_TYPE_DIVA) gives DIVA_WIFI_MODE, and (true,
	 * DEVICE_TYPE_GO1) gives GO1.
	 */
	public static AddDeviceGuideModel getGuideByDeviceType(boolean isBt, DeviceTypeModel deviceType) {

		// Checked first because switching on a null enum value throws NullPointerException.
		if (deviceType == null){
			return null;
		}else{
			switch (deviceType) {


				/** Track Plus **/
				case DEVICE_TYPE_TRACK_PLUS:
					return TRACK_PLUS;
				case DEVICE_TYPE_TRACK:
					return  TRACK;
				case DEVICE_TYPE_TYPEC:
					return 	TYPEC;
				/** ONEar **/
				case DEVICE_TYPE_ONEAR:
					return ONEAR;
				/** GO2 **/
				case DEVICE_TYPE_GO2:
					return GO2;
				case DEVICE_TYPE_GO2_CLICK:
					return GO2_CLICK;
				/** GO1 **/
				case DEVICE_TYPE_GO1:
					return GO1;
				/** Zipp2 **/
				case DEVICE_TYPE_ZIPP: {
					return ZIPP2;
				}
				// ZIPP and its CPH variant share one guide, and the EGG pair below does the same.
				case DEVICE_TYPE_ZIPP_CPH: {
					return ZIPP2;
				}
				/** Egg2 **/
				case DEVICE_TYPE_EGG: {
					return EGG;
				}
				case DEVICE_TYPE_EGG_CPH: {
					return EGG;
				}
				/** Loop **/
				case DEVICE_TYPE_LOOP: {
					return LOOP;
				}
				/** Loop BT **/
				case DEVICE_TYPE_LOOPBT:
					// Both branches return, so control never falls through to the next case.
					if(isBt){
						return LOOPBT_BT_MODE;
					}else {
						return LOOPBT_WIFI_MODE;
					}
				/** live */
				case DEVICE_TYPE_LIVE: {
					return LIVE;
				}
				/** lounge */
				case DEVICE_TYPE_LOUNGE: {
					return LOUNGE;
				}
				/** diva **/
				case DEVICE_TYPE_DIVA: {
					if(isBt){
						return DIVA_BT_MODE;
					}else {
						return DIVA_WIFI_MODE;
					}
				}
				/** earbuds, boat and birds **/
				case DEVICE_TYPE_AIR:
					return AIR;
				case DEVICE_TYPE_AIR_PLUS:
					return AIR_PLUS;
				case DEVICE_TYPE_AIR_PLUS_SE:
					return AIR_PLUS_SE;
				case DEVICE_TYPE_AIR_2_Q:
					return AIR2Q;
				case DEVICE_TYPE_AIR_2_A:
					return AIR2A;
				case DEVICE_TYPE_AIR_COLOR_5141:
					return AIRCOLOR;
				// Both AIR colour codes lead to the same AIRCOLOR guide.
				case DEVICE_TYPE_AIR_COLOR_3046:
					return AIRCOLOR;
				case DEVICE_TYPE_AIR_SE:
					return AIRSE;
				case DEVICE_TYPE_AIR_PLUS_2:
					return AIR_PLUS_2;
				case DEVICE_TYPE_AIR_PRO:
					return AIR_PRO;
				case DEVICE_TYPE_AIR_PLUS_3:
					return AIR_PLUS_3;
				case DEVICE_TYPE_AIR_PLUS_3_5141:
					return AIR_PLUS_3_5141;
				case DEVICE_TYPE_BLADES_A:
					return AIR_BLADES_A;
				case DEVICE_TYPE_BOAT:
					return BOAT;
				case DEVICE_TYPE_TRACK_PLUS_2:
					return TRACK_PLUS_2;
				case DEVICE_TYPE_TRACK_LITE:
					return TRACK_LITE;
				case DEVICE_TYPE_CUTE:
					return CUTE;
				case DEVICE_TYPE_CUTE_SHORT:
					return CUTE_SHORT;
				case DEVICE_TYPE_CUTE_NIGHTLIGHT:
					return CUTE_NIGHT_LIGHT;
				case DEVICE_TYPE_CUTE_NIGHTLIGHT_SHORT:
					return CUTE_NIGHT_LIGHT_SHORT;
				/** classic **/
				case DEVICE_TYPE_CLASSIC: {
					return ZIPP;
				}
				/** classic BT **/
				case DEVICE_TYPE_CLASSIC_BT: {
					if(isBt){
						return ZIPPBT_BT_MODE;
					}else {
						return ZIPPBT_WIFI_MODE;
					}
				}
			}
			// Reached by any device type with no case above, so null also means an unsupported
			// type, not only a null argument.
			return null;
		}
	}
}
