// Stand-in for the BluetoothKit library: a device seen by a search, with its signal and advertising data.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public String toString() {
        return "SearchResult{" + (device == null ? null : device.getAddress()) + ", rssi=" + rssi + "}";
    }
}
