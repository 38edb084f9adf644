/*
 * Decides from a stored device record whether an ONEAR Bluetooth speaker's firmware number is high
 * enough for sensor-always-on support.
 */
package com.zalrivik.v3.luci

import android.text.TextUtils
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import kotlin.jvm.JvmStatic

object BtDeviceVersionChecker {
    private const val BT_ONEAR_SENSORALWAYSON_SUPPORT_TEST_VERSION = 78
    private const val BT_ONEAR_SENSORALWAYSON_SUPPORT_OFFICIAL_VERSION = 88

    /**
     * True only for an LSSDPNode with Bluetooth protocol, ONEAR model and a firmware string that
     * parses as an integer of at least 88; for example "88" gives true, while "87" or "1.2" gives
     * false, and a parse failure is logged and also yields false.
     */
    @JvmStatic
    fun isOnearSupportSensorAlwaysOn(key: String?): Boolean {
        val node = DeviceManager.getInstance().getDevice(key)
        if (node != null && node is LSSDPNode) {
            if (node.protocol == AbstractSpeakerDevice.PR_BT) {
                if (node.model == SpeakerModel.ONEAR) {
                    var v = 0
                    val strVersion = node.firmware
                    if (!TextUtils.isEmpty(strVersion)) {
                        try {
                            v = strVersion!!.toInt()
                            if (v >= BT_ONEAR_SENSORALWAYSON_SUPPORT_OFFICIAL_VERSION) {
                                return true
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return false
    }
}
