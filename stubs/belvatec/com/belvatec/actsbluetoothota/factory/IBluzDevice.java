// Stand-in for the OTA SDK: a Bluetooth link (SPP or BLE) to the device being updated.
package com.belvatec.actsbluetoothota.factory;

import android.bluetooth.BluetoothDevice;

public interface IBluzDevice {
    /** Link states given to OnDiscoveryListener.onConnectionStateChanged. */
    int STATE_CONNECTING = 11;
    int STATE_CONNECTED = 12;
    int STATE_DISCONNECTED = 13;
    int STATE_CONNECT_FAILED = 14;

    void startDiscovery();

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    void release();

    /** The channel an OTAManager sends and receives on. */
    IO getIO();

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void setOnConnectionListener(OnConnectionListener listener);

    interface IO {
        /** True while the link to a device is open. */
        boolean isOpen();

        java.io.OutputStream output() throws java.io.IOException;

        java.io.InputStream input() throws java.io.IOException;
    }

    interface OnDiscoveryListener {
        void onFound(BluetoothDevice device);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onConnectionStateChanged(BluetoothDevice device, int state);
    }

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }
}
