/*
 * Wraps a DeviceForOperator, exposed as deviceForConfig.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.ble.model.DeviceForOperator

class WiFiDeviceBleCloseAD(val deviceForConfig :DeviceForOperator) {
}
