/*
 * Carries a single Android BluetoothDevice and no other data.
 */
package com.zalrivik.v3

import android.bluetooth.BluetoothDevice

class BlueToothBondedEvent( val device: BluetoothDevice)
