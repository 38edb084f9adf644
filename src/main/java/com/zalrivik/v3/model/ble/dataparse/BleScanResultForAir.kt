/*
 * Decodes the manufacturer data of an earbud advertisement and keeps the matching LSSDPNode in
 * DeviceManager up to date. handlerBleScanResult reads the record in one fixed order through a
 * single ByteBuffer, so each helper that takes the buffer moves the shared position that the next
 * read depends on. A known node is looked up by the combined address, then the left one, then the
 * right one. It gets its addresses, levels and charging flags refreshed, with AirUpdateEvent
 * posted on change. An unknown node is built, named by model, colored and registered, unless the
 * quick-config dialog is showing.
 */
package com.zalrivik.v3.model.ble.dataparse

import android.bluetooth.BluetoothDevice
import android.content.Context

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
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BleBasicScanWorker
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.model.AdRecord
import com.zalrivik.v3.model.ble.model.DeviceAdInfo
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import ext.byteToIntEx

import java.nio.ByteBuffer

import org.greenrobot.eventbus.EventBus

object BleScanResultForAir : BaseBleDataParse() {
    private const val TAG = "BleScanResultForAir"

    override fun handlerBleScanResult(device: BluetoothDevice, cuRecord: AdRecord, rssi: Int) {
        GTLog.d(TAG, "GAIA SCAN: ${Util.Convert.toHexString(cuRecord.data)}")

        // Reads happen in this order: two skipped bytes, type, reserve, three address bytes, left,
        // right and case power bytes, then the serial and a short used for color; moving any read
        // shifts every later field.
        val byteBuffer = ByteBuffer.wrap(cuRecord.data)

        // skip the leading two bytes
        byteBuffer.short
        val isLeft = isLeftDeviceType(byteBuffer.byteToIntEx())
        val (pairing, isPowerOffing) = parseReserve(byteBuffer.get().toInt())
        val (left, right, both) = extractMacAddresses(byteBuffer)

        var (leftP, isLeftCharging) = parsePower(byteBuffer.get())
        var rightP = 0
        val (right1, isRightCharging) = parsePower(byteBuffer.get())
        rightP = right1
        val caseP = parseCasePower(byteBuffer.get().toInt())

        // This checks the length of the whole backing array, not the bytes still remaining;
        // records shorter than 22 bytes are dropped before the serial is read.
        if (byteBuffer.array().size < 22) {
            return
        }

        val deviceNo = DeviceAdInfo.convertSn(byteBuffer)

        // A null or empty serial, or one starting with "0000", is rejected before any node is
        // touched.
        if (deviceNo.isNullOrEmpty() || deviceNo.startsWith("0000")) {
            GTLog.d(TAG, "sn in ble ad:$deviceNo")
            return
        }

        // A weak advertisement is ignored when the inherited check matches; with rssi -60 it
        // returns here, and with -50 processing goes on.
        if (nearlyByDeviceNoInHistoryOrSystemBonded(deviceNo,
                left,
                right) && rssi <= -55
        ) {
            return
        }

        // This has to come after convertSn, because the short is read from wherever the serial
        // left the buffer position; a short of 17 and subtype S give "17_S".
        val colorStr = "${byteBuffer.short}_${DeviceCommon.getSubtypeByteFromSN(deviceNo)}"

        var deviceNode = getDeviceNode(
                both,
                left,
                right
        )
        GTLog.d(TAG, "AIR MAC:$deviceNode $both left mac: $left right mac: $right SN $deviceNo")

        if (deviceNode != null) {
            connectSppIfNeed(deviceNode, left, right)
            // An advertisement from one bud keeps the other bud's stored level when that level is
            // positive, so a left-bud packet leaves a stored right level of 80 in place instead of
            // the value decoded here.
            if (isLeft) {
                if (deviceNode.airRightPower > 0)
                    rightP = deviceNode.airRightPower
            } else {
                if (deviceNode.airLeftPower > 0)
                    leftP = deviceNode.airLeftPower
            }
            deviceNode!!.isPairing = pairing
            deviceNode.airLeftAddr = left
            deviceNode.airRightAddr = right
            deviceNode.airBothAddr = both

            // AirUpdateEvent is posted only when some level differs from the stored one; case
            // power is written only when it is above zero.
            if (deviceNode.airLeftPower != leftP
                    || deviceNode.airRightPower != rightP
                    || deviceNode.airCasePower != caseP
            ) {
                deviceNode.airLeftPower = leftP
                deviceNode.airRightPower = rightP
                if (caseP > 0) deviceNode.airCasePower = caseP
                EventBus.getDefault().post(AirUpdateEvent(deviceNode.key, 0))
            }
            // Charging flags are compared and stored only for nodes flagged isAirWithOneMac.
            if (deviceNode.isAirWithOneMac) {
                if (deviceNode.airLeftCharging != isLeftCharging
                        || deviceNode.airRightCharging != isRightCharging
                ) {
                    deviceNode.airLeftCharging = isLeftCharging
                    deviceNode.airRightCharging = isRightCharging
                    EventBus.getDefault().post(AirUpdateEvent(deviceNode.key, 0))
                }
            }

            // A node already marked as powering off keeps its old timestamp when the advertisement
            // still reports power-off; in every other case the timestamp is refreshed.
            if (isPowerOffing) {
                if (deviceNode.isPowerOffing) return
            }

            CronTask.updateTimeStamp(deviceNode.key)
        } else {
            // No new node is created from an advertisement that reports power-off.
            if (isPowerOffing) return
            val pairDevice = device
            val deviceName = pairDevice.name ?: ""
            deviceNode = LSSDPNode(deviceName, deviceNo, both)

            val context: Context = ZalrivikApplication.getContext()
            // Known models get a localized product name; any other model keeps the Bluetooth name,
            // or an empty string when the system returns none.
            when (deviceNode!!.model) {
                SpeakerModel.TRACKPLUS2 -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_trackplus2_short))
                }

                SpeakerModel.TRACKLITE -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_track_lite))
                }

                SpeakerModel.AIR -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air))
                }

                SpeakerModel.AIRLITE -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_airlite))
                }

                SpeakerModel.AIRPLUS -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_plus))
                }

                SpeakerModel.AIRPLUS2 -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_plus_2))
                }

                SpeakerModel.AIRPRO -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_pro))
                }

                SpeakerModel.AIRPLUSSE -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_plus_se))
                }

                SpeakerModel.AIR2Q ,
                SpeakerModel.AIR2A -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_2))
                }
                SpeakerModel.AIRSE -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_se))
                }

                SpeakerModel.AIRCOLOR5141 ,
                SpeakerModel.AIRCOLOR3046 -> {
                    deviceNode!!._setName(context.getString(R.string.btn_name_product_air_color))
                }
                else -> {}
            }
            deviceNode!!._setColor(DeviceColor.findByColorId(colorStr))

            deviceNode!!.airLeftPower = leftP
            deviceNode!!.airRightPower = rightP
            if (caseP > 0)
                deviceNode!!.airCasePower = caseP
            deviceNode!!.airLeftAddr = left
            deviceNode!!.airRightAddr = right
            deviceNode!!.airBothAddr = both

            GTLog.d(TAG, "node $deviceNode $both airLeftPower: $leftP airRightPower: $rightP")
            // The node is registered only when at least one bud level is nonzero and the
            // quick-config dialog is not showing; otherwise it is dropped and a later scan can try
            // again.
            if (deviceNode!!.airLeftPower != 0 || deviceNode!!.airRightPower != 0) {
                GTLog.d(TAG, "isShowingWifiConfigDialog: ${!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()}")
                if (!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                    DeviceManager.getInstance().addNewConnectedDevice(deviceNode)
                    CronTask.updateTimeStamp(deviceNode!!.key)

                    // Pairing is recorded and AirConfigEvent posted only for newly registered
                    // nodes.
                    if (pairing) {
                        deviceNode!!.isPairing = pairing
                        EventBus.getDefault().post(AirConfigEvent(deviceNode!!.key))
                    }
                }
            }
        }

    }

    /**
     * Bit 0x01 set means pairing, and bit 0x02 clear means powering off; for example 0x03 gives
     * (true, false) and 0x01 gives (true, true).
     */
    private fun parseReserve(reserve: Int): Pair<Boolean, Boolean> {
        val isPairing = (reserve and 0x01) > 0
        val isPowerOffing = (reserve and 0x02) <= 0
        return Pair(isPairing, isPowerOffing)
    }

    /**
     * The sign bit marks charging and the low seven bits hold the level; for example 0xE4 (-28)
     * gives (100, true).
     */
    private fun parsePower(s: Byte): Pair<Int, Boolean>{
        val isCharging = s < 0
        val power = s.toInt() and 0x7f
        return Pair(power,isCharging)
    }

    /**
     * Consumes exactly three bytes from the buffer. Left and right get the fixed "C4:67:B5:"
     * prefix, and the combined address is built from the same three bytes without that prefix.
     */
    private fun extractMacAddresses(byteBuffer: ByteBuffer): Triple<String, String, String> {
        val preMacArr = ByteArray(3)
        byteBuffer.get(preMacArr)

        var macAddr = Util.Convert.toBTMacString(preMacArr, 0, 3)

        macAddr = "$macAddr:${Util.Convert.toBTMacString(preMacArr, 0, 3)}"
        val macPrefix = "C4:67:B5:"
        val left = "$macPrefix${Util.Convert.toBTMacString(preMacArr, 0, 3)}"
        val right = "$macPrefix${Util.Convert.toBTMacString(preMacArr, 0, 3)}"
        val both = macAddr
        return Triple(left, right, both)
    }

    /**
     * Only 130, 132, 160 and 192 return true; 3, 5, 33, 65 and every unlisted value return false.
     */
    private fun isLeftDeviceType(type: Int): Boolean {
        when (type) {
            3,
            5,
            33,
            65 -> {
                return false
            }

            130,
            132,
            160,
            192 -> {
                return true
            }

            else -> return false
        }
    }

    /**
     * The high bit is dropped and the low seven bits are kept, so 0x9E gives 30.
     */
    private fun parseCasePower(caseP: Int): Int {
        val casePower = caseP and 0x7f
        return casePower
    }

    /**
     * The first LSSDPNode found by the combined address, then the left address, then the right
     * address, wins; null means none of the three is known.
     */
    private fun getDeviceNode(macKey: String,left:String,right:String): LSSDPNode? {
        var node = DeviceManager.getInstance().getDevice(macKey)

        if (node is LSSDPNode) {
            return node
        }

        node = DeviceManager.getInstance().getDevice(left)


        if (node is LSSDPNode) {
            return node
        }

        node = DeviceManager.getInstance().getDevice(right)

        if (node is LSSDPNode) {
            return node
        }
        return null
    }

    /**
     * This acts only for GAIA V3 nodes while btServiceStatus is 0 and canConnectedSpp is still
     * false. canConnectedSpp is set before findTheRightDeviceToConnectSPP is called, so later
     * scans skip the request once either bud address is the current connection.
     */
    private fun connectSppIfNeed(node: LSSDPNode, left: String, right: String) {
        if(node.isGaiaV3()
            && BlueToothUtil.getInstance().btServiceStatus == 0
            && !node!!.canConnectedSpp
        ) {
            if (BleBasicScanWorker.currentConnectDevice(left)
                || BleBasicScanWorker.currentConnectDevice(right)) {
                node!!.canConnectedSpp = true
                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
            }
        }

        // This only logs when the node is the current btSpeaker; nothing else depends on it.
        if (DeviceManager.getInstance().btSpeaker == node) {
            GTLog.d(TAG, "is Connected")
        }
    }
}
