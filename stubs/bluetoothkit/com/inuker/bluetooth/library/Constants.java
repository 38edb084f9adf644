// Stand-in for the BluetoothKit library: request codes (as in Code) and connection states.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothProfile;

public final class Constants {
    private Constants() {
    }

    public static final int REQUEST_SUCCESS = Code.REQUEST_SUCCESS;
    public static final int REQUEST_FAILED = Code.REQUEST_FAILED;
    public static final int REQUEST_CANCELED = Code.REQUEST_CANCELED;

    /** Told to a BleConnectStatusListener once a link is up (services found) or down. */
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    /** What BluetoothClient.getConnectStatus answers: the BluetoothProfile STATE_* values. */
    public static final int STATUS_DEVICE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;
    public static final int STATUS_DEVICE_CONNECTING = BluetoothProfile.STATE_CONNECTING;
    public static final int STATUS_DEVICE_CONNECTED = BluetoothProfile.STATE_CONNECTED;
    public static final int STATUS_DEVICE_DISCONNECTING = BluetoothProfile.STATE_DISCONNECTING;

    public static String getStatusText(int status) {
        switch (status) {
            case STATUS_CONNECTED: return "STATUS_CONNECTED";
            case STATUS_DISCONNECTED: return "STATUS_DISCONNECTED";
            default: return "unknown status: " + status;
        }
    }
}
