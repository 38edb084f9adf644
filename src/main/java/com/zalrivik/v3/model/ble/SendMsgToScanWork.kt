/*
 * Dispatches an integer command to BleBasicScanWorker: 1 and 3 start a library search, 2 stops it,
 * and any other value is only logged.
 */
package com.zalrivik.v3.model.ble

import com.zalrivik.v3.util.GTLog

/**
 * Just for arrange the BLE service task
 */
fun sendMsgToScanWork(what: Int) {
    when (what) {
        // Codes 1 and 3 differ only in the flag passed: false for the quick scan, true for the
        // regular one.
        1 -> {
            GTLog.d("BleBasicScanWorkerKt", "sendMsgToScanWork BLE SERVICE_BLE_START_SCANQUICK")
            BleBasicScanWorker.startBLeSearchByLib(false)
        }
        2 -> {
            GTLog.d("BleBasicScanWorkerKt", "sendMsgToScanWork BLE SERVICE_BLE_STOP_SCAN")
            BleBasicScanWorker.stopBLeSearchByLib()
        }
        3 -> {
            GTLog.d("BleBasicScanWorkerKt", "sendMsgToScanWork BLE SERVICE_BLE_START_SCAN")
            BleBasicScanWorker.startBLeSearchByLib(true)
        }
        else -> {
            GTLog.d("BleBasicScanWorkerKt", "sendMsgToScanWork BLE EMPTY")
        }
    }
}
