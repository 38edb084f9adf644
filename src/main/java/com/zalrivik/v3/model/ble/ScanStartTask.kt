/*
 * Starts a platform BLE scan, first marking BleBasicScanWorker as scanning and stamping the start
 * time; results then arrive at mScanCallback.
 */
package com.zalrivik.v3.model.ble

import android.bluetooth.le.BluetoothLeScanner

internal class ScanStartTask(private val scan: BluetoothLeScanner) : () -> Unit {
    override fun invoke() {
        BleBasicScanWorker.mScanning = true
        BleBasicScanWorker.mScanLastTimestamp = System.currentTimeMillis()
        scan.startScan(BleBasicScanWorker.mScanCallback)
    }
}
