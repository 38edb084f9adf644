package com.zalrivik.v3

import com.zalrivik.v3.model.ble.model.DeviceForOperator

/**
 * wifi传来的蓝牙连接结果
 */
class WifiDeviceBleConfigEvent(val deviceForConfig: DeviceForOperator?)
