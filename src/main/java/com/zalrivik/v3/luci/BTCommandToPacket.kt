/*
 * Turns numeric command ids, plus string or byte values, into the bytes that go out over a
 * Bluetooth link. There are three kinds of encoders. The BTPacket-based get and put methods look
 * up a BTCommand. The GAIA methods first map the id to a GAIA command id. For GAIA and CUTE
 * transports they then wrap it in a GaiaPacketBREDR, and for GAIA V3 they route it through
 * convertV2ForV3Rfcomm. Some put commands also drive the local MediaPlayerManager before or
 * instead of building a frame, and play-selection JSON is resolved against DeviceManager and
 * FavoriteChannelUtil data. The object holds no mutable state, so calls can come in any order; an
 * unknown id yields null after a log line.
 */
package com.zalrivik.v3.luci

import android.text.TextUtils
import android.util.Base64
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.enums.RoomMode
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.Channel
import com.zalrivik.v3.model.ChannelInfoBt
import com.zalrivik.v3.model.ChannelInfoForDevice
import com.zalrivik.v3.model.ChannelInfoForTryBt
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.Player
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.RfcommFormatter
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory
import com.qualcomm.qti.libraries.gaia.GAIA
import com.qualcomm.qti.libraries.gaia.GaiaException
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import java.nio.ByteBuffer

object BTCommandToPacket {
    private const val TAG = "BTCommandToPacket"

    /**
     * Builds a read request for the BTPacket protocol. Each known id selects one BTCommand, and
     * every branch passes 1 as the second argument of genRequestPacket. Only the first ByteBuffer
     * of the generated list is returned, as its backing array. Any id not listed returns null, so
     * callers must treat null as "nothing to send".
     */
    @JvmStatic
    fun cmd2get(cmd: Int, protocol: Int): ByteArray? {
        // Declared without a value; every branch of the when either assigns it or returns, so it
        // is always set before list[0] is read.
        val list: List<ByteBuffer>
        when (cmd) {
            5 -> {
                list = BTPacket.genRequestPacket(BTCommand.Software_Version, 1, protocol)
            }
            769 -> {
                list = BTPacket.genRequestPacket(BTCommand.Serial_Number, 1, protocol)
            }
            256 -> {
                list = BTPacket.genRequestPacket(BTCommand.Battery_Level, 1, protocol)
            }
            64 -> {
                list = BTPacket.genRequestPacket(BTCommand.Volume, 1, protocol)
            }
            520 -> {
                list = BTPacket.genRequestPacket(BTCommand.Mute, 1, protocol)
            }
            516 -> {
                list = BTPacket.genRequestPacket(BTCommand.Current_EQ, 1, protocol)
            }
            524 -> {
                list = BTPacket.genRequestPacket(BTCommand.All_EQ, 1, protocol)
            }
            517 -> {
                list = BTPacket.genRequestPacket(BTCommand.Current_Room_Type, 1, protocol)
            }
            525 -> {
                list = BTPacket.genRequestPacket(BTCommand.All_Room_Type, 1, protocol)
            }
            770 -> {
                list = BTPacket.genRequestPacket(BTCommand.Color, 1, protocol)
            }
            90 -> {
                list = BTPacket.genRequestPacket(BTCommand.Friendly_Name, 1, protocol)
            }
            1285 -> {
                list = BTPacket.genRequestPacket(BTCommand.Private_Mode, 1, protocol)
            }
            10 -> {
                list = BTPacket.genRequestPacket(BTCommand.Current_Source_Type, 1, protocol)
            }
            515 -> {
                list = BTPacket.genRequestPacket(BTCommand.Audio_Channel, 1, protocol)
            }
            51 -> {
                list = BTPacket.genRequestPacket(BTCommand.Playback_State, 1, protocol)
            }
            -209 -> {
                list = BTPacket.genRequestPacket(BTCommand.User_mode, 1, protocol)
            }
            -244 -> {
                // Besides building the request, this branch logs the hex of the generated frame.
                list = BTPacket.genRequestPacket(BTCommand.Query_sn, 1, protocol);
                GTLog.d("[bt--basicWorker]", "cmd2put() DEVICE_SN: " + Util.Convert.toHexString(list[0].array()));
            }
            -255 -> {
                list = BTPacket.genRequestPacket(BTCommand.LED_Always_On, 1, protocol)
            }
            -247 -> {
                list = BTPacket.genRequestPacket(BTCommand.EarSensor_Always_On, 1, protocol)
            }
            -249 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Status, 1, protocol)
            }
            -251 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Level, 1, protocol)
            }
            -253 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Talkthrough_Switch, 1, protocol)
            }
            -243 -> {
                list = BTPacket.genRequestPacket(BTCommand.Standby, 1, protocol)
            }
            103 -> {
                list = BTPacket.genRequestPacket(BTCommand.Group_State, 1, protocol)
            }
            -240 -> {
                list = BTPacket.genRequestPacket(BTCommand.Key_Press_Compatible, 1, protocol)
            }
            -238 -> {
                list = BTPacket.genRequestPacket(BTCommand.Power_Off, 1, protocol)
            }
            -231 -> {
                list = BTPacket.genRequestPacket(BTCommand.Movement_Step_Status, 1, protocol)
            }
            -232 -> {
                list = BTPacket.genRequestPacket(BTCommand.Movement_Step_Count, 1, protocol)
            }
            -233 -> {
                list = BTPacket.genRequestPacket(BTCommand.Movement_Step_Speed, 1, protocol)
            }
            -234 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Delta, 1, protocol)
            }
            -235 -> {
                list = BTPacket.genRequestPacket(BTCommand.Noise_SPL, 1, protocol)
            }
            1284 -> {
                list = BTPacket.genRequestPacket(BTCommand.Charging_State, 1, protocol)
            }
            278 -> {
                list = BTPacket.genRequestPacket(BTCommand.Bluetooth_RF_Strength, 1, protocol)
            }
            -214 -> {
                list = BTPacket.genRequestPacket(BTCommand.Usb_Switch_mode, 1, protocol)
            }
            -212 -> {
                list = BTPacket.genRequestPacket(BTCommand.Double_Click, 1, protocol)
            }
            -210 -> {
                list = BTPacket.genRequestPacket(BTCommand.Usb_Config_Mode, 1, protocol)
            }
            -237 -> {
                list = BTPacket.genRequestPacket(BTCommand.AUTO_ANC, 1, protocol)
            }
            -201 -> {
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_VOLUME, 1, protocol)
            }
            -199 -> {
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_DELAY, 1, protocol)
            }
            -197 -> {
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_TXVOLUME, 1, protocol)
            }
            else -> {
                GTLog.d("BTService", "BT get buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }
        GTLog.d("BTService", "BT get buffer cmd=" + MIDCONST.cmd2str(cmd))
        // Any further buffers that genRequestPacket may have produced are dropped; only element 0
        // is sent.
        return list[0].array()
    }

    /**
     * Builds a GAIA read request that carries no caller payload. The incoming id is mapped to a
     * GAIA command id. Some ids map to a different number, some pass through unchanged, and three
     * of them also switch the vendor. The frame format then depends on the transport type v. An
     * unmapped id returns null. A known id on a transport that is neither GAIA, CUTE nor GAIA V3
     * returns an empty array.
     */
    @JvmStatic
    fun cmd2GaiaGet(v: Int, cmd: Int): ByteArray? {
        // Default vendor for the BREDR packet. Only the 1808/1810/1811 branch changes it, and the
        // V3 path does not read this variable at all.
        var vendor = 843
        var gaiaCmd: Int = 0
        // maps the mid command to the GAIA command id
        when (cmd) {
            5 -> gaiaCmd = 769
            -244, 769 -> gaiaCmd = 770
            256 -> gaiaCmd = 771
            51, 1541 -> gaiaCmd = 772
            524 -> gaiaCmd = 773
            516 -> gaiaCmd = 388
            770 -> gaiaCmd = 385
            90 -> gaiaCmd = 384
            -238 -> gaiaCmd = 386
            -237 -> gaiaCmd = 394
            -253 -> gaiaCmd = 395
            -251 -> gaiaCmd = 393
            -234 -> gaiaCmd = 780
            -194 -> gaiaCmd = 413
            -189 -> gaiaCmd = 415
            -188 -> gaiaCmd = 826
            -186 -> gaiaCmd = 416
            // These three ids keep their own number as the GAIA command but use vendor 10 instead
            // of 843 when a BREDR packet is built.
            1808, 1810, 1811 -> {
                vendor = 10
                gaiaCmd = cmd
            }
            // Ids in this list are already GAIA command ids and pass through unchanged; the ranges
            // 402..405 and 417..422 include both ends.
            262, 387, 389, 390, 392, 396, 397, in 402..405, 407, 409, 410, in 417..422,
            776, 777, 778, 779, 781, 783, 784, 786, 788, 790, 792, 793, 801, 803, 804, 809, 811, 812, 814,
            817, 818, 820, 821, 823, 824, 827, 834, 836, 838, 841, 850, 851, 853, 856, 857, 859, 860, 863,
            866 -> gaiaCmd = cmd
            else -> {
                GTLog.d("BTService", "BT get buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }
        var result = ByteArray(0)
        // GAIA and CUTE transports share the same BREDR packet layout here: vendor, command, and
        // false for the final constructor flag.
        if (v == BTService.TYPE_GAIA || v == BTService.TYPE_CUTE) {
            val mBREDR = GaiaPacketBREDR(vendor, gaiaCmd, false)
            result = mBREDR.getBytes()
            GTLog.d(TAG, "GAIA/CUTE GET: " + GAIA.cmd2str(gaiaCmd))
        } else if (v == BTService.TYPE_GAIA_V3) {
            // 0x303 is 771, the GAIA id assigned above when the incoming id is 256. Only this
            // request carries a payload on V3: the current Unix time in whole seconds, as a 4-byte
            // big-endian int.
            if (gaiaCmd == 0x303) {
                val seconds = System.currentTimeMillis() / 1000
                val buffer = ByteBuffer.allocate(4)
                // The seconds value is a Long and is narrowed to Int before it is written, so only
                // its low 32 bits are sent.
                buffer.putInt(seconds.toInt())
                result = convertV2ForV3Rfcomm(gaiaCmd, buffer.array())
            } else {
                result = convertV2ForV3Rfcomm(gaiaCmd, null)
            }
            // The second label formats the original id, not gaiaCmd, through GAIA.cmd2str.
            GTLog.d(TAG, "GAIA V3 GET: "
                    + MIDCONST.cmd2str(cmd)
                    + "GAIA : " + GAIA.cmd2str(cmd)
                    + " gaiaCmd:" + Util.Convert.int16ToHexString(gaiaCmd)
                    + " " + Util.Convert.toHexString(result))
        }
        return result
    }

    /**
     * Builds a write frame for the BTPacket protocol from a string value. A null value returns
     * null at once, even for commands such as Standby_Wake or Factory_Reset that ignore the value.
     * Numeric values are parsed with toInt, so a non-numeric string throws NumberFormatException.
     * Narrowing with toByte keeps the low 8 bits; for example "300" becomes 44, since 300 minus
     * 256 is 44. Several branches touch MediaPlayerManager first, and some of them return null so
     * that no frame is sent.
     */
    @JvmStatic
    fun cmd2put(cmd: Int, value: String?, protocol: Int): ByteArray? {
        if (value == null)
            return null

        val list: List<ByteBuffer>
        when (cmd) {
            64 -> {
                // The second argument is 3 for most settings and 2 for the playback, group, source
                // and reset actions further down; the value is passed as a single byte.
                list = BTPacket.genRequestPacket(BTCommand.Volume, 3, value!!.toInt().toByte(), protocol)
            }
            518 -> {
                // The value is an id string, not a number. Voicing turns it into the device's
                // integer before it is narrowed to a byte.
                list = BTPacket.genRequestPacket(BTCommand.Current_EQ, 3, Voicing.getVoicingIntById(value).toByte(), protocol)
            }
            519 -> {
                list = BTPacket.genRequestPacket(BTCommand.Current_Room_Type, 3, RoomMode.getRoomModeIntById(value).toByte(), protocol)
            }
            771 -> {
                // The colour is parsed as a Short and written as two big-endian bytes. For
                // example, "258" becomes 0x01 0x02.
                val color = ByteBuffer.allocate(2)
                color.putShort(value!!.toShort())
                list = BTPacket.genRequestPacket(BTCommand.Color, 3, color, protocol)
            }
            90 -> {
                // The name string is handed to BTPacket unchanged; this overload does its own
                // encoding.
                list = BTPacket.genRequestPacket(BTCommand.Friendly_Name, 3, value, protocol)
            }
            512 -> {
                list = BTPacket.genRequestPacket(BTCommand.Audio_Channel, 3, value!!.toInt().toByte(), protocol)
            }
            -240 -> {
                list = BTPacket.genRequestPacket(BTCommand.Key_Press_Compatible, 3, value!!.toInt().toByte(), protocol)
            }
            -254 -> {
                list = BTPacket.genRequestPacket(BTCommand.LED_Always_On, 3, value!!.toInt().toByte(), protocol)
            }
            -246 -> {
                list = BTPacket.genRequestPacket(BTCommand.EarSensor_Always_On, 3, value!!.toInt().toByte(), protocol)
            }
            -248 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Status, 3, value!!.toInt().toByte(), protocol)
            }
            -250 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Level, 3, value!!.toInt().toByte(), protocol)
            }
            -252 -> {
                list = BTPacket.genRequestPacket(BTCommand.ANC_Talkthrough_Switch, 3, value!!.toInt().toByte(), protocol)
            }
            -236 -> {
                list = BTPacket.genRequestPacket(BTCommand.AUTO_ANC, 3, value!!.toInt().toByte(), protocol)
            }
            40 -> {
                // The local media player reacts to the command first, so it does so even when this
                // method later returns null.
                updateMediaPlayerFromControlNo35(value)

                // MUTE and UNMUTE become the Mute command with 1 or 0. Every other string is
                // treated as a playback control word.
                if (TextUtils.equals(value, "MUTE")) {
                    list = BTPacket.genRequestPacket(BTCommand.Mute, 3, 1.toByte(), protocol)
                } else if (TextUtils.equals(value, "UNMUTE")) {
                    list = BTPacket.genRequestPacket(BTCommand.Mute, 3, 0.toByte(), protocol)
                } else {
                    GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->PLAY_CONTROL_CMD_SET() mediaplayer: " + MediaPlayerManager.getInstance().isNativePlayerExist())
                    // When a native player exists, the local player has already handled the
                    // command above, so no frame is sent to the speaker.
                    if (MediaPlayerManager.getInstance().isNativePlayerExist() == true) {
                        return null
                    }
                    // PlayControlCommand converts the control word to the device's numeric code,
                    // which is then narrowed to one byte.
                    list = BTPacket.genRequestPacket(BTCommand.Playback_Control, 2
                            , PlayControlCommand.getCmdStringToBtInt(value).toByte(), protocol)
                }
                GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->PLAY_CONTROL_CMD_SET cmd: " + Util.Convert.toHexString(list.get(0).array()))
            }
            1286 -> {
                // This variant takes numeric strings. It mirrors the branch for id 40, with "6"
                // and "7" standing for mute and unmute.
                updateMediaPlayerFromControl(value)

                if (TextUtils.equals(value, "6")) {
                    list = BTPacket.genRequestPacket(BTCommand.Mute, 3, 1.toByte(), protocol)
                } else if (TextUtils.equals(value, "7")) {
                    list = BTPacket.genRequestPacket(BTCommand.Mute, 3, 0.toByte(), protocol)
                } else {
                    GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->PLAY_CONTROL_CMD_BT_35_SET() mediaplayer: " + MediaPlayerManager.getInstance().isNativePlayerExist())
                    if (MediaPlayerManager.getInstance().isNativePlayerExist() == true) {
                        return null
                    }
                    list = BTPacket.genRequestPacket(BTCommand.Playback_Control, 2
                            , PlayControlCommand.getCmdIntToBtInt(value).toByte(), protocol)
                }
                GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->PLAY_CONTROL_CMD_BT_35_SET cmd: " + Util.Convert.toHexString(list.get(0).array()))
            }
            -239 -> {
                val value_buffer = ByteBuffer.allocate(2)
                value_buffer.putShort(value!!.toShort())
                list = BTPacket.genRequestPacket(BTCommand.Power_Off, 3, value_buffer, protocol)
            }
            277 -> {
                // The value here is Player JSON that only selects and starts local playback, so no
                // frame is ever produced for this id.
                setAndtriggerMediaplayer(value)
                return null
            }
            502 -> {
                // Pausing the local player before the group request means local audio is not left
                // running while the speaker joins.
                val isPlaying: Boolean = MediaPlayerManager.getInstance().isPlaying()
                GTLog.i("[MediaPlayerManager]", "GROUP_JOIN_SET playing:" + isPlaying)
                if (isPlaying)
                    MediaPlayerManager.getInstance().pause()

                // The value is an address string. BlueToothUtil converts it to raw bytes, which
                // become the payload of Create_Group.
                val join_device = ByteBuffer.wrap(BlueToothUtil.getInstance().convertAddress(value))
                list = BTPacket.genRequestPacket(BTCommand.Create_Group, 2
                        , join_device, protocol)
            }
            -214 -> {
                list = BTPacket.genRequestPacket(BTCommand.Usb_Switch_mode, 3, value!!.toInt().toByte(), protocol)
            }
            -213 -> {
                list = BTPacket.genRequestPacket(BTCommand.Double_Click, 3, value!!.toInt().toByte(), protocol)
            }
            -211 -> {
                list = BTPacket.genRequestPacket(BTCommand.Usb_Config_Mode, 3, value!!.toInt().toByte(), protocol)
            }
            -191 -> {
                // This command ignores the value; it is only checked to be non-null at the top.
                list = BTPacket.genRequestPacket(BTCommand.Usb_Save_ANC_and_EarMonitor_Mode, 3, protocol)
            }

            -245 -> {
                // The value is Base64 text; the decoded bytes are sent unchanged as the Validity
                // payload. Invalid Base64 makes Base64.decode throw IllegalArgumentException.
                val childLockPin = Base64.decode(value, Base64.DEFAULT)
                val buff = ByteBuffer.wrap(childLockPin)
                list = BTPacket.genRequestPacket(BTCommand.Validity, 3, buff, protocol);
                GTLog.d("[bt--basicWorker]", "cmd2put()  cmd is: " + Util.Convert.toHexString(list[0].array()));
            }
            -242 -> {
                list = BTPacket.genRequestPacket(BTCommand.Standby, 3, value!!.toInt().toByte(), protocol)
            }
            -241 -> {
                list = BTPacket.genRequestPacket(BTCommand.Standby_Wake, 3, protocol)
            }
            1793 -> {
                // Local playback is paused before waiting for a group, the same way as for the
                // join branch.
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().pause()
                }
                list = BTPacket.genRequestPacket(BTCommand.Waiting_for_Group, 2
                        , protocol)
            }
            503 -> {
                list = BTPacket.genRequestPacket(BTCommand.Leave_Group, 2
                        , protocol)
            }
            // Source_Switch sends the parsed number as one byte, with 2 as the second argument
            // like the other actions.
            1542 -> list = BTPacket.genRequestPacket(BTCommand.Source_Switch, 2
                    , value!!.toInt().toByte(), protocol)
            150 -> {
                list = BTPacket.genRequestPacket(BTCommand.Factory_Reset, 2, protocol)
            }
            else -> {
                GTLog.d("BTService", "BT put buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }
        // The log line prints the raw string value, so Base64 PIN values from the -245 branch are
        // logged as they were given.
        GTLog.d("BTService", "BT put buffer cmd=" + MIDCONST.cmd2str(cmd) + " val=" + value)
        return list[0].array()
    }

    /**
     * Encodes the conflicting-feature switches for protocol 3 only; any other protocol, or a null
     * value, returns null. The first two branches are conditional. For -252, a value other than 1
     * returns the single byte 0x00 instead of a frame. For -236, a value other than 0 does the
     * same. When a frame is built there, it always carries 0x01, whatever the value was. Unknown
     * ids return null without a log line.
     */
    @JvmStatic
    fun cmd2putCineConflict(cmd: Int, value: String?, protocol: Int): ByteArray? {
        if (value == null || protocol != 3)
            return null
        var list: List<ByteBuffer>
        when (cmd) {
            -252 -> {
                // For example, "1" sends ANC_Talkthrough_Switch=0x01, while "0" or "2" returns
                // [0x00]. Callers can tell this sentinel apart from both null and a real frame.
                if (value.toInt() != 1) {
                    return byteArrayOf(0x00)
                }
                list = BTPacket.genRequestPacket(BTCommand.ANC_Talkthrough_Switch, 3, 0x01.toByte(), protocol)
            }
            -236 -> {
                // The test here is inverted: value "0" sends ANC_SWITCH with 0x01, and anything
                // else returns [0x00].
                if (value.toInt() != 0) {
                    return byteArrayOf(0x00)
                }
                list = BTPacket.genRequestPacket(BTCommand.ANC_SWITCH, 3, 0x01.toByte(), protocol)
            }
            -206 -> {
                // The karaoke switch always sends 0x01 and never looks at the value.
                list = BTPacket.genRequestPacket(BTCommand.KARAOKE_SWITCH, 3, 0x01.toByte(), protocol)
            }

            -202 -> {
                // The ear-monitor settings send the parsed number as one byte, with the same 8-bit
                // truncation as in cmd2put.
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_VOLUME, 3, value!!.toInt().toByte(), protocol)
            }
            -200 -> {
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_DELAY, 3, value!!.toInt().toByte(), protocol)
            }
            -198 -> {
                list = BTPacket.genRequestPacket(BTCommand.EARMONITOR_TXVOLUME, 3, value!!.toInt().toByte(), protocol)
            }
            else -> return null
        }

        GTLog.d("BTService", "BT put buffer cmd=" + MIDCONST.cmd2str(cmd) + " val=" + value)
        return list[0].array()
    }

    /**
     * Builds a GAIA write frame. The payload comes from the string value for most ids, and from
     * valueByteBuffer for a few; the whole backing array is used, not the bytes between position
     * and limit. Ids either map to a different GAIA command or keep their own number. For v equal
     * to TYPE_GAIA the result is a BREDR packet with vendor 843. For GAIA V3 the result is an
     * RFCOMM-framed V3 packet. For every other v, including CUTE, the result is an empty array
     * rather than null.
     */
    @JvmStatic
    fun cmd2GaiaPut(v: Int, cmd: Int, value: String?, valueByteBuffer: ByteBuffer?): ByteArray? {
        // Both inputs missing means there is nothing to encode.
        if (value == null && valueByteBuffer == null)
            return null
        // only -185 may be sent without a string value
        if (value == null && cmd != -185)
            return null
        // The empty default is kept by the branches that set only gaiaCmd, so those commands go
        // out with a zero-length payload.
        var gaiaValue: ByteArray? = ByteArray(0)
        var gaiaCmd: Int = cmd
        when (cmd) {
            -252 -> {
                gaiaCmd = 267
                gaiaValue = byteArrayOf(value!!.toInt().toByte())
            }
            -250 -> {
                gaiaCmd = 265
                gaiaValue = byteArrayOf(value!!.toInt().toByte())
            }
            -236 -> {
                gaiaCmd = 266
                gaiaValue = byteArrayOf(value!!.toInt().toByte())
            }
            -196 -> {
                // value.toByte() parses the whole string as a signed byte, so only -128..127 is
                // accepted; "200" throws NumberFormatException instead of wrapping.
                gaiaCmd = 284
                val buffer = ByteBuffer.allocate(1)
                buffer.put(value!!.toByte())
                gaiaValue = buffer.array()
            }
            -195 -> {
                gaiaCmd = 285
                // The value is "text,number,number". The text's default-charset bytes come first,
                // then two single bytes. The buffer is fixed at 24 bytes and is sent in full, so
                // any unused tail stays zero. For example, "ab,1,2" gives 61 62 01 02 followed by
                // 20 zero bytes.
                val buffer = ByteBuffer.allocate(24)
                val list = value!!.split(",")
                buffer.put(list[0].toByteArray())
                buffer.put(list[1].toInt().toByte())
                buffer.put(list[2].toInt().toByte())
                gaiaValue = buffer.array()
            }
            -192 -> {
                gaiaCmd = 286
                val buffer = ByteBuffer.allocate(1)
                buffer.put(value!!.toByte())
                gaiaValue = buffer.array()
            }
            -190 -> {
                // No payload; the value is only required to be non-null.
                gaiaCmd = 287
            }
            -187 -> {
                gaiaCmd = 288
                // The payload comes only from valueByteBuffer. If that is null, the packet is
                // built with a null payload, and the string value is ignored.
                gaiaValue = valueByteBuffer?.array()
            }
            -185 -> {
                gaiaCmd = 290
                // This is the only branch reachable with a null value, thanks to the earlier
                // guard; a missing buffer becomes a null payload.
                gaiaValue = if (valueByteBuffer != null) {
                    valueByteBuffer.array()
                } else {
                    null
                }
            }
            90 -> {
                gaiaCmd = 256
                // The friendly name is sent as the string's bytes in the platform default charset,
                // with no terminator or length prefix.
                gaiaValue = value!!.toByteArray()
            }
            150 -> {
                // Reset carries no payload.
                gaiaCmd = 261
            }
            259, 277 -> {
                gaiaCmd = cmd
                // Expects "flag,level". A first field equal to 128 (0x80) is sent as 0x80, and any
                // other number as 0x01. The second field follows as a signed byte. For example,
                // "128,5" gives 80 05 and "3,5" gives 01 05.
                val buffer = ByteBuffer.allocate(2)
                val split = value!!.split(",").toTypedArray()
                if (split[0].toShort() == 0x80.toShort()) {
                    buffer.put(0x80.toByte())
                } else {
                    buffer.put(0x1.toByte())
                }
                buffer.put(split[1].toByte())
                gaiaValue = buffer.array()
            }
            263, 264, 268, 269, 279, 281, 282, 283, 294, 850, 854, 855, 858, 865 -> {
                gaiaCmd = cmd
                // These ids all send a single signed byte parsed directly from the string.
                val buffer = ByteBuffer.allocate(1)
                buffer.put(value!!.toByte())
                gaiaValue = buffer.array()
            }
            274 -> {
                gaiaCmd = cmd
                // The raw string bytes in the default charset become the payload.
                gaiaValue = value!!.toByteArray()
            }
            275, 276 -> {
                gaiaCmd = cmd
                // Unlike the toByte branches, toInt().toByte() accepts any Int and keeps its low 8
                // bits.
                gaiaValue = byteArrayOf(value!!.toInt().toByte())
            }
            289 -> {
                gaiaCmd = cmd
                // Expects exactly three comma-separated signed bytes; for example, "1,2,3" gives
                // 01 02 03, and fewer fields throw IndexOutOfBoundsException.
                val buffer = ByteBuffer.allocate(3);
                val split = value!!.split(",").toTypedArray()
                buffer.put(split[0].toByte());
                buffer.put(split[1].toByte());
                buffer.put(split[2].toByte());
                gaiaValue = buffer.array();
            }
            291 -> {
                gaiaCmd = cmd
                // Capacity is half the string length, rounded down. Empty fields, such as the one
                // after a trailing comma, are skipped. Every byte of the buffer is sent, so unused
                // room stays zero.
                val buffer = ByteBuffer.allocate(value!!.length / 2);
                val split = value!!.split(",").toTypedArray()
                for (strValue in split) {
                    if (strValue!!.length > 0)
                        buffer.put(strValue.toByte())
                }
                gaiaValue = buffer.array();
            }
            292 -> {
                gaiaCmd = cmd
                val buffer = ByteBuffer.allocate(2)
                // Parsed as a Short and sent as two big-endian bytes.
                buffer.putShort(value!!.toShort())
                gaiaValue = buffer.array()
            }
            293 -> {
                gaiaCmd = cmd
                if (valueByteBuffer == null)
                    // This command needs valueByteBuffer; without it nothing is built and null is
                    // returned.
                    return null
                gaiaValue = valueByteBuffer.array()
            }
            518 -> {
                gaiaCmd = 260
                // A caller-supplied buffer is used only when its backing array is exactly 3 bytes.
                // Otherwise the value is treated as a voicing id and sent as one byte.
                if (valueByteBuffer != null && valueByteBuffer.array().size == 3) {
                    gaiaValue = valueByteBuffer.array()
                } else {
                    val buffer = ByteBuffer.allocate(1)
                    buffer.put(Voicing.getVoicingIntById(value).toByte())
                    gaiaValue = buffer.array()
                }
            }
            771 -> {
                gaiaCmd = 257
                // Same two-byte big-endian colour encoding as in cmd2put, but under GAIA id 257.
                val buffer = ByteBuffer.allocate(2)
                buffer.putShort(value!!.toShort())
                gaiaValue = buffer.array()
            }
            835 -> {
                gaiaCmd = cmd
                // A value containing a colon is treated as a MAC address and converted to bytes.
                // Otherwise it is one signed byte.
                if (value!!.contains(":")) {
                    gaiaValue = Util.Convert.stringToMacAddress(value!!)
                } else {
                    val buffer = ByteBuffer.allocate(1)
                    buffer.put(value!!.toByte())
                    gaiaValue = buffer.array()
                }

            }
            837, 864 -> {
                gaiaCmd = cmd
                gaiaValue = Util.Convert.stringToMacAddress(value)
            }
            849, 861, 862 -> {
                gaiaCmd = cmd
                // Payload only from valueByteBuffer; a null buffer gives a null payload, and the
                // string value is not encoded.
                gaiaValue = valueByteBuffer?.array()
            }
            else -> {
                GTLog.d("BTService", "BT put buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }
        if (v == BTService.TYPE_GAIA) {
            // Vendor 843 is fixed here; the vendor switch to 10 in cmd2GaiaGet has no counterpart
            // in this method.
            val mBREDR = GaiaPacketBREDR(843, gaiaCmd, gaiaValue, false)
            val result = mBREDR.getBytes()
            GTLog.d(TAG, "GAIA/CUTE PUT:  cmd=" + GAIA.cmd2str(gaiaCmd) + ", mid=" + MIDCONST.cmd2str(cmd) + ", val=" + value)
            return result
        } else if (v == BTService.TYPE_GAIA_V3) {
            // V3 framing converts gaiaCmd by splitting its bits and uses the same payload bytes.
            val result = convertV2ForV3Rfcomm(gaiaCmd, gaiaValue)
            GTLog.d(TAG, "GAIA V3/CUTE PUT:  mid=" + MIDCONST.cmd2str(cmd) + ", val=" + value)
            GTLog.d(TAG, "GAIA V3/CUTE PUT:  mid=" + MIDCONST.cmd2str(cmd) + ", val=" + Util.Convert.toHexString(gaiaValue))
            // This line formats the original id with GAIA.cmd2str, not gaiaCmd.
            GTLog.d(TAG, "GAIA V3/CUTE PUT:  mid= GAIA=" + GAIA.cmd2str(cmd) + ", val=" + Util.Convert.toHexString(gaiaValue))
            return result
        }
        // Reached for CUTE and any other transport type; callers get an empty array, not null.
        return ByteArray(0)
    }

    /**
     * Builds CUTE device frames, always as GAIA BREDR packets with vendor 843. Each known id maps
     * to a GAIA command and a payload built from the string; unknown ids and null values return
     * null. A GaiaException from getBytes is caught and printed, and the method then returns an
     * empty array.
     */
    @JvmStatic
    fun cmd2CutePut(cmd: Int, value: String?): ByteArray? {
        if (value == null)
            return null
        var gaiaValue = ByteArray(0)
        var gaiaCmd: Int = cmd
        when (cmd) {
            90 -> {
                gaiaCmd = 256
                gaiaValue = value!!.toByteArray()
            }

            502 -> {
                gaiaCmd = 807
                // The value is an address string converted to raw MAC bytes.
                gaiaValue = Util.Convert.stringToMacAddress(value)
            }
            503 -> {
                // Leaving a group sends an empty payload; the value only has to be non-null.
                gaiaCmd = 808
            }
            518 -> {
                gaiaCmd = 805
                // The voicing id string is converted by Voicing and sent as one byte under GAIA id
                // 805, not the 260 that cmd2GaiaPut uses.
                gaiaValue = byteArrayOf(Voicing.getVoicingIntById(value).toByte())
            }

            512 -> {
                gaiaCmd = 810
                gaiaValue = byteArrayOf(value!!.toInt().toByte())
            }

            150 -> {
                gaiaCmd = 261
            }

            771 -> {
                gaiaCmd = 257
                val color = ByteBuffer.allocate(2)
                color.putShort(value!!.toShort())
                gaiaValue = color.array()

            }

            -252 -> {
                gaiaCmd = 267
                gaiaValue = byteArrayOf(value.toInt().toByte())
            }

            15 -> {
                gaiaCmd = 815
                // The first character is a prefix, and the rest must parse as a Short. For
                // example, "F05" sends FF FF and "X5" sends 00 05. The rest is parsed even when
                // the prefix is "F", so "F" with no digits after it still throws.
                val buffer = ByteBuffer.allocate(2)
                val prefix = value[0]
                val number = value.substring(1).toShort()
                // a leading "F" sends -1 instead of the number
                buffer.putShort(if ("F" == "" + prefix) (-1).toShort() else number)
                gaiaValue = buffer.array()
            }

            274, 816 -> {
                gaiaCmd = cmd
                // The string bytes are sent in the platform default charset.
                gaiaValue = value.toByteArray()
            }

            789, 791, 800, 802, 813, 819, 822, 852 -> {
                gaiaCmd = cmd
                // One byte, keeping the low 8 bits of the parsed Int.
                gaiaValue = byteArrayOf(value.toInt().toByte())
            }

            848 -> {
                gaiaCmd = cmd;
                // Util.Convert turns the value into the payload bytes, which are logged in hex.
                gaiaValue = Util.Convert.stringToBirdNightLight(value)
                GTLog.d(TAG, Util.Convert.toHexString(gaiaValue));
            }
            1793 -> {
                gaiaCmd = 806;
                // A fresh empty payload; the value only has to be non-null.
                gaiaValue = ByteArray(0)
            }
            else -> {
                GTLog.d("BTService", "BT put buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }

        val mBREDR = GaiaPacketBREDR(843, gaiaCmd, gaiaValue, false)
        var result = ByteArray(0)
        try {
            // If getBytes throws, result keeps its empty initial value, and that empty array is
            // returned instead of null.
            result = mBREDR.getBytes()
        } catch (e: GaiaException) {
            e.printStackTrace()
        }

        GTLog.d(TAG, "GAIA/CUTE PUT:  cmd=" + GAIA.cmd2str(gaiaCmd) + ", mid=" + MIDCONST.cmd2str(cmd) + ", val=" + value)
        return result

    }

    /**
     * Applies a numeric playback command to the local player. "0" plays only when canPlay() is
     * true and nothing is playing, "2" pauses only if playing, "3" skips forward and "4" calls
     * playPref. Any other string changes nothing. In every case updateChannelInfoBeforeExit runs
     * afterwards.
     */
    private fun updateMediaPlayerFromControl(srcPlayCmd: String) {
        GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->updateMediaPlayerFromControl cmd: " + srcPlayCmd)

        when (srcPlayCmd) {
            "0" -> {
                if (MediaPlayerManager.getInstance().canPlay() && !MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().play()
                }
            }
            "2" -> {
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().pause()
                }
            }
            "3" -> {
                MediaPlayerManager.getInstance().playNext()
            }
            "4" -> {
                MediaPlayerManager.getInstance().playPref()
            }
        }

        MediaPlayerManager.getInstance().updateChannelInfoBeforeExit()
    }

    /**
     * Same mapping as updateMediaPlayerFromControl, but for the word commands PLAY, PAUSE, NEXT
     * and PREV. This variant does not call updateChannelInfoBeforeExit.
     */
    private fun updateMediaPlayerFromControlNo35(srcPlayCmd: String) {
        GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->updateMediaPlayerFromControlNo35() cmd: " + srcPlayCmd)

        when (srcPlayCmd) {
            "PLAY" -> {
                if (MediaPlayerManager.getInstance().canPlay() && !MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().play()
                }
            }
            "PAUSE" -> {
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().pause()
                }
            }
            "NEXT" -> {
                MediaPlayerManager.getInstance().playNext()
            }
            "PREV" -> {
                MediaPlayerManager.getInstance().playPref()
            }
        }
    }

    /**
     * Starts local playback from Player JSON. The target speaker is whichever device
     * MediaPlayerManager reports, and it must be a BT or USB device with stored channel info. It
     * must also be an LSSDPNode. A play_type other than "channel" either reuses the stored
     * try-channel data, if type and identity both match, or starts an async fetch. A "channel"
     * play needs a matching channel, its BT channel info and its play list, all found by the
     * numeric identity. If any step fails, the method logs and returns without playing.
     */
    private fun setAndtriggerMediaplayer(srcJason: String) {
        GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() is called")
        val playerToken = object : TypeToken<Player>() {
        }

        // parseJson may yield null for input it cannot parse, and that case is handled below.
        val checkedPlayer = srcJason.parseJson<Player>(playerToken.type)
        var checkedChannel: Channel? = null
        var checkedBtChannel: ChannelInfoBt? = null
        var checkedBtChannelPlayList: Any? = null
        val speaker_id = MediaPlayerManager.getInstance().getDeviceId()
        var speaker = DeviceManager.getInstance().getDevice(speaker_id)
        var localDeivceInfo: ChannelInfoForDevice? = null

        // Only BT and USB speakers look up stored channel info; any other protocol leaves it null
        // and ends the method.
        if (speaker != null && speaker.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            localDeivceInfo = FavoriteChannelUtil.getChannelExt(speaker_id)
        } else if (speaker != null && speaker.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            localDeivceInfo = FavoriteChannelUtil.getChannelExt(speaker_id)
        }

        if (localDeivceInfo == null) {
            return
        }

        // This check runs after the channel info lookup, so an empty device id has already been
        // used for one lookup before it is rejected here.
        if (TextUtils.isEmpty(speaker_id) || checkedPlayer == null || checkedPlayer!!.play_identity == null) {
            GTLog.e("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() device id or player is null")
            return
        }

        // The device is fetched a second time so that the smart cast to LSSDPNode below can apply
        // to this var.
        speaker = DeviceManager.getInstance().getDevice(speaker_id)
        if (speaker is LSSDPNode) {
            val speaker_prods = speaker.getChannels()
            val speaker_prod_size = speaker_prods.size
            for (i in 0 until speaker_prod_size) {
                val ch = speaker_prods[i]
                val id: Int = ch.channel_id
                // Channel ids are Ints, and they are compared as decimal strings with the player's
                // identity; the first match wins.
                if (id.toString() == checkedPlayer!!.play_identity) {
                    checkedChannel = ch
                    break
                }
            }

            if (checkedPlayer!!.play_type != "channel") {
                var tryChannel = localDeivceInfo.tryChannelData
                // Stored try data is reused only when both its type and its identity equal the
                // request; otherwise a fresh fetch is started.
                if (tryChannel != null && tryChannel.channel_type == checkedPlayer!!.play_type && !TextUtils.isEmpty(checkedPlayer!!.play_identity) && tryChannel.channel_identity == checkedPlayer!!.play_identity) {
                    GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() case 1 for play with old data")
                    MediaPlayerManager.getInstance().switchPlayerAndPlayForTryChannel(tryChannel)
                    return
                }

                GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() case 1 for get data firstly")
                asyncGetTryChannelInfo(speaker_id, checkedPlayer!!)
                return
            }

            GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() checkedChannel:" + checkedChannel)
            GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() checkedPlayer:" + checkedPlayer)

            if (!TextUtils.isEmpty(checkedPlayer!!.play_identity)) {
                // The identity is parsed with toInt here, so a non-numeric identity throws
                // NumberFormatException at this point.
                checkedBtChannel = localDeivceInfo.getBtChannelMapInfo().get(checkedPlayer!!.play_identity!!.toInt())
                checkedBtChannelPlayList = localDeivceInfo.getChannelPlayList(checkedPlayer!!.play_identity!!.toInt())
            }

            // Playback starts only when all three lookups succeeded; otherwise the method returns
            // quietly after a log line.
            if (checkedChannel == null || checkedBtChannel == null || checkedBtChannelPlayList == null) {
                GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() case 3 for not find playdata")
                return
            }

            MediaPlayerManager.getInstance().switchPlayerAndPlay(checkedChannel, checkedBtChannelPlayList, checkedBtChannel)
        } else {
            GTLog.e("[MediaPlayerManager]", "BTCommandToPacket->setAndtriggerMediaplayer() device is null")
        }
    }

    /**
     * Records the requested play as the device's try-channel data and then asks
     * FavoriteChannelUtil to search for its play list, passing -1 as the first argument. getDevice
     * must return a device for this key, because the !! throws otherwise. Nothing happens for
     * protocols other than BT or USB, or for devices that are not LSSDPNode.
     */
    private fun asyncGetTryChannelInfo(srcDeviceKey: String, srcPlayer: Player) {
        var localDeivceInfo: ChannelInfoForDevice? = null

        val speaker = DeviceManager.getInstance().getDevice(srcDeviceKey)
        if (speaker!!.getProtocol() == AbstractSpeakerDevice.PR_BT || speaker.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            localDeivceInfo = FavoriteChannelUtil.getChannelExt(srcDeviceKey)
        }

        if (localDeivceInfo == null) {
            return
        }

        val device = DeviceManager.getInstance().getDevice(srcDeviceKey)
        if (device is LSSDPNode) {
            val channel_id = srcPlayer.play_identity
            val channel_type = srcPlayer.play_type
            localDeivceInfo.setTryChannelData(ChannelInfoForTryBt(channel_type, channel_id, srcPlayer.play_title))
            FavoriteChannelUtil.getPlayListBySearchThread(-1, channel_type, channel_id, srcDeviceKey)
        }
    }

    /**
     * Packs a JSON list of exactly five ChannelInfoBt entries into a 70-byte buffer, and returns
     * null for any other count or for unparseable JSON. Each entry takes 14 bytes: a type byte,
     * the identity, song id and song track as big-endian ints, then the keep byte. The returned
     * buffer's position is left at 70, its end.
     */
    private fun createChannleDataFromJasonForBt(srcString: String): ByteBuffer? {
        val channelBtToken = object : TypeToken<List<ChannelInfoBt>>() {

        }
        val listData = srcString.parseJson<List<ChannelInfoBt>>(channelBtToken.type)
        if (listData == null || listData.size != 5) {
            return null
        }

        // 5 entries times (1 + 4 + 4 + 4 + 1) bytes gives 5 times 14, which is 70.
        val valueBuffer = ByteBuffer.allocate(5 * (1 + 4 + 4 + 4 + 1))
        for (btInfo in listData) {
            GTLog.d("[MediaPlayerManager]", "BTCommandToPacket->createChannleDataForBt()channel: " + btInfo)
            valueBuffer.put(BTService.getChannelTypeFromStr(btInfo.channel_type))
            // Identity, song id and track are strings parsed with toInt, so a non-numeric field
            // throws NumberFormatException.
            val channel_identity = btInfo.channel_identity.toInt()
            valueBuffer.putInt(channel_identity)
            valueBuffer.putInt(btInfo.mSongId.toInt())
            valueBuffer.putInt(btInfo.mSongTrack.toInt())
            valueBuffer.put(btInfo.mKeep)
        }
        return valueBuffer
    }

    /**
     * Overload of cmd2GaiaGet that sends a caller payload. Only id 1808 is accepted, and any other
     * id returns null. For BREDR the vendor is 10. For V3, convertV2ForV3Rfcomm applies its fixed
     * vendor 843. Any other transport, including CUTE, gets an empty array.
     */
    @JvmStatic
    fun cmd2GaiaGet(v: Int, cmd: Int, payload: ByteArray?): ByteArray? {
        var gaiaCmd: Int = 0
        when (cmd) {
            1808 -> gaiaCmd = cmd

            else -> {
                GTLog.d("BTService", "BT get buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }

        var result = ByteArray(0)
        if (v == BTService.TYPE_GAIA) {
            val mBREDR = GaiaPacketBREDR(10, gaiaCmd, payload, false)
            result = mBREDR.getBytes()
            GTLog.d(TAG, "GAIA/CUTE GET: " + GAIA.cmd2str(gaiaCmd))
        } else if (v == BTService.TYPE_GAIA_V3) {
            result = convertV2ForV3Rfcomm(gaiaCmd, payload)
            GTLog.d(TAG, "GAIA V3 GET + payload: " + MIDCONST.cmd2str(cmd))
        }
        return result
    }

    /**
     * Read requests that carry an optional payload. Ids are mapped or passed through, and GAIA
     * BREDR uses vendor 843. V3 goes through convertV2ForV3Rfcomm. Any other transport gets an
     * empty array, and an unknown id returns null.
     */
    @JvmStatic
    fun cmd2GaiaGetLbt(v: Int, cmd: Int, payload: ByteArray?): ByteArray? {
        var gaiaCmd: Int = 0
        when (cmd) {
            -193 -> {
                gaiaCmd = 414
            }
            -184 -> {
                gaiaCmd = 418
            }
            825, 836 -> gaiaCmd = cmd
            // Like the first cmd2GaiaGet, 769 maps to GAIA id 770, but here the caller's payload
            // is sent along with it.
            769 -> {
                gaiaCmd = 770
            }
            else -> {
                GTLog.d("BTService", "BT get buffer can not find cmd=" + MIDCONST.cmd2str(cmd))
                return null
            }
        }
        var result = ByteArray(0)
        if (v == BTService.TYPE_GAIA) {
            val mBREDR = GaiaPacketBREDR(843, gaiaCmd, payload, false)
            result = mBREDR.getBytes()
            GTLog.d(TAG, "GAIA/CUTE GET: " + GAIA.cmd2str(gaiaCmd))
        } else if (v == BTService.TYPE_GAIA_V3) {
            result = convertV2ForV3Rfcomm(gaiaCmd, payload)
            GTLog.d(TAG, "GAIA V3 GET + payload: GAIA: " + GAIA.cmd2str(gaiaCmd)
                    + "MIDCONST: " + MIDCONST.cmd2str(cmd) + " hex: " + Util.Convert.toHexString(payload))
        }
        return result
    }

    /**
     * Re-encodes a 16-bit GAIA v2 command id as a V3 command packet with vendor 843, then wraps it
     * in an RFCOMM frame. For example, 771 gives command id 771 & 0x7F = 3 and packet type (771 >>
     * 7) << 3 = 6 << 3 = 48. A null payload selects the factory overload that has no payload. The
     * !! makes a null packet from the factory throw NullPointerException.
     */
    fun convertV2ForV3Rfcomm(v2cmd: Int, payload: ByteArray?): ByteArray {
        val gVenderID = 843
        // low 7 bits are the command id, the remaining bits are shifted into the V3 packet type field
        val gRawCmdId = v2cmd and 0x007F
        val gRawPacketType = v2cmd shr 7 shl 3
        val packet: V3Packet
        if (payload != null)
            packet = V3PacketFactory.buildCommandPacket(gVenderID, gRawPacketType, gRawCmdId, payload)!!
        else
            packet = V3PacketFactory.buildCommandPacket(gVenderID, gRawPacketType, gRawCmdId)!!
        val formatter = RfcommFormatter()
        // The packet bytes are framed with the fixed arguments 3L and false, so every call
        // produces the same framing for a given packet.
        val rfcommData = formatter.format(3L, false, packet.bytes)
        return rfcommData
    }
}
