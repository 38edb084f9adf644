/*
 * Wraps one library SearchResult as a no-argument task that, when invoked, logs it and passes its
 * device, raw scan record and RSSI to BleParseDataHub.
 */
package com.zalrivik.v3.model.ble

import com.inuker.bluetooth.library.search.SearchResult
import com.zalrivik.v3.model.ble.dataparse.BleParseDataHub
import com.zalrivik.v3.util.GTLog

internal class DeviceFoundTask(private val result: SearchResult) : () -> Unit {
    override fun invoke() {
        GTLog.d("BleBasicScanWorkerKt", "onDeviceFounded(): $result")
        BleParseDataHub.parseAndPickDeviceInScanWorker(result.device, result.scanRecord,
            result.rssi)
    }
}
