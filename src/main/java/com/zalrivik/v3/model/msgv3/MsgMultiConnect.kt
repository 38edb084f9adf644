/*
 * Reads the multi-connect switch reply: a first payload byte of 1 sets
 * node.dmlTwoConnectionSwitcher true, and any other value sets it false. An empty payload leaves
 * the switcher unchanged. MsgGetDeviceListWithMac checks whether this switcher holds a value to
 * choose its switch-result layout. Other message types are only logged.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.channel.Util.Convert.toHexString
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.model.msgv3.LbtMsgBase.MsgHandler

class MsgMultiConnect(protocol: LbtMsgBase.ProtocolType,
                      lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
                      buf: ByteArray,
                      node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), MsgHandler {

    val TAG: String = this.javaClass.simpleName
    
    override fun handleReceiveData(): Boolean {
        val buf = buf
        GTLog.d(TAG, "handleReceiveData buf:" + toHexString(buf))
        GTLog.d(TAG, "handleReceiveData payload:" + toHexString(payload))
        when(lbtMsgEnum){
            LbtMsgEnum.COMMAND_GET_MULTICONNECT_SWITCH -> {
                GTLog.d(TAG, "handleReceiveData MULTI_CONNECT_REQUEST")
                if (payload.isEmpty()) {
                    return true
                } else {
                    node.dmlTwoConnectionSwitcher._setFromDevice(payload[0].toInt() == 1)
                }
            }
            else -> {}
        }
        return true
    }

}
