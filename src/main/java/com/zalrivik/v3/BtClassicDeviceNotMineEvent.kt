/*
 * Carries one Android BluetoothDevice and nothing else.
 */
package com.zalrivik.v3

import android.bluetooth.BluetoothDevice

class BtClassicDeviceNotMineEvent(val bluetoothDevice: BluetoothDevice)
