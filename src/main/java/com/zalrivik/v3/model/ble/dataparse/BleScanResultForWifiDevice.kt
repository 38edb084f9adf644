/*
 * Handles scan results from Wi-Fi devices that advertise over BLE. The single-record overload only
 * logs. The SparseArray overload builds a WifiDeviceForOperator and routes it down one of three
 * paths. A close advertisement purges the device from DeviceManager, the operator lists and
 * history. A hotel product while hotel mode is on is taken only when its color id matches the
 * hotel vendor. Every other device refreshes its heartbeat and the inherited device list.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.util.SparseArray

import com.zalrivik.v3.WifiBleDeviceClosedEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.common.BleMessageConstant
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import org.greenrobot.eventbus.EventBus

object BleScanResultForWifiDevice :BaseBleDataParse(){

    private const val TAG = "BleScanResultForWifiDevice"

    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        GTLog.d(TAG, "WIFI SCAN: ${Util.Convert.toHexString(cuRecord.data)}")
    }

    /**
     * Nothing happens when createFromParseData returns null; every other path keys its bookkeeping
     * on deviceIdentityFromAd.
     */
    override fun handlerBleScanResult(
        device: BluetoothDevice,
        cuRecord: SparseArray<AdRecord>,
        rssi: Int
    ) {
        // Update the BLE heartbeat data
        val wifiDeviceForOperator = WifiDeviceForOperator(device, cuRecord, rssi)
        val deviceForOperator: WifiDeviceForOperator? = wifiDeviceForOperator.createFromParseData()
        if (deviceForOperator != null) {

            GTLog.w(TAG,"handlerBleScanResultForWifiDevice ${deviceForOperator.deviceSnFromAttribute}")
            // 如果断电的话，从manager和map中除去
            if (deviceForOperator.checkCloseAd()) {
                // 移除预配置对象
                DeviceManager.getInstance().removeDevice(deviceForOperator.deviceIdentityFromAd)
                OperatorDeviceManager.removeDeviceFromPreparedWifiConfigList(deviceForOperator.deviceIdentityFromAd)
                // 从精简列表中的设备
                OperatorDeviceManager.removeDeviceFromBleHeartbeatMap(deviceForOperator.deviceIdentityFromAd)
                // 如果该设备处于历史列表中，则移除
                val deviceFromOperatorFile = OperatorDeviceManager.getDeviceFromHisStoreByMac(deviceForOperator.deviceIdentityFromAd)
                // History cleanup runs only for entries that carry a serial; MSG_OPERATOR_CLOSE_AD
                // is sent to the quick-config worker afterwards whether or not a history entry
                // exists.
                if (deviceFromOperatorFile != null) {
                    if (deviceFromOperatorFile.deviceSnFromAttribute != null) {
                        GTLog.d(TAG, "close ad and delete $deviceFromOperatorFile" )
                        // Version-2 devices are removed from the user-cancel list by apMacAddress
                        // with flag false, and version-1 devices by currDeviceName with flag true;
                        // an empty key skips this removal.
                        if (deviceFromOperatorFile.isBleVersion2Mode() && !TextUtils.isEmpty(
                                deviceFromOperatorFile.apMacAddress
                            )
                        ) OperatorDeviceManager.removeUserCancelFromListByName(
                            false,
                            deviceFromOperatorFile.apMacAddress
                        ) else if (deviceFromOperatorFile.isBleVersion1Mode() && !TextUtils.isEmpty(
                                deviceFromOperatorFile.currDeviceName
                            )
                        ) OperatorDeviceManager.removeUserCancelFromListByName(
                            true,
                            deviceFromOperatorFile.currDeviceName
                        )
                        // 移除虚拟音箱
                        val oldVirtualBleSpeaker = DeviceManager.getInstance().getBleWifiVirtualSpeakerByKey(deviceFromOperatorFile.deviceSnFromAttribute)
                        // The virtual speaker is removed only if one exists for the serial, but
                        // WifiBleDeviceClosedEvent is posted for that serial either way.
                        if (oldVirtualBleSpeaker != null) DeviceManager.getInstance().removeBleWifiSpeakerByKey(deviceFromOperatorFile.deviceSnFromAttribute)
                        EventBus.getDefault().post(WifiBleDeviceClosedEvent(deviceFromOperatorFile.deviceSnFromAttribute))
                    }
                }

                // 不管有设备历史记录的那么就发送一个消息
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CLOSE_AD, deviceForOperator)
                /*打开酒店模式后，广播中显示的颜色字符串以后台配置为准**/
            } else if (HotelConfig.isHotel && deviceForOperator.isHotelProduct) {
                // 根据当前功率更新当前广播中的颜色字符串为recloned字符串本身
                val currentColorId = deviceForOperator.currentDeviceColor
                // The power value indexes shortColorList; for example a power of 2 takes that
                // list's entry at key 2 as the displayed color.
                val currentPower = deviceForOperator.currentPower
                // 如果是原始的状态，直接将currentDeviceColor更新为实际颜色
                val reclonedColorName =
                    HotelConfig.shortColorList[currentPower] as String?
                if (currentColorId != null && HotelConfig.matchHotelVendorId(currentColorId.toInt())) {
                    // Only a color id that matches the hotel vendor is replaced; any other hotel
                    // advertisement is dropped without touching the heartbeat or the list.
                    deviceForOperator.currentDeviceColor = reclonedColorName
                    // 每次有广播，更新心跳
                    OperatorDeviceManager.addNewDeviceToBleHeartbeatMap(deviceForOperator.deviceIdentityFromAd)
                    updateNewDeviceToList(deviceForOperator)
                }
            } else {
                // 每次有广播，更新心跳
                OperatorDeviceManager.addNewDeviceToBleHeartbeatMap(deviceForOperator.deviceIdentityFromAd)
                // Every ordinary advertisement refreshes the heartbeat entry before the inherited
                // list update.
                updateNewDeviceToList(deviceForOperator)
            }
        }


    }
}
