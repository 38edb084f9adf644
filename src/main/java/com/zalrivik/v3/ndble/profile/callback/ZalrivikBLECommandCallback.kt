/*
 * Declares one method that receives a command result status for a device.
 */
package com.zalrivik.v3.ndble.profile.callback

import android.bluetooth.BluetoothDevice

interface ZalrivikBLECommandCallback {

    fun onCommandResult(device: BluetoothDevice, statue: Int)
}
