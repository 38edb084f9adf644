/*
 * Holds a device key with its supported input ways; parseToList builds that list from a string of
 * flag characters.
 */
package com.zalrivik.v3

import com.zalrivik.v3.enums.DeviceInputWay

import java.util.ArrayList

/**
 * wifi通过api信道获取到的设备支持的输入源
 */
class WifiInputWaysGetEvent(val key: String, val info: ArrayList<DeviceInputWay>) {
    companion object {
        @JvmStatic
        fun parseToList(data: String): ArrayList<DeviceInputWay> {
            val list = arrayListOf<DeviceInputWay>()
            // Each character is a flag; a "1" at a known position marks a supported input
            var i = 0
            val length = data.length
            while (i < length) {
                if ("" + data[i] == "1") {
                    // Only positions 0, 1, 4 and 5 map to inputs, so "1" at positions 2, 3 or 6
                    // onward is ignored. Example: "110011" gives Bluetooth, AUX, UDISK and USB in
                    // that order, while "001100" gives an empty list.
                    when (i) {
                        0 -> {
                            list.add(DeviceInputWay.INPUT_WAY_BLUETOOTH)
                        }
                        1 -> {
                            list.add(DeviceInputWay.INPUT_WAY_AUX)
                        }
                        4 -> {
                            list.add(DeviceInputWay.INPUT_WAY_UDISK)
                        }
                        5 -> {
                            list.add(DeviceInputWay.INPUT_WAY_USB)
                        }
                        else -> {
                        }
                    }
                }
                i++
            }
            // An empty string, or one with no mapped "1", returns an empty list rather than null.
            return list
        }
    }

}
