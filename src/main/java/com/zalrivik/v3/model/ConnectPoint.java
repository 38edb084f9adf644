package com.zalrivik.v3.model;

import android.bluetooth.BluetoothDevice;

/**
 * A speaker that can be set up: its Wi-Fi access point (type 0) or its Bluetooth device (type 1).
 */
public class ConnectPoint {
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_BT = 1;

    public int type;
    public String name;
    public String address;
    private BluetoothDevice btDevice;

    public ConnectPoint(String name, String address) {
        this(TYPE_WIFI, name, address, null);
    }

    public ConnectPoint(int type, String name, String address, BluetoothDevice btDevice) {
        this.type = type;
        this.name = name;
        this.address = address;
        this.btDevice = btDevice;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }
}
