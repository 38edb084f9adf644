// Stand-in for the cloud API gateway SDK: the app key and secret that requests are signed with.
package com.alibaba.cloudapi.sdk;

public final class AppConfiguration {
    private AppConfiguration() {
    }

    public static String APP_KEY = "";
    public static String APP_SECRET = "";
}
