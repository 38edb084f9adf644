package com.zalrivik.v3.model.ble

import android.bluetooth.le.BluetoothLeScanner

/**
 * Starts an unfiltered platform scan with default settings.
 */
internal class ScanStartTask(private val scan: BluetoothLeScanner) : () -> Unit {
    override fun invoke() {
        BleBasicScanWorkerKt.mScanning = true
        // Records when this scan began, before startScan runs.
        BleBasicScanWorkerKt.mScanLastTimestamp = System.currentTimeMillis()
        scan.startScan(BleBasicScanWorkerKt.mScanCallback)
    }
}
