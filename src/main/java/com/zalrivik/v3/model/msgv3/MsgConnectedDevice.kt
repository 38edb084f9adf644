/*
 * Decodes the list of devices connected to the node. A CONNECTED_DEVICES_LIST_GET payload starts
 * with the index of the current device. That index is followed by entries, each made of a length
 * byte and that many UTF-8 name bytes. The names are collected in order and posted to
 * connectedDevicesList. CONNECTED_DEVICE_REMOVE_SET stores nothing, other message types are
 * logged, and a null payload returns false.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

internal class MsgConnectedDevice(protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol,
    lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload == null)
            return false
        when (lbtMsgEnum) {
            LbtMsgBase.LbtMsgEnum.CONNECTED_DEVICES_LIST_GET -> {
                // An empty payload returns true without marking list support or posting anything.
                if(payload.size == 0)
                    return true
                node!!.isSupportConnectedDeviceList = true
                GTLog.d(TAG, "payload " + Util.Convert.toHexString(payload))
                node!!.currentConnectDeviceIndex = payload[0].toInt() and 0xFF
                val connectedDeviceList = ArrayList<String>()
                var i = 1
                while (i < payload.size) {
                    // An entry whose declared length runs past the payload end stops parsing, and
                    // the names read so far are still posted. For example, payload 01 03 41 42 43
                    // gives index 1 and the single name "ABC"; i then becomes 5 and the loop ends.
                    if (i + (payload[i].toInt() and 0xFF) < payload.size) {
                        // j and k is the start index and end index of the device name (utf-8) respecting for BluetoothDeviceIndex 0 1 2 3...
                        var j = i + 1
                        var k = j + (payload[i].toInt() and 0xFF)
                        if (k < 0 || i < 0) return false

                        var deviceName = ""
                        if (j < k) deviceName = Util.Convert.bytesToStringUtf8(payload.copyOfRange(j, k))

                        if (deviceName.isEmpty())
                            // A zero-length entry yields an empty name, which is replaced with the
                            // localized unknown-device string.
                            deviceName = ZalrivikApplication.getContext().getString(R.string.name_unknown_device)

                        connectedDeviceList.add(deviceName)

                        // payload[i] is the length of utf-8 bytes of the current name, +1 for one byte of length marker
                        i += (payload[i].toInt() and 0xFF) + 1
                    } else {
                        break
                    }

                }
                node!!.connectedDevicesList.postValue(connectedDeviceList)

            }
            // Removal replies carry nothing to store and fall through to return true.
            LbtMsgBase.LbtMsgEnum.CONNECTED_DEVICE_REMOVE_SET -> {
            }
            else -> GTLog.e(
                TAG, "handleReceiveData " + lbtMsgEnum!!.name + " payload:" + payload +
                        " " + payload?.size
            )
        }
        return true
    }
}
