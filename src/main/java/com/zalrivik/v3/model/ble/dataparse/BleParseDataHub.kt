/*
 * Sends one BLE scan advertisement to the handler for its device family. The raw scan record is
 * parsed into a map, and the record under key 0x4B03 is taken out. Its data bytes are tested
 * against a fixed chain of BleParseUtil checks, and the first check that matches picks the
 * handler, so the branch order sets precedence. Wi-Fi handlers get the record wrapped in a
 * SparseArray; the others get it directly.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.util.SparseArray

import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.ble.BleWorkerManager
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.utils.AdRecordUtil
import com.zalrivik.v3.model.ble.utils.BleParseUtil
import com.zalrivik.v3.util.GTLog

object BleParseDataHub {
    private const val TAG = "BleParseDataHub"

    fun parseAndPickDeviceInScanWorker(srcDevice: BluetoothDevice, scanRecord: ByteArray, rssi: Int) {
        var dm: Map<Int, Any?>? = null
        // A parse failure is only logged; dm stays null and the advertisement is dropped by the
        // check below.
        try {
            dm = AdRecordUtil.parseScanRecordAsSparseArray(scanRecord)
        } catch (e: Exception) {
            GTLog.d(TAG, "parseAndPickDeviceInScanWorker error:" + e.message)
        }

        if (dm == null) {
            return
        }
        // An advertisement without this record is ignored; no other entry in the map is looked at.
        val adRecord: AdRecord? = dm[0x4B03] as AdRecord?
        val advVer = adRecord?.data
        if (adRecord != null) {
            // In hotel mode a matching quick-link ad still takes this branch and does nothing
            // here, so the later checks are never tried for it.
            if (BleWorkerManager.isWifiDeviceQuickLinkEnable() && BleParseUtil.isQuickLinkWifiDeviceFromAd(advVer)) {
                //hotel逻辑无需进入quick link 逻辑
                if (!HotelConfig.isHotel) {
                    // The Wi-Fi handler takes a SparseArray, so the single record is stored under
                    // key 0xff.
                    val manufa = SparseArray<AdRecord>()
                    manufa.append(0xff, adRecord)
                    GTLog.d(TAG, "isQuickLinkWifiDeviceFromAd")
                    BleScanResultForWifiDevice.handlerBleScanResult(srcDevice, manufa, rssi)
                }
            } else if (BleParseUtil.isWifiHotelDevice(advVer)) {
                if (HotelConfig.isHotel) {
                    val manufa = SparseArray<AdRecord>()
                    manufa.append(0xff, adRecord)
                    GTLog.d(TAG, "isWifiHotelDevice")
                    BleScanResultForWifiDevice.handlerBleScanResult(srcDevice, manufa, rssi)
                }
            } else if (BleParseUtil.isAirAd(advVer)) {
                GTLog.d(TAG, "isAirAd")
                BleScanResultForAir.handlerBleScanResult(srcDevice, adRecord, rssi)
            } else if (BleParseUtil.isCuteAd(advVer)) {
                GTLog.d(TAG, "isCuteAd")
                BleScanResultCute.handlerBleScanResult(srcDevice, adRecord, rssi)
            } else if (BleParseUtil.isHeadsetAd(advVer)) {
                GTLog.d(TAG, "isHeadsetAd")
                BleScanResultHeadset.handlerBleScanResult(srcDevice, adRecord, rssi)
            } else if (BleParseUtil.isProtocolV1(advVer)) {
                GTLog.d(TAG, "isProtocolV1")
                BleScanResultV1.handlerBleScanResult(srcDevice, adRecord, rssi)
            } else if (BleParseUtil.isProtocolV2(advVer)) {
                GTLog.d(TAG, "isProtocolV2")
                BleScanResultV2.handlerBleScanResult(srcDevice, adRecord, rssi)
            }
        }
    }
}
