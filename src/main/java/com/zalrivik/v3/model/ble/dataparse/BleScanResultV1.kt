/*
 * Decodes version-1 advertisement records from split devices (a left unit, a right unit and a
 * case) and merges them into the node list held by DeviceManager. handlerBleScanResult reads a
 * fixed byte layout and unpacks the three status bytes with parseBatteryStatus. It then either
 * refreshes the LSSDPNode found for the record's address or builds a new one, which is kept only
 * for three models. Changes reach listeners as EventBus posts. Each record that updates or
 * registers a node also refreshes that node's CronTask timestamp.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import com.lorvevel.libutils.Converter
import com.zalrivik.R
import com.zalrivik.v3.AirConfigEvent
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.DeviceAdInfo
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.MD5Encode
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus

object BleScanResultV1 : BaseBleDataParse() {
    private const val TAG = "BleScanResultV1"
    
    /**
     * 解析电池状态
     * @param batteryByte 电池状态字节
     * @return Pair(电量, 是否充电)
     */
    private fun parseBatteryStatus(batteryByte: Byte): Pair<Int, Boolean> {
        // 最高位为充电标志，低7位为电量
        return Pair(
            batteryByte.toInt() and 0x7F,
            (batteryByte.toInt() and 0x80) != 0
        )
    }
    
    /**
     * 解析版本信息
     * @param versionByte 版本字节
     * @return Pair(主版本, 次版本)
     */
    private fun parseVersion(versionByte: Int): Pair<Int, Int> {
        return Pair(
            versionByte shr 4,
            versionByte and 0x0F
        )
    }
    
    /**
     * 处理BLE扫描结果V1
     * @param device 蓝牙设备
     * @param cuRecord 广播包记录
     * @param rssi 信号强度（dBm）
     */
    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        // Logs the raw record in hex before any parsing, so a malformed record is still visible in
        // the log when a later read fails.
        GTLog.d(TAG, "V1 SCAN: MAC${device.address} data${Util.Convert.toHexString(cuRecord.data)}")
        // The default big-endian ByteBuffer reads a fixed 21-byte layout: a 2-byte and a 1-byte
        // header that are skipped, 2 flag bytes, 3 address bytes, 3 status bytes and 10 serial
        // bytes. A shorter record makes a get throw BufferUnderflowException, which this method
        // does not catch.
        val bf = ByteBuffer.wrap(cuRecord.data)
        bf.short
        bf.get()
        
        // The flag arrives low byte first, and the second byte read is passed first to
        // Converter.bytesToShort. Widening with toInt sign-extends, but no bit tested below (the
        // highest is 0x1000) is affected.
        val flagLow = bf.get()
        val flagHigh = bf.get()
        val flag = Converter.bytesToShort(flagHigh, flagLow).toInt()
        val macBytes = ByteArray(3)
        bf.get(macBytes)
        
        // Each status byte goes through parseBatteryStatus. For example, 0xE4 gives level 100 and
        // charging true, because masking with 0x7F and 0x80 discards the sign extension of the
        // negative byte.
        val leftBatteryStatus = bf.get()
        val leftBatteryStatusRet = parseBatteryStatus(leftBatteryStatus)
        val leftBatteryLevel = leftBatteryStatusRet.first
        val isAirLeftCharging = leftBatteryStatusRet.second
        
        val rightBatteryStatus = bf.get()
        val rightBatteryStatusRet = parseBatteryStatus(rightBatteryStatus)
        val rightBatteryLevel = rightBatteryStatusRet.first
        val isAirRightCharging = rightBatteryStatusRet.second
        
        val caseBatteryStatus = bf.get()
        val caseBatteryStatusRet = parseBatteryStatus(caseBatteryStatus)
        // Only the case level is kept from this byte; case charging comes from flag bit 0x1000
        // instead of this byte's top bit.
        val caseBatteryLevel = caseBatteryStatusRet.first
        
        val snBytes = ByteArray(10)
        bf.get(snBytes)
        
        var a2DPVersionRet = Pair(0, 0)
        
        // In-case bits count only when the matching unit is connected, and case-open only when
        // case data is valid. Example: flag 0x00EC sets both connected bits, both in-case bits and
        // 0x80, but without 0x10 isCaseOpen stays false, so isPowerOffing below becomes true.
        val isPairing = (flag and 0x1) > 0
        val isAirLeftConnected = (flag and 0x4) > 0
        val isAirRightConnected = (flag and 0x8) > 0
        val isCaseDataOk = (flag and 0x10) > 0
        val isLeftInCase = isAirLeftConnected && (flag and 0x20) > 0
        val isRightInCase = isAirRightConnected && (flag and 0x40) > 0
        val isCaseOpen = isCaseDataOk && (flag and 0x80) > 0
        val isBTClassicConnect = (flag and 0x100) > 0
        val isBleConnectable = (flag and 0x200) > 0
        val isSppConnectable = (flag and 0x400) > 0
        val isCaseCharging = (flag and 0x1000) > 0
        
        // The record carries only three address bytes. The full address adds a fixed C4:67:B5
        // prefix, and the node key repeats the three bytes twice.
        val lowerMacAddress = Util.Convert.toBTMacString(macBytes, 0, 3)
        val snStr = DeviceAdInfo.convertSn(ByteBuffer.wrap(snBytes))
        
        // Records whose serial is empty or begins with 0000 are dropped before any node is looked
        // up or created.
        if (snStr.isNullOrEmpty() || snStr.startsWith("0000")) {
            GTLog.e(TAG, "sn in ble ad:$snStr")
            return
        }
        
        var node: LSSDPNode?
        val mac = "C4:67:B5:$lowerMacAddress"
        // A node may be stored under the full address or under the doubled key, so both lookups
        // are tried.
        var preNode = DeviceManager.getInstance().getDevice("C4:67:B5:$lowerMacAddress") as LSSDPNode?
        if (preNode == null) {
            preNode = DeviceManager.getInstance().getDevice("$lowerMacAddress:$lowerMacAddress") as LSSDPNode?
        }
        node = preNode

        if (node != null) {
            // For this series, an SPP connect starts once both SPP and BLE turn connectable and
            // currentConnectDevice returns true. canConnectedSpp is set before the call, which
            // blocks repeats from this method. A false or null result starts nothing and leaves a
            // retry to a later record.
            if (node.isAirPlus3Series()) {
                if (isSppConnectable && isBleConnectable && !node.canConnectedSpp) {
                    GTLog.d(TAG, "currentConnectDevice(mac) : " + currentConnectDevice(mac))
                    if (currentConnectDevice(mac) == true) {
                        GTLog.d(TAG, "findTheRightDeviceToConnectSPP")
                        node.canConnectedSpp = true
                        BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
                    }
                }
                node.isSppConnectable = isSppConnectable
                node.isBleConnectable = isBleConnectable
            }
            val speakerDevice = DeviceManager.getInstance().btSpeaker
            // While the node is the device held as btSpeaker, the record is ignored. For other
            // models this always applies; for this series it applies only after canConnectedSpp is
            // set.
            if (node.isAirPlus3Series) {
                // 空间音响分体设备已连接且可连SPP时，不做处理
                if (speakerDevice === node && node.canConnectedSpp) {
                    return
                }
            } else {
                // 其它设备，只要正在连接，则不做处理
                if (speakerDevice === node) {
                    return
                }
            }
        }
        

        // Both units in the case with the case not open is treated as powering off.
        val isPowerOffing = isLeftInCase && isRightInCase && !isCaseOpen
        if (node != null) {
            GTLog.d(TAG, "find node:$node")
            // When nearlyByDeviceNoInHistoryOrSystemBonded returns true and rssi is -55 dBm or
            // weaker, the record changes nothing.
            if (nearlyByDeviceNoInHistoryOrSystemBonded(snStr, mac, "") && rssi <= -55) return
            // A repeated power-off record only re-posts event 54 and leaves every field, including
            // the timestamp, untouched.
            if (isPowerOffing && node.isPowerOffing) {
                EventBus.getDefault().post(AirUpdateEvent(node.key, 54))
                return
            }
            // The key and address fields are rewritten on each record, so a node found under the
            // full address gets the doubled key.
            node.key = "$lowerMacAddress:$lowerMacAddress"
            node.isPairing = isPairing
            node.airLeftAddr = "C4:67:B5:$lowerMacAddress"
            node.airRightAddr = "C4:67:B5:$lowerMacAddress"
            node.airBothAddr = "$lowerMacAddress:$lowerMacAddress"
            node.isPowerOffing = isPowerOffing
            node.isCaseDataOk = isCaseDataOk
            node.isAirCaseOpen = isCaseOpen
            node.isAirLeftConnected = isAirLeftConnected
            node.isAirRightConnected = isAirRightConnected

            // 历史设备或手机已配对设备才更新蓝牙信息
            if(DeviceManager.getInstance().inHistoryDevices(snStr) ||
                BlueToothUtil.getInstance().inPhoneBondedDevice(mac)){
                // BLE address and connectability are copied only for devices in history or bonded
                // to the phone. Connectability is left unchanged while bleIsConnected4Air3OrBoat
                // is true.
                node.bleMacAddress = device.address
                if(!node.bleIsConnected4Air3OrBoat){
                    node.isBleConnectable = isBleConnectable
                    node.isSppConnectable = isSppConnectable
                }
            }

            // isAllAirInCase still holds the previous record's value here. A move from all-in-case
            // to not, while classic Bluetooth is disconnected, starts waiting and stamps the
            // current time. A classic connection clears the wait and zeroes the timestamp.
            val isNew = isLeftInCase && isRightInCase
            if(isBTClassicConnect){
                node.isAllAirInCase = isNew
                node.isWaitforConnect = false
                node.updateConnectStateTimestamp = 0
            }else{
                if(node.isAllAirInCase && !isNew){
                    node.isWaitforConnect = true
                    node.updateConnectStateTimestamp = System.currentTimeMillis()
                }
            }
            node.isAllAirInCase = isNew
            // The MD5 of the raw bytes acts as a change detector, so identical repeats skip the
            // field copies and event 200. A unit's level is stored only while that unit reports
            // connected. A case level of 0 leaves the stored case values as they were.
            val md5 = MD5Encode.getMD5String(cuRecord.data)
            // 广播数据有变化时才更新
            if (md5 != node.md5LastBLEAdData) {
                node.md5LastBLEAdData = md5
                node.isLeftInCase4NewStyle = isLeftInCase
                node.isRightInCase4NewStyle = isRightInCase
                node.isCaseOpen4NewStyle = isCaseOpen
                node.isBTClassicConnect = isBTClassicConnect != false
                node.isCaseDataOk = isCaseDataOk
                node.isAirLeftConnected = isAirLeftConnected
                node.isAirRightConnected = isAirRightConnected
                if(isAirLeftConnected){
                    node.airLeftPower = leftBatteryLevel
                    node.airLeftCharging = isAirLeftCharging
                }
                if(isAirRightConnected){
                    node.airRightPower = rightBatteryLevel
                    node.airRightCharging = isAirRightCharging
                }
                if(caseBatteryLevel > 0){
                    node.airCasePower = caseBatteryLevel
                    node.airCaseCharging = isCaseCharging
                }
                EventBus.getDefault().post(AirUpdateEvent(node.key, 200))
            }
            // Runs for every record that reaches this branch, whether or not its bytes changed.
            CronTask.updateTimeStamp(node.key)
        } else {
            // When no node exists yet, a powering-off record never creates one.
            if(isPowerOffing){
                return
            }
            if (nearlyByDeviceNoInHistoryOrSystemBonded(snStr, mac, "") && rssi <= -55) return
            // Only the three models checked below are filled in and registered; for any other
            // model the new node is discarded.
            node = LSSDPNode(device.name ?: "", snStr, "$lowerMacAddress:$lowerMacAddress")
            // 空间音响的初步过滤有效性
            if(node.model == SpeakerModel.AIRPLUS3 || node.model == SpeakerModel.AIRPLUS35141 ||
                node.model == SpeakerModel.AIRBLADES_A){
                val name = if (node.model == SpeakerModel.AIRBLADES_A) {
                    ZalrivikApplication.getContext().getString(R.string.btn_name_product_blades_a)
                } else if (node.model == SpeakerModel.AIRPLUS3) {
                    ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_3)
                } else if (node.model == SpeakerModel.AIRPLUS35141) {
                    ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_3_5141)
                } else {
                    ""
                }
                node._setName(name)
                node.airLeftPower = leftBatteryLevel
                node.airRightPower = rightBatteryLevel
                node.airLeftCharging = isAirLeftCharging
                node.airRightCharging = isAirRightCharging
                if(caseBatteryLevel > 0){
                    node.airCaseCharging = isCaseCharging
                    node.airCasePower = caseBatteryLevel
                }
                node.airLeftAddr = "C4:67:B5:$lowerMacAddress"
                node.airRightAddr = "C4:67:B5:$lowerMacAddress"
                node.airBothAddr = "$lowerMacAddress:$lowerMacAddress"
                node.isAllAirInCase = (isAirLeftConnected && isLeftInCase) && (isAirRightConnected && isRightInCase)
                node.isLeftInCase4NewStyle = isLeftInCase
                node.isRightInCase4NewStyle = isRightInCase
                node.isCaseOpen4NewStyle = isCaseOpen
                node.isBTClassicConnect = isBTClassicConnect != false
                node.isCaseDataOk = isCaseDataOk
                node.isAirLeftConnected = isAirLeftConnected
                node.isAirRightConnected = isAirRightConnected
                // 有耳机已连接但不在盒内且经典蓝牙未连接时，等待连接
                val isSplitOutCase = (isAirLeftConnected && !isLeftInCase) || (isAirRightConnected && !isRightInCase)
                // Waiting starts when a connected unit is out of the case and classic Bluetooth is
                // down. For example: left connected and out, right in the case, classic off.
                if(isSplitOutCase && !node.isAllAirInCase && !isBTClassicConnect){
                    node.isWaitforConnect = true
                    node.updateConnectStateTimestamp = System.currentTimeMillis()
                }

                // A device neither in history nor bonded is registered only when one unit reports
                // a non-zero level and the Wi-Fi config dialog is not showing. Only on that path
                // is isPairing set, and AirConfigEvent posted while pairing.
                if(!DeviceManager.getInstance().inHistoryDevices(snStr) &&
                    !BlueToothUtil.getInstance().inPhoneBondedDevice(mac)){
                    GTLog.d(TAG, "find node==null:" + node.toString())
                    // 左右耳电量都为0时视为无效的ble广播数据，过滤掉
                    if(node.airLeftPower != 0 || node.airRightPower != 0){
                        if(!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                            DeviceManager.getInstance().addNewConnectedDevice(node)
                            CronTask.updateTimeStamp(node.key)
                            node.isPairing = isPairing
                            if(node.isPairing){
                                EventBus.getDefault().post(AirConfigEvent(node.getKey()))
                            }
                        }
                    }
                } else {
                    // Known devices are registered without the battery or dialog checks, and
                    // isPairing is not set on this path.
                    node.bleMacAddress = device.address
                    if(!node.bleIsConnected4Air3OrBoat){
                        node.isBleConnectable = isBleConnectable
                        node.isSppConnectable = isSppConnectable
                    }
                    DeviceManager.getInstance().addNewConnectedDevice(node)
                    CronTask.updateTimeStamp(node.key)
                }
            }
        }
    }
}
