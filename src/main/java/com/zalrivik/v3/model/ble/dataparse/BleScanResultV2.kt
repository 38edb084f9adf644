/*
 * Decodes version-2 advertisement records from single-unit devices with one battery byte and keeps
 * DeviceManager's node list in step with them. For a known node, handlerBleScanResult first runs
 * boatSppConnectedOrDisconnected to start or drop the SPP link. It then refreshes that node,
 * posting AirUpdateEvent codes 52 and 53 on changes, or builds and registers a new LSSDPNode. Each
 * node updated or created also gets its CronTask timestamp refreshed.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import com.lorvevel.libutils.Converter
import com.zalrivik.R
import com.zalrivik.v3.AirConfigEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.model.DeviceInfo4UpUtil
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.DeviceAdInfo
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus

object BleScanResultV2 : BaseBleDataParse() {
    private const val TAG = "BleScanResultV2"

    /**
     * 处理Boat设备的SPP连接状态
     * @param currentNode 当前设备节点
     * @param isSppConnectable SPP是否可连接
     * @param isBleConnectable BLE是否可连接
     * @param mac MAC地址
     */
    private fun boatSppConnectedOrDisconnected(
        currentNode: LSSDPNode?,
        isSppConnectable: Boolean,
        isBleConnectable: Boolean,
        mac: String
    ) {
        // boatBleIsConnectedOrDisconnect works as a latch: while it is true this method does
        // nothing. It is set whenever a connect or disconnect is attempted. It is cleared only
        // when neither the connect condition nor the disconnect condition holds.
        if (currentNode != null && currentNode.isBoat && !currentNode.boatBleIsConnectedOrDisconnect) {
            GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: double: " + currentNode.dmlTwoConnectionSwitcher.value)
            if (isSppConnectable && isBleConnectable && BlueToothUtil.getInstance().getBTServiceStatus() == 0) { // 未连接
                // If currentConnectDevice is not true, the latch keeps its value and a later
                // record tries again.
                if (currentConnectDevice(mac) == true) {
                    GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: findTheRightDeviceToConnectSPP")
                    currentNode.boatBleIsConnectedOrDisconnect = true
                    BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
                }
            } else {
                if (!isBleConnectable && !isSppConnectable && BlueToothUtil.getInstance().getBTServiceStatus() == 3) { // 已经连接
                    GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: findTheDeviceToDisconnectSppAndRemove")
                    currentNode.boatBleIsConnectedOrDisconnect = true
                    // The SPP link is dropped only when dmlTwoConnectionSwitcher holds null or
                    // true. With false the latch is still set, so this method makes no further
                    // attempt.
                    if (currentNode.dmlTwoConnectionSwitcher.value == null || currentNode.dmlTwoConnectionSwitcher.value as Boolean) {
                        BlueToothUtil.getInstance().findTheDeviceToDisconnectSppAndRemove(currentNode)
                    }
                } else {
                    currentNode.boatBleIsConnectedOrDisconnect = false
                }
            }
        }
    }

    /**
     * 处理BLE扫描结果V2
     * @param device 蓝牙设备
     * @param cuRecord 广播包记录
     * @param rssi 信号强度（dBm）
     */
    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        GTLog.d(TAG, "V2 BOAT SCAN: MAC: " + device.address + " data : " + Util.Convert.toHexString(cuRecord.data))
        // The header, flag and address layout matches V1, followed by one battery byte and a
        // 10-byte serial. That is 19 bytes in all, and a shorter record throws
        // BufferUnderflowException.
        val bf = ByteBuffer.wrap(cuRecord.data)
        bf.short
        bf.get()
        
        val flagLow = bf.get()
        val flagHigh = bf.get()
        val flag = Converter.bytesToShort(flagHigh, flagLow).toInt()
        val macBytes = ByteArray(3)
        bf.get(macBytes)
        
        // Boat V2: 最高位充电状态，低7位百分比
        val batteryByte = bf.get()
        // Example: 0x8A gives batteryLevel 10 and chargingStatus 1; 0x64 gives 100 and 0.
        val batteryLevel = batteryByte.toInt() and 0x7F
        val isBoatCharging = (batteryByte.toInt() and 0x80) != 0
        val chargingStatus = if (isBoatCharging) 1 else 0
        
        val snBytes = ByteArray(10)
        bf.get(snBytes)
        
        val isPairing = (flag and 0x1) > 0
        val isBTClassicConnect = (flag and 0x100) > 0
        val isBleConnectable = (flag and 0x200) > 0
        val isSppConnectable = (flag and 0x400) > 0
        // Bit 0x800 marks power-off here; the unit and case bits read in V1 are not read.
        val isPoweringOff = (flag and 0x800) > 0

        val lowerMacAddress = Util.Convert.toBTMacString(macBytes, 0, 3)
        val snStr = DeviceAdInfo.convertSn(ByteBuffer.wrap(snBytes))
        
        if (snStr.isNullOrEmpty() || snStr.startsWith("0000")) {
            GTLog.e(TAG, "sn in ble ad:$snStr")
            return
        }
        
        var preNode: LSSDPNode?
        val colorId = DeviceCommon.getColorIdBySN(snStr)
        val mac = "C4:67:B5:$lowerMacAddress"
        // The lookup uses only the full address, which is also the key given to a new node.
        preNode = DeviceManager.getInstance().getDevice(mac) as LSSDPNode?
        
        if (preNode != null) {
            // The SPP step runs before the btSpeaker check and the signal filter, so it still acts
            // on records that are dropped below.
            boatSppConnectedOrDisconnected(currentNode = preNode, isSppConnectable = isSppConnectable, isBleConnectable = isBleConnectable, mac = mac)
        }
        if (preNode != null) {
            val speakerDevice = DeviceManager.getInstance().btSpeaker
            // 正在连接的设备，不做处理
            if (speakerDevice === preNode) {
                preNode.isPairing = false
                return
            }
        }
        
        // When nearlyByDeviceNoInHistoryOrSystemBonded returns true and rssi is -55 dBm or weaker,
        // neither a found nor a new node is updated.
        if (nearlyByDeviceNoInHistoryOrSystemBonded(snStr, mac, "") && rssi <= -55) return
        
        if (preNode != null) {
            preNode.key = mac
            preNode.isPairing = isPairing
            preNode.airLeftAddr = mac
            preNode.airRightAddr = mac
            preNode.airBothAddr = "$lowerMacAddress:$lowerMacAddress"
            preNode.isPowerOffing = isPoweringOff
            // bleMacAddress is refreshed only when isMyDeviceCanConnectBle returns true.
            if(isMyDeviceCanConnectBle(snStr, mac)){
                preNode.bleMacAddress = device.address
            }
            // This block runs when the classic state changes or stays connected. Connected then
            // disconnected stamps the current time without setting isWaitforConnect, and posts
            // event 52. Two disconnected records skip the block. Two connected records only reset
            // the wait and the timestamp.
            if(preNode.isBTClassicConnect != isBTClassicConnect ||
                preNode.isBTClassicConnect){
                if(isBTClassicConnect){
                    preNode.isWaitforConnect = false
                    preNode.updateConnectStateTimestamp = 0
                }else{
                    preNode.updateConnectStateTimestamp = System.currentTimeMillis()
                }
                GTLog.d(TAG, "updateConnectStateTimestamp: ${preNode.updateConnectStateTimestamp}")
                if(preNode.isBTClassicConnect != isBTClassicConnect){
                    preNode.isBTClassicConnect = isBTClassicConnect
                    EventBus.getDefault().post(AirUpdateEvent(preNode.key, 52))
                }
            }
            // Event 53 is posted when battery, charging or connectability differ from the stored
            // values. The connectability flags are written only here, which keeps them equal to
            // the latest record.
            if(preNode.chargingStatus != chargingStatus || preNode.batteryLevelInt != batteryLevel ||
                preNode.isBTClassicConnect != isBTClassicConnect || preNode.isBleConnectable != isBleConnectable ||
                preNode.isSppConnectable != isSppConnectable){
                preNode._setBatteryLevel(batteryLevel)
                preNode._setChargingStatus(chargingStatus)
                preNode.isBleConnectable = isBleConnectable
                preNode.isSppConnectable = isSppConnectable
                EventBus.getDefault().post(AirUpdateEvent(preNode.key, 53))
            }
            CronTask.updateTimeStamp(preNode.key)
        } else {
            // A new node is built for any model and any battery level. Only the display name
            // depends on the model being BOAT, and power-off is neither checked nor stored.
            var node: LSSDPNode
            val name = device.name ?: ""
            node = LSSDPNode(name, snStr, mac)

            val context = ZalrivikApplication.getContext()
            if(node.model == SpeakerModel.BOAT){
                node._setName(context.getString(R.string.btn_name_product_boat))
            }
            node._setColor(DeviceColor.findByColorId(colorId))

            node._setBatteryLevel(batteryLevel)
            node._setChargingStatus(chargingStatus)
            node.isBTClassicConnect = isBTClassicConnect
            node.isBleConnectable = isBleConnectable
            node.isSppConnectable = isSppConnectable
            if(isMyDeviceCanConnectBle(snStr, mac)){
                node.bleMacAddress = device.address
            }

            // A new node that is not classic-connected starts in the waiting state with the
            // current time.
            if(!isBTClassicConnect){
                node.isWaitforConnect = true
                node.updateConnectStateTimestamp = System.currentTimeMillis()
            }

            node.isPairing = isPairing
            // AirConfigEvent is posted before the node is added to DeviceManager.
            if(node.isPairing){
                EventBus.getDefault().post(AirConfigEvent(node.getKey()))
            }

            DeviceManager.getInstance().addNewConnectedDevice(node)
            CronTask.updateTimeStamp(node.key)
            // Runs after registration, on the same node object.
            DeviceInfo4UpUtil.getCustomizationBySnArray("BLE_SCAN", node, null)
        }
    }
}
