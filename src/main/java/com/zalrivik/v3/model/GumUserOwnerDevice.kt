/*
 * Holds a user's owned devices; toString lists only each item's deviceid.
 */
package com.zalrivik.v3.model

data class GumUserOwnerDevice(
    val devices: List<GumUserOwnerDeviceItem>
) {

    override fun toString(): String {
        val stringBuilder = StringBuilder("owner devicelist:{")
        // An empty list gives "null list"; ids x and y give "owner devicelist:{x;y;}".
        return if (devices.isNotEmpty()) {
            for (device in devices) {
                stringBuilder.append(device.deviceid + ";")
            }
            stringBuilder.append("}").toString()
        } else "null list"
    }
}
