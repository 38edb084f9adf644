// Stand-in for the OTA SDK's demo: a found device and its link state.
package com.belvatec.actsbluetoothota;

import android.bluetooth.BluetoothDevice;

public class DeviceEntry {
    public BluetoothDevice device;
    public int state;

    public DeviceEntry(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }
}
