package com.zalrivik.v3.util;

import android.content.Context;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.channel.Util;

/**
 * App-wide texts and the addresses of the legal pages, which differ between the builds for
 * China and for outside China (Util.isNcn()).
 */
public class Constants {
    private static final String SITE_NCN = "https://www.zalrivik.com";
    private static final String SITE_CN = "https://www.little-bird.com";

    /** The LUCI test mode, switched in the test screen. */
    public static boolean TEST_MODE = false;

    public static final String ERROR_CONNACT_FAILED =
            ZalrivikApplication.getContext().getString(R.string.error_connect_failed);
    public static final String ERROR_NULL_TEXT =
            ZalrivikApplication.getContext().getString(R.string.error_null_text);

    /** The guide to renting a speaker. */
    public static final String rentGuide = SITE_CN + "/rent-guide";

    private static String site() {
        return Util.isNcn() ? SITE_NCN : SITE_CN;
    }

    public static String getTermURL() {
        return site() + "/terms";
    }

    public static String getPolicyURL() {
        return site() + "/privacy";
    }

    /** The list of third-party SDKs the app uses and the data they collect. */
    public static String getThirdSDKURL() {
        return site() + "/privacy/third-party-sdk";
    }

    /** The text shown when a speaker reports the error code of a play request. */
    public static String getErrNoticeMessage(Context context, Integer code) {
        if (code == null || code <= 0) {
            return "";
        }
        return context.getString(R.string.error_connect_failed) + " (" + code + ")";
    }
}
