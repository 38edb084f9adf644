/*
 * Parses battery messages into the node's battery fields and posts EventBus events when a value
 * changes. A one-byte payload describes a single unit and is stored through _setChargingStatus and
 * _setBatteryLevel. A three-byte payload carries left, right and case bytes in that order; each is
 * clamped and compared with the node's air* fields. Any other length, or a null payload, is only
 * logged, and the method returns true in every case.
 */
package com.zalrivik.v3.model.msgv3

import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus

internal class MsgBattery(
    protocol: LbtMsgBase.ProtocolType,
    lbtMsgEnum: LbtMsgBase.LbtMsgEnum,
    buf: ByteArray,
    node: LSSDPNode
) : LbtMsgBase(protocol, lbtMsgEnum, buf, node), LbtMsgBase.MsgHandler {
    val TAG = javaClass.simpleName
    override fun handleReceiveData(): Boolean {
        if (payload != null) {
            val wrapBuf = ByteBuffer.wrap(payload)
            if (payload.size == 1) {
                val firstByte = wrapBuf.get()
                // The low seven bits give the level. The next line reads the charging flag from
                // the sign: 0x85 masks to level 5, and as a signed byte it is -123, so it counts
                // as charging. 0x32 gives level 50 and not charging.
                val powerLevel = (firstByte.toInt() and 0x7F).toByte()
                val charging = firstByte <= 0
                GTLog.d(
                    TAG,
                    "current power level is: $powerLevel charging: ${if (charging) 1 else 0}"
                )
                val pre = node!!.chargingStatus
                // The node is updated and the two events are posted only when the charging state
                // or the level differs from what the node holds, so repeated identical reports
                // stay silent.
                if (pre != (if (charging) 1 else 0) || powerLevel.toInt() != node!!.batteryLevelInt) {
                    node!!._setChargingStatus(if (charging) 1 else 0)
                    node!!._setBatteryLevel(powerLevel.toInt())
                    EventBus.getDefault().post(ChargingStatusGetEvent(node!!.key, if (charging) 1 else 0))
                    EventBus.getDefault().post(PowerLevelGetEvent(node!!.key, powerLevel.toInt()))
                }
            } else if (payload.size == 3) {
                // each byte: bit 7 is the charging flag, bits 0-6 the power level
                val leftByte = wrapBuf.get()
                var leftPower: Int = leftByte.toInt() and 0x7F
                // Seven bits allow values up to 127; anything above 100 is treated as 0.
                if (leftPower > 100) {
                    leftPower = 0
                }
                val leftCharging = (leftByte.toInt() and 0x80) != 0

                val rightByte = wrapBuf.get()
                var rightPower: Int = rightByte.toInt() and 0x7F
                if (rightPower > 100) {
                    rightPower = 0
                }
                val rightCharging = (rightByte.toInt() and 0x80) != 0

                val caseByte = wrapBuf.get()
                var casePower: Int = caseByte.toInt() and 0x7F
                if (casePower > 100) {
                    casePower = 0
                }
                val caseCharging = (caseByte.toInt() and 0x80) != 0

                // A zero level on either earbud forces the case level to 0 as well.
                if (leftPower == 0 || rightPower == 0) {
                    casePower = 0
                }
                // Each level is written back and posted separately, and only when it changed.
                // Every PowerLevelGetEvent carries just the node key and one number.
                val preLeftPower: Int = node!!.airLeftPower
                if (leftPower != preLeftPower) {
                    node!!.airLeftPower = leftPower
                    EventBus.getDefault().post(PowerLevelGetEvent(node!!.key, leftPower))
                }
                val preRightPower: Int = node!!.airRightPower
                if (rightPower != preRightPower) {
                    node!!.airRightPower = rightPower
                    EventBus.getDefault().post(PowerLevelGetEvent(node!!.key, rightPower))
                }
                val preCasePower: Int = node!!.airCasePower
                if (casePower != preCasePower) {
                    node!!.airCasePower = casePower
                    EventBus.getDefault().post(PowerLevelGetEvent(node!!.key, casePower))
                }
                // A change in any of the three charging flags rewrites all three and posts a
                // single PowerLevelGetEvent carrying the left level.
                if (leftCharging != node!!.airLeftCharging || rightCharging != node!!.airRightCharging || caseCharging != node!!.airCaseCharging) {
                    node!!.airLeftCharging = leftCharging
                    node!!.airRightCharging = rightCharging
                    node!!.airCaseCharging = caseCharging
                    EventBus.getDefault().post(PowerLevelGetEvent(node!!.key, leftPower))
                }
            } else {
                GTLog.e(
                    TAG, "handleReceiveData payload:" + payload +
                            " " + payload.size
                )
            }
        } else {
            GTLog.e(
                TAG, "handleReceiveData payload:" + payload +
                        " " + payload?.size
            )
        }
        return true
    }
}
