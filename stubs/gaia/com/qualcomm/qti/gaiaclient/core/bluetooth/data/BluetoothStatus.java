// Stand-in for the GAIA v3 client library: why a Bluetooth connection failed.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum BluetoothStatus {
    NO_BLUETOOTH, DEVICE_NOT_FOUND, CONNECTION_FAILED, CONNECTION_LOST
}
