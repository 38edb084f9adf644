/*
 * Decodes headset advertisements and keeps DeviceManager in step with them. An already known node
 * gets its battery level, charging status, power-off flag and CronTask timestamp refreshed. An
 * unknown node is created only for the two supported track models. It is registered when no
 * quick-config dialog is showing and posts TrackPlus2ConfigEvent when pairing.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.text.TextUtils

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.TrackPlus2ConfigEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.DeviceAdInfo
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import java.nio.ByteBuffer
import java.util.Objects

import org.greenrobot.eventbus.EventBus

object BleScanResultHeadset : BaseBleDataParse() {
    private const val TAG = "BleScanResultHeadset"

    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        GTLog.d(TAG, "HEADSET SCAN: " + Util.Convert.toHexString(cuRecord.data))
        val byteBuffer = ByteBuffer.wrap(cuRecord.data)

        // Two leading bytes and the following byte are skipped.
        byteBuffer.short
        byteBuffer.get()
        val reserve = byteBuffer.get()
        val isPairing: Boolean
        val isPowerOffing: Boolean

        // Reserve flags count only when the high bit is set. 0x83 gives pairing and powering off,
        // and 0x03 gives pairing and not powering off. Here a set 0x02 bit means powering off.
        if (reserve < 0) {
            isPairing = (reserve.toInt() and 0x01) > 0
            isPowerOffing = (reserve.toInt() and 0x02) > 0
        } else {
            isPairing = true
            isPowerOffing = false
        }

        val preMacArr = ByteArray(6)
        byteBuffer.get(preMacArr)
        var macAddr = Util.Convert.toBTMacString(preMacArr, 0, 6)

        // The sign bit marks charging, so 0xB2 (-78) gives power 50 with charging status 1.
        val powerFull = byteBuffer.get()
        var power = powerFull.toInt() and 0x7f
        // the high bit marks charging
        val chargingStatus = if (powerFull < 0) 1 else 0

        // This checks the total array length, not the bytes remaining after the fields already
        // read.
        if (byteBuffer.array().size < 22) {
            return
        }

        val sn = DeviceAdInfo.convertSn(byteBuffer)
        if (sn == null || TextUtils.isEmpty(sn) || sn.startsWith("0000")) {
            GTLog.d(TAG, "sn in ble ad:$sn")
            return
        }

        // This has to follow convertSn, because the product code is read from where the serial
        // left the buffer position.
        val productCode: Short = byteBuffer.short
        val deviceColorSub = DeviceCommon.getSubtypeByteFromSN(sn)

        val colorStr = "${productCode}_$deviceColorSub"

        // Headsets are looked up only by the full six-byte address.
        val deviceNode = DeviceManager.getInstance().getDevice(macAddr) as LSSDPNode?

        if (deviceNode != null) {
            // The currently connected speaker is skipped completely, so its battery, charging
            // status and timestamp are not changed here.
            if (DeviceManager.getInstance().btSpeaker === deviceNode) return
            deviceNode._setBatteryLevel(power)
            deviceNode._setChargingStatus(chargingStatus)
            // Battery and charging are already stored at this point; only the flag and the
            // timestamp are skipped for a node already powering off.
            if (isPowerOffing) {
                if (deviceNode.isPowerOffing) return
            }
            deviceNode.isPowerOffing = isPowerOffing
            CronTask.updateTimeStamp(deviceNode!!.key)
        } else
        // 新增的情况下(!isPowerOffing)，才去添加道设备管理里面去
        {
            if (isPowerOffing) return
            // A null system name becomes "Zalrivik".
            val deviceName = Objects.toString(device.name, "Zalrivik")
            val lssdpNode = LSSDPNode(deviceName, sn, macAddr)
            // 根据广播里面的颜色来更换颜色
            val context: Context = ZalrivikApplication.getContext()
            // Models other than TRACKPLUS2 and TRACKLITE are never added from this path.
            if (lssdpNode.model === SpeakerModel.TRACKPLUS2) {
                lssdpNode._setName(context.getString(R.string.btn_name_product_trackplus2_short))
            } else if (lssdpNode.model === SpeakerModel.TRACKLITE) {
                lssdpNode._setName(context.getString(R.string.btn_name_product_track_lite))
            } else
                return


            lssdpNode._setColor(DeviceColor.findByColorId(colorStr))

            lssdpNode._setBatteryLevel(power)
            lssdpNode._setChargingStatus(chargingStatus)

            // While the quick-config dialog is showing, the new node is discarded; a later scan
            // can add it once the dialog is gone.
            if (!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) // 正在配置那么就不去更新
            {
                DeviceManager.getInstance().addNewConnectedDevice(lssdpNode)
                if (isPairing) {
                    lssdpNode.isPairing = isPairing
                    EventBus.getDefault().post(TrackPlus2ConfigEvent(lssdpNode.getKey()))
                }
                CronTask.updateTimeStamp(lssdpNode!!.key)
            }
        }

    }
}
