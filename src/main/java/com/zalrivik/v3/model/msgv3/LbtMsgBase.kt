/*
 * Turns raw Lorvevel byte streams from device nodes into typed message objects, and wraps outgoing
 * payloads into packets. Incoming bytes go through build, which passes them to
 * splitLorvevel2LbtMsg; that joins them with the node's leftover bytes, finds each packet, looks
 * up its LbtMsgEnum entry by id and creates the entry's class by reflection. build then calls
 * handleReceiveData on each message in packet order. The per-node leftover in mTails is state
 * shared across calls, so bytes cut off at the end of one chunk join the next chunk from the same
 * node. Outgoing data takes the other path: buildRawDataLorvevel puts an entry's type and id
 * around a payload.
 */
package com.zalrivik.v3.model.msgv3

import com.lorvevel.libbase.RaceCommand.packet.RacePacket
import com.lorvevel.libutils.Converter
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.util.WeakHashMap

/**
 * Base of messages exchanged with a device.
 * Each message class extends LbtMsgBase, implements MsgHandler.handleReceiveData
 * and is registered with its ids in LbtMsgEnum.
 */
abstract class LbtMsgBase constructor(val protocol: ProtocolType, val lbtMsgEnum: LbtMsgEnum, val buf: ByteArray, val node: LSSDPNode) {
    /**
     * Only PROTOCOL_LORVEVEL gets handling in this class: build and the init block act on it and
     * do nothing for the other values.
     */
    enum class ProtocolType {
        PROTOCOL_LORVEVEL, PROTOCOL_GAIAV2, PROTOCOL_GAIAV3, PROTOCOL_OLD
    }

    enum class ReceiveMSGType {
        GET, SET, RESPONSE, EVENT
    }

    /**
     * For Lorvevel messages this holds the bytes of buf from index LORVEVEL_LENGTH_MIN on, so the
     * header and the id are not part of it.
     */
    lateinit var payload: ByteArray
    /**
     * The setter is private, so only code inside LbtMsgBase can change this flag, not subclasses.
     */
    var isMsgOk: Boolean = false
        private set

    companion object {
        const val TAG = "LbtMsgBase"
        /**
         * Serves two roles: the fewest bytes the splitter needs before it tries to read a packet,
         * and the offset in buf where payload starts.
         */
        const val LORVEVEL_LENGTH_MIN : Short = 7
        /**
         * Value of the first byte of every packet; the splitter looks for it when resyncing.
         */
        private const val LORVEVEL_HEAD : Byte = 5
        /**
         * Each node keeps its own tail: mData and mDataPos of the node's Tail. The tail kept from
         * one call is put in front of the next call's bytes for the same node. The splitter is
         * synchronized, so calls from different threads take turns.
         */
        private class Tail { var mDataPos = 0; val mData : ByteArray = ByteArray(2048) }
        /**
         * Weak keys let a node's tail entry go away once nothing else holds that node. Only the
         * synchronized splitter reads or writes this map.
         */
        private val mTails = WeakHashMap<LSSDPNode, Tail>()
        /**
         * Send and receive counts for one lorvevel id, as read by testGetResult.
         */
        data class TestSendReceData(var sendCount: Int, var receiveCount: Int)

        private val mapSendReceive : MutableMap<Int, TestSendReceData> = mutableMapOf()


        /**
         * Lists ids whose send and receive counts differ first, each marked with "+ ", then ids
         * whose counts match. An id with no LbtMsgEnum entry prints its name as null.
         */
        fun testGetResult(): String {
            val sb = StringBuilder()
            sb.append("--------------------------\n")
            for (item in mapSendReceive) {
                if (item.value.receiveCount != item.value.sendCount) {
                    val itemEnum = LbtMsgEnum.getViaLorvevelId(item.key)
                    val strEnum = itemEnum?.name

                    sb.append("+ name:${strEnum} send:${item.value.sendCount} recv:${item.value.receiveCount}\n")
                }
            }

            for (item in mapSendReceive) {
                if (item.value.receiveCount == item.value.sendCount) {
                    val itemEnum = LbtMsgEnum.getViaLorvevelId(item.key)
                    val strEnum = itemEnum?.name
                    sb.append("name: ${strEnum} send:${item.value.sendCount} recv:${item.value.receiveCount}\n")
                }
            }

            return sb.toString()
        }

        fun testPlusWhenSendMsg(lbtMsgEnum: LbtMsgEnum) {
        }

        fun testMinusWhenReceiveMsg(lbtMsgEnum: LbtMsgEnum) {
        }

        /**
         * The send type and id come from the enum entry, so every entry with the same lorvevelId
         * builds the same header.
         */
        fun buildRawDataLorvevel(lbtMsgEnum: LbtMsgEnum, payload: ByteArray?) : ByteArray {
            testPlusWhenSendMsg(lbtMsgEnum)
            // The payload may be null. sendMsgType and lorvevelId are taken from the enum entry.
            val packet = RacePacket(lbtMsgEnum.sendMsgType, lbtMsgEnum.lorvevelId, payload)
            // Returns the packet's raw bytes for the caller to write to the device.
            return packet.raw
        }

        /**
         * Every message in the result has already run handleReceiveData once. Bytes that form no
         * whole packet are kept for the node's next call and do not show up here.
         */
        fun build(protocol: ProtocolType, bytes: ByteArray, node: LSSDPNode): List<LbtMsgBase> {
            val listLbtMsg = mutableListOf<LbtMsgBase>()

            // Only Lorvevel input produces messages. Any other protocol returns an empty list.
            if (protocol == ProtocolType.PROTOCOL_LORVEVEL) {
                val list = splitLorvevel2LbtMsg(bytes, node)
                for (handler in list) {
                    // Called in packet order, and the Boolean result is ignored. An exception
                    // thrown here or by the cast below is not caught in build, so it leaves build,
                    // and messages parsed after it are not returned.
                    handler.handleReceiveData()
                    val msg = handler as LbtMsgBase
                    listLbtMsg.add(msg)
                }
            }
            return listLbtMsg
        }

        // Splits the buffered bytes plus the new data into Lorvevel packets; an incomplete tail is kept for the next call.
        @Synchronized
        private fun splitLorvevel2LbtMsg(data: ByteArray, node: LSSDPNode): List<MsgHandler> {
            // Read index into the combined array. It advances by one byte while resyncing and by a
            // whole packet after a match.
            var i = 0
            // A node seen for the first time gets an empty Tail, so the combined array holds just
            // the new data.
            val tail = mTails.getOrPut(node) { Tail() }
            // Example: 3 kept bytes and 20 new bytes give a 23-byte array, with the kept bytes
            // first so a packet split across calls is whole again.
            val oldDS = data.size + tail.mDataPos
            val lorvevelData = ByteArray(oldDS).apply {
                if (tail.mDataPos > 0) {
                    tail.mData.copyInto(this, 0, 0, tail.mDataPos)
                }
                data.copyInto(this, tail.mDataPos, 0, data.size)
            }

            val list = mutableListOf<MsgHandler>()
            try {
                while (i < lorvevelData.size) {
                    val remain = lorvevelData.size - i
                    // Fewer than 7 bytes left cannot be read as a packet yet. They stay from i
                    // onward and become the node's tail.
                    if (remain < LORVEVEL_LENGTH_MIN) break
                    // The byte after the head must be '[' or ']'. Otherwise only the head byte is
                    // skipped.
                    if ( lorvevelData[i] != LORVEVEL_HEAD
                            || (lorvevelData[i+1] != '['.code.toByte() && lorvevelData[i+1] != ']'.code.toByte())) {
                        i += 1
                        continue
                    }
                    // The length comes from the bytes at offsets 2 and 3 and counts the bytes
                    // after the first four, so a packet spans 4 + length bytes.
                    val lorvevelDataLength = Converter.bytesToShort(lorvevelData[i+3], lorvevelData[i+2]).toInt()
                    // too short or too long for a packet: resync on the next byte
                    if (lorvevelDataLength < 2 || 4 + lorvevelDataLength > 244) {
                        // The accepted length is 2 to 240, so a packet is 6 to 244 bytes. Anything
                        // else is taken as a false head.
                        i += 1
                        continue
                    }
                    // The packet runs past the data received so far. Breaking here keeps it, from
                    // i on, as the tail so the next call can finish it.
                    if (i+4+lorvevelDataLength > lorvevelData.size) {
                        //。。。接收没有全部
                        break
                    }
                    // Example: length 10 gives a 14-byte packet copied from i to i+14, head and
                    // length bytes included, so the message's buf has the full packet.
                    val destData = ByteArray(4+lorvevelDataLength)
                    lorvevelData.copyInto(destData, 0, i, i+4+lorvevelDataLength)
                    // The id is read from offsets 4 and 5 of the packet.
                    val idValue = Converter.bytesToShort(destData[5], destData[4])
                    // Null for an unknown id. The packet then yields no message but is still
                    // consumed below.
                    val msgEnum = LbtMsgEnum.getViaLorvevelId(idValue.toInt())
                    GTLog.d(LbtMsgBase.TAG, "splitLorvevel2LbtMsg ${Util.Convert.toHexString(destData)} Message: $msgEnum")
                    try {
                    msgEnum?.run {
                        msgEnum.msgClass?.let {
                            // msgClass must have a public constructor taking exactly
                            // (ProtocolType, LbtMsgEnum, ByteArray, LSSDPNode) and must implement
                            // MsgHandler. Otherwise the exception is logged and this packet gives
                            // no message.
                            val c = it.getConstructor(ProtocolType::class.java, LbtMsgEnum::class.java, ByteArray::class.java, LSSDPNode::class.java)
                                    .newInstance(
                                            ProtocolType.PROTOCOL_LORVEVEL,
                                            msgEnum,
                                            destData,
                                            node
                                    )
                            // A class that does not implement MsgHandler fails this cast. The
                            // inner catch logs it, and this packet gives no message.
                            list.add(c as LbtMsgBase.MsgHandler)
                            testMinusWhenReceiveMsg(msgEnum)
                        }
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Advances past the packet even when no message was created, so a packet with
                    // an unknown id or a null or bad class cannot stall the loop.
                    i += 4 + lorvevelDataLength
                }
                // record buf data
                for (x in 0 until tail.mDataPos) {
                    // Clears the old tail bytes before the new leftover is copied in, since the
                    // same 2048-byte buffer is reused for this node on every call.
                    tail.mData[x] = 0
                }
                // Also logs in the normal case where a partial packet is carried over to the next
                // call.
                if (lorvevelData.size != i) {
                    GTLog.e(LbtMsgBase.TAG, "lorvevelData.lenght: ${lorvevelData.size} i:$i")
                }
                if (lorvevelData.size > i) {
                    // Example: a 23-byte array with i at 20 copies 3 bytes to the start of mData.
                    // A leftover longer than 2048 bytes makes this copy throw, and the outer catch
                    // handles it.
                    lorvevelData.copyInto(tail.mData, 0, i, lorvevelData.size)
                }
                // Zero when every byte was consumed, so the next call starts from new data only.
                tail.mDataPos = lorvevelData.size - i
            } catch (e: Exception) {
                e.printStackTrace()
                // The node's buffered bytes are dropped, and messages already collected are still
                // returned.
                tail.mDataPos = 0
            }
            return list
        }
    }

    /**
     * Each non-null msgClass in LbtMsgEnum is cast to this after it is created. build calls
     * handleReceiveData once for each parsed packet.
     */
    interface MsgHandler{
        fun handleReceiveData():Boolean
    }

    /**
     * Only the Lorvevel protocol sets payload. For other protocols, reading the lateinit payload
     * throws UninitializedPropertyAccessException.
     */
    init {
        // Kotlin runs this base init before any subclass initializer, so a subclass can read
        // payload in its own init block.
        if (protocol == ProtocolType.PROTOCOL_LORVEVEL) {
            // Example: a 7-byte packet (length 3) has no bytes after the header and id, so payload
            // is empty. A 12-byte packet gives the 5 bytes at indices 7 to 11.
            payload = if (buf.size <= LORVEVEL_LENGTH_MIN) {
                ByteArray(0)
            }
            else {
                buf.copyOfRange(LORVEVEL_LENGTH_MIN.toInt(), buf.size)
            }
        }
    }

    /**
     * Message ids per protocol (oldId, gaiaV3Id, lorvevelId), the Lorvevel send type,
     * the kind of message received and the class that handles it.
     */
    enum class LbtMsgEnum(val oldId: Int, val gaiaV3Id: Int, val lorvevelId: Int, val sendMsgType: Byte, val receiveMsgType: ReceiveMSGType, val msgClass: Class<*>?) {
        // CMD that we send and receive.
        FRIEND_NAME_SET(0xff, 0xFF, 1, 90, ReceiveMSGType.RESPONSE, MsgFriendName::class.java),
        FRIEND_NAME_GET(0xff, 0xFF, 2, 90, ReceiveMSGType.RESPONSE, MsgFriendName::class.java),
        COLOR_GET(0xff, 0xFF, 3, 90, ReceiveMSGType.RESPONSE, MsgColor::class.java),
        EQ_SET(0xff, 0xFF, 4, 90, ReceiveMSGType.RESPONSE, MsgEQ::class.java),
        EQ_GET(0xff, 0xFF, 5, 90, ReceiveMSGType.RESPONSE, MsgEQ::class.java),
        FACTORY_RST_SET(0xff, 0xFF, 6, 90, ReceiveMSGType.RESPONSE, MsgFactoryReset::class.java),
        VERSION_GET(0xff, 0xFF, 7, 90, ReceiveMSGType.RESPONSE, MsgVersion::class.java),
        SN_GET(0xff, 0xFF, 8, 90, ReceiveMSGType.RESPONSE, MsgSN::class.java),
        EQ_CAPABILITY_GET(0xff, 0xFF, 10, 90, ReceiveMSGType.RESPONSE, MsgEQ::class.java),
        NEW_FUNCS_GET(0xff, 0xFF, 11, 90, ReceiveMSGType.RESPONSE, MsgNewFuncs::class.java),
        WEAR_DETECT_START(0xff, 0xFF, 12, 90, ReceiveMSGType.RESPONSE, MsgWearDetect::class.java),
        WEAR_DETECT_RESULT(0xff, 0xFF, 13, 90, ReceiveMSGType.RESPONSE, MsgWearDetect::class.java),
        EVENT_WEAR_COUPLE_DETECT_READY(0xff, 0xFF, 210, 90, ReceiveMSGType.EVENT, MsgWearResult::class.java),
        BATTERY_GET(0xff, 0xFF, 14, 90, ReceiveMSGType.RESPONSE, MsgBattery::class.java),
        EAR_SENSOR_SWITCH_SET(0xff, 0xFF, 17, 90, ReceiveMSGType.RESPONSE, MsgEarSensorSwitch::class.java),
        EAR_SENSOR_SWITCH_GET(0xff, 0xFF, 18, 90, ReceiveMSGType.RESPONSE, MsgEarSensorSwitch::class.java),
        PLAY_STATUS_GET(0xff, 0xFF, 23, 90, ReceiveMSGType.RESPONSE, MsgPlayStatus::class.java),
        ALL_INFO_GET(0xff, 0xFF, 24, 90, ReceiveMSGType.RESPONSE, MsgAllInfo::class.java),
        CASE_STATE_GET(0xff, 0xFF, 26, 90, ReceiveMSGType.RESPONSE, MsgCaseState::class.java),
        MAC_ADDR_GET(0xff, 0xFF, 27, 90, ReceiveMSGType.RESPONSE, MsgMacAddr::class.java),
        STATE_GET(0xff, 0xFF, 28, 90, ReceiveMSGType.RESPONSE, MsgState::class.java),
        /**
         * msgClass is null here, so a packet with id 29 is consumed by the splitter but creates no
         * message.
         */
        PRE_OTA_SET(0xff, 0xFF, 29, 90, ReceiveMSGType.RESPONSE, null),
        SCRUB_SET(0xff, 0xFF, 30, 90, ReceiveMSGType.RESPONSE, MsgScrub::class.java),
        SCRUB_GET(0xff, 0xFF, 31, 90, ReceiveMSGType.RESPONSE, MsgScrub::class.java),
        ALL_SN_GET(0xff, 0xFF, 32, 90, ReceiveMSGType.RESPONSE, MsgAllSN::class.java),
        DEVICE_EVENT_GET(0xff, 0xFF, 33, 90, ReceiveMSGType.RESPONSE, MsgDeviceEvent::class.java),
        DEVICE_EVENT_CLEAR(0xff, 0xFF, 34, 90, ReceiveMSGType.RESPONSE, MsgDeviceEvent::class.java),
        OTA_FLAG_GET(0xff, 0xFF, 36, 90, ReceiveMSGType.RESPONSE, MsgOtaFlag::class.java),
        OTA_FLAG_CLEAR(0xff, 0xFF, 37, 90, ReceiveMSGType.RESPONSE, MsgOtaFlag::class.java),
        GESTURE_CAPABILITY_V2_GET(0xff, 0xFF, 38, 90, ReceiveMSGType.RESPONSE, MsgGestureV2::class.java),
        GESTURE_V2_SET(0xff, 0xFF, 39, 90, ReceiveMSGType.RESPONSE, MsgGestureV2::class.java),
        GESTURE_V2_GET(0xff, 0xFF, 40, 90, ReceiveMSGType.RESPONSE, MsgGestureV2::class.java),
        SPORT_DETECT_STATUS_SET(0xff, 0xFF, 41, 90, ReceiveMSGType.RESPONSE, MsgSportDetectStatus::class.java),
        SPORT_DETECT_STATUS_GET(0xff, 0xFF, 42, 90, ReceiveMSGType.RESPONSE, MsgSportDetectStatus::class.java),
        CONNECTED_DEVICE_REMOVE_SET(0xff, 0xFF, 43, 90, ReceiveMSGType.RESPONSE, MsgConnectedDevice::class.java),
        CONNECTED_DEVICES_LIST_GET(0xff, 0xFF, 44, 90, ReceiveMSGType.RESPONSE, MsgConnectedDevice::class.java),
        NOICE_DETECT_GET(0xff, 0xFF, 53, 90, ReceiveMSGType.RESPONSE, MsgNoiceDetect::class.java),
        NOICE_DETECT_SET(0xff, 0xFF, 52, 90, ReceiveMSGType.RESPONSE, MsgNoiceDetect::class.java),
        PSAP_STATUS_GET(0xff, 0xFF, 59, 90, ReceiveMSGType.RESPONSE, MsgNoiceDetect::class.java),
        PSAP_GET(0xff, 0xFF, 0x2C87, 90, ReceiveMSGType.RESPONSE, MsgPsap::class.java),
        PSAP_SET(0xff, 0xFF, 0x2C87, 90, ReceiveMSGType.RESPONSE, MsgPsap::class.java),
        NVKEY_SET(0xff, 0XFF, 0xa0d, 90, ReceiveMSGType.RESPONSE, MsgNvkey::class.java),
        ANOTHER_CMD(0xff, 0XFF, 0xd01, 90, ReceiveMSGType.RESPONSE, MsgNvkey::class.java),
        AUDIOGRAM_SET(0xff, 0xFF, 54, 90, ReceiveMSGType.RESPONSE, MsgAudiogram::class.java),
        AUDIOGRAM_GET(0xff, 0xFF, 55, 90, ReceiveMSGType.RESPONSE, MsgAudiogram::class.java),
        DEBUG_GET(0xff, 0xFF, 198, 90, ReceiveMSGType.RESPONSE, MsgDebug::class.java),
        DEVICE_SELF_TEST_GET(0xff, 0xFF, 510, 90, ReceiveMSGType.RESPONSE, MsgDeviceSelfTest::class.java),
        DEVICE_SELF_TEST_SET(0xff, 0xFF, 511, 90, ReceiveMSGType.RESPONSE, MsgDeviceSelfTest::class.java),
        ANCV3_SET(0xff, 0xFF, 160, 90, ReceiveMSGType.RESPONSE, MsgAncV3::class.java),
        ANCV3_GET(0xff, 0xFF, 161, 90, ReceiveMSGType.RESPONSE, MsgAncV3::class.java),
        DEBUG_STEP_COUNT_GET(0xff, 0xFF, 194, 90, ReceiveMSGType.RESPONSE, MsgDebug::class.java),
        DEBUG_ACCELEROMETER_XYZ_CLICK_GET(0xff, 0xFF, 195, 90, ReceiveMSGType.RESPONSE, MsgDebug::class.java),
        DEBUG_STEP_COUNT_RESET(0xff, 0xFF, 196, 90, ReceiveMSGType.RESPONSE, MsgDebug::class.java),
        DEBUG_TOUCHPAD_DATA_GET(0xff, 0xFF, 197, 90, ReceiveMSGType.RESPONSE, MsgDebug::class.java),


        // all below are device send to app proactively.
        PLAY_STATUS_EVENT(0xff, 0xFF, 200, 90, ReceiveMSGType.EVENT, MsgPlayStatus::class.java),
        CALL_STATUS_EVENT(0xff, 0xFF, 201, 90, ReceiveMSGType.EVENT, MsgCallStatus::class.java),
        BATTERY_EVENT(0xff, 0xFF, 202, 0, ReceiveMSGType.EVENT, MsgBattery::class.java),
        STATE_EVENT(0xff, 0xFF, 206, 0, ReceiveMSGType.EVENT, MsgState::class.java),
        LINK_STATE_EVENT(0xff, 0xFF,208, 0, ReceiveMSGType.EVENT, MsgLinkState::class.java),
        ANCV3_EVENT(0xff, 0xFF, 230, 0, ReceiveMSGType.EVENT, MsgAncV3::class.java),

        CONNECTED_DEVICES_LIST_GET_WITH_MAC(0xff, 0xFF, 46, 90, ReceiveMSGType.RESPONSE, MsgGetDeviceListWithMac::class.java),
        COMMAND_SET_SWITCH_DEVICE_COLOR_INDEX(0xff, 0xFF, 45, 90, ReceiveMSGType.RESPONSE, MsgGetDeviceListWithMac::class.java),
        COMMAND_SET_SWITCH_CONNECTED_DEVICE(0xff, 0xFF, 48, 90, ReceiveMSGType.RESPONSE, MsgGetDeviceListWithMac::class.java),
        COMMAND_SET_REMOVE_CONNECTED_DEVICE(0xff, 0xFF, 47, 90, ReceiveMSGType.RESPONSE, MsgGetDeviceListWithMac::class.java),
        COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT(0xff, 0xFF, 49, 90, ReceiveMSGType.EVENT, MsgGetDeviceListWithMac::class.java),
        SINGLE_INEAR_PSAP_SWITCHER_SET(0xff, 0xFF, 50, 90, ReceiveMSGType.RESPONSE, MsgSingleInEarPsapSwitch::class.java),
        SINGLE_INEAR_PSAP_SWITCHER_GET(0xff, 0xFF, 51, 90, ReceiveMSGType.RESPONSE, MsgSingleInEarPsapSwitch::class.java),
        PSAP_WEAR_STATE_TIP_GET(0xff, 0xFF, 60, 90, ReceiveMSGType.EVENT, MsgWearResult::class.java),
        PSAP_HA_MAIN_SWITCH_SET(0xff, 0xFF, 61, 90, ReceiveMSGType.RESPONSE, MsgWearResult::class.java),
        PSAP_ALG_VERSION_GET(0xff, 0xFF, 63, 90, ReceiveMSGType.RESPONSE, MsgHlcVersion::class.java),
        PSAP_ALG_VERSION_SET(0xff, 0xFF, 62, 90, ReceiveMSGType.RESPONSE, MsgHlcVersion::class.java),
        RACE_ZALRIVIK_SET_DEVICE_SLEEP_TIME(0xff, 0xFF, 64, 90, ReceiveMSGType.RESPONSE, MsgAutoPowerSave::class.java),
        RACE_ZALRIVIK_GET_DEVICE_SLEEP_TIME(0xff, 0xFF, 65, 90, ReceiveMSGType.RESPONSE, MsgAutoPowerSave::class.java),
        CUE_ERASE_MEMORY_SET(0xff, 0xFF, 176, 90, ReceiveMSGType.RESPONSE, MsgAudioCue::class.java),
        CUE_SEND_DATA_TO_DEVICE_AND_NOTIFY(0xff, 0xFF, 177, 90, ReceiveMSGType.RESPONSE, MsgAudioCue::class.java),
        CUE_CHANGE_PACK(0xff, 0xFF, 56, 90, ReceiveMSGType.RESPONSE, MsgAudioCue::class.java),
        CUE_SET_BY_PASS(0xff, 0xFF, 66, 90, ReceiveMSGType.RESPONSE, MsgAudioCue::class.java),
        CUE_SEND_RESULT_GET_DATA(0xff, 0xFF, 58, 90, ReceiveMSGType.RESPONSE, MsgAudioCue::class.java),

        COMMAND_GET_MULTICONNECT_SWITCH(0xff, 0xFF, 69, 90, ReceiveMSGType.RESPONSE, MsgMultiConnect::class.java),
        COMMAND_SET_MULTICONNECT_SWITCH(0xff, 0xFF, 68, 90, ReceiveMSGType.RESPONSE, MsgMultiConnect::class.java),
        COMMAND_SWITCH_SET_MAIN_PHONE(0xff, 0xFF, 67, 90, ReceiveMSGType.RESPONSE, MsgMultiConnect::class.java),

        ;
        companion object {
            /**
             * associateBy keeps the last entry for each key. PSAP_GET and PSAP_SET share lorvevelId
             * 0x2C87, so this lookup returns PSAP_SET and a reply to either one is built as
             * PSAP_SET.
             */
            private val mapLorvevelId = values().associateBy(LbtMsgEnum::lorvevelId)
            /**
             * Every entry has gaiaV3Id 0xFF, so this map holds one key, and it points to the last
             * entry, COMMAND_SWITCH_SET_MAIN_PHONE.
             */
            private val mapGaiaId = values().associateBy(LbtMsgEnum::gaiaV3Id)
            /**
             * Every oldId is also 0xFF, so this lookup finds only that same last entry, and only
             * for 0xFF.
             */
            private val mapOldId = values().associateBy(LbtMsgEnum::oldId)

            /**
             * Returns null for ids with no entry. The splitter and testGetResult both handle that
             * null.
             */
            fun getViaLorvevelId(value: Int) = mapLorvevelId[value]
            fun getViaGaiaId(value: Int) = mapGaiaId[value]
            fun getViaOldId(value: Int) = mapOldId[value]
        }
    }
}
