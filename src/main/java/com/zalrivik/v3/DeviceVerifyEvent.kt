/*
 * Wraps one DeviceForOperator and nothing else; equality is by reference.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.ble.model.DeviceForOperator

class DeviceVerifyEvent(val deviceForVerify: DeviceForOperator)
