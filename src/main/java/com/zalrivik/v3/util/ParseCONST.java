/*
 * Maps the default Locale's toString() form to language flags and tags, and maps numeric or
 * two-letter audio source codes to fixed source-name strings. Each locale method reads
 * Locale.getDefault() afresh on every call, so results follow runtime locale changes; matching is
 * by exact string, including a script suffix such as "_#Hans". Both source converters log the
 * input and result at warning level through GTLog and return an empty string for codes they do not
 * list.
 */
package com.zalrivik.v3.util;

import android.text.TextUtils;

import java.util.Locale;

public class ParseCONST {
    private static final String TAG = "ParseCONST";

    /**
     * Exact match only: plain "zh_HK", "zh_TW" or "zh_SG" return false, while "zh_TW_#Hant"
     * returns true.
     */
    public static boolean isChinese() {
        String locale = Locale.getDefault().toString();
        switch (locale) {
            case "zh_CN":
            case "zh_CN_#Hans":
            case "zh_MO_#Hans":
            case "zh_HK_#Hans":
            case "zh_TW_#Hant":
            case "zh_CN_#Hant":
                return true;
            default:
                return false;
        }
    }

    /**
     * Every listed Chinese variant, traditional-script ones included, yields "zh-Hans"; any other
     * locale, including a bare "zh", yields "en".
     */
    public static String getCurrentLanuage() {
        String locale = Locale.getDefault().toString();
        switch (locale) {
            case "zh_CN":
            case "zh_CN_#Hans":
            case "zh_MO_#Hans":
            case "zh_HK_#Hans":
            case "zh_TW_#Hant":
            case "zh_CN_#Hant":
            case "zh_HK_#Hant":
            case "zh_HK":
            case "zh_MO":
            case "zh_SG":
            case "zh_TW":
            case "zh_SG_#Hans":
            case "zh_MO_#Hant":
                return "zh-Hans";
            default:
                return "en";
        }
    }
    /**
     * Splits Chinese into traditional and simplified tags by region or script; for other locales
     * keeps the part before the first underscore only if it is one of five listed language codes.
     * For example "fr_FR" gives "fr", "zh_XX" gives "zh-Hans", "pt_BR" gives "en", and a bare "de"
     * with no underscore also gives "en".
     */
    public static String getCurrentLanuageForNetAccess() {
        String locale = Locale.getDefault().toString();
        switch (locale) {
            case "zh_CN_#Hant":
            case "zh_MO_#Hant":
            case "zh_TW_#Hant":
            case "zh_HK_#Hant":
            case "zh_HK":
            case "zh_MO":
            case "zh_TW":
                return "zh-Hant";
            case "zh_CN":
            case "zh_CN_#Hans":
            case "zh_MO_#Hans":
            case "zh_HK_#Hans":
            case "zh_SG_#Hans":
            case "zh_SG":
                return "zh-Hans";
            default:
                if (locale.contains("_")) {
                    locale = locale.substring(0, locale.indexOf("_"));
                    if(!TextUtils.isEmpty(locale)) {
                        if(locale.equals("zh")){
                            return "zh-Hans";
                        }
                        if(locale.equals("de") ||
                                locale.equals("fr") ||
                                locale.equals("es") ||
                                locale.equals("ja") ||
                                locale.equals("ko")){
                            return locale;
                        }
                    }
                }
                return "en";
        }
    }

    /**
     * Unlisted codes such as 56, 64 or 67 give an empty string; the order of the cases does not
     * affect the switch.
     */
    public static String convertSourceTypeToParseSource(int source) {
		String ret = "";
		switch (source) {
		case 49:
			ret = "ZalrivikUDPAudioSourceAirplay";
			break;
		case 50:
			ret = "ZalrivikUDPAudioSourceDMR";
			break;
		case 51:
			ret = "ZalrivikUDPAudioSourceDMP";
			break;
		case 52:
			ret = "ZalrivikUDPAudioSourceSpotify";
			break;
		case 53:
			ret = "ZalrivikUDPAudioSourceUSB";
			break;
		case 54:
			ret = "ZalrivikUDPAudioSourceSDCard";
			break;
		case 55:
			ret = "ZalrivikUDPAudioSourceMelon";
			break;
		case 62:
			ret = "ZalrivikUDPAudioSourceDirectURL";
			break;
		case 57:
			ret = "ZalrivikUDPAudioSourceTuneIN";
			break;
		case 58:
			ret = "ZalrivikUDPAudioSourceMiracast";
			break;
		case 59:
			ret = "ZalrivikUDPAudioSourceDDMSSlave";
			break;
		case 60:
			ret = "ZalrivikUDPAudioSourceLineIN";
			break;
		case 61:
			ret = "ZalrivikUDPAudioSourceAppleDevice";
			break;
        case 63:
            ret = "ZalrivikUDPAudioSourceVTuner";
            break;
        case 65:
            ret = "ZalrivikUDPAudioSourceBTSource";
            break;
        case 66:
            ret = "ZalrivikUDPAudioSourceAuxSource";
            break;
        case 68:
            ret = "ZalrivikUDPAudioSourceAndroidusbSource";
            break;
		default:
			ret = "";
			break;
		}
		GTLog.w(TAG, "LSSDPNODE source val = " + source + "  ret string=" + ret);
		return ret;
	}

    /**
     * source must be non-null, since a switch on a null String throws NullPointerException;
     * matching is case-sensitive, so "ai" gives an empty string.
     */
    public static String convertSourceTypeToParseSource(String source) {
		String ret = "";
        switch (source){
            case "AN":
				ret = "TCPSpeakerSourceAN";
				break;
            case "AI":
				ret = "TCPSpeakerSourceAirPlay";
				break;
            case "DI":
				ret = "TCPSpeakerSourceDirect";
				break;
            case "US":
				ret = "TCPSpeakerSourceUSB";
				break;
            case "NE":
				ret = "TCPSpeakerSourceNetRadio";
				break;
            case "NO":
				ret = "TCPSpeakerSourceNo";
				break;
            default:
				ret = "";
			break;
		}
        GTLog.w(TAG, "SpeakerDevice source val = " + source + "  ret string=" + ret);
		return ret;
	}
}
