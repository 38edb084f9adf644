// Stand-in for the Qualcomm BLE helpers: names of android.bluetooth.BluetoothProfile connection states.
package com.qualcomm.qti.libraries.ble;

import android.bluetooth.BluetoothProfile;

public final class BLEUtils {
    private BLEUtils() {
    }

    public static String getConnectionStateName(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED: return "DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING: return "CONNECTING";
            case BluetoothProfile.STATE_CONNECTED: return "CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING: return "DISCONNECTING";
            default: return "UNKNOWN (" + state + ")";
        }
    }
}
