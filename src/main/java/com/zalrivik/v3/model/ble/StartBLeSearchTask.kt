/*
 * Starts a library BLE search on the shared client, reporting results to mSearchResponse and
 * setting mScanning before the call.
 */
package com.zalrivik.v3.model.ble

import com.inuker.bluetooth.library.search.SearchRequest

internal object StartBLeSearchTask : () -> Unit {
    override fun invoke() {
        // Duration 30000 ms, run once.
        val request = SearchRequest.Builder()
            .searchBluetoothLeDevice(30000, 1)
            .build()

        BleBasicScanWorker.mScanning = true
        BleBasicScanWorker.mBluetoothClient.search(request, BleBasicScanWorker.mSearchResponse)
    }
}
