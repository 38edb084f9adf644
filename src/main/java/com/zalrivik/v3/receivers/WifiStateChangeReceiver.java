/*
 * Tracks Wi-Fi connectivity from system broadcasts and republishes it as EventBus events, keeping
 * a static CONNECTED/DISCONNECTED flag that callers can read through the static isConnected().
 * register seeds that flag and subscribes to Wi-Fi state, network state and supplicant broadcasts.
 * onReceive routes each action to isConnected(Context) or isDisconnected, and both of those end in
 * postEvent. A connect report waits five seconds and is dropped if a disconnect is posted during
 * that time; a static counter shared by all instances detects this. The class is also a
 * ServiceConnection: once bound to TCPService, it disconnects all of that service's clients and
 * unbinds itself.
 */
package com.zalrivik.v3.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SystemNetWorkInfoEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.WifiStateChangeEvent;
import com.zalrivik.v3.services.TCPService;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.location.CountryLocationHelper;

import org.greenrobot.eventbus.EventBus;

public class WifiStateChangeReceiver extends BroadcastReceiver implements ServiceConnection {

    private static final String TAG = "WifiStateChangeReceiver";
    public static final String DISCONNECTED = "DISCONNECTED";
    public static final String CONNECTED = "CONNECTED";
    /**
     * Static, so every instance and the static isConnected() see the same value; only register and
     * postEvent write it.
     */
    private static String wifiStatus = DISCONNECTED;
    /**
     * Incremented on every DISCONNECTED post and used as a generation number: a delayed connect
     * report fires only if this value has not changed since it was scheduled.
     */
    private static int disconnectCount = 0;

    /**
     * 注册监听网络广播
     */
    public void register(Context _ctx) {
        WifiManager mWifiManager = (WifiManager) ZalrivikApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Seeds the flag from the adapter's current state so isConnected() has an answer before
        // the first broadcast; no event is posted here.
        if (mWifiManager.getWifiState() == 3) {
            wifiStatus = CONNECTED;
        } else {
            wifiStatus = DISCONNECTED;
        }
        GTLog.d(TAG, "wifi service begin");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        // The receiver is registered under this instance, so unregister must be called on the same
        // object, or unregisterReceiver throws IllegalArgumentException.
        _ctx.registerReceiver(this, filter);
    }

    public void unregister(Context _ctx) {
        _ctx.unregisterReceiver(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        GTLog.e(TAG, "receive " + intent.getAction());
        // While the application instance is null or isSetupNewProcess is true, every broadcast is
        // ignored, so no events are posted and the counter does not change.
        if (null == ZalrivikApplication.Instance() || (null != ZalrivikApplication.Instance() && ZalrivikApplication.Instance().isSetupNewProcess())) {
            return;
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            GTLog.e(TAG, "wifiState " + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    isDisconnected();
                    break;
                // Transitional and unknown states change nothing, so the flag keeps its last
                // posted value.
                case WifiManager.WIFI_STATE_UNKNOWN:
                case WifiManager.WIFI_STATE_DISABLING:
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    // Schedules the delayed connect check, then immediately checks overall
                    // connectivity, which can post SystemNetWorkInfoEvent even when the link in
                    // use is mobile data.
                    isConnected(context);
                    checkNetworkStatus(context);
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // Only the CONNECTED and DISCONNECTED states act here; intermediate states such as
                // CONNECTING are ignored.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    isDisconnected();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    isConnected(context);
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && wifiNetInfo != null) {
                GTLog.i(TAG, "network status changed:" + wifiNetInfo.isConnected() + " 3g:" + netInfo.isConnected());
            }
            // A connected Wi-Fi or a connected mobile network is enough; when both are down,
            // nothing is posted, not even a disconnected event.
            if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (netInfo != null && netInfo.isConnected())) {
                EventBus.getDefault().post(new SystemNetWorkInfoEvent(CONNECTED));
            }
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                GTLog.e(TAG, "info.getTypeName()" + info.getTypeName());
                GTLog.e(TAG, "getSubtypeName()" + info.getSubtypeName());
                GTLog.e(TAG, "getState()" + info.getState());
                GTLog.e(TAG, "getDetailedState()" + info.getDetailedState().name());
                GTLog.e(TAG, "getDetailedState()" + info.getExtraInfo());
                GTLog.e(TAG, "getType()" + info.getType());
                if (NetworkInfo.State.CONNECTED != info.getState()) {
                    if (info
                            .getType() == ConnectivityManager.TYPE_WIFI) {
                        if (NetworkInfo.State.DISCONNECTING == info
                                .getState()) {
                        }
                    }
                }
            }
        }
    }

    private void isConnected(final Context context) {
        WifiManager wifiManager = (WifiManager) ZalrivikApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Connection info is read from the application context's WifiManager instead of from
            // the broadcast, so it shows the state at the moment of this call.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = null;
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                // A connection info object with no SSID, or with no address because Wi-Fi is on but
                // joined to no network, is reported as DISCONNECTED right away, without the delay.
                if (ssid == null || wifiInfo.getIpAddress() == 0) {
                    postEvent(DISCONNECTED, null);
                } else {
                    final String finalSsid = ssid;
                    // Example: the counter is 4 when the task is scheduled; if a DISCONNECTED post
                    // arrives within five seconds, the counter becomes 5 and the task posts
                    // nothing; otherwise it posts CONNECTED with the SSID captured now.
                    final int countAtPost = disconnectCount;
                    // Handler() binds to the calling thread's looper, which for a receiver
                    // registered without a handler is the main thread that runs onReceive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (countAtPost == disconnectCount) {
                                postEvent(CONNECTED, finalSsid);
                            }
                        }
                    }, 5 * 1000);
                }
            }
        }
    }

    private void isDisconnected() {
        GTLog.d(TAG, "wifi is disconnected!");
        postEvent(DISCONNECTED, null);
    }

    /**
     * Every DISCONNECTED call bumps the counter, even if the flag was already DISCONNECTED, which
     * cancels any pending connect report. Each call posts WifiStateChangeEvent (1 for connected, 2
     * for disconnected) and then SystemWifiInfoEvent with the same code. A connect also starts the
     * country lookup.
     */
    private void postEvent(String statu, String ssid) {
        if (DISCONNECTED.equals(statu)) {
            disconnectCount++;
        }
        wifiStatus = statu;
        if (wifiStatus.equals(CONNECTED)) {
            GTLog.d(TAG, "wifi is connect to " + ssid);
            EventBus.getDefault().post(new WifiStateChangeEvent(1));
            CountryLocationHelper.getLocationCountry();
        } else if (wifiStatus.equals(DISCONNECTED)) {
            GTLog.d(TAG, "wifi is disconnect");
            EventBus.getDefault().post(new WifiStateChangeEvent(2));
        }
        EventBus.getDefault().post(new SystemWifiInfoEvent(wifiStatus.equals(CONNECTED) ? 1 : 2));
    }

    /**
     * Returns the last seeded or posted state rather than querying the system, so it can lag up to
     * five seconds behind a real connection.
     */
    public static boolean isConnected() {
        return wifiStatus.equals(CONNECTED);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        GTLog.d(TAG, "Disconnecting all clients");
        // The cast assumes the bound service is TCPService with its local binder; any other binder
        // type throws ClassCastException.
        TCPService.LocalTCPServiceBinder binder = (TCPService.LocalTCPServiceBinder) service;
        TCPService TCPService = binder.getService();
        TCPService.disconnectAll();
        // Unbinding right away makes the connection one-shot, so each bind that uses this object
        // causes exactly one disconnectAll.
        ZalrivikApplication.Instance().getApplicationContext().unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        GTLog.d(TAG, "Service disconnected: " + name.getShortClassName());
    }

    /**
     * Uses the same checks as the first half of the CONNECTIVITY_ACTION branch: it logs both
     * states only when both infos exist and posts only when a network is connected.
     */
    private void checkNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && wifiNetInfo != null) {
            GTLog.i(TAG, "network status changed: " + wifiNetInfo.isConnected() + " 3g: " + netInfo.isConnected());
        }
        if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (netInfo != null && netInfo.isConnected())) {
            EventBus.getDefault().post(new SystemNetWorkInfoEvent(CONNECTED));
        }
    }
}
