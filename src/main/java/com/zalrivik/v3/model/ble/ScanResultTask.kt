/*
 * Turns a platform ScanResult into a task that, unless the result is null, forwards its device,
 * advertisement bytes (an empty array if absent) and RSSI to BleParseDataHub.
 */
package com.zalrivik.v3.model.ble

import android.bluetooth.le.ScanResult

import com.zalrivik.v3.model.ble.dataparse.BleParseDataHub
import com.zalrivik.v3.util.GTLog

internal class ScanResultTask(private val result: ScanResult?) : () -> Unit {
    override fun invoke() {
        result?.let {
            GTLog.d("BleBasicScanWorkerKt", "onScanResult(): $it")
            BleParseDataHub.parseAndPickDeviceInScanWorker(
                result.device,
                result.scanRecord?.bytes ?: byteArrayOf(),
                result.rssi)
        }
    }
}
