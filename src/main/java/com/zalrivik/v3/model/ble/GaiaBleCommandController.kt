/*
 * Keeps one BLE link to a device's GAIA service, sends commands over it and passes its
 * notifications to the shared GAIA packet parser in BTService. connectBle looks the device up by
 * key, creates the BluetoothClient if needed and connects. When the status listener reports a
 * connection, it subscribes to the response endpoint. Commands go through addCommand, which builds
 * a GAIA V3 packet, strips its first 4 bytes and writes the rest to the command endpoint, while
 * notifications are rebuilt as GaiaPacketBREDR objects in splitGaiaPacketV3. mNode and
 * bluetoothClient are shared by every path, so commands and notifications do nothing until
 * connectBle has set them.
 */
package com.zalrivik.v3.model.ble

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.Constants
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util.Convert
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType
import com.qualcomm.qti.libraries.gaia.GAIA
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GaiaBleCommandController {

        companion object {
            const val TAG = "Air3BleCommandController"

            /**
             * The first getInstance call builds the instance under a lock; every later call
             * returns that same object.
             */
            private val lazyInstance: GaiaBleCommandController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                GaiaBleCommandController()
            }

            fun getInstance() = lazyInstance
        }


    /**
     * Created in connectBle and set to null in disConnectBle, so every use goes through a
     * null-safe call that is skipped while no client exists.
     */
    private var bluetoothClient: BluetoothClient? = null //bleClient 封装
    private var mConnectState: ((Int) -> Unit)? = null

    /**
     * Set by connectBle and left in place by disConnectBle; it supplies the MAC for every BLE call
     * and the key passed to the parser.
     */
    internal var mNode: LSSDPNode? = null

    private var bleIsConnected: Boolean = false


    /**
     * Only connected and disconnected statuses are handled. On connect, the notify subscription is
     * requested before bleIsConnected is set and the caller's callback runs; on disconnect only
     * the flag and callback change.
     */
    private val mBleConnectStatusListener = object : BleConnectStatusListener() {
        override fun onConnectStatusChanged(mac: String, status: Int) {
            when (status) {
                Constants.STATUS_CONNECTED -> {
                    GTLog.d(TAG, "STATUS_CONNECTED:$mac")
                    notifyListener()
                    bleIsConnected = true
                    mConnectState?.invoke(Constants.STATUS_CONNECTED)
                }
                Constants.STATUS_DISCONNECTED -> {
                    GTLog.d(TAG, "STATUS_DISCONNECTED:$mac")
                    bleIsConnected = false
                    mConnectState?.invoke(Constants.STATUS_DISCONNECTED)
                }

            }
        }
    }

    /**
     * Code 0 from the subscription request starts a main-thread coroutine that fetches the
     * two-connection switcher state and then, 100 ms later, the connected device list; -1
     * refreshes the client's cache for the node's MAC; any other code is only logged.
     */
    private val mNotifyListener: BleNotifyResponse = object :
        BleNotifyResponse {
        override fun onResponse(code: Int) {
            GTLog.d(TAG, "notify code: ${com.inuker.bluetooth.library.Code.toString(code)}")
            when (code) {
                0 -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        mNode?.dmlTwoConnectionSwitcher?.fetchFromDevice()
                        delay(100)
                        mNode?.fetchConnectedDeviceListWithMac()
                    }
                }
                -1 -> {
                    bluetoothClient?.refreshCache(mNode?.bleMacAddress)
                }
            }
        }

        // Every non-null notification value goes to splitGaiaPacketV3; null values are dropped.
        override fun onNotify(service: UUID, character: UUID, value: ByteArray?) {
            value?.let {
                splitGaiaPacketV3(it)
            }
        }
    }

    private val mOptions =
        BleConnectOptions.Builder().setConnectRetry(0).setServiceDiscoverRetry(0)
            .setServiceDiscoverTimeout(20000).build()


    /**
     * 连接blue
     */
    @Synchronized
    fun connectBle(key: String, connectState: ((Int) -> Unit)? = null) {
        // A blank key ends the call before any state changes, so the earlier node and callback
        // stay in place.
        if (key.isBlank()) return
        // Returns if DeviceManager has no device for the key.
        val node = DeviceManager.getInstance().getDevice(key) as? LSSDPNode ?: return
        // Replacing mNode here sends every later write, notify request and parser call to this
        // node's MAC and key.
        mNode = node
        mConnectState = connectState
        GTLog.d(TAG, "node: $node")
        // An existing client is reused; because disConnectBle drops it, the first connect after a
        // disconnect builds a new one.
        if(bluetoothClient == null){
            GTLog.d(TAG,"bluetoothClient==null")
            bluetoothClient = BluetoothClient(ZalrivikApplication.getContext())
        }else{
            GTLog.d(TAG,"bluetoothClient!=null")
        }
        // The connect response is only logged; callers learn the connection state from the status
        // listener registered below.
        bluetoothClient?.connect(mNode?.bleMacAddress, object : BleConnectResponse {
            override fun onResponse(code: Int, profile: BleGattProfile?) {
                when (code) {
                    com.inuker.bluetooth.library.Code.REQUEST_SUCCESS -> {
                        GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接成功")
                    }
                    com.inuker.bluetooth.library.Code.REQUEST_FAILED -> {
                        GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接失败")
                    }
                    com.inuker.bluetooth.library.Code.REQUEST_CANCELED -> {
                        GTLog.d(TAG, "${mNode?.bleMacAddress}: ble连接取消")
                    }
                    else -> {
                    }
                }
            }
        })
        bluetoothClient?.registerConnectStatusListener(mNode?.bleMacAddress, mBleConnectStatusListener)
    }

    /**
     * Called from the status listener on connect; the request result arrives in
     * mNotifyListener.onResponse and incoming data in onNotify.
     */
    private fun notifyListener() {
        bluetoothClient?.notify(mNode?.bleMacAddress,BlueToothUtil.UUID_GAIA_BLE_SERVICE,
            BlueToothUtil.UUID_GAIA_BLE_RESPONSE_ENDPOINT,
            mNotifyListener)
    }

    //存储的cmd
    val cmdList = listOf(
        834,
        835,
        836,
        837,
        849,
        838
    )

    fun addCommand(cmd: BTMetaCmd) {
        // Nothing is sent before connectBle has set a node or when its MAC is blank; an exception
        // while building or writing is printed, not rethrown.
        if(mNode!=null) {
            if (mNode?.bleMacAddress?.isBlank() == true) return
            try {
                // The sleep blocks the calling thread before each command, spacing commands sent
                // from one thread at least 100 ms apart.
                Thread.sleep(100)
                GTLog.d(TAG, "${mNode?.bleMacAddress} add Command: ${GAIA.cmd2str(cmd.cmd)}${MIDCONST.cmd2str(cmd.cmd)}")
                writeCommand2Air3(cmd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A get with a buffer uses cmd2GaiaGetLbt with the buffer's array, and a get without one uses
     * cmd2GaiaGet. A put passes the buffer both raw and decoded as UTF-8 text, with null text when
     * there is no buffer. Because the retry call passes false, each command is written at most
     * twice.
     */
    private fun writeCommand2Air3(btMetaCmd: BTMetaCmd, retry: Boolean = true) {
        val (isGet, cmd, buffer) = btMetaCmd
        var bytes =
            if (isGet) if (buffer != null) BTCommandToPacket.cmd2GaiaGetLbt(
                BTService.TYPE_GAIA_V3,
                cmd,
                buffer.array()
            ) else BTCommandToPacket.cmd2GaiaGet(BTService.TYPE_GAIA_V3, cmd) else BTCommandToPacket.cmd2GaiaPut(
                BTService.TYPE_GAIA_V3,
                cmd,
                buffer?.array()?.let { String(it, Charsets.UTF_8) },
                buffer
            )
        //去掉前4个字节，只写入其余部分
        bytes?.drop(4)?.toByteArray()?.let { payLoad ->
            bluetoothClient?.write(mNode?.bleMacAddress, BlueToothUtil.UUID_GAIA_BLE_SERVICE,
                BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
                payLoad
            ) { code ->
                if (code == 0) {
                    GTLog.d(
                        TAG,
                        "写入成功"
                    )
                } else {
                    GTLog.d(
                        TAG,
                        "写入失败"
                    )
                    // On a nonzero write code, the packet is rebuilt and the same command is
                    // written again, once.
                    if (retry) writeCommand2Air3(btMetaCmd, false)
                }
                // Runs after every write result, including the retry's, and logs the bytes
                // actually sent: a 10-byte built packet shows here as its last 6 bytes.
                GTLog.d(
                    TAG,
                    " MAC: ${mNode?.bleMacAddress} GAIA WRITE: ${Convert.int16ToHexString(cmd)} GAIA: ${GAIA.cmd2str(
                        cmd
                    )} MID: ${MIDCONST.cmd2str(
                        cmd
                    )} bytes: ${Convert.toHexString(payLoad)}"
                )
            }
        }
    }

    /**
     * Disconnects and unregisters the listener for the current node's MAC, then drops the client;
     * mNode and mConnectState stay set, and the tag only appears in the log.
     */
    @Synchronized
    fun disConnectBle(tag: String? = null) {
        GTLog.d(TAG, "disConnectBle:  tag: ${tag} mac: ${mNode?.bleMacAddress}")
        bluetoothClient?.disconnect(mNode?.bleMacAddress)
        bluetoothClient?.unregisterConnectStatusListener(mNode?.bleMacAddress, mBleConnectStatusListener)
        bluetoothClient = null
        bleIsConnected = false
    }


    /**
     * bleNotify  数据回调
     */
    fun splitGaiaPacketV3(data: ByteArray) {
        // The packet factory gets a copy, so the parsed packet does not share the array handed
        // over by the notify callback.
        val tempbytes = ByteArray(data.size)
        System.arraycopy(data, 0, tempbytes, 0, data.size)
        val v3Packet = V3PacketFactory.buildPacket(tempbytes)
        // Packets carrying any other vendor id are ignored.
        if (v3Packet.vendorId == 843) {
            val packet: GaiaPacketBREDR?
            if (v3Packet.type == V3PacketType.ERROR) {
                // Error packets are only logged; the null packet set below keeps them from the
                // forwarding check at the end.
                val vendorId = v3Packet.vendorId
                val gaiaCommand = v3Packet.commandV2
                val type = v3Packet.type
                val length = v3Packet.payload.size
                GTLog.e(
                    TAG,
                    "parseGAIAPacketV3 error vendorid:" + Convert.int16ToHexString(vendorId) + " command:" + Convert.int16ToHexString(
                        gaiaCommand
                    ) + " type:" + type + " payloadlenght:" + length
                )
                packet = null
            } else if (v3Packet.type == V3PacketType.NOTIFICATION) {
                // The payload is one byte longer than the V3 payload, with the low 8 bits of the
                // V3 command in front. For example, a 3-byte payload becomes 4 bytes: the command
                // byte, then those 3 bytes. The command id passed is 16387 rather than commandV2.
                val payload = ByteArray(v3Packet.payload.size + 1)
                System.arraycopy(v3Packet.payload, 0, payload, 1, v3Packet.payload.size)
                payload[0] = v3Packet.command.toByte()
                packet = GaiaPacketBREDR(v3Packet.vendorId, 16387, payload, false)
            } else {
                // This payload is also one byte longer, but its first byte stays 0 and the packet
                // keeps commandV2 as its command.
                val payload = ByteArray(v3Packet.payload.size + 1)
                System.arraycopy(v3Packet.payload, 0, payload, 1, v3Packet.payload.size)
                packet =
                    GaiaPacketBREDR(
                        v3Packet.vendorId,
                        v3Packet.commandV2,
                        payload,
                        false
                    )
                // Commands outside cmdList are forwarded here and those inside it by the check at
                // the end, so a packet from this branch is parsed once either way; 835, for
                // example, skips this call and is handled at the end.
                if (!cmdList.contains(packet.command))
                    BTService.parseGAIAPacketCommon(mNode?.key, packet)
            }
            // This check is the only route to the parser for notification packets, which pass only
            // when their command is in cmdList.
            if (packet != null) {
                if(cmdList.contains(packet.command))
                    BTService.parseGAIAPacketCommon(mNode?.key, packet)
            }
        }
    }

    /**
     * Reflects the last status event or disConnectBle call; it stays false until the first
     * connected status arrives.
     */
    fun bleConnectState(): Boolean {
        return bleIsConnected
    }


}
