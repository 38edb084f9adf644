/*
 * Receives Android BLE scan events: each single result is wrapped in a ScanResultTask and handed
 * to BleBasicScanWorker to run, while scan failures are only logged with their error code.
 */
package com.zalrivik.v3.model.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import com.zalrivik.v3.util.GTLog

class BleScanCallback : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)

        // parse the result off the callback thread
        BleBasicScanWorker.runOnSubThreadByCoroutine(ScanResultTask(result))
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        super.onBatchScanResults(results)

    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // No retry or state reset happens here.
        GTLog.d("BleBasicScanWorkerKt", "onScanFailed: $errorCode")
    }
}
