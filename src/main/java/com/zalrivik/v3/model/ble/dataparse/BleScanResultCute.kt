/*
 * Decodes a fixed-layout Cute advertisement and brings the matching LSSDPNode in DeviceManager up
 * to date. The payload yields the serial number, color code, pairing flag, battery byte and three
 * MAC bytes, which together build the MAC key. That key is checked first against a waiting temp
 * node, then against a known node; failing both, a new node is created. Changes are announced
 * through EventBus.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.text.TextUtils

import com.zalrivik.R
import com.zalrivik.v3.CuteConfigEvent
import com.zalrivik.v3.CuteInfoUpdate
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.UnknownProductEvent
import com.zalrivik.v3.adapters.SoundSpaceAdapter
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GlobalStore
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BleBasicScanWorker.cuteMacAndSnMap
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.libraries.gaia.GaiaUtils

import java.nio.ByteBuffer

import org.greenrobot.eventbus.EventBus

/**
 * Cute scan result
 *
 */
object BleScanResultCute : BaseBleDataParse() {
    private const val TAG = "BleScanResultCute"

    /**
     * @param cuRecord contains device ad info
     */
    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        GTLog.d(TAG, "CUTE SCAN: " + Util.Convert.toHexString(cuRecord.data))
        val parser = ByteBuffer.wrap(cuRecord.data)
        val totalLen = parser.array().size
        // The reads below take exactly 21 bytes (2+1+1+10+2+1+1+3), so a shorter payload is
        // dropped instead of making ByteBuffer throw BufferUnderflowException.
        if (totalLen < 0x15) {
            return
        }
        val version = parser.short.toInt()
        val reserved = parser.get()
        // Only the low four bits count: a byte of 0x12 gives protocol 2, which is reported as an
        // unknown product and not parsed further.
        val protocol = parser.get().toInt() and 0x0f
        if (protocol > 1) {
            EventBus.getDefault().post(UnknownProductEvent(1))
            //解析到大于1的版本 过滤不处理
            return
        }
        val snBytes = ByteArray(10)
        parser[snBytes]
        val colorBytes = ByteArray(2)
        parser[colorBytes]
        val colorCode = GaiaUtils.extractIntFromByteArray(colorBytes, 0, 2, true)
        val pairing = parser.get().toInt() and 0x01 != 0
        val dischargingInfo = parser.get()
        // The level is the low seven bits, while charging status below uses the whole signed byte.
        // So 0x40 gives level 64 and status 0, and 0xC0 is negative in Kotlin, giving level 64 and
        // status 1.
        val btLevel = dischargingInfo.toInt() and 0x7F
        val macStr = ByteArray(3)
        macStr[2] = parser.get()
        macStr[1] = parser.get()
        macStr[0] = parser.get()
        // The bytes were stored in reverse read order, then joined after the fixed prefix; this
        // string is the key for every node lookup below.
        val macAddress = "C4:67:B5:" + Util.Convert.toBTMacString(macStr, 0, 3)
        val sn = Util.Convert.shortSn2Sn(snBytes)

        //拿到macCode和sn的映射关系
        if (!cuteMacAndSnMap.containsKey(macAddress)) {
            // Only the first SN seen for a MAC is kept, and sn!! throws if shortSn2Sn returned
            // null.
            cuteMacAndSnMap[macAddress] = sn!!
        }

        //用于确定device color
        val deviceColorString = "${colorCode}_${DeviceCommon.getSubtypeByteFromSN(sn).toString()}"
        val inNode = DeviceManager.getInstance().getDevice(macAddress) as LSSDPNode?

        //find if Cute has been in the mDevices
        // 处理配对中情况下有时导致的多个模式中的相同node
        if (pairing && inNode != null && inNode.protocol == AbstractSpeakerDevice.PR_BT) {
            GTLog.d(TAG, "配对中并且是BT 需要移除node")
            DeviceManager.getInstance().removeDevice(macAddress)
        }
        //find if Cute has been in the mTempNode or not
        val tempNode: LSSDPNode? = DeviceManager.getInstance().getTempNode4BleConnect(macAddress)
        if (tempNode != null) {
            // An ad for a matching temp node that needs BLE always ends here. While the device is
            // pairing, the ad is ignored and the temp node keeps waiting.
            if (tempNode.key == macAddress && tempNode.isNeedConnectBle) {
                if (!pairing) {
                    //如果要连接ble，就需要把这个temp添加到已连接列表中
                    if (tempNode.isNeedConnectBle) {
                        // The temp node is moved into the connected list and filled from this ad,
                        // including mBleDevice, before connectBleByGatt runs.
                        DeviceManager.getInstance().removeTempNode(macAddress)
                        //获取model
                        val modelString = DeviceCommon.getModelFromSN(sn)
                        tempNode._setModel(modelString)
                        tempNode.bleMacAddress = device.address
                        //获取color
                        tempNode._setColor(DeviceColor.findByColorId(deviceColorString))
                        //battery
                        tempNode._setBatteryLevel(btLevel)
                        tempNode._setChargingStatus(if (dischargingInfo > 0) 0 else 1)
                        // bleDevice
                        tempNode.mBleDevice = device
                        //addNewConnectedDevice from mTempNode to the node list
                        DeviceManager.getInstance().addNewConnectedDevice(tempNode)
                        // ble连接
                        tempNode.connectBleByGatt()
                    }
                }
                return
            }
        }
        // 已经在cute list里,需要更新node
        if (inNode != null) {
            // 当需要通过广播去连接ble时，ble mac是专门给ble gatt连接的
            // 当isNeedConnectBle = true 时，需要先连接ble通道
            if (inNode.bleMacAddress != null && inNode.isNeedConnectBle && inNode.connectState != 2) {
                GTLog.d(TAG, "需要连接ble")
                inNode.mBleDevice = device
                //获取model
                val modelString = DeviceCommon.getModelFromSN(sn)
                inNode._setModel(modelString)
                DeviceManager.getInstance().addNewConnectedDevice(inNode)
                inNode.connectBleByGatt()
                return
            }
            //set node pairing status
            if (inNode.isPairing != pairing) {
                inNode.isPairing = pairing
                // Entering pairing while grouped switches the node to PR_BLE_AD and makes it leave
                // its group.
                if (pairing && inNode.isGrouped) {
                    inNode.protocol = AbstractSpeakerDevice.PR_BLE_AD
                    inNode.realLeaveGroup()
                }

                //notify Cute info update
                EventBus.getDefault().post(CuteInfoUpdate(inNode.key))
            }
            //set node battery level status
            if (btLevel != inNode.batteryLevelInt || (if (dischargingInfo > 0) 0 else 1) != inNode.chargingStatus) {
                inNode._setBatteryLevel(btLevel)
                inNode._setChargingStatus(if (dischargingInfo > 0) 0 else 1)
                //notify Cute info update
                EventBus.getDefault().post(CuteInfoUpdate(inNode.key))
            }

            //update cron task
            CronTask.updateTimeStamp(inNode.key)
        } else {
            // if is or just exits from Multi-Speaker-Group should ignore it
            if (!TextUtils.isEmpty(SoundSpaceAdapter.groupSlaveSn)) {
                if (SoundSpaceAdapter.groupSlaveSn == sn) {
                    GTLog.d(TAG, "SoundSpaceAdapter.groupSlaveSn != null")
                    return
                }
            }

            //new Cute, new a node and add to the connected device list
            val context = ZalrivikApplication.getContext()
            var nameString = device.name
            if (nameString == null) {
                nameString = context.getString(R.string.btn_name_product_cute)
            }
            //Fill node infomation
            val cuteNode = LSSDPNode(Utils.getDeviceName(nameString), sn, macAddress)
            // LSSDPNode decides from its own data whether the node is a Cute; if not, it is never
            // added and unknown product code 3 is posted.
            if (cuteNode.isCute) {
                // ble device
                cuteNode.mBleDevice = device
                cuteNode.bleMacAddress = device.address
                //获取color
                cuteNode._setColor(DeviceColor.findByColorId(deviceColorString))
                //battery
                cuteNode._setBatteryLevel(btLevel)
                //充电状态
                cuteNode._setChargingStatus(if (dischargingInfo > 0) 0 else 1)
                cuteNode.isPairing = pairing
                // Adding any new Cute clears groupSlaveSn, which ends the skip applied above.
                SoundSpaceAdapter.groupSlaveSn = null
                DeviceManager.getInstance().addNewConnectedDevice(cuteNode)
                CronTask.updateTimeStamp(cuteNode.key)
                GlobalStore.newCute = cuteNode.key
            } else {
                //Post a new Unknown product event
                EventBus.getDefault().post(UnknownProductEvent(3))
            }
            // A new Cute seen in pairing mode asks for configuration, unless the Wi-Fi quick
            // config dialog is already showing.
            if (cuteNode.isCute && !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog() && pairing) {
                cuteNode.isPairing = true
                EventBus.getDefault().post(CuteConfigEvent(cuteNode.key))
            }
        }
    }
}
