/*
 * Holds a user's device list, whose toString joins each device's own text.
 */
package com.zalrivik.v3.model

data class GumUserDeviceList(
    var devices: List<GumDeviceInfo>
) {
    override fun toString(): String {
        val stringBuilder = StringBuilder("devicelist:{")
        // An empty list gives "null list"; devices a and b give "devicelist:{a;b;}".
        return if (devices.isNotEmpty()) {
            for (device in devices) {
                stringBuilder.append(device.toString() + ";")
            }
            stringBuilder.append("}").toString()
        } else "null list"
    }
}
