/*
 * Reads a one-byte ear-sensor result. For boat nodes whose manufacturer matches the checked value,
 * it takes no immediate action. Instead, it starts a coroutine on the main dispatcher that waits
 * 500 ms and may switch the voicing. All other nodes store the byte as airWearDetect and get an
 * AirUpdateEvent carrying the node key. Each call returns true.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.DeviceManufacturer
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MsgEarSensorSwitch(
    protocol: LbtMsgBase.ProtocolType, lbtMsgEnum: LbtMsgBase.LbtMsgEnum, buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {

    val TAG = javaClass.simpleName

    /**
     * Each message instance creates its own scope, and nothing here cancels it, so the delayed
     * work outlives handleReceiveData.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun handleReceiveData(): Boolean {
        // A payload of any length other than one byte is logged and ignored.
        if (payload == null || payload.size != 1) {
            GTLog.e(TAG, "handleReceiveData payload:$payload " + payload?.size)
            return true
        }

        val result = payload[0]
        GTLog.d(TAG, "handleReceiveData result:${result}")

        // TREK boats: correct the voicing after a short delay instead of updating wear detect
        if (node.isBoat && (node.currentManufacturer == DeviceManufacturer.TREK || SCManager.getInstance().checkUpIsValidByManufacturer(node.serialNum, DeviceManufacturer.TREK))) {
            scope.launch {
                delay(500)

                // The voicing is read after the delay, so a change made during those 500 ms is the
                // one that gets compared.
                val voicingID = node.voicing.voicingId
                // The switch happens only when the result is not 0x02 and the voicing is still
                // V100. For example, result 0x01 with V100 sets wearDetect to 2 and the voicing to
                // V109, while result 0x02 changes nothing.
                if (result.toInt() != 0x02 && voicingID == Voicing.V100().voicingId) {
                    node.wearDetect = 2
                    node.voicing = Voicing.V109()
                }
            }
            // Returning here means matching boat nodes never update airWearDetect and never post
            // the event.
            return true
        }

        node.airWearDetect = result
        EventBus.getDefault().post(
            AirUpdateEvent(
                node.key,
                392
            )
        )
        return true
    }
}
