/*
 * Names the integer command identifiers of a device protocol as constants, and maps an identifier
 * back to display text through cmd2str. Many GET, SET and NOTIFY variants share one value, so a
 * number alone cannot tell them apart. For such a shared value, cmd2str returns one string that
 * lists the aliases. Identifiers run from -255 to -184 on the negative side and from 5 to 4232 on
 * the positive side. The class holds no state: it has only constants and one static method whose
 * result depends only on its argument.
 */
package com.zalrivik.v3.luci;

/**
 * Every member is static, so an instance made through the implicit public constructor carries
 * nothing of its own.
 */
public class MIDCONST {
    /**
     * Each constant is a public static final int set from a literal, which makes it a compile-time
     * constant that cmd2str can use as a switch label. Names are not unique keys: one value may
     * carry several names, and lookups work on the value alone.
     */
    public static final int AI_AUTHORIZE_DATA_SET = 2312;
    public static final int AI_CAPABILITIES_GET = 2304;
    public static final int AI_CURRENT_STATUS_UPDATE = 2305;
    public static final int AI_LOGOUT_SET = 2309;
    public static final int AI_METADATA_GET = 2306;
    public static final int AI_MIC = 1031;
    public static final int AI_VR_STATUS = 1025;
    public static final int ALARM_CADI_GET = 2048;
    /**
     * ALARM_CADI_GET and ALARM_CHANGE_NOTIFY both equal 2048, so a received 2048 matches a
     * comparison against either one; cmd2str reports it as "ALARM_CADI_GET or NOTIFY".
     */
    public static final int ALARM_CHANGE_NOTIFY = 2048;
    public static final int ALL_EQ_GET = 524;
    public static final int ALL_EQ_SET = 514;
    public static final int ALL_FULLROOM_GET = 525;
    /**
     * The negative identifiers run from -255 up to -184. cmd2str names -255 through -231 (all 25
     * values), plus -214, -209, -191, -190, -185 and -184. For the other negative constants, such
     * as -186, it reaches its default and returns the empty string.
     */
    public static final int ANCLEVEL_GET = -251;
    public static final int ANCLEVEL_SET = -250;
    public static final int ANCSTATE_GET = -249;
    public static final int ANCSTATE_SET = -248;
    public static final int ANC_DELTA_GET = -234;
    public static final int AUTO_ANC_GET = -237;
    public static final int AUTO_ANC_SET = -236;
    public static final int AVAILABLE_OUTPUT_SOURCE_GET = 123;
    /**
     * A request and its notification sharing one value, as 123 does here, is the pattern for most
     * GET/NOTIFY pairs below. Code that receives 123 cannot tell from the number whether it is a
     * reply or an unprompted update.
     */
    public static final int AVAILABLE_OUTPUT_SOURCE_NOTIFY = 123;
    /**
     * AIR_CURRENT_STATE holds 51, the same value as CURRENT_PLAY_STATUS_GET,
     * CURRENT_PLAY_STATUS_NOTIFY and PLAY_CONTROL_CMD_NOTIFY. Comparing an incoming value against
     * any of the four gives the same answer.
     */
    public static final int AIR_CURRENT_STATE = 51;
    public static final int BT_CALL_GET = 260;
    public static final int BT_CALL_NOTIFY = 260;
    /**
     * BT_DEVICE requests sit at 4102 to 4108 and BT_DEVICE notifications at 4227 to 4232. No
     * constant has 4228 or 4231, so cmd2str returns the empty string for those two numbers.
     */
    public static final int BT_DEVICE_ALL_DISCONNECTED_NOTIFY = 4229;
    public static final int BT_DEVICE_CONNECTED_NOTIFY = 4227;
    public static final int BT_DEVICE_CONNECT_SET = 4104;
    public static final int BT_DEVICE_DISCONNECTED_SET = 4107;
    public static final int BT_DEVICE_ERROR_NOTIFY = 4230;
    public static final int BT_DEVICE_FOUND_LIST_NOTIFY = 4232;
    public static final int BT_DEVICE_SINK_CONNECTED_GET = 4106;
    public static final int BT_DEVICE_START_DISCOVERY_SET = 4102;
    public static final int BT_DEVICE_STOP_DISCOVERY_SET = 4103;
    public static final int BT_DEVICE_TRUSTED_LIST_GET = 4105;
    public static final int BT_DEVICE_UNPAIR_SET = 4108;
    /**
     * The BT_TWS values run 1793 to 1796 in the order WAIT_FOR_GROUP, CREATE, DELETE, STATE_GET,
     * which differs from the alphabetical order of these declarations.
     */
    public static final int BT_TWS_CREATE = 1794;
    public static final int BT_TWS_DELETE = 1795;
    public static final int BT_TWS_STATE_GET = 1796;
    public static final int BT_TWS_WAIT_FOR_GROUP = 1793;
    public static final int CHANNEL_GET = 515;
    /**
     * CHANNEL_NOTIFY and CHANNEL_SET share 512 while CHANNEL_GET uses 515. A read request can be
     * told apart by its number, but a set and a notification cannot.
     */
    public static final int CHANNEL_NOTIFY = 512;
    public static final int CHANNEL_SET = 512;
    public static final int CHARGING_STATE_GET = 1284;
    public static final int CHARGING_STATE_NOTIFY = 1284;
    public static final int CLEAN_DEVICE_EVENT = -192;
    public static final int CLEAR_CURRENT_PLAYINFO = 298;
    public static final int CLEAR_OTA_FLAG = -190;
    public static final int CONFIGURE_NETWORK_SET = 125;
    public static final int CURRENT_LED_DISPLAY_LEVEL_GET = 296;
    public static final int CURRENT_OUTPUT_SOURCE_GET = 128;
    public static final int CURRENT_OUTPUT_SOURCE_NOTIFY = 128;
    /**
     * CURRENT_PLAY_STATUS_GET, CURRENT_PLAY_STATUS_NOTIFY and PLAY_CONTROL_CMD_NOTIFY all equal
     * 51, while PLAY_CONTROL_CMD_SET is 40. Sending a play control and hearing about its effect
     * therefore use different numbers.
     */
    public static final int CURRENT_PLAY_STATUS_GET = 51;
    public static final int CURRENT_PLAY_STATUS_NOTIFY = 51;
    public static final int CURRENT_SOURCE_NOTIFY = 50;
    public static final int CURRENT_VOICE_PROMPT_LANGUAGE_GET = 294;
    public static final int CURRENT_VOICE_PROMPT_STATE_GET = 293;
    /**
     * CURR_POWERMODE_CHANGED_NOTIFY and CURR_POWERMODE_GET share 14. The three NEXT_POWERMODE
     * names share 15, one above.
     */
    public static final int CURR_POWERMODE_CHANGED_NOTIFY = 14;
    public static final int CURR_POWERMODE_GET = 14;
    public static final int DEVICE_NAME_GET = 90;
    public static final int DEVICE_NAME_NOTIFY = 90;
    /**
     * All three DEVICE_NAME names equal 90. cmd2str lists them separated by spaces rather than by
     * "or", unlike the other shared values.
     */
    public static final int DEVICE_NAME_SET = 90;
    public static final int DEVICE_NOTICE_MESSAGE = 214;
    public static final int DEVICE_SN = -244;
    public static final int DEVICE_VERIFY = -245;
    public static final int EARSENSOR_ALWAYSON_GET = -247;
    public static final int EARSENSOR_ALWAYSON_SET = -246;
    /**
     * EQ_ID_GET is 516 and EQ_ID_SET is 518, interleaved with FULLROOM_ID_GET 517 and
     * FULLROOM_ID_SET 519. So a SET value is its GET value plus two here, not plus one.
     */
    public static final int EQ_ID_GET = 516;
    public static final int EQ_ID_SET = 518;
    public static final int FACTORY_RESET_SET = 150;
    public static final int FIST_TIME_BOOT_FLAG = 295;
    public static final int FM_UPDATE_NOTIFY = 65;
    public static final int FM_UPDATE_SET = 65;
    public static final int FORCE_UPDATE_MODE_GET = 786;
    public static final int FORCE_UPDATE_MODE_NOTIFY = 786;
    public static final int FULLROOM_ID_GET = 517;
    public static final int FULLROOM_ID_SET = 519;
    /**
     * GETPOWERLEVEL_RSP at 257 sits between POWER_LEVEL_GET at 256 and POWER_LEVEL_NOTIFY at 258.
     * Request, response and notification each get their own value here, unlike most groups in this
     * class.
     */
    public static final int GETPOWERLEVEL_RSP = 257;
    public static final int GET_ALL_SN = -188;
    public static final int GET_ANCV3 = -186;
    public static final int GET_DEVICE_EVENT = -193;
    public static final int GET_DEVICE_TEST = -184;
    public static final int GET_OTA_FLAG = -189;
    public static final int GET_SCRAP = -194;
    public static final int GROUP_JOIN_SET = 502;
    public static final int GROUP_LEAVE_SET = 503;
    public static final int GROUP_STATUS_NOTIFY = 103;
    public static final int HW_COLOR_GET = 770;
    /**
     * HW_COLOR_GET has its own value, 770, while HW_COLOR_NOTIFY and HW_COLOR_SET share 771.
     * HW_SN_GET and HW_SN_NOTIFY share 769.
     */
    public static final int HW_COLOR_NOTIFY = 771;
    public static final int HW_COLOR_SET = 771;
    public static final int HW_SN_GET = 769;
    public static final int HW_SN_NOTIFY = 769;
    public static final int KEY_PRESS_COMPATIBLE = -240;
    public static final int LED_ALL_OFF_CMD = 613;
    public static final int LED_ALWAYSON_GET = -255;
    public static final int LED_ALWAYSON_SET = -254;
    public static final int LS_VERSION_GET = 5;
    public static final int MAX_VOLUME_CMD = 300;
    public static final int MB120H_PLAY_INFO = 288;
    public static final int MB12DH_LED_LVL_PERCENT = 301;
    public static final int MB260H_SET_DONOT_DISTURB_MODE_REQ = 608;
    public static final int MB261H_CUR_DISTURB_MODE_SETTING_IND = 609;
    public static final int MB261H_CUR_DISTURB_MODE_SETTING_REQ = 609;
    public static final int MB262H_DISTURB_MODE_PERIOD_SET_REQ = 610;
    public static final int MB313H_AVS_NOTIFICATION = 787;
    public static final int MB314H_AVS_LANGUAGE_CODE = 788;
    /**
     * The GET, NOTIFY and SET names of MB42H_FW_UPDATE share 66. The release-info request follows
     * at 67 and OTA_DOWNLOAD_PROCESSING_NOTIFY at 68, and cmd2str gives each of the three numbers
     * its own text.
     */
    public static final int MB42H_FW_UPDATE_GET = 66;
    public static final int MB42H_FW_UPDATE_NOTIFY = 66;
    public static final int MB42H_FW_UPDATE_RELEASE_INFO_GET = 67;
    public static final int MB42H_FW_UPDATE_SET = 66;
    public static final int MODULE_NAME_GET = 528;
    public static final int MOVEMENT_STEP_COUNT_GET = -232;
    public static final int MOVEMENT_STEP_SPEED_GET = -233;
    public static final int MOVEMENT_STEP_STATUS_GET = -231;
    public static final int MUTE_STATUS_GET = 520;
    public static final int NETWORK_CONNECT_STATUS_GET = 124;
    public static final int NETWORK_CONNECT_STATUS_SET = 124;
    public static final int NEXT_POWERMODE_GET = 15;
    public static final int NEXT_POWERMODE_SET = 15;
    public static final int NEXT_POWERMODE_SET_NOTIFY = 15;
    public static final int NOISE_SPL_GET = -235;
    public static final int OTA_DOWNLOAD_PROCESSING_NOTIFY = 68;
    public static final int PLAY_CONTROL_CMD_NOTIFY = 51;
    public static final int PLAY_CONTROL_CMD_BT_35_SET = 1286;
    public static final int PLAY_CONTROL_CMD_SET = 40;
    public static final int PLAY_MODE_GET = 1541;
    public static final int PLAY_MODE_NOTIFY = 1541;
    public static final int PLAY_MODE_SET = 1541;
    public static final int POWEROFF_TIME_CANCEL = 536;
    public static final int POWER_LEVEL_GET = 256;
    public static final int POWER_LEVEL_NOTIFY = 258;
    /**
     * POWER_OFF_GET is -238 and POWER_OFF_SET is -239, the reverse of pairs such as STANDBY_GET
     * -243 / STANDBY_SET -242 or ANCLEVEL_GET -251 / ANCLEVEL_SET -250. Deriving a SET value by
     * adding one to a GET value gives the wrong number for this pair.
     */
    public static final int POWER_OFF_GET = -238;
    public static final int POWER_OFF_SET = -239;
    public static final int PRECHANNEL_CAP_GET = 281;
    public static final int PRECHANNEL_PLAY_APP_SET = 277;
    public static final int PRECHANNEL_PLAY_INFO_GET = 278;
    public static final int PRECHANNEL_PLAY_INFO_NOTIFY = 278;
    public static final int PRE_CHANNEL_GET = 275;
    public static final int PRE_CHANNEL_SET = 276;
    public static final int PRIVATE_MODE_GET = 1285;
    public static final int PRIVATE_MODE_NOTIFY = 1285;
    public static final int PRIVATE_MODE_SET = 1285;
    public static final int SELECT_OUTPUT_SOURCE_SET = 122;
    /**
     * SET_ANCV3 (-187) and GET_ANCV3 (-186) have no branch in cmd2str, so both come back as the
     * empty string. The same holds for SET_DEVICE_TEST's neighbours -188, -189 and for -192
     * through -196.
     */
    public static final int SET_ANCV3 = -187;
    public static final int SET_DEVICE_TEST = -185;
    public static final int SET_PREOTA = -196;
    public static final int SET_SCRAP = -195;
    public static final int SOURCE_INFO_GET = 10;
    public static final int SOURCE_INFO_NOTIFY = 10;
    public static final int SOURCE_SWITCH = 1542;
    public static final int STANDBY_GET = -243;
    public static final int STANDBY_SET = -242;
    public static final int STANDBY_WAKE_SET = -241;
    public static final int SWITCH_SOURCE = 121;
    public static final int TALKTHROUGH_GET = -253;
    public static final int TALKTHROUGH_SET = -252;
    /**
     * Each UDISK number carries a whole family of names: 1536 for CURID GET, IND and SET, 1537 for
     * PLAYMODE CHANGE, GET and SET, 1538 for CURSONGINFO GET and IND. Only 1539 belongs to a
     * single name.
     */
    public static final int UDISK_PLAYMODE_CHANGE = 1537;
    public static final int UDISK_PLAYMODE_GET = 1537;
    public static final int UDISK_PLAYMODE_SET = 1537;
    public static final int UDISK_PLAY_CURID_GET = 1536;
    public static final int UDISK_PLAY_CURID_IND = 1536;
    public static final int UDISK_PLAY_CURID_SET = 1536;
    public static final int UDISK_PLAY_CURSONGINFO_GET = 1538;
    public static final int UDISK_PLAY_CURSONGINFO_IND = 1538;
    public static final int UDISK_PLAY_PLAYLIST_UPDATE_IND = 1539;
    /**
     * Among the USB_ constants, cmd2str names only USB_SWITCH_MODE (-214),
     * USB_GET_USER_MODE_anc_tt_karaoke_G (-209) and USB_SAVE_ANC_EARMONITOR (-191). Every other
     * USB_ value, from -213 to -197, returns the empty string.
     */
    public static final int USB_GET_CONFIG_MODE_USER_OR_FACTORY = -210;
    public static final int USB_GET_EARMONITOR_DELAY = -199;
    public static final int USB_GET_EARMONITOR_TXVOLUME = -197;
    public static final int USB_GET_EARMONITOR_VOLUME = -201;
    public static final int USB_GET_ENABLE_DOUBLE_CLICK = -212;
    public static final int USB_GET_SWITCH_TO_ANC = -205;
    public static final int USB_GET_SWITCH_TO_KARAOKE = -203;
    public static final int USB_GET_SWITCH_TO_TT = -204;
    public static final int USB_GET_USER_MODE_anc_tt_karaoke_G = -209;
    public static final int USB_SAVE_ANC_EARMONITOR = -191;
    public static final int USB_SET_CONFIG_MODE_USER_OR_FACTORY = -211;
    public static final int USB_SET_EARMONITOR_DELAY = -200;
    public static final int USB_SET_EARMONITOR_TXVOLUME = -198;
    public static final int USB_SET_EARMONITOR_VOLUME = -202;
    public static final int USB_SET_ENABLE_DOUBLE_CLICK = -213;
    public static final int USB_SET_SWITCH_TO_ANC = -208;
    public static final int USB_SET_SWITCH_TO_KARAOKE = -206;
    public static final int USB_SET_SWITCH_TO_TT = -207;
    public static final int USB_SWITCH_MODE = -214;
    public static final int USER_INFO_OWNER_REMOVE_SET = 291;
    public static final int USER_INFO_OWNER_SET = 290;
    public static final int USER_INFO_UPDATE_SET = 297;
    public static final int USER_INFO_USER_NOTIFY = 289;
    public static final int VOICE_PROMPT_CAPABILITY = 299;
    public static final int VOLUME_CONTROL_GET = 64;
    public static final int VOLUME_CONTROL_NOTIFY = 64;
    public static final int VOLUME_CONTROL_SET = 64;
    public static final int WIFI_AUTO_OTA_DOWNLOAD_GET = 530;
    public static final int WIFI_AUTO_OTA_DOWNLOAD_SET = 530;
    public static final int WIFI_DELTA_N_FUNCTION_DISABLE_GET = 304;
    public static final int WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET = 506;
    public static final int WIFI_DELTA_N_ROOM_CORRECTION_CMD = 545;
    public static final int WIFI_INFO_GET = 529;
    public static final int WIFI_LINEIN_GET = 537;
    public static final int WIFI_LINEIN_SET = 537;
    public static final int WIFI_SOURCE_GET = 152;
    public static final int WIFI_SOURCE_NOTIFY = 152;

    /**
     * Gets its result by testing eight values with if statements and then switching over the rest.
     * Every path returns a string literal, so the result is never null. The text is for display
     * and is not always a single constant name, as with "CURR_POWERMODE_GET or NOTIFY". So it
     * cannot be used to look up a constant by name, and unmatched values give "".
     */
    public static String cmd2str(int cmd) {
        // None of the eight values tested by these if statements has a case in the switch below,
        // so moving one into the switch would return the same text. If a case were later added for
        // one of them, the if would still return first and that case would never run.
        if (cmd == -191) {
            return "USB_SAVE_ANC_EARMONITOR";
        }
        if (cmd == -190) {
            return "CLEAR_OTA_FLAG";
        }
        if (cmd == -185) {
            return "SET_DEVICE_TEST";
        }
        if (cmd == -184) {
            return "GET_DEVICE_TEST";
        }
        // Both power-mode numbers, 14 and 15, get text that folds their aliases into one string
        // with abbreviated suffixes, such as "NEXT_POWERMODE_SET or GET or NOTIFY".
        if (cmd == 14) {
            return "CURR_POWERMODE_GET or NOTIFY";
        }
        if (cmd == 15) {
            return "NEXT_POWERMODE_SET or GET or NOTIFY";
        }
        if (cmd == 50) {
            return "CURRENT_SOURCE_NOTIFY";
        }
        // 51 is shared by three play-status names, so the text for a received 51 cannot say which
        // of them was meant.
        if (cmd == 51) {
            return "CURRENT_PLAY_STATUS_GET or CURRENT_PLAY_STATUS_NOTIFY or PLAY_CONTROL_CMD_NOTIFY";
        }
        // Java requires switch labels to be distinct constants, which is why aliases with one
        // value collapse into a single case that returns combined text. Adding a case whose value
        // equals an existing label, including one written as a constant name, fails to compile.
        switch (cmd) {
            case -255:
                return "LED_ALWAYSON_GET";
            case -254:
                return "LED_ALWAYSON_SET";
            case -253:
                return "TALKTHROUGH_GET";
            case -252:
                return "TALKTHROUGH_SET";
            case -251:
                return "ANCLEVEL_GET";
            case -250:
                return "ANCLEVEL_SET";
            case -249:
                return "ANCSTATE_GET";
            case -248:
                return "ANCSTATE_SET";
            case -247:
                return "EARSENSOR_ALWAYSON_GET";
            case -246:
                return "EARSENSOR_ALWAYSON_SET";
            case -245:
                return "DEVICE_VERIFY";
            case -244:
                return "DEVICE_SN";
            case -243:
                return "STANDBY_GET";
            case -242:
                return "STANDBY_SET";
            case -241:
                return "STANDBY_WAKE_SET";
            case -240:
                return "KEY_PRESS_COMPATIBLE";
            case -239:
                return "POWER_OFF_SET";
            case -238:
                return "POWER_OFF_GET";
            case -237:
                return "AUTO_ANC_GET";
            case -236:
                return "AUTO_ANC_SET";
            case -235:
                return "NOISE_SPL_GET";
            case -234:
                return "ANC_DELTA_GET";
            case -233:
                return "MOVEMENT_STEP_SPEED_GET";
            case -232:
                return "MOVEMENT_STEP_COUNT_GET";
            case -231:
                return "MOVEMENT_STEP_STATUS_GET";
            case -214:
                return "USB_SWITCH_MODE";
            case -209:
                return "USB_GET_USER_MODE_anc_tt_karaoke_G";
            case 5:
                return "LS_VERSION_GET";
            case 10:
                return "SOURCE_INFO_GET or SOURCE_INFO_NOTIFY";
            case 40:
                return "PLAY_CONTROL_CMD_SET";
            case 64:
                return "VOLUME_CONTROL_SET or VOLUME_CONTROL_GET or VOLUME_CONTROL_NOTIFY";
            case 65:
                return "FM_UPDATE_NOTIFY or FM_UPDATE_SET";
            case 66:
                return "MB42H_FW_UPDATE_GET or SET or NOTIFY";
            case 67:
                return "MB42H_FW_UPDATE_RELEASE_INFO_GET";
            case 68:
                return "OTA_DOWNLOAD_PROCESSING_NOTIFY";
            // Labels written as constant names follow those constants. Changing DEVICE_NAME_GET
            // to, say, 121 would move this case onto the SWITCH_SOURCE value and stop compilation
            // with a duplicate label.
            case MIDCONST.DEVICE_NAME_GET /*90*/:
                return "DEVICE_NAME_GET DEVICE_NAME_NOTIFY DEVICE_NAME_SET";
            case MIDCONST.GROUP_STATUS_NOTIFY /*103*/:
                return "GROUP_STATUS_NOTIFY";
            case 121:
                return "SWITCH_SOURCE";
            case MIDCONST.SELECT_OUTPUT_SOURCE_SET /*122*/:
                return "SELECT_OUTPUT_SOURCE_SET";
            case 123:
                return "AVAILABLE_OUTPUT_SOURCE_GET or NOTIFY";
            case 124:
                return "NETWORK_CONNECT_STATUS_GET or NETWORK_CONNECT_STATUS_SET";
            case MIDCONST.CONFIGURE_NETWORK_SET /*125*/:
                return "CONFIGURE_NETWORK_SET";
            case 128:
                return "CURRENT_OUTPUT_SOURCE_GET or NOTIFY";
            case MIDCONST.FACTORY_RESET_SET /*150*/:
                return "FACTORY_RESET_SET";
            case 152:
                return "WIFI_SOURCE_GET or NOTIFY";
            case 214:
                return "DEVICE_NOTICE_MESSAGE";
            case 256:
                return "POWER_LEVEL_GET";
            case 257:
                return "GETPOWERLEVEL_RSP";
            case 258:
                return "POWER_LEVEL_NOTIFY";
            case 260:
                return "BT_CALL_GET or BT_CALL_NOTIFY";
            case 275:
                return "PRE_CHANNEL_GET";
            case 276:
                return "PRE_CHANNEL_SET";
            case 277:
                return "PRECHANNEL_PLAY_APP_SET";
            case 278:
                return "PRECHANNEL_PLAY_INFO_GET or PRECHANNEL_PLAY_INFO_NOTIFY";
            case 281:
                return "PRECHANNEL_CAP_GET";
            case 288:
                return "MB120H_PLAY_INFO";
            case 289:
                return "USER_INFO_USER_NOTIFY";
            case 290:
                return "USER_INFO_OWNER_SET";
            case 291:
                return "USER_INFO_OWNER_REMOVE_SET";
            case 293:
                return "CURRENT_VOICE_PROMPT_STATE_GET";
            case 294:
                return "CURRENT_VOICE_PROMPT_LANGUAGE_GET";
            case 295:
                return "FIST_TIME_BOOT_FLAG";
            case 296:
                return "CURRENT_LED_DISPLAY_LEVEL_GET";
            case 297:
                return "USER_INFO_UPDATE_SET";
            case 298:
                return "CLEAR_CURRENT_PLAYINFO";
            case 299:
                return "VOICE_PROMPT_CAPABILITY";
            case 300:
                return "MAX_VOLUME_CMD";
            case 301:
                return "MB12DH_LED_LVL_PERCENT";
            case 304:
                return "WIFI_DELTA_N_FUNCTION_DISABLE_GET";
            case 502:
                return "GROUP_JOIN_SET";
            case 503:
                return "GROUP_LEAVE_SET";
            case 506:
                return "WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET";
            // This case covers only the SET and NOTIFY names sharing 512. CHANNEL_GET is handled
            // separately at 515, so cmd2str(515) returns "CHANNEL_GET".
            case 512:
                return "CHANNEL_SET or CHANNEL_NOTIFY";
            case 514:
                return "ALL_EQ_SET";
            case 515:
                return "CHANNEL_GET";
            case 516:
                return "EQ_ID_GET";
            case 517:
                return "FULLROOM_ID_GET";
            case 518:
                return "EQ_ID_SET";
            case 519:
                return "FULLROOM_ID_SET";
            case 520:
                return "MUTE_STATUS_GET";
            case 524:
                return "ALL_EQ_GET";
            case 525:
                return "ALL_FULLROOM_GET";
            case 528:
                return "MODULE_NAME_GET";
            case 529:
                return "WIFI_INFO_GET";
            case 530:
                return "WIFI_AUTO_OTA_DOWNLOAD_GET or SET";
            case 536:
                return "POWEROFF_TIME_CANCEL";
            case 537:
                return "WIFI_LINEIN_GET or SET";
            case 545:
                return "WIFI_DELTA_N_ROOM_CORRECTION_CMD";
            case 608:
                return "MB260H_SET_DONOT_DISTURB_MODE_REQ";
            // 609 is both the REQ and the IND of the disturb-mode setting, so the text abbreviates
            // the second name to its suffix.
            case 609:
                return "MB261H_CUR_DISTURB_MODE_SETTING_REQ or IND";
            case 610:
                return "MB262H_DISTURB_MODE_PERIOD_SET_REQ";
            case 613:
                return "LED_ALL_OFF_CMD";
            case 769:
                return "HW_SN_GET or HW_SN_NOTIFY";
            case 770:
                return "HW_COLOR_GET";
            case 771:
                return "HW_COLOR_NOTIFY or HW_COLOR_SET";
            case 786:
                return "FORCE_UPDATE_MODE_GET or NOTIFY";
            case 787:
                return "MB313H_AVS_NOTIFICATION";
            case 788:
                return "MB314H_AVS_LANGUAGE_CODE";
            case 1025:
                return "AI_VR_STATUS";
            case 1031:
                return "AI_MIC";
            case 1284:
                return "CHARGING_STATE_GET or CHARGING_STATE_NOTIFY";
            case 1285:
                return "PRIVATE_MODE_GET or PRIVATE_MODE_SET or PRIVATE_MODE_NOTIFY";
            case 1286:
                return "PLAY_CONTROL_CMD_BT_35_SET";
            case 1536:
                return "UDISK_PLAY_CURID_GET or SET or IND";
            case 1537:
                return "UDISK_PLAYMODE_SET or GET or CHANGE";
            case 1538:
                return "UDISK_PLAY_CURSONGINFO_GET or IND";
            case 1539:
                return "UDISK_PLAY_PLAYLIST_UPDATE_IND";
            case 1541:
                return "PLAY_MODE_SET or GET or NOTIFY";
            case 1542:
                return "SOURCE_SWITCH";
            case 1793:
                return "BT_TWS_WAIT_FOR_GROUP";
            case 1794:
                return "BT_TWS_CREATE";
            case 1795:
                return "BT_TWS_DELETE";
            case 1796:
                return "BT_TWS_STATE_GET";
            // Both alarm names equal 2048, so this single case answers for each of them.
            case 2048:
                return "ALARM_CADI_GET or NOTIFY";
            case 2304:
                return "AI_CAPABILITIES_GET";
            case 2305:
                return "AI_CURRENT_STATUS_UPDATE";
            case 2306:
                return "AI_METADATA_GET";
            case 2309:
                return "AI_LOGOUT_SET";
            case 2312:
                return "AI_AUTHORIZE_DATA_SET";
            case 4102:
                return "BT_DEVICE_START_DISCOVERY_SET";
            case 4103:
                return "BT_DEVICE_STOP_DISCOVERY_SET";
            case 4104:
                return "BT_DEVICE_CONNECT_SET";
            case 4105:
                return "BT_DEVICE_TRUSTED_LIST_GET";
            case 4106:
                return "BT_DEVICE_SINK_CONNECTED_GET";
            case 4107:
                return "BT_DEVICE_DISCONNECTED_SET";
            case 4108:
                return "BT_DEVICE_UNPAIR_SET";
            case 4227:
                return "BT_DEVICE_CONNECTED_NOTIFY";
            case 4229:
                return "BT_DEVICE_ALL_DISCONNECTED_NOTIFY";
            case 4230:
                return "BT_DEVICE_ERROR_NOTIFY";
            case 4232:
                return "BT_DEVICE_FOUND_LIST_NOTIFY";
            // Any value with no matching if or case lands here, for example 4228, 0 or -186.
            // Callers that need to spot unknown identifiers must test for an empty result rather
            // than for null.
            default:
                return "";
        }
    }
}
