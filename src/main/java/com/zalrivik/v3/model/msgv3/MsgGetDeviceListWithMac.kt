/*
 * Parses device-list and device-switch replies and publishes the result to the node's
 * mSwitchDeviceAndState live data. A list reply starts with a call-status byte, followed by
 * variable-length entries. Each entry holds a UTF-8 name, a six-byte MAC, a connect-info byte and
 * a main-device byte, and becomes a DeviceSwitchInfo. A switch-result reply only updates devices
 * in a list that is already published, so it has no effect until a list reply has been posted. The
 * layout it reads depends on whether node.dmlTwoConnectionSwitcher, which MsgMultiConnect sets,
 * holds a value.
 */
package com.zalrivik.v3.model.msgv3

import android.text.TextUtils
import android.widget.Toast
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util.Convert.bytesToStringUtf8
import com.zalrivik.v3.channel.Util.Convert.toBTMacString
import com.zalrivik.v3.channel.Util.Convert.toHexString
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.util.ArrayList
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgGetDeviceListWithMac(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {

    val TAG: String = this.javaClass.simpleName

    /**
     * Key of the node whose list was last parsed here. If a later list reply comes for the same
     * key while the published list is non-empty, only the call flag is refreshed and the list is
     * not parsed again.
     */
    private var mCurrentConnectedMac: String? = null
    /**
     * Reused for every list reply: it is cleared before each parse and then handed to the posted
     * state as its device list.
     */
    private var deviceSwitchList: ArrayList<DeviceSwitchInfo> = arrayListOf()

    override fun handleReceiveData(): Boolean {
        val payload = payload ?: return false
        when (lbtMsgEnum) {
            LbtMsgEnum.CONNECTED_DEVICES_LIST_GET_WITH_MAC -> {
                GTLog.d(
                    TAG,
                    "CONNECTED_DEVICES_LIST_GET_WITH_MAC result: payload ${toHexString(payload)}"
                )
                // An empty payload returns without touching the published state, while a one- or
                // two-byte payload posts null below.
                if (payload.isEmpty()) {
                    return true
                }
                if (payload.size < 3) {
                    node.mSwitchDeviceAndState.postValue(null)
                    return true
                }
                val payload_new = ByteArray(payload.size)
                System.arraycopy(payload, 0, payload_new, 0, payload.size)
                // Bit 0 of the first byte is the call flag: 0x01 or 0x03 mean in call, 0x02 does
                // not.
                val btCallInfoShift = payload_new[0].toInt() and BT_CALL_INFO_MASK
                val inCall = btCallInfoShift > 0
                // BladesA nodes take only the call status from this reply and never get a device
                // list; Boat nodes take it and continue parsing.
                if (node.isBladesA) {
                    node._setBtCallStatus(inCall)
                    return true
                } else if (node.isBoat) {
                    node._setBtCallStatus(inCall)
                }
                // Cache path: for the same node with a non-empty list, only the call flag is
                // updated, and the state is reposted only if that flag changed.
                if (!TextUtils.isEmpty(mCurrentConnectedMac) && node.key == mCurrentConnectedMac) {
                    val deviceSwitchListAndDeviceState: DeviceSwitchListAndDeviceState? =
                        node.mSwitchDeviceAndState?.value
                    if (deviceSwitchListAndDeviceState != null
                        && deviceSwitchListAndDeviceState.deviceList.isNotEmpty()
                    ) {
                        if (deviceSwitchListAndDeviceState.deviceInCall != inCall) {
                            deviceSwitchListAndDeviceState.deviceInCall = inCall
                            node.mSwitchDeviceAndState.postValue(deviceSwitchListAndDeviceState)
                        }
                        GTLog.d(TAG, "设备列表已有值")
                        return true
                    }
                }
                // Fresh parse: entries start at index 1, and each has a length byte that counts
                // the name plus the eight trailing bytes.
                val deviceSwitchListAndDeviceState = DeviceSwitchListAndDeviceState()
                deviceSwitchListAndDeviceState.deviceInCall = inCall
                deviceSwitchList.clear()
                var i = 1
                while (i < payload_new.size) {
                    // An entry whose length is under eight or runs past the payload end stops the
                    // loop; entries parsed before it are still posted.
                    val macLength = payload_new[i].toInt() and 0xFF
                    i++
                    if (macLength < MAC_LENGTH || macLength > payload_new.size - i) {
                        GTLog.e(TAG, "CONNECTED_DEVICES_LIST_GET_WITH_MAC invalid entry length: $macLength")
                        break
                    }
                    // Example: the 13-byte payload 01 0B 41 42 43 m1..m6 ci mm gives length 11 and
                    // i = 2. Then nameEnd = 2 + 11 - 8 = 5, so the name "ABC" comes from bytes 2-4
                    // and the MAC from bytes 5-10. Connect-info is byte 11 and the main byte is
                    // byte 12, after which i = 13 ends the loop.
                    val nameEnd = i + macLength - MAC_LENGTH
                    val name = bytesToStringUtf8(payload_new.copyOfRange(i, nameEnd))//设备名
                    val macAddress = toBTMacString(
                        payload_new.copyOfRange(
                            nameEnd,
                            nameEnd + MAC_LENGTH - 2
                        ), 0, 6
                    )
                    val connectInfo = payload_new[i + macLength - 2]
                    val isMainDevice = payload_new[i + macLength - 1]
                    // The low two bits of connect-info fill both state arguments, bit 2 gives the
                    // boolean main flag, and the raw last byte is the final argument.
                    val mac = DeviceSwitchInfo(
                        name, macAddress,
                        connectInfo.toInt() and 3,
                        connectInfo.toInt() and MAIN_DEVICE_CHECK > 0,
                        connectInfo.toInt() and 3,
                        isMainDevice.toInt()
                    )
                    deviceSwitchList.add(mac)
                    i += macLength
                }
                // Recorded only after a full parse, so the next reply for this node can take the
                // cache path.
                mCurrentConnectedMac = node.key
                deviceSwitchListAndDeviceState.deviceList = deviceSwitchList
                GTLog.d(TAG, "deviceSwitchListAndDeviceState: $deviceSwitchList")
                node.mSwitchDeviceAndState.postValue(deviceSwitchListAndDeviceState)
                return true
            }
            LbtMsgEnum.COMMAND_SET_SWITCH_DEVICE_COLOR_INDEX -> {
                GTLog.d(
                    TAG,
                    "COMMAND_SET_SWITCH_DEVICE_COLOR_INDEX: " + toHexString(payload)
                )
                return true
            }
            LbtMsgEnum.COMMAND_SET_SWITCH_CONNECTED_DEVICE -> {
                GTLog.d(TAG, "COMMAND_SET_SWITCH_CONNECTED_DEVICE")
                return true
            }
            LbtMsgEnum.COMMAND_SET_REMOVE_CONNECTED_DEVICE -> {
                GTLog.d(TAG, "COMMAND_SET_REMOVE_CONNECTED_DEVICE")
                return true
            }
            LbtMsgEnum.COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT -> {
                GTLog.d(
                    TAG, "COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT payload : ${toHexString(payload)}")
                // A result shorter than three bytes counts as a failed switch: it only shows a
                // short retry toast and updates nothing.
                if (payload.size < 3) {
                    Toast.makeText(ZalrivikApplication.getContext(), "切换失败，请重试", Toast.LENGTH_SHORT).show()
                    return true
                }
                val node = node ?: return true
                // With no list posted yet there is nothing to update, so the result is dropped.
                val deviceListAndDeviceState = node.mSwitchDeviceAndState.value ?: return true
                val deviceList = deviceListAndDeviceState.deviceList
                // With no switcher value, the reply names one device: its MAC is in bytes 0-5 and
                // its state in the last byte. Every other listed device is set to
                // CONNECT_STATE_NO_CONNECT.
                if (node.dmlTwoConnectionSwitcher?.value == null) {
                    if (payload.size < 6) {
                        return true
                    }
                    val macAddress = toBTMacString(payload.copyOfRange(0, 6), 0, 6)
                    val clickState = payload[payload.size - 1]
                    if (deviceList.isNotEmpty()){
                        for (bean in deviceList){
                            if (bean.macAddress == macAddress){
                                // The state byte is stored unmasked here, unlike in the record
                                // branch below.
                                bean.connectState = clickState.toInt()
                                bean.clickState = clickState.toInt()
                            }else{
                                bean.connectState = CONNECT_STATE_NO_CONNECT
                                bean.clickState = CONNECT_STATE_NO_CONNECT
                            }
                        }
                    }
                } else {
                    // Otherwise the payload is a run of seven-byte records, each a MAC followed by
                    // a state byte. Integer division drops any trailing partial record, so 15
                    // bytes give 2 records and the last byte is ignored.
                    val deviceNumber = payload.size / COMMAND_LENGTH_7
                    for (i in 0 until deviceNumber) {
                        val range = payload.copyOfRange(
                            i * COMMAND_LENGTH_7,
                            i * COMMAND_LENGTH_7 + COMMAND_LENGTH_7
                        )
                        val clickState = payload[i * COMMAND_LENGTH_7 + COMMAND_LENGTH_7 - 1]
                        val macAddress = toBTMacString(range, 0, 6)
                        // A state byte of 0x06 sets bit 2, marking the main device, and its low
                        // two bits give connect state 2.
                        val isMainDevice = clickState.toInt() and MAIN_DEVICE_CHECK > 0
                        val connectState = clickState.toInt() and 3
                        GTLog.d(TAG,
                            ("COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT macAddress: " + macAddress
                                .toString() + ", state: " + clickState + " , isMainDevice: " + isMainDevice + " , connectState: " + connectState))
                        // Devices not named in the reply keep their previous state.
                        deviceList.stream().filter { it.macAddress == macAddress }
                            .forEach {
                                it.connectState = connectState
                                it.clickState = connectState
                                it.isMainDevice = isMainDevice
                            }

                    }
                }

                deviceListAndDeviceState.deviceList = deviceList
                // The same state object is posted again, so observers see the changed entries.
                node.mSwitchDeviceAndState.postValue(deviceListAndDeviceState)
                return true
            }
            else -> {}
        }
        return true
    }

    companion object {
        private const val BT_CALL_INFO_MASK = 0X01
        private const val MAIN_DEVICE_CHECK = 0X04
        /**
         * Bytes per entry beyond the name: six MAC bytes, connect-info and the main-device byte,
         * as the parse loop uses them.
         */
        private const val MAC_LENGTH = 8
        private const val COMMAND_LENGTH_7 = 7
        /**
         * State given to every non-matching device in the single-device switch result.
         */
        private const val CONNECT_STATE_NO_CONNECT = 1
    }

}
