/*
 * Keeps one BLE link to the device node held in mNode, writes GAIA v3 commands to it and hands the
 * notifications it sends back to the shared GAIA parser. connectBle looks up the node, creates the
 * BluetoothClient if there is none, starts the connection and registers a status listener. On
 * STATUS_CONNECTED that listener subscribes to the response characteristic, and a successful
 * subscription starts two fetches on the node. addCommand builds a packet and writes it to the
 * command characteristic, and each received value goes through splitGaiaPacketV3. The client,
 * node, callback and connected flag are shared mutable fields, and only connectBle and
 * disConnectBle are synchronized.
 */
package com.zalrivik.v3.model.ble

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.Code
import com.inuker.bluetooth.library.Constants.STATUS_CONNECTED
import com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType
import com.qualcomm.qti.libraries.gaia.GAIA
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used through the companion's instance, so every caller shares the same client, node and
 * connection flag.
 */
class Air3BleCommandController {
    private var bluetoothClient: BluetoothClient? = null
    /**
     * Written only by the status listener and by disConnectBle.
     */
    private var bleIsConnected: Boolean = false
    /**
     * Set on each successful node lookup in connectBle and called with STATUS_CONNECTED or
     * STATUS_DISCONNECTED from the status listener.
     */
    private var mConnectState: ((Int) -> Unit)? = null
    /**
     * Response commands in this list are parsed at the end of splitGaiaPacketV3 and the rest
     * inside its response branch, so each response packet is parsed once.
     */
    val cmdList: List<Int> =
        listOf(
            834,
            835,
            836,
            837,
            849,
            838
        )

    companion object {
        const val TAG = "Air3BleCommandController"
        // Built on first access, under a lock, so concurrent first callers get the same object.
        val instance: Air3BleCommandController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Air3BleCommandController()
        }
    }

    /**
     * Set only by connectBle. Writes, notify subscriptions and parsing all use its bleMacAddress
     * and key.
     */
    internal var mNode: LSSDPNode? = null

    @Synchronized
    fun connectBle(key: String, connectState: ((Int) -> Unit)? = null) {
        // A blank key returns before any field changes.
        if (key.isBlank()) return
        // getDevice must return an LSSDPNode for this key; null or another type returns here.
        this.mNode = DeviceManager.getInstance().getDevice(key) as? LSSDPNode ?: return
        // The callback is replaced only after the lookup succeeds, so a failed lookup keeps the
        // previous node and callback.
        this.mConnectState = connectState
        GTLog.d(TAG, "node: $mNode")
        // The client is reused across calls until disConnectBle clears it, after which the next
        // connect builds a new one.
        if (bluetoothClient == null) {
            GTLog.d(TAG, "bluetoothClient==null")
            bluetoothClient = BluetoothClient(ZalrivikApplication.getContext())
        } else {
            GTLog.d(TAG, "bluetoothClient!=null")
        }
        // The connect result is only logged. Connection state changes reach this class through the
        // listener registered next.
        bluetoothClient?.connect(mNode?.bleMacAddress) { code, data ->
            when (code) {
                Code.REQUEST_SUCCESS -> GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接成功")
                Code.REQUEST_FAILED -> GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接失败")
                Code.REQUEST_CANCELED -> GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接取消")
            }
        }
        // Status changes for this MAC then drive bleIsConnected, the notify subscription and
        // mConnectState.
        bluetoothClient?.registerConnectStatusListener(mNode?.bleMacAddress, mBleConnectStatusListener)
    }

    private val mBleConnectStatusListener = object : BleConnectStatusListener() {
        override fun onConnectStatusChanged(mac: String, status: Int) {
            when (status) {
                STATUS_CONNECTED -> {
                    GTLog.d(TAG, "STATUS_CONNECTED:" + mac)
                    // The subscription is only requested here. Its result arrives later in
                    // mNotifyListener.onResponse, after the flag and callback below have already
                    // been updated.
                    notifyListener()
                    this@Air3BleCommandController.bleIsConnected = true
                    mConnectState?.invoke(STATUS_CONNECTED)
                }

                STATUS_DISCONNECTED -> {
                    GTLog.d(TAG, "STATUS_DISCONNECTED:" + mac)
                    this@Air3BleCommandController.bleIsConnected = false
                    mConnectState?.invoke(STATUS_DISCONNECTED)
                }
            }
        }
    }

    /**
     * Subscribes to the GAIA response endpoint, and each value it notifies is passed to
     * splitGaiaPacketV3.
     */
    private fun notifyListener() {
        bluetoothClient?.notify(
            mNode?.bleMacAddress,
            BlueToothUtil.UUID_GAIA_BLE_SERVICE,
            BlueToothUtil.UUID_GAIA_BLE_RESPONSE_ENDPOINT,
            mNotifyListener
        )
    }

    private val mNotifyListener = object : BleNotifyResponse {
        override fun onNotify(service: UUID?, character: UUID?, value: ByteArray?) {
            // Null notification values are dropped.
            if (value != null) {
                splitGaiaPacketV3(value)
            }
        }

        override fun onResponse(code: Int) {
            GTLog.d(TAG, "notify code: " + Code.toString(code))
            when (code) {
                Code.REQUEST_SUCCESS -> {
                    // Runs on the Default dispatcher in a new scope that nothing cancels. The two
                    // fetches run in order, 80 ms apart.
                    CoroutineScope(Dispatchers.Default).launch {
                        mNode?.dmlTwoConnectionSwitcher?.fetchFromDevice()
                        delay(80)
                        mNode?.fetchConnectedDeviceListWithMac()
                    }
                }

                Code.REQUEST_FAILED -> {
                    // A failed subscription only refreshes the library cache. Nothing here retries
                    // the subscription.
                    bluetoothClient?.refreshCache(mNode?.bleMacAddress)
                }
            }
        }
    }

    fun addCommand(cmd: BTMetaCmd) {
        // Does nothing when there is no node or the MAC is blank. A null MAC makes isBlank yield
        // null, which passes this check.
        if (mNode != null && mNode?.bleMacAddress?.isBlank() != true) {
            try {
                // Blocks the calling thread for 100 ms before each write, so commands sent from
                // one thread go out at least 100 ms apart.
                Thread.sleep(100)
                GTLog.d(
                    TAG,
                    "${mNode?.bleMacAddress} add Command: ${GAIA.cmd2str(cmd.cmd)}${MIDCONST.cmd2str(cmd.cmd)}"
                )
                writeCommand2Air3(cmd)
            } catch (e: Exception) {
                // Exceptions from logging or building the packet are printed and not rethrown, so
                // the caller cannot tell that the command was not sent.
                e.printStackTrace()
            }
        }
    }

    private fun writeCommand2Air3(btMetaCmd: BTMetaCmd, retry: Boolean = true) {
        // A get with an argument uses cmd2GaiaGetLbt with the argument bytes, and a get without
        // one uses cmd2GaiaGet. A put passes the argument both as a String and as the buffer.
        val packet: ByteArray? = when (btMetaCmd.isGet) {
            true -> if (btMetaCmd.arg != null) {
                BTCommandToPacket.cmd2GaiaGetLbt(
                    BTService.TYPE_GAIA_V3, btMetaCmd.cmd, btMetaCmd.arg!!.array()
                )
            } else {
                BTCommandToPacket.cmd2GaiaGet(BTService.TYPE_GAIA_V3, btMetaCmd.cmd)
            }

            else -> BTCommandToPacket.cmd2GaiaPut(
                BTService.TYPE_GAIA_V3,
                btMetaCmd.cmd,
                btMetaCmd.arg?.let { String(it.array()) },
                btMetaCmd.arg
            )
        }
        // A null packet sends nothing and produces no callback.
        if (packet != null) {
            // The first 4 bytes of the built packet are not written. For example, a 10-byte packet
            // becomes a 6-byte write.
            val bleCommandBuffer = packet.drop(4).toByteArray()
            bluetoothClient?.write(
                mNode?.bleMacAddress,
                BlueToothUtil.UUID_GAIA_BLE_SERVICE,
                BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
                bleCommandBuffer
            ) { code ->
                when (code) {
                    Code.REQUEST_SUCCESS -> GTLog.d(TAG, "写入成功")
                    else -> {
                        GTLog.d(TAG, "写入失败")
                        // Any non-success code rebuilds and re-sends the same command from the
                        // callback, once.
                        if (retry) writeCommand2Air3(btMetaCmd, false)
                    }
                }
                // Logged after every write result, including a failure that has just started the
                // retry.
                GTLog.d(
                    TAG,
                    " MAC: ${mNode?.bleMacAddress}" +
                            " GAIA WRITE: " + Util.Convert.int16ToHexString(btMetaCmd.cmd) +
                            " GAIA: " + GAIA.cmd2str(btMetaCmd.cmd) +
                            " MID: " + MIDCONST.cmd2str(btMetaCmd.cmd) + " bytes: ${
                        Util.Convert.toHexString(bleCommandBuffer)
                    }"
                )
            }
        }
    }

    /**
     * Disconnects, removes the status listener, drops the client and clears the flag, in that
     * order. mNode and mConnectState keep their values.
     */
    @Synchronized
    fun disConnectBle(tag: String? = null) {
        GTLog.d(TAG, "disConnectBle:  tag: $tag" + " mac: ${mNode?.bleMacAddress}")
        bluetoothClient?.disconnect(mNode?.bleMacAddress)
        bluetoothClient?.unregisterConnectStatusListener(
            mNode?.bleMacAddress, mBleConnectStatusListener
        )
        this.bluetoothClient = null
        this.bleIsConnected = false
    }

    private val mOptions = BleConnectOptions.Builder().setConnectRetry(0).setServiceDiscoverRetry(0)
        .setServiceDiscoverTimeout(20000).build()

    fun splitGaiaPacketV3(data: ByteArray) {
        val packetArray = ByteArray(data.size)
        // Copies all of data, so the packet factory works on its own array.
        System.arraycopy(data, 0, packetArray, 0, packetArray.size)
        val gaiaPacketV3: V3Packet = V3PacketFactory.buildPacket(packetArray)
        // Only vendor id 843 is handled. Any other vendor gives null, and nothing is parsed.
        val gaiaPacket: GaiaPacket? = if (gaiaPacketV3.vendorId == 843){
            // Error packets are logged and then dropped.
            if (gaiaPacketV3.type == V3PacketType.ERROR) {
                GTLog.e(
                    TAG,
                    "parseGAIAPacketV3 error vendorid:" + Util.Convert.int16ToHexString(gaiaPacketV3.vendorId) + " command:" + Util.Convert.int16ToHexString(
                        gaiaPacketV3.commandV2
                    ) + " type:" + gaiaPacketV3.type + " payloadlenght:" + gaiaPacketV3.payload.size
                )
                null
            } else if (gaiaPacketV3.type == V3PacketType.NOTIFICATION) {
                // The payload is shifted right by one byte and the command goes in front. For
                // example, a 3-byte payload with command 0x1A2 becomes [0xA2, p0, p1, p2], because
                // toByte keeps only the low 8 bits.
                val payloadWithInt8 = ByteArray(gaiaPacketV3.payload.size + 1)
                System.arraycopy(gaiaPacketV3.payload, 0, payloadWithInt8, 1, gaiaPacketV3.payload.size)
                payloadWithInt8[0] = gaiaPacketV3.command.toByte()
                // Notifications are wrapped with the fixed command 16387 instead of the packet's
                // own command.
                GaiaPacketBREDR(
                    gaiaPacketV3.vendorId, 16387, payloadWithInt8, false
                )
            } else {
                // Byte 0 stays zero here, and this packet is parsed at once unless its command
                // is in cmdList, in which case it is parsed below.
                val payloadWithInt8 = ByteArray(gaiaPacketV3.payload.size + 1)
                System.arraycopy(gaiaPacketV3.payload, 0, payloadWithInt8, 1, gaiaPacketV3.payload.size)
                val response = GaiaPacketBREDR(gaiaPacketV3
                    .vendorId, gaiaPacketV3.commandV2, payloadWithInt8, false
                )
                // Commands outside cmdList are parsed here, which leaves the check at the end for
                // those inside it.
                if (!cmdList.contains(response.command)) {
                    BTService.parseGAIAPacketCommon(
                        mNode?.key, response
                    )
                }
                response
            } } else null

        // Parses the cmdList responses returned by the branch above. The earlier check excludes
        // them, so nothing is parsed twice.
        if (gaiaPacket != null && cmdList.contains(gaiaPacket.command)) {
            BTService.parseGAIAPacketCommon(
                mNode?.key, gaiaPacket
            )
        }
    }

    /**
     * Reflects the last connect or disconnect status callback, or disConnectBle; false until the first connect.
     */
    fun bleConnectState() = bleIsConnected
}
