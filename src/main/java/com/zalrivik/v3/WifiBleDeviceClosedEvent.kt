/*
 * Carries only the key of a device.
 */
package com.zalrivik.v3

class WifiBleDeviceClosedEvent(val deviceKey: String) {
}
