/*
 * Decodes PSAP event messages into the node's PSAP fields. handleReceiveData first lets
 * getResponseState consume opcode 91 replies for the hear-through switch, then picks a layout by
 * the opcode in buf byte 1: for 93 the little-endian event id sits at buffer offset 6 and only
 * volume and mode are decoded, otherwise the payload carries an opcode byte, a two-byte event id
 * and the event data. Decoded values reach the node through _setFromDevice. The companion builds
 * outgoing payloads by delegating to the PSAP_EVENT value.
 */
package com.zalrivik.v3.model.msgv3

import android.util.Pair
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import ext.byteToIntEx
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MsgPsap(protocol: ProtocolType, lbtMsgEnum: LbtMsgEnum, buf: ByteArray, node: LSSDPNode) : LbtMsgBase(protocol, lbtMsgEnum, buf, node),
    LbtMsgBase.MsgHandler {
    val TAG = this.javaClass.simpleName

    companion object {
        /**
         * Delegates entirely to event.getPayload; purePayload stays null when no extra data is
         * supplied.
         */
        fun getPsapPayload(isGet: Boolean, event: PSAP_EVENT, purePayload: ByteArray? = null): ByteArray? {
            return event.getPayload(isGet, purePayload)
        }
    }

    override fun handleReceiveData(): Boolean {
        GTLog.d(TAG, "MsgPsap: ${lbtMsgEnum.name} buf size ${buf.size} payload:${Util.Convert.toHexString(buf)}")

        // Runs first so a 91 reply for HEAR_THROUGH_SWITCH is consumed before event parsing; other
        // 91 replies fall through to the payload branch below.
        if (getResponseState(buf, node)) {
            return true
        }

        // Payloads under two bytes are dropped but still reported as handled.
        if (payload.size < 2) {
            return true
        }

        val responseType = buf[1].toInt() // buf byte 1 holds the opcode

        if (responseType == 93) {
            val wrapped = ByteBuffer.wrap(buf)
            wrapped.order(ByteOrder.LITTLE_ENDIAN)
            // position sets an absolute offset, so the event id always comes from buf bytes 6 and
            // 7, with the event data right after.
            wrapped.position(6)
            val eventId = wrapped.short
            // An unrecognised event id returns false, marking the message as not handled.
            val psapEvent = PSAP_EVENT.getViaEventId(eventId.toInt()) ?: return false
            when (psapEvent) {
                PSAP_EVENT.HA_PSAP_VOLUME_INDEX -> {
                    // Bytes are signed, so toInt turns values above 127 into negatives, e.g. 0xFF
                    // becomes -1; the comparison below uses these converted values.
                    val activeVolumeIndex = wrapped.get()
                    val totalVolumeCount = wrapped.get()
                    val currentPair = node.psapVolumeIndex.value
                    // A device volume pair is applied when no pair is known yet or when it
                    // differs from the known one.
                    if (currentPair == null || currentPair.first != activeVolumeIndex.toInt() || currentPair.second != totalVolumeCount.toInt()) {
                        node.psapVolumeIndex._setFromDevice(Pair(activeVolumeIndex.toInt(), totalVolumeCount.toInt()))
                    }
                }
                PSAP_EVENT.HA_PSAP_MODE_INDEX -> {
                    val psapMode = wrapped.get()
                    node.psapModeIndex._setFromDevice(psapMode.toInt())
                }
                else -> {}
            }
        } else {
            // Here payload byte 0 is the opcode and bytes 1 and 2 the little-endian event id,
            // followed by the event data.
            val wrapped = ByteBuffer.wrap(payload)
            wrapped.order(ByteOrder.LITTLE_ENDIAN)
            wrapped.get() // skip opcode
            val eventId = wrapped.short
            val psapEvent = PSAP_EVENT.getViaEventId(eventId.toInt()) ?: return false
            // The payload must be exactly the 3 header bytes plus the event's respSize, e.g. an
            // event with respSize 2 needs a 5-byte payload; any other length returns false before
            // any data is read.
            if (payload.size != psapEvent.respSize + 3) return false

            when (psapEvent) {
                // As in the opcode 93 branch, the pair is replaced only when absent or changed.
                PSAP_EVENT.HA_PSAP_VOLUME_INDEX -> {
                    val activeVolumeIndex = wrapped.get()
                    val totalVolumeCount = wrapped.get()
                    val currentPair = node.psapVolumeIndex.value
                    if (currentPair == null || currentPair.first != activeVolumeIndex.toInt() || currentPair.second != totalVolumeCount.toInt()) {
                        node.psapVolumeIndex._setFromDevice(Pair(activeVolumeIndex.toInt(), totalVolumeCount.toInt()))
                    }
                }
                PSAP_EVENT.HA_PSAP_MODE_INDEX -> {
                    val psapMode = wrapped.get()
                    node.psapModeIndex._setFromDevice(psapMode.toInt())
                }
                PSAP_EVENT.HA_PSAP_LEVEL_INDEX -> {
                    val levelIndex = wrapped.get()
                    val minusVolume = wrapped.get()
                    node.psapLevelIndex._setFromDevice(Pair(levelIndex.toInt(), minusVolume.toInt()))
                }
                PSAP_EVENT.HA_PSAP_LEVEL_SYNC_SWITCH -> {
                    // Only the value 1 means on; 0 and any other byte mean off. The volume sync,
                    // WNR, in-ear detection and hear-through switches below follow the same rule.
                    val levelSyncSwitch = wrapped.get().toInt() == 1
                    node.psapLevelSyncSwitch._setFromDevice(levelSyncSwitch)
                }
                PSAP_EVENT.HA_PSAP_LEVEL_MODE_VOLUME_MAXCOUNT -> {
                    val levels = wrapped.get()
                    val modesPerLevel = wrapped.get()
                    val volumeCount = wrapped.get()
                    node.psapLevelModeVolumeMaxCount._setFromDevice(Triple(levels.toInt(), modesPerLevel.toInt(), volumeCount.toInt()))

                    // request specific mode table
                    // TODO: should retry if failed
                    for (level in 0 until modesPerLevel) {
                        // Runs once per index from 0 up to modesPerLevel minus 1, e.g. 3 sends
                        // requests with bytes 0, 1 and 2; a byte above 127 reads as negative and
                        // sends none.
                        node.psapSpecificModeTable.fetchFromDevice(byteArrayOf(level.toByte()))
                    }
                }
                PSAP_EVENT.HA_PSAP_VOLUME_SYNC_SWITCH -> {
                    val volumeSyncSwitch = wrapped.get().toInt() == 1
                    node.psapVolumeSyncSwitch._setFromDevice(volumeSyncSwitch)
                }
                PSAP_EVENT.HA_PSAP_SPECIFIC_MODE_TABLE -> {
                    // Four bytes are copied and handed to PsapSpecificModeTable to parse; the INR
                    // config and multimedia settings below are parsed by their own classes the
                    // same way.
                    val byteArray = ByteArray(4)
                    wrapped.get(byteArray)
                    val psapSpecificModeTable = PsapSpecificModeTable(byteArray)
                    node.psapSpecificModeTable._setFromDevice(psapSpecificModeTable)
                }
                PSAP_EVENT.HA_WNR_SWITCH -> {
                    val psapWNRSwitch = wrapped.get().toInt() == 1
                    node.psapWnrSwitch._setFromDevice(psapWNRSwitch)
                }
                PSAP_EVENT.HA_PSAP_BEAMFORMING_SETTINGS -> {
                    val beamSettings = wrapped.get()
                    // Bits 0 and 1 are separate flags, e.g. 0x02 gives (false, true) and 0x03
                    // gives (true, true); the AFC, user EQ and hearing tuning bytes below split
                    // the same way.
                    val enableFFBF = (beamSettings.toInt() and 0x01) > 0
                    val enableFBBF = (beamSettings.toInt() and 0x02) > 0
                    node.psapBeamformingSettings._setFromDevice(Pair(enableFFBF, enableFBBF))
                }
                PSAP_EVENT.HA_PSAP_AFC_CONFIG -> {
                    val afcConfig = wrapped.get()
                    val enableMusicAFC = (afcConfig.toInt() and 0x01) > 0
                    val enableVoiceAFC = (afcConfig.toInt() and 0x02) > 0
                    node.psapAFCConfig._setFromDevice(Pair(enableMusicAFC, enableVoiceAFC))
                }
                PSAP_EVENT.HA_INR_CONFIG -> {
                    val byteArray = ByteArray(4)
                    wrapped.get(byteArray)
                    val psapINRConfig = PsapINRConfig(byteArray)
                    node.psapINRConfig._setFromDevice(psapINRConfig)
                }
                PSAP_EVENT.HA_PSAP_USEREQ_SWITCH -> {
                    val userEqSwitch = wrapped.get()
                    val eqToMusicPathSwitch = (userEqSwitch.toInt() and 0x01) > 0
                    val eqToVoicePathSwitch = (userEqSwitch.toInt() and 0x02) > 0
                    node.psapUserEqSwitch._setFromDevice(Pair(eqToMusicPathSwitch, eqToVoicePathSwitch))
                }
                PSAP_EVENT.HA_PSAP_USEREQ_GAIN -> {
                    // The 102 gain bytes are stored raw without parsing, as are the 20 speaker
                    // reference bytes below.
                    val byteArray = ByteArray(102)
                    wrapped.get(byteArray)
                    node.psapUserEqGain._setFromDevice(byteArray)
                }
                PSAP_EVENT.HA_PSAP_SPEAKER_REFERENCE -> {
                    val byteArray = ByteArray(20)
                    wrapped.get(byteArray)
                    node.psapSpeakerReference._setFromDevice(byteArray)
                }
                PSAP_EVENT.HA_PSAP_MULTIMEDIA_TOTALSETTING -> {
                    val byteArray = ByteArray(9)
                    wrapped.get(byteArray)
                    val psapMultimediaTotalSetting = PsapMultimediaTotalSettings(byteArray)
                    node.psapMultimediaTotalSetting._setFromDevice(psapMultimediaTotalSetting)
                }
                PSAP_EVENT.HA_PSAP_HEARINGTUNINGMODE_SWITCH -> {
                    val hearingTuningMode = wrapped.get()
                    val isHearingTuningModeEnabled = (hearingTuningMode.toInt() and 0x01) > 0
                    val ispsapModeTuningEnabled = (hearingTuningMode.toInt() and 0x02) > 0
                    node.psapHearingTuningModeSwitch._setFromDevice(Pair(isHearingTuningModeEnabled, ispsapModeTuningEnabled))
                }
                PSAP_EVENT.HA_PSAP_MPTESTMODE_SWITCH -> {
                    val mpTestMode = wrapped.get()
                    // Only the value 3 enables MP test mode; every other byte, including 1, reads
                    // as off.
                    node.psapMPTestModeSwitch._setFromDevice(mpTestMode.toInt() == 3)
                }

                PSAP_EVENT.HA_PSAP_INEAR_DETECTION -> {
                    val mpTestMode = wrapped.get()
                    node.psapInearDetectionSwitch._setFromDevice(mpTestMode.toInt() == 1) //inear detect
                }

                PSAP_EVENT.HA_PSAP_MIC_CONTROL -> {
                    val micControl = wrapped.get()
                    // Mic control and the hear-through mode below are stored as plain ints, not
                    // booleans.
                    node.psapMicControl._setFromDevice(micControl.toInt())
                }

                PSAP_EVENT.HEAR_THROUGH_SWITCH -> {
                    val hearThroughSwitch = wrapped.get()
                    node.psapHearThroughSwitch._setFromDevice(hearThroughSwitch.toInt() == 1)
                }

                PSAP_EVENT.HEAR_THROUGH_MODE -> {
                    val hearThroughMode = wrapped.get()
                    node.psapHearThroughMode._setFromDevice(hearThroughMode.toInt())
                }
                else -> {}
            }
        }

        // Recognised events without a case here, and all events besides volume and mode in the
        // opcode 93 branch, are accepted without effect.
        return true
    }

    /**
     * Handles the response to a hear-through switch request.
     * responseState 0 means success.
     * Returns true if the message was consumed here.
     */
    fun getResponseState(byteArray: ByteArray, node: LSSDPNode): Boolean {
        // Applies only when byte 1 is 91 and at least 7 bytes exist; the bytes from offset 6 on
        // are read in order as the response state, a skipped opcode and a little-endian event id.
        if (byteArray.size > 6 && byteArray[1].toInt() == 91) {
            val wrapped = ByteBuffer.wrap(byteArray.copyOfRange(6, byteArray.size))
            wrapped.order(ByteOrder.LITTLE_ENDIAN)
            var responseState = wrapped.byteToIntEx()
            wrapped.byteToIntEx() // skip opcode
            // An unknown id gives null here, which lands in the else branch and returns false.
            val psapEvent = PSAP_EVENT.getViaEventId(wrapped.short.toInt())
            GTLog.d(TAG, "psapEvent: $psapEvent" + "responseState: $responseState")
            when (psapEvent) {
                PSAP_EVENT.HEAR_THROUGH_SWITCH -> {
                    // Success bumps the lbtThroughSwitchNew counter, e.g. null becomes 1 and 4
                    // becomes 5, so each reply posts a new value; a failure posts 0.
                    responseState = if (responseState == 0) {
                        val value = node.lbtThroughSwitchNew.value
                        (value ?: 0) + 1
                    } else 0
                    node.lbtThroughSwitchNew.postValue(responseState)
                    return true
                }
                else -> return false
            }
        }
        return false
    }
}
