// Stand-in for the WifiUtils library: joins a Wi-Fi network through Android (a network request with a
// WifiNetworkSpecifier from Android 10 on, WifiManager before) and reports the outcome on the main thread.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

public final class WifiUtils {
    private static final String TAG = "WifiUtils";
    private static Logger logger;
    private static boolean logEnabled;

    private final Context context;

    private WifiUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void forwardLog(Logger l) {
        logger = l;
    }

    static void log(String message) {
        if (!logEnabled) return;
        if (logger != null) logger.log(Log.INFO, TAG, message);
        else Log.i(TAG, message);
    }

    public Connector connectWith(String ssid, String password) {
        return new Connector(context, ssid, password);
    }

    public interface Logger {
        void log(int priority, String tag, String message);
    }

    public static final class Connector {
        private final Context context;
        private final String ssid;
        private final String password;
        private final Handler main = new Handler(Looper.getMainLooper());
        private long timeout = 30000;
        private ConnectionSuccessListener listener;
        private boolean done;

        Connector(Context context, String ssid, String password) {
            this.context = context;
            this.ssid = ssid;
            this.password = password == null ? "" : password;
        }

        public Connector setTimeout(long ms) {
            timeout = ms;
            return this;
        }

        public Connector onConnectionResult(ConnectionSuccessListener l) {
            listener = l;
            return this;
        }

        /**
         * Goes straight to joining: unlike the WifiUtils library, which first scans for the
         * network and fails when the SSID is not found, this stub never scans.
         */
        public void start() {
            log("connecting to " + ssid);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) requestNetwork();
            else joinNetwork();
        }

        private void finish(ConnectionErrorCode error) {
            main.post(() -> {
                if (done) return;
                done = true;
                log(ssid + (error == null ? ": connected" : ": " + error));
                if (listener == null) return;
                if (error == null) listener.success();
                else listener.failed(error);
            });
        }

        private void requestNetwork() {
            WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (!password.isEmpty()) spec.setWpa2Passphrase(password);
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(spec.build())
                    .build();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        cm.bindProcessToNetwork(network);
                        finish(null);
                    }

                    @Override
                    public void onUnavailable() {
                        finish(ConnectionErrorCode.TIMEOUT_OCCURRED);
                    }
                }, (int) timeout);
            } catch (RuntimeException e) {
                finish(ConnectionErrorCode.COULD_NOT_CONNECT);
            }
        }

        @SuppressWarnings("deprecation")
        private void joinNetwork() {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (password.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
            }
            int id = wifi == null ? -1 : wifi.addNetwork(config);
            if (id == -1 || !wifi.enableNetwork(id, true) || !wifi.reconnect()) {
                finish(ConnectionErrorCode.COULD_NOT_CONNECT);
                return;
            }
            long end = System.currentTimeMillis() + timeout;
            main.post(new Runnable() {
                @Override
                public void run() {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null && config.SSID.equals(info.getSSID())
                            && info.getSupplicantState() == SupplicantState.COMPLETED) {
                        finish(null);
                    } else if (System.currentTimeMillis() > end) {
                        finish(ConnectionErrorCode.TIMEOUT_OCCURRED);
                    } else {
                        main.postDelayed(this, 500);
                    }
                }
            });
        }
    }
}
