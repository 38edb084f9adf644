/*
 * Reports whether the device has a connected network, and whether that network is Wi-Fi or mobile,
 * from the ConnectivityManager's active network. A null context or a missing service answers
 * false.
 */
package com.zalrivik.v3.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks Android whether the phone has a network and of which kind.
 */
public class NetworkProber {

    /**
     * Goes through the application context. A null result here means no network to every caller.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnectivity(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Connection is checked as well as type, so a Wi-Fi network that is active but not yet
        // connected gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnectivity(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
