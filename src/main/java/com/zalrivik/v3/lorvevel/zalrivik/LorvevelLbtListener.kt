/*
 * Callbacks for a Lorvevel device connecting or disconnecting.
 */
package com.zalrivik.v3.lorvevel.zalrivik

import android.bluetooth.BluetoothDevice

interface LorvevelLbtListener {
    fun onLorvevelDeviceConnected(btDevice: BluetoothDevice?)
    fun onLorvevelDeviceDisconnected()
}
