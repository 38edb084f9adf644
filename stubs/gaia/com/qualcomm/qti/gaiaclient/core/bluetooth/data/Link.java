// Stand-in for the GAIA v3 client library: the device a link goes to.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public class Link {
    private final String bluetoothAddress;

    public Link(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
