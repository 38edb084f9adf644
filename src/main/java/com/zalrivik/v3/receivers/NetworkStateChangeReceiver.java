/*
 * Registers itself for connectivity broadcasts and, on each one, asks NetworkProber whether mobile
 * data is connected. It posts CellularNetWorkInfoEvent only when that answer differs from the last
 * one seen. register and unregister share a flag, so calling either one twice in a row does
 * nothing the second time.
 */
package com.zalrivik.v3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zalrivik.v3.CellularNetWorkInfoEvent;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.GTLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the phone's connectivity and posts a CellularNetWorkInfoEvent whenever the mobile data
 * connection comes or goes.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStateChangeReceiver";
    /**
     * Prevents double registration, and prevents unregisterReceiver on a receiver that is not
     * registered, which throws IllegalArgumentException.
     */
    private boolean registered = false;
    /**
     * Null until the first broadcast, so the first answer is always posted. After that, repeats
     * are dropped: the answers true, true, false post true, then false.
     */
    private Boolean cellularConnected = null;

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 the overload with an export flag is used and the receiver is registered
            // as exported; older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkProber.isMobileConnectivity(context);
        // The comparison unboxes the Boolean; the null test before it keeps that from throwing on
        // the first broadcast.
        if (cellularConnected == null || cellularConnected != connected) {
            cellularConnected = connected;
            GTLog.d(TAG, "cellular connected: " + connected);
            EventBus.getDefault().post(new CellularNetWorkInfoEvent(connected ? CellularNetWorkInfoEvent.CONNECTED : CellularNetWorkInfoEvent.DISCONNECTED));
        }
    }
}
