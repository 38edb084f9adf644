/*
 * Holds a connect flag, a nullable device key and a nullable Bluetooth device.
 */
package com.zalrivik.v3

import android.bluetooth.BluetoothDevice

class BTConnectDeviceEvent(
    var isConnect: Boolean,
    var device_key: String?,
    var btDevice: BluetoothDevice?
)
