/*
 * Pairs a String-keyed map of Bluetooth devices with tsLong; equality compares both.
 */
package com.zalrivik.v3.util

import android.bluetooth.BluetoothDevice

data class LdListDevice(var list: Map<String, BluetoothDevice>, var tsLong: Long)
