package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.util.SparseArray

import com.zalrivik.v3.model.ble.BleBasicScanWorker
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.DeviceForOperator

/**
 * Base of the advert handlers that BleParseDataHub picks by product: each takes the manufacturer
 * record of one scanned device.
 */
abstract class BaseBleDataParse {

    abstract fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int)

    /**
     * The records keyed by type; only the Wi-Fi product handler reads them.
     */
    open fun handlerBleScanResult(device: BluetoothDevice, cuRecord: SparseArray<AdRecord>, rssi: Int) {
    }

    protected fun updateNewDeviceToList(device: DeviceForOperator) {
        BleBasicScanWorker.updateNewDeviceToList(device)
    }

    protected fun currentConnectDevice(mac: String): Boolean = BleBasicScanWorker.currentConnectDevice(mac)

    protected fun isMyDeviceCanConnectBle(sn: String, mac: String): Boolean =
        BleBasicScanWorker.isMyDeviceCanConnectBle(sn, mac)

    protected fun nearlyByDeviceNoInHistoryOrSystemBonded(sn: String, mac1: String, mac2: String): Boolean =
        BleBasicScanWorker.nearlyByDeviceNoInHistoryOrSystemBonded(sn, mac1, mac2)
}
