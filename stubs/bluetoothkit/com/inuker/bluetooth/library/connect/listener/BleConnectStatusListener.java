// Stand-in for the BluetoothKit library: hears a device's link go up (Constants.STATUS_CONNECTED) or down.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
