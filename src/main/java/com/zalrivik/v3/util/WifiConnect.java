/*
 * Wraps the phone's Wi-Fi and Bluetooth adapters for the speaker set-up: static methods read
 * state, scan results and the IP address, and an instance joins a network or runs a Bluetooth
 * search. Outcomes reach the caller's Handler as WIFICONST codes through send, or a
 * ConnectionSuccessListener when connect is called directly. On Android 10 and later joining goes
 * through a NetworkRequest whose callback is kept in mNetworkCallback; earlier versions add a
 * WifiConfiguration and poll every 500 ms until the SSID and an IP show up. Call close when done,
 * to drop pending timers, the network request and the Bluetooth receiver.
 */
package com.zalrivik.v3.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.luci.BlueToothUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's Wi-Fi and Bluetooth: state, scan, and joining a network (the home network or a
 * speaker's set-up access point). Results go to the handler as WIFICONST messages.
 */
public class WifiConnect {
    private static final String TAG = "WifiConnect";
    /** Address prefix (OUI) of the products. */
    private static final String PRODUCT_OUI = "C4:67:B5";

    /**
     * Public and not final, so callers may swap it; while it is null, send drops every code.
     */
    public Handler mHandler;
    /**
     * The application context when there is one, so the Bluetooth receiver and the services looked
     * up here do not hold on to an activity.
     */
    private final Context mContext;
    private String mHomeAP;
    private BroadcastReceiver mBtReceiver;
    /**
     * The live Android 10+ network request; releaseNetwork unregisters it and unbinds the process,
     * both before a new request and on close.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Runs the connect timeout, the pre-Android 10 polling and the posted network callback
     * results, so the shared done flag is only touched on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the current search reports a product, so its finish broadcast does not also send
     * BT_NO_FOUND.
     */
    private boolean mBtFound;
    /**
     * How many ACTION_DISCOVERY_FINISHED broadcasts still belong to searches that SearchForBT
     * cancelled; each one is consumed instead of ending the new search.
     */
    private int mBtCancels;

    public WifiConnect(Handler handler) {
        this(ZalrivikApplication.getContext(), handler);
    }

    public WifiConnect(Context context, Handler handler) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHandler = handler;
    }

    private static WifiManager wifiManager() {
        return (WifiManager) ZalrivikApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String unquote(String ssid) {
        // Android reports a UTF-8 SSID in double quotes, so "\"Home\"" becomes "Home"; the length
        // check keeps a lone quote character from giving substring(1, 0), which would throw.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // ---- state of the phone ----

    public static boolean isWifiEnabled() {
        WifiManager wm = wifiManager();
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) ZalrivikApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** The name of the Wi-Fi network the phone is on, or "" . */
    public static String getConnectedSSID() {
        WifiManager wm = wifiManager();
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // UNKNOWN_SSID comes back when the phone is not on Wi-Fi or the name may not be read; both
        // cases end as "".
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return unquote(info.getSSID());
    }

    /** The phone's IPv4 address on Wi-Fi ("192.168.1.20"), or null when it has none. */
    public static String getCurrentIp() {
        WifiManager wm = wifiManager();
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) {
            return null;
        }
        // The address holds its first byte lowest, so 0x1401A8C0 gives 0xC0 = 192, 0xA8 = 168,
        // 0x01 = 1 and 0x14 = 20, that is 192.168.1.20.
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /** Switches Wi-Fi on or off; newer Android only lets the user do it in the Wi-Fi panel. */
    public static void setWifiState(Context context, boolean enable) {
        // From Android 10 on only the Wi-Fi settings panel opens and the user picks the state
        // there; FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent panel = new Intent(Settings.Panel.ACTION_WIFI);
            if (!(context instanceof android.app.Activity)) {
                panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(panel);
        } else {
            WifiManager wm = wifiManager();
            if (wm != null) {
                wm.setWifiEnabled(enable);
            }
        }
    }

    public static boolean isBtEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressLint("MissingPermission")
    public static void setBtState(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /** True when the Wi-Fi access point (by its address) is one of the products. */
    public static boolean isOurProduct(String bssid) {
        // Upper-cases first so lower-case addresses also match the prefix; a null address is
        // false.
        return bssid != null && bssid.toUpperCase(Locale.ROOT).startsWith(PRODUCT_OUI);
    }

    /** The networks of the last scan, strongest first; without with5G only the 2.4 GHz ones. */
    public static List<com.zalrivik.v3.model.Network> getWifiList(boolean with5G) {
        List<com.zalrivik.v3.model.Network> list = new ArrayList<>();
        WifiManager wm = wifiManager();
        if (wm == null) {
            return list;
        }
        List<ScanResult> results = wm.getScanResults();
        if (results == null) {
            return list;
        }
        // Strongest signal first (level is in dBm, so -40 sorts before -70), which makes the name
        // check below keep each network's strongest access point.
        results.sort((a, b) -> b.level - a.level);
        List<String> names = new ArrayList<>();
        for (ScanResult r : results) {
            // Skips hidden networks, names already listed and, without with5G, anything above 4900
            // MHz: 2437 stays, 5180 is dropped.
            if (TextUtils.isEmpty(r.SSID) || names.contains(r.SSID) || (!with5G && r.frequency > 4900)) {
                continue;
            }
            names.add(r.SSID);
            list.add(new com.zalrivik.v3.model.Network(r.SSID, r.SSID, r.BSSID, r.capabilities));
        }
        return list;
    }

    // ---- this connection ----

    public String getconnectedSSIDname() {
        return getConnectedSSID();
    }

    public boolean isConnected(Context context, String ssid) {
        return ssid != null && ssid.equals(getConnectedSSID());
    }

    /** Remembers the home network, to go back to it after the set-up. */
    public void saveHomeAPConf(String ssid) {
        mHomeAP = ssid;
    }

    public void disconnect() {
        WifiManager wm = wifiManager();
        if (wm != null) {
            wm.disconnect();
        }
    }

    /** Tells the handler whether the phone is on Wi-Fi now. */
    public void checkWifiConnection() {
        send(isWifiConnected() ? WIFICONST.WIFI_CONNECTED : WIFICONST.WIFI_CONNECT_FAILED);
    }

    /** Joins the open set-up access point of a speaker. */
    public void ConnectWAC(String ssid) {
        // An open network: the empty password makes connect use no key management, or on Android
        // 10+ no passphrase, with a 20 s timeout.
        connect(mContext, ssid, "", 20000, handlerListener());
    }

    /** Joins the home network again. */
    public void ConnectHomeAP(String ssid, String password) {
        connect(mContext, ssid, password, 20000, handlerListener());
    }

    /** Starts a Wi-Fi scan, for the speakers' set-up access points. */
    public void SearchForWAC() {
        WifiManager wm = wifiManager();
        if (wm != null) {
            wm.startScan();
        }
    }

    /**
     * Maps listener results to WIFI_CONNECTED or WIFI_CONNECT_FAILED messages; the error code
     * itself is not passed on.
     */
    private ConnectionSuccessListener handlerListener() {
        return new ConnectionSuccessListener() {
            @Override
            public void success() {
                send(WIFICONST.WIFI_CONNECTED);
            }

            @Override
            public void failed(ConnectionErrorCode errorCode) {
                send(WIFICONST.WIFI_CONNECT_FAILED);
            }
        };
    }

    /**
     * Joins a network; the listener hears success, or failure after timeoutMs. On Android 10 and
     * later the phone asks the user and binds the app to that network.
     */
    @SuppressWarnings("deprecation")
    public void connect(Context context, String ssid, String password, long timeoutMs, ConnectionSuccessListener listener) {
        GTLog.d(TAG, "connect " + ssid);
        // Already on that SSID: success at once, with no timer and no network request.
        if (ssid != null && ssid.equals(getConnectedSSID())) {
            listener.success();
            return;
        }
        // One-element array so the timer, the callbacks and the poller share one flag; whichever
        // sets it first reports, so the listener hears at most one result.
        final boolean[] done = {false};
        Runnable timeout = () -> {
            if (!done[0]) {
                done[0] = true;
                listener.failed(ConnectionErrorCode.TIMEOUT_OCCURRED);
            }
        };
        // Posted before the attempt; each success or failure path removes it, and if it fires
        // first it fails with TIMEOUT_OCCURRED and later results are ignored.
        mMainHandler.postDelayed(timeout, timeoutMs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            // A null or empty password adds no passphrase, which asks for an open network.
            if (!TextUtils.isEmpty(password)) {
                spec.setWpa2Passphrase(password);
            }
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(spec.build())
                    .build();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Keeps one request live: the previous callback is unregistered and the process
            // unbound before the new one is made.
            releaseNetwork();
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Routes the app's sockets over this network, so traffic reaches the joined
                    // access point even without internet; releaseNetwork undoes it.
                    cm.bindProcessToNetwork(network);
                    // The callback may run off the main thread; posting keeps done and the timer
                    // on the main handler.
                    mMainHandler.post(() -> {
                        if (!done[0]) {
                            done[0] = true;
                            mMainHandler.removeCallbacks(timeout);
                            listener.success();
                        }
                    });
                }

                @Override
                public void onUnavailable() {
                    mMainHandler.post(() -> {
                        if (!done[0]) {
                            done[0] = true;
                            mMainHandler.removeCallbacks(timeout);
                            listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
                        }
                    });
                }
            };
            cm.requestNetwork(request, mNetworkCallback);
        } else {
            WifiManager wm = wifiManager();
            android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
            }
            int id = wm.addNetwork(config);
            // Short-circuits: -1 from addNetwork, or false from enableNetwork or reconnect, fails
            // at once and cancels the timer.
            boolean ok = id != -1 && wm.enableNetwork(id, true) && wm.reconnect();
            if (!ok) {
                done[0] = true;
                mMainHandler.removeCallbacks(timeout);
                listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
                return;
            }
            // The calls above only ask for the switch, so success waits until the phone reports
            // this SSID and an address.
            pollConnected(ssid, done, timeout, listener);
        }
    }

    private void pollConnected(String ssid, boolean[] done, Runnable timeout, ConnectionSuccessListener listener) {
        // Checks every 500 ms until done is set here or by the timer; with a 20000 ms timeout that
        // is at most about 40 checks.
        mMainHandler.postDelayed(() -> {
            if (done[0]) {
                return;
            }
            // Needs the address as well as the name, so success is not reported while the IP still
            // reads 0.
            if (ssid.equals(getConnectedSSID()) && getCurrentIp() != null) {
                done[0] = true;
                mMainHandler.removeCallbacks(timeout);
                listener.success();
            } else {
                pollConnected(ssid, done, timeout, listener);
            }
        }, 500);
    }

    private void releaseNetwork() {
        if (mNetworkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An unregistered callback throws IllegalArgumentException, which is logged and
            // ignored so unbinding still happens.
            try {
                cm.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException e) {
                GTLog.w(TAG, "network callback not registered");
            }
            cm.bindProcessToNetwork(null);
            mNetworkCallback = null;
        }
    }

    // ---- Bluetooth search ----

    /** Starts a Bluetooth search; the handler hears BT_FOUND_NEW for each product, or BT_NO_FOUND. */
    @SuppressLint("MissingPermission")
    public void SearchForBT() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth off, the handler hears BT_NO_FOUND at once and no search
        // starts.
        if (adapter == null || !adapter.isEnabled()) {
            send(WIFICONST.BT_NO_FOUND);
            return;
        }
        // the products found go into the app's list of Bluetooth devices, which the pages show
        BlueToothUtil.getInstance().SearchForBT();
        // Registered once, then reused by later searches until close.
        if (mBtReceiver == null) {
            mBtReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Only addresses with the product prefix count; other devices found are
                        // ignored.
                        if (device != null && isOurProduct(device.getAddress())) {
                            mBtFound = true;
                            send(WIFICONST.BT_FOUND_NEW);
                        }
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                        // This broadcast ends a search cancelled below, so it is consumed and the
                        // running search goes on.
                        if (mBtCancels > 0) {
                            mBtCancels--;
                        } else if (!mBtFound) {
                            send(WIFICONST.BT_NO_FOUND);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // API 33 and above take an export flag at registration; the discovery broadcasts come
            // from the system.
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mBtReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mBtReceiver, filter);
            }
        }
        // Reset for each search, so a product found last time does not hide a miss now.
        mBtFound = false;
        // A cancelled search still sends its finish broadcast, and counting it lets the receiver
        // skip it; when cancelDiscovery returns false nothing is counted.
        if (adapter.isDiscovering() && adapter.cancelDiscovery()) {
            mBtCancels++;
        }
        adapter.startDiscovery();
    }

    /** Searches again for products that the last search missed. */
    public void SearchMore() {
        SearchForBT();
    }

    /**
     * Drops the code when no handler is set.
     */
    private void send(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /** Stops the Bluetooth search and the pending connection checks, and lets go of the network joined on Android 10 and later. */
    @SuppressLint("MissingPermission")
    public void close() {
        // Drops the pending timeout, the poll and any already posted callback results, together
        // with every other message on the main-thread handler.
        mMainHandler.removeCallbacksAndMessages(null);
        releaseNetwork();
        if (mBtReceiver != null) {
            try {
                mContext.unregisterReceiver(mBtReceiver);
            } catch (IllegalArgumentException e) {
                GTLog.w(TAG, "receiver not registered");
            }
            mBtReceiver = null;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery is only cancelled when this instance had a receiver, that is after
            // SearchForBT got to registering it.
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        }
    }
}
