/*
 * Declares one method that receives response or indication Data from a device.
 */
package com.zalrivik.v3.ndble.profile.callback

import android.bluetooth.BluetoothDevice

import no.nordicsemi.android.ble.data.Data

interface ZalrivikBleRespIndiCallback {
    fun onDataReceived(device: BluetoothDevice, data: Data)
}
