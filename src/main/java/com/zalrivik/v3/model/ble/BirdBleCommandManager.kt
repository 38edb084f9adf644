/*
 * Keeps one blocking queue of outgoing commands per Bluetooth address and decodes the replies and
 * notifications that the speaker sends back over GAIA. Callers queue BTMetaCmd entries with
 * addCommand. A WriteThread per node drains its address's queue, turns each entry into packet
 * bytes and writes them to the node. Incoming packets enter through readCommand4Bird, which checks
 * a leading status byte, dispatches on the command number, updates the LSSDPNode's fields and
 * posts EventBus events. Notification packets are passed on to parseNotifyCmd and also cause a raw
 * packet to be queued back to the device, while long friendly names travel in up to three
 * fragments, split by sendNamePkg and rebuilt in mCuteNames.
 */
package com.zalrivik.v3.model.ble

import android.os.Looper
import android.os.SystemClock
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.BTGroupCompanionEvent
import com.zalrivik.v3.BTGroupLeaveSetEvent
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent
import com.zalrivik.v3.CuteConfigEvent
import com.zalrivik.v3.CuteEvent
import com.zalrivik.v3.CuteSetOffTimerEvent
import com.zalrivik.v3.DeviceNameGetEvent
import com.zalrivik.v3.DeviceSearchedEvent
import com.zalrivik.v3.DeviceSetOffTimerEvent
import com.zalrivik.v3.HWColorEvent
import com.zalrivik.v3.LSVersionGetEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.adapters.SoundSpaceAdapter
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.DeviceCommon
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.model.AmbienceMode1
import com.zalrivik.v3.model.BirdPlusNightLightModel
import com.zalrivik.v3.model.GlobalStore
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.libraries.gaia.GAIA
import com.qualcomm.qti.libraries.gaia.GaiaException
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import ext.byteToIntEx
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import org.greenrobot.eventbus.EventBus

/***
 *     Command manager for BLE of Bird
 */
object BirdBleCommandManager {
    /**
     * Maps an address to its pending commands. Every access, including the one in WriteThread
     * through command, locks on this map. Only lookup and insertion happen under the lock; take()
     * on a queue blocks outside it, so callers adding commands are not held up.
     */
    private val mSendQueue: HashMap<String, BlockingQueue<BTMetaCmd>> by lazy { HashMap() }
    private const val TAG = "BirdBleCommandManager"
    /**
     * Exposes the same map object, so locking on command and locking on mSendQueue guard the same
     * monitor.
     */
    val command
        get() = mSendQueue
    /**
     * An entry is created by fragment order 1 with room for 31 bytes and is removed when a
     * fragment is dropped. While it is present, the short-name branch of readCommand4Bird skips
     * its update.
     */
    private val mCuteNames = ConcurrentHashMap<String, ByteBuffer>() //long friendly name parts, per device address

    /**
     * Creates the address's queue on first use, so commands can be queued before a WriteThread for
     * that address is running. The queue is unbounded, so add does not fail for lack of capacity.
     */
    fun addCommand(bleMac: String, cmd: BTMetaCmd) {
        synchronized(mSendQueue) {
            if (!mSendQueue.containsKey(bleMac)) {
                mSendQueue[bleMac] = LinkedBlockingQueue()
            }
            mSendQueue[bleMac]?.add(cmd)
        }
        GTLog.d(TAG, bleMac + " ADD QUEUE: " + GAIA.cmd2str(cmd.cmd) + " " + MIDCONST.cmd2str(cmd.cmd))
    }

    /**
     * Unlike addCommand, this never creates a queue, so bytes for an address with no queue are not
     * queued. The command number -1 tells WriteThread to write the bytes unchanged.
     */
    private fun addCommandByByte(mac: String, byteArray: ByteArray) {
        synchronized(mSendQueue) { mSendQueue[mac]?.add(BTMetaCmd(true, -1, ByteBuffer.wrap(byteArray))) }
        GTLog.d(TAG, mac + "addCommandByByte" + GAIA.cmd2str(-1) + Util.Convert.toHexString(byteArray))
    }

    /**
     * Every reply starts with a status byte, and only status 0 is decoded. An empty payload throws
     * on the index and is also ignored. The buffer wraps a copy of the payload after that byte, so
     * buffer.array() in the branches below returns all of those bytes, however far the buffer has
     * been read.
     */
    fun readCommand4Bird(macAddress: String, packet: GaiaPacketBLE) {
        GTLog.d(TAG, macAddress + " Read ----- : cmd: " + GAIA.cmd2str(packet.command) + " hex: " + Util.Convert.toHexString(packet.payload))
        val device = DeviceManager.getInstance().getDevice(macAddress)
        // Packets for an unknown address, or for a device that is not an LSSDPNode, are dropped.
        val node = device as? LSSDPNode ?: return
        try {
            if (packet.payload[0].toInt() != 0)
                return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val buffer = ByteBuffer.wrap(packet.payload.copyOfRange(1, packet.payload.size))
        when (packet.command) {
            769 -> {
                // The version is the big-endian signed short written in decimal, e.g. bytes 01 02
                // give "258".
                val version = "" + buffer.short
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_SW_VER: $version")
                node._setFirmware(version)
                EventBus.getDefault().postSticky(LSVersionGetEvent(node.key, version))
            }
            770 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_SERIAL_NUM")
                val sn = Util.Convert.shortSn2Sn(buffer.array())
                GTLog.d(TAG, "SN: $sn")
                // The serial is stored and DeviceSearchedEvent posted only when it passes
                // isRegularSn; otherwise the node keeps its previous serial.
                if (DeviceCommon.isRegularSn(sn)) {
                    node._setSerialNum(sn)
                    EventBus.getDefault().post(DeviceSearchedEvent(node.key))
                }
            }
            384 -> {
                val cuteName = StandardCharsets.UTF_8.decode(buffer).toString()
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_FRIENDLY_NAME: $cuteName")
                //wait briefly; once a long friendly name has arrived it takes precedence over this one
                Thread {
                    SystemClock.sleep(500)
                    // The device's entry in mCuteNames is not cleared after a complete long name. Once
                    // its long name has started, later short names are ignored until a dropped fragment resets it.
                    if (mCuteNames[macAddress] != null) return@Thread
                    // The name is set and the event posted only when the decoded name differs, so
                    // repeated identical replies post nothing.
                    if (cuteName != node.name) {
                        node._setName(cuteName)
                        EventBus.getDefault().post(DeviceNameGetEvent(node.key, cuteName))
                    }
                }.start()
            }
            385 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_COLOR")
                //getHardwareColor
                val hardwareColor = "" + buffer.short
                GTLog.d(TAG, "parse bt color=$hardwareColor")
                // The lookup key joins the short with the subtype taken from the serial, e.g.
                // short 3 gives "3_" followed by that subtype. The key therefore depends on
                // whatever serial the node holds when this reply arrives.
                val deviceColor = DeviceColor.findByColorId(hardwareColor + "_" + DeviceCommon.getSubtypeByteFromSN(node.serialNum))
                if (deviceColor != node.deviceColor) {
                    node._setColor(deviceColor)
                    EventBus.getDefault().post(HWColorEvent(node.key, deviceColor))
                }
            }
            771 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_BATTERY_LEVEL")
                val level = buffer.get()
                // The low seven bits are the level and the sign bit is the charging flag: 0xB2
                // reads as -78, giving level 50 and charging 1. Both setters run and both events
                // fire whenever either value has changed.
                val batteryLevel = level.toInt() and 0x7F
                val chargingStatus = if (level < 0) 1 else 0
                if (batteryLevel != node.batteryLevelInt || chargingStatus != node.chargingStatus) {
                    node._setBatteryLevel(batteryLevel)
                    node._setChargingStatus(chargingStatus)
                    EventBus.getDefault().post(PowerLevelGetEvent(node.key, batteryLevel))
                    EventBus.getDefault().post(ChargingStatusGetEvent(node.key, chargingStatus))
                }
            }
            811 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_TWS_CHANNEL")
                // The channel byte is stored as its signed decimal text.
                node._setSpeakerStereoType("" + buffer.get())
                EventBus.getDefault().post(CuteEvent(node.key, "cuteTwsChannel"))
            }
            814 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_SLEEP")
                buffer.short//skip the first field
                // The second short is the remaining time. It is stored on the node and also sent
                // in a sticky event, so later subscribers still receive it.
                val remain = buffer.short
                node.mSpeakerTime = remain
                EventBus.getDefault().postSticky(CuteSetOffTimerEvent(node.key, remain.toInt()))
                EventBus.getDefault().post(DeviceSetOffTimerEvent(node.key, remain.toInt()))
            }
            792 -> {
                val playStatus = buffer.get()
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_PLAY_STATUS")
                // A device value of 1 is stored as 0, and every other value as 1.
                node._setPlayStatus(if (playStatus.toInt() == 1) 0 else 1)
                EventBus.getDefault().post(CurrentPlayStatusNotifyEvent(node.key, if (playStatus.toInt() == 1) 0 else 1))
            }
            809 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_TWS_STATUS")
                node.cuteTwsStatus = buffer.get()
                // After storing the status it calls fetch with 811, the number that the TWS
                // channel branch above decodes.
                node.fetch(811)
                EventBus.getDefault().post(CuteEvent(node.key, "cuteTwsStatus"))
            }
            803 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_ALL_VOICING")
                val voicingList = arrayListOf<Voicing>()
                // Each byte after the status byte becomes one voicing, in order, and its position
                // in the list is the icon index passed to setIcon.
                for (voicingId in buffer.array()) {
                    voicingList.add(Voicing.getVoicingById(node, voicingId.toInt()))
                }
                for (i in 0 until voicingList.size)
                    voicingList[i].setIcon(i)
                node.allVoicings = voicingList
            }
            804 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_VOICING")
                // The raw id is passed through getVoicingById and the resulting voicingId is
                // stored, so the stored value is whatever that lookup maps the id to.
                val voicingId = Voicing.getVoicingById(node, buffer.get().toInt()).voicingId
                node._setVoicing(voicingId)
            }
            788 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_LED_LEVEL")
                node.cuteLedLevel = buffer.get()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteLedLevel"))
            }
            812 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_LED_ENABLE")
                node.cuteLedEnable = buffer.get()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteLedEnable"))
            }
            786 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_REGION")
                node.cuteRegion = Charset.forName("UTF-8").decode(buffer).toString()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteRegion"))
            }
            793 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_AI_STATUS")
                // The three bytes come in fixed order: capability, used, connected.
                node.cuteAiCapability = buffer.get().toInt()
                node.cuteAiUsed = buffer.get().toInt()
                node.cuteAiConnected = buffer.get().toInt()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteAiStatus"))
                // The configuration event fires for a CUTE whose Bluetooth address matches
                // GlobalStore.newCute while no Wi-Fi config dialog is showing. Because newCute is
                // cleared first, it fires at most once per value set there.
                if (node.model == SpeakerModel.CUTE && !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog() && GlobalStore.newCute == node.bluetoothMac) {
                    GlobalStore.newCute = ""
                    EventBus.getDefault().post(CuteConfigEvent(node.key))
                }
            }
            821 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_AI_STATUS_ALL")
                val aiUsed = buffer.get()
                // Zero marks AI as closed and sets cuteAiUsed to -1. Any other value leaves
                // cuteAiUsed as it was and clears the close status.
                if(aiUsed.toInt() == 0)
                    node.cuteAiUsed = -1
                node.cuteAiCloseStatus = 0 == aiUsed.toInt()
                EventBus.getDefault().postSticky(CuteEvent(node.key, "cuteAiUsed"))
            }
            820 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_NEW_FUNCTIONS")
                // Only bit 0 of the short is used.
                node.cuteAiCloseCapability = ((buffer.short.toInt() and 0x01) == 1)
                EventBus.getDefault().postSticky(CuteEvent(node.key, "cuteAiCloseCapability"))
            }
            801 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_AI_MIC")
                node.cuteAiMicEnabled = buffer.get()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteAiMicEnabled"))
            }
            790 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_BEAK_MOVABLE")
                node.cuteBeakMovable = buffer.get()
                EventBus.getDefault().post(CuteEvent(node.key, "cuteBeakMovable"))
            }
            817 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_LONG_FRIENDLY_NAME")
                // The header's high nibble is a mask of how many fragments make up the name (1, 3
                // or 7, giving totals 1, 2 or 4). Its low nibble is this fragment's order (1, 2 or
                // 4). The last fragment is the one whose order equals the total: header 0x32 means
                // a two-fragment name and this is its final part, so the buffer is decoded after
                // it.
                val header = buffer.get()
                var total = 0
                val tmp = (header.toInt() and 0xF0) shr 4
                when (tmp) {
                    1 ->
                        total = 1
                    3 ->
                        total = 2
                    7 ->
                        total = 4
                }
                val order = header.toInt() and 0x0F
                if (order == 1)
                    // Order 1 always starts a fresh 31-byte buffer and discards any half-built
                    // name for this address.
                    mCuteNames[macAddress] = ByteBuffer.allocate(31)
                if (total == 1 || total == 2 || total == 4) {
                    if (order == 1 || order == 2 || order == 4) {
                        // Fragment data starts at payload index 2, after the status byte and the
                        // header.
                        val fragment = packet.payload.copyOfRange(2, packet.payload.size)
                        val nameBuffer = mCuteNames[macAddress]
                        // A fragment that arrives before any buffer was started, or that would
                        // overflow the 31 bytes, discards the whole name for this address.
                        if (nameBuffer == null || fragment.size > nameBuffer.remaining()) {
                            GTLog.e(TAG, "long friendly name fragment dropped, order: $order size: ${fragment.size}")
                            mCuteNames.remove(macAddress)
                            return
                        }
                        nameBuffer.put(fragment)
                        if (order == total) {
                            // Flipping limits decoding to the bytes actually received.
                            nameBuffer.flip()
                            val cuteName = StandardCharsets.UTF_8.decode(nameBuffer).toString()
                            if (cuteName != node.name) {
                                node._setName(cuteName)
                                EventBus.getDefault().post(DeviceNameGetEvent(node.key, cuteName))
                            }
                        }
                    }
                }
            }
            818 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_BIRD_SCREAM")
                // Turns the bitmap into the list of set bit positions, as shown in parseByte.
                node.birdScreamList = parseByte(buffer.array())
            }
            851 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_CUTE_GET_AUTO_POWEROFF_TIME  hex: " + Util.Convert.toHexString(packet.payload))
                node.mBirdAutoOffTime = buffer.get().toInt()
            }
            841 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_CUTE_COMMAND_GET_LIGHT_STATUS  hex: " + Util.Convert.toHexString(packet.payload))
                // The full payload is passed, including the status byte, which birdNightLight
                // drops.
                birdNightLight(false, packet.payload, node)
            }
            16387 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_NOTIFICATION" + Util.Convert.toHexString(buffer.array()))
                // The first byte after the status byte is the notification id. The buffer is left
                // just after it for parseNotifyCmd.
                val notifyCmd = buffer.get()
                val bytes = byteArrayOf(0x00, notifyCmd)
                // Before the notification is handled, a packet carrying a zero byte and the
                // notification id is queued as raw bytes under the node's BLE address. It is
                // queued only if a queue exists there, and any exception is ignored so that
                // parsing still happens.
                val pkg = GaiaPacketBREDR(843, 49155, bytes)
                try {
                    addCommandByByte(node.bleMacAddress, pkg.bytes)
                } catch (e: Exception) {
                }
                parseNotifyCmd(node, buffer, notifyCmd)
            }
            else -> GTLog.d(TAG, "CUTE LOST Read: " + GAIA.cmd2str(packet.command) + ":\t " + Util.Convert.toHexString(packet.payload))
        }
    }

    /**
     * Decodes one notification whose id has already been read. The payload is positioned at the
     * data after the id, and ids not listed here are ignored.
     */
    private fun parseNotifyCmd(node: LSSDPNode, payload: ByteBuffer, notifyCmd: Byte) {
        when (notifyCmd.toInt()) {
            91 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_POWER_CHARGER")
                val level = payload.get()
                val batteryLevel = level.toInt() and 0x7F
                // Uses the same bit layout as the battery reply: low seven bits for the level,
                // sign bit for charging. Here the charging change is posted as a notify event.
                val chargingStatus = if (level < 0) 1 else 0
                if (batteryLevel != node.batteryLevelInt || chargingStatus != node.chargingStatus) {
                    node._setBatteryLevel(batteryLevel)
                    node._setChargingStatus(chargingStatus)
                    EventBus.getDefault().post(PowerLevelGetEvent(node.key, batteryLevel))
                    EventBus.getDefault().post(ChargingStatusNotifyEvent(node.key, chargingStatus))
                    GTLog.d(TAG, "battery: $batteryLevel charging:$chargingStatus")
                }
            }
            93 -> {
                val playingState = payload.get()
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_PLAY: $playingState")
                node._setPlayStatus(if (playingState.toInt() == 1) 0 else 1)
                EventBus.getDefault().post(CurrentPlayStatusNotifyEvent(node.key, if (playingState.toInt() == 1) 0 else 1))
            }
            96 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_TWS_STATUS")
                // groupSlaveSn is cleared on every TWS status notification, whatever the status.
                SoundSpaceAdapter.groupSlaveSn = null

                node.cuteTwsStatus = payload.get()
                when (node.cuteTwsStatus.toInt()) {
                    0 -> {
                        GTLog.d(TAG, "// free, not in group")
                        // The status byte is stored before this check. When the node is already
                        // free with an empty zone, nothing else changes and no leave event is
                        // posted again.
                        if (node.zoneID == "" && node.deviceState == "F")
                            return
                        node.zoneID = ""
                        node.deviceState = "F"
                        EventBus.getDefault().post(BTGroupLeaveSetEvent(node.key))
                    }
                    1 -> GTLog.d(TAG, "// grouping")
                    2 -> {
                        GTLog.d(TAG, "// grouped")
                        node.fetch(811)
                        // A pending slave address is handled once grouping completes: if it names
                        // a CUTENIGHTLIGHT device, that device is disconnected and removed.
                        // groupSlaveMac is cleared either way.
                        if (SoundSpaceAdapter.groupSlaveMac != null && SoundSpaceAdapter.groupSlaveMac != "") {
                            GTLog.d(TAG, "groupSlaveMac !=null")
                            var node1 = DeviceManager.getInstance().getDevice(SoundSpaceAdapter.groupSlaveMac)
                            if (node1 != null && node1.model == SpeakerModel.CUTENIGHTLIGHT) {
                                node1 = node1 as LSSDPNode
                                node1.disConnectByGatt("BirdBleCommandManager")
                                GTLog.d(TAG, "groupSlaveMac Node !=null")
                                DeviceManager.getInstance().removeDevice(SoundSpaceAdapter.groupSlaveMac)
                            }
                            SoundSpaceAdapter.groupSlaveMac = null
                        }
                        node.zoneID = node.id //for master, zoneID is the same as its id
                        node.deviceState = "M"
                        EventBus.getDefault().post(BTGroupCompanionEvent(node.id))
                    }
                }
            }
            95 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_AI_CONNECTED")
                node.cuteAiConnected = payload.get().toInt()
                EventBus.getDefault().postSticky(CuteEvent(node.key, "cuteAiStatus"))
            }
            94 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_HFP")
                // Nodes flagged isAirNotSupportOldCallStatus ignore this notification entirely, so
                // their call status is left as it is.
                if (node.isAirNotSupportOldCallStatus)
                    return
                //values 6, 7 and 8 mean a call is in progress
                val btCallStatus = payload.get().toInt()
                val newStatus = btCallStatus == 6 || btCallStatus == 7 || btCallStatus == 8
                if (newStatus != node.btCallStatus) {
                    node._setBtCallStatus(newStatus)
                    EventBus.getDefault().post(BTCallEvent(node.key, newStatus))
                }
            }
            97 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_DEVICE_OFF")
                // Device off disconnects the GATT link and then removes the node by its key.
                node.disConnectByGatt("BirdBleCommandManager")
                DeviceManager.getInstance().removeDevice(node.key)
            }
            123 -> {
                GTLog.d(TAG, "ZALRIVIK_GAIA_CUTE_EVENT_SET_LIGHT hex: " + Util.Convert.toHexString(payload.array()))
                // Here payload.array() is every byte after the status byte, starting with the
                // notification id. The first byte that birdNightLight drops is therefore that id.
                birdNightLight(true, payload.array(), node)
            }
        }
    }

    /**
     * Runs one consumer loop for a node. It first calls CronTask.btFetch, then repeatedly takes
     * the next command for the node's BLE address, builds its bytes and writes them with
     * writeCommand2Cute. A failure on one command is printed and the loop moves on to the next.
     */
    class WriteThread(var node: LSSDPNode) : Thread() {
        private var loop = true

        override fun run() {
            CronTask.btFetch(node.key)
            GTLog.d(TAG, "GAIA bt WriteThread start")
            var data: ByteArray? = null
            while (loop) {
                try {
                    // The lock covers only the map lookup; take() then blocks outside it until a
                    // command arrives. If the address has no queue yet, the loop goes round again
                    // at once.
                    val btMetaCmd =
                            synchronized(command) { command[node.bleMacAddress] }?.take() ?: continue
                    val (isGet, cmd, arg) = btMetaCmd
                    // There are three encodings. Command -1 means arg already holds packet bytes.
                    // GET commands use cmd2GaiaGet, or cmd2GaiaGetLbt when an argument is present.
                    // PUT commands pass the argument as a UTF-8 string to cmd2CutePut.
                    if (cmd == -1) {
                        data = arg?.array()
                        data?.let { GTLog.d(TAG, "write raw: " + Util.Convert.toHexString(it)) } ?: GTLog.e(TAG, "cmd.getArg is null")
                    } else if (isGet) {//GET type
                        if (arg == null)
                            data = BTCommandToPacket.cmd2GaiaGet(BTService.TYPE_CUTE, cmd)
                        else {
                            data = BTCommandToPacket.cmd2GaiaGetLbt(BTService.TYPE_CUTE, cmd,
                                    arg.array())
                        }
                    } else {//PUT type
                        data = when (cmd) {
                            //setting written data
                            816 -> {
                                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_SET_LONG_FRIENDLY_NAME")
                                // The long name is written in fragments inside sendNamePkg, so
                                // null is returned here and the common write below is skipped. A
                                // PUT with no argument is skipped altogether.
                                sendNamePkg(arg?.array() ?: continue)
                                null//send in sendNamePkg method
                            }
                            else -> BTCommandToPacket.cmd2CutePut(cmd, String(arg?.array()
                                    ?: continue, StandardCharsets.UTF_8))
                        }
                    }
                    // A null result, such as a raw command with no bytes, writes nothing.
                    data ?: continue
                    node.writeCommand2Cute(data)
                    data = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Splits the name bytes into 14-byte chunks and writes each one as its own packet. Each
         * packet starts with a header byte: its high nibble is a mask of the chunk count (1, 3 or
         * 7 for 1, 2 or 3 chunks) and its low nibble is the chunk's order (1, 2 or 4). A 30-byte
         * name gives chunks of 14, 14 and 2 with headers 0x71, 0x72 and 0x74, matching the long
         * friendly name reply parser. The first GaiaException stops the remaining chunks.
         */
        private fun sendNamePkg(it: ByteArray) {
            val byteList = arrayListOf<ByteArray>()
            val buffer = ByteBuffer.wrap(it)
            while (buffer.capacity() - buffer.position() > 0) {
                val tmpBuffer = ByteArray(Math.min(14, buffer.capacity() - buffer.position()))
                buffer.get(tmpBuffer)
                byteList.add(tmpBuffer)
            }
            var total = 0
            when (byteList.size) {
                1 ->
                    total = 1
                2 ->
                    total = 3
                3 ->
                    total = 7
            }
            total = total shl 4
            for (it in byteList.withIndex()) {
                val tmpBuffer = ByteBuffer.allocate(1 + it.value.size)
                var order = 0
                order = when (it.index) {
                    0 -> total + 1
                    1 -> total + 2
                    else -> total
                }
                // The third chunk's order is 4, so orders stay single bits that fit the mask.
                order = if (it.index == 2) order + 4 else order
                tmpBuffer.put(order.toByte())
                tmpBuffer.put(it.value)

                val packet = GaiaPacketBLE(843, 816, tmpBuffer.array())
                try {
                    node.writeCommand2Cute(packet.bytes)
                } catch (e: GaiaException) {
                    e.printStackTrace()
                    break
                }
            }
        }

        /**
         * The flag is checked only between commands, so a thread blocked in take() handles one
         * more command for its address before it stops.
         */
        fun cancel() {
            loop = false
        }
    }

    //each set bit, most significant first, adds its bit index to the list
    private fun parseByte(value: ByteArray): ArrayList<Int> {
        val list = ArrayList<Int>()
        var resultString = ""
        for (index0 in value.indices) {
            for (index1 in 0..7) {
                // Bits are read from the most significant end, so index1 0 is bit 7. Byte 0x81 at
                // index 0 yields positions 0 and 7, and the same byte at index 1 yields 8 and 15.
                val bitValue = (value[index0]).toInt().shr(7 - index1).and(0x1)
                if (bitValue == 1) {
                    list.add(index0 * 8 + index1)
                    resultString += "${index0 * 8 + index1}"
                }
            }
        }
        GTLog.d(TAG, resultString)
        return list
    }

    /**
     * Updates the node's night-light model from a payload whose first byte is dropped.
     * Notifications (eventCommand true) carry the current main mode: mode 1 is followed by colour
     * temperature and night-light index, mode 2 by an ambience index and one eight-value ambience
     * block. Query replies instead start with a section number. Section 1 holds main mode, colour
     * temperature, night-light index, ambience index and ambience block 1, while sections 2 and 3
     * hold only their own ambience block. The existing model object is reused when present.
     */
    private fun birdNightLight(eventCommand: Boolean, payload: ByteArray, node: LSSDPNode) {
        GTLog.d(TAG, "birdNightLight  hex: " + Util.Convert.toHexString(payload))
        val birdPlusNightLightModel = node.mBirdPlusNightLightModel.value ?: BirdPlusNightLightModel()
        val buffer = ByteBuffer.wrap((payload.drop(1).toByteArray()).copyOfRange(0, payload.drop(1).toByteArray().size))
        if (eventCommand) {
            val mainMode = buffer.byteToIntEx()
            when (mainMode) {
                1 -> {
                    val colorTemperature_2 = buffer.byteToIntEx()
                    val nightLightIndex = buffer.byteToIntEx()
                    birdPlusNightLightModel.mainMode = mainMode
                    birdPlusNightLightModel.setColorTemperature_2(colorTemperature_2)
                    birdPlusNightLightModel.nightLightIndex = nightLightIndex
                }
                2 -> {
                    val ambienceModeIndex = buffer.byteToIntEx()
                    val parseBufferToAmbienceMode = buffer.parseBufferToAmbienceMode()
                    birdPlusNightLightModel.mainMode = mainMode
                    birdPlusNightLightModel.ambienceModeIndex = ambienceModeIndex
                    birdPlusNightLightModel.ambienceSpeed = "${parseBufferToAmbienceMode.ambienceSpeed}"
                    birdPlusNightLightModel.setCurrentAmbienceMode(parseBufferToAmbienceMode)
                }
            }
            // Events always post the model, even for an unlisted main mode. postValue delivers it
            // asynchronously on the main thread.
            node.mBirdPlusNightLightModel.postValue(birdPlusNightLightModel)

        } else {
            val mainMode = buffer.byteToIntEx()
            when (mainMode) {
                1 -> {
                    birdPlusNightLightModel.mainMode = buffer.byteToIntEx()
                    birdPlusNightLightModel.setColorTemperature_2(buffer.byteToIntEx())
                    birdPlusNightLightModel.nightLightIndex = buffer.byteToIntEx()
                    birdPlusNightLightModel.ambienceModeIndex = buffer.byteToIntEx()
                    birdPlusNightLightModel.ambienceMode1 = buffer.parseBufferToAmbienceMode()
                }
                2 -> {
                    birdPlusNightLightModel.ambienceMode2 = buffer.parseBufferToAmbienceMode()
                }
                3 -> {
                    birdPlusNightLightModel.ambienceMode3 = buffer.parseBufferToAmbienceMode()
                }
            }
            // LiveData's value may only be set on the main thread, so other threads use postValue.
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                node.mBirdPlusNightLightModel.value = birdPlusNightLightModel
            } else {
                node.mBirdPlusNightLightModel.postValue(birdPlusNightLightModel)
            }
        }
    }

    /**
     * Reads eight successive values with byteToIntEx in fixed order: speed, colour temperature,
     * start red, green and blue, then end red, green and blue.
     */
    private fun ByteBuffer.parseBufferToAmbienceMode(): AmbienceMode1 {
        val ambienceMode1 = AmbienceMode1()
        ambienceMode1.ambienceSpeed = this.byteToIntEx()
        ambienceMode1.colorTemperature = this.byteToIntEx()
        ambienceMode1.startR = this.byteToIntEx()
        ambienceMode1.startG = this.byteToIntEx()
        ambienceMode1.startB = this.byteToIntEx()
        ambienceMode1.endR = this.byteToIntEx()
        ambienceMode1.endG = this.byteToIntEx()
        ambienceMode1.endB = this.byteToIntEx()
        return ambienceMode1
    }
}
