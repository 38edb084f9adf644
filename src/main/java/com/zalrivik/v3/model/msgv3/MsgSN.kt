/*
 * Builds the device serial number from the payload text, stores it on the node, clears its
 * CronTask timestamp and posts a DeviceSearchedEvent; payloads under 22 bytes are rejected, and
 * any exception is printed and swallowed.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.DeviceSearchedEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import org.greenrobot.eventbus.EventBus
import java.nio.charset.StandardCharsets

class MsgSN(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if(payload == null || payload.size < 22){
            GTLog.e(TAG, "handleReceiveData payload:$payload ${payload?.size}")
            return true
        }
        try {
            // A 27-byte payload is cut to its first 22 bytes; any other size of 22 or more is used
            // whole.
            val len = if(payload.size == 27) 22 else payload.size
            val bts = payload.copyOfRange(0, len)

            for(i in bts.indices){
                // Zero bytes become dashes, which the replace below strips, so "AB" followed by
                // two zero bytes ends up as "AB".
                if(bts[i].toInt() == 0){
                    bts[i] = '-'.toByte()
                }
            }
            var line = String(bts, StandardCharsets.UTF_8)
            if(line.startsWith("ERR")){
                line = "1845-I0070000-04-00000"
            }
            GTLog.d(TAG, "parse bt Serial_Number=$line")
            val hexString = line.replace("-", "")
            val s_n = Util.Convert.stringToSerial_Number(hexString)
            node._setSerialNum(s_n)
            // Reads node.serialNum after the set call above, so these two steps must stay in this
            // order.
            CronTask.removeTimeStamp(node.serialNum)
            EventBus.getDefault().post(DeviceSearchedEvent(node.key))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
