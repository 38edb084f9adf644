/*
 * Handles gesture replies. GESTURE_V2_GET splits the payload into 3-byte records and builds a
 * GestureCur. GESTURE_CAPABILITY_V2_GET splits it into 6-byte records, builds a GestureCap, and
 * then posts a GestureCapabilityEvent. GESTURE_V2_SET does nothing. Both GET branches mark the
 * node as supporting gestures before checking the length, so a malformed payload still sets the
 * flag. A null payload is the only case that returns false.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.GestureCapabilityEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

import org.greenrobot.eventbus.EventBus

class MsgGestureV2(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {

    val TAG = javaClass.simpleName

    override fun handleReceiveData(): Boolean {
        if (payload == null) {
            return false
        }

        when (lbtMsgEnum) {
            LbtMsgEnum.GESTURE_V2_GET -> {
                node.isSupportGestureV2 = true
                // Records must fill the payload exactly. A size of 7 is rejected without a log,
                // unlike in the capability branch. A size of 0 passes and hands over an empty
                // GestureCur.
                if (payload.size % 3 != 0) {
                    return true
                }
                node.isSupportGestureV2 = true
                val gestureCur = LSSDPNode.GestureCur()
                run {
                    var i = 0
                    while (i < payload.size) {
                        // The modulo check guarantees i + 3 never passes the payload size. For a
                        // size of 9, records start at 0, 3 and 6.
                        gestureCur.addOne(node, payload.copyOfRange(i, i + 3))
                        i += 3
                    }
                }
                // A fresh object is built for each message and handed over whole once every record
                // has been added.
                node.gestureCur.postValue(gestureCur)
            }
            LbtMsgEnum.GESTURE_V2_SET -> {
            }
            LbtMsgEnum.GESTURE_CAPABILITY_V2_GET -> {
                node.isSupportGestureV2 = true
                if (payload.size % 6 != 0) {
                    GTLog.e(TAG, "payload size: ${payload.size}")
                    return true
                }
                val gestureCap = LSSDPNode.GestureCap()
                run {
                    var i = 0
                    while (i < payload.size) {
                        // The end index is exclusive. For a 12-byte payload, records are taken
                        // from 0..5 and 6..11.
                        gestureCap.addOne(payload.copyOfRange(i, i + 6))
                        i += 6
                    }
                }
                node.gestureCap.postValue(gestureCap)
                // The event is posted after the capability object has been handed to the node.
                EventBus.getDefault().post(GestureCapabilityEvent(node.key))
            }
            else -> {
                GTLog.e(TAG, "handleReceiveData ${lbtMsgEnum.name} payload:$payload " + payload?.size)
            }
        }

        return true
    }
}
