/*
 * Holds the host names, base URLs, request paths and page size for the remote story API, and sets
 * the app key and secret on the cloud API SDK's static AppConfiguration. Request code reads the
 * production host and the paths from here when it builds and signs calls.
 */
package com.zalrivik.v3.channel.kaishu;

import com.alibaba.cloudapi.sdk.AppConfiguration;

public class KaishuStoryConstant {
    public static final String KAISHU_PRODUCT_HOST = "open.api.kaishustory.com";
    public static final String KAISHU_STAGEING_HOST = "ffbf4e453cbd42a0b381ea08bbd4faa5-cn-beijing.alicloudapi.com";
    public static final String KAISHU_SIZE_PERPAGE = "5";
    public static final String KAISH_PRODUCT_PATH = "http://" + KAISHU_PRODUCT_HOST + "/";
    public static final String KAISH_STAGING_PATH = "http://" + KAISHU_STAGEING_HOST + "/";
    public static final String KAISH_ALBUMLIST_PATH = "/resources/items";
    public static final String KAISH_ALBUMLIST_ITEM_PATH = "/resources/items/list";
    /**
     * Sent as the page_size query value, so each page holds at most "5" items. It is kept as a
     * String because it goes straight into the query map.
     */
    public static final String KAISHU_DEFAULT_PAGE_SIZE = KAISHU_SIZE_PERPAGE;

    /**
     * Always returns the production host. This matches the host in KAISH_PRODUCT_PATH, the
     * Retrofit base URL, so the signed host and the requested host agree.
     */
    public static String getKaishuNetHost() {
        String kaisnetStagingHost = KAISHU_PRODUCT_HOST;
        return kaisnetStagingHost;
    }

    /**
     * Overwrites the process-wide APP_KEY and APP_SECRET fields on AppConfiguration. Any code that
     * reads them afterwards sees these values.
     */
    public static void init() {
        String kaisnetStagingKey = "YOUR_APP_KEY";
        String kaisnetStagingSecret = "YOUR_APP_SECRET";

        AppConfiguration.APP_KEY = kaisnetStagingKey;
        AppConfiguration.APP_SECRET = kaisnetStagingSecret;
    }
}
