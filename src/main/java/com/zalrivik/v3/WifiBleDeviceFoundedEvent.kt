package com.zalrivik.v3

import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator

/**
 * wifi传来的ble扫描到的设备，供用户配网用
 */
class WifiBleDeviceFoundedEvent(val deviceForConfig: WifiDeviceForOperator)
