/*
 * Keeps one BLE link to a device found by key in DeviceManager, using a single shared
 * BluetoothClient plus the node and callback saved by connectBleByMac. When the status listener
 * sees a connection, it enables notifications on the response characteristic. Each notified value
 * then goes either to LbtMsgBase or to a GAIA v3 unpacker that hands packets to BTService.
 * addCommand writes after a 100 ms delay, sending either raw bytes or a built GAIA packet
 * depending on the node. connectBleByMac must run first, because addCommand, the listeners and
 * disConnectBle all read the node it stores.
 */
package com.zalrivik.v3.model.ble

import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.Constants
import com.inuker.bluetooth.library.Constants.REQUEST_CANCELED
import com.inuker.bluetooth.library.Constants.REQUEST_FAILED
import com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS
import com.inuker.bluetooth.library.Constants.STATUS_CONNECTED
import com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util.Convert
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import java.util.Arrays
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * All state here is process-wide, so every caller shares one node, one client and one callback.
 */
object LorvevelBleConnectCommonWorker {
    const val TAG = "BleConnectCommonWorker"
    /**
     * Each connectBleByMac call replaces this node, so later writes, notifications and disconnects
     * use the most recently connected node's BLE address.
     */
    private lateinit var mNode: LSSDPNode
    /**
     * Replaced on every connect, and called only with STATUS_CONNECTED or STATUS_DISCONNECTED.
     */
    private lateinit var mConnectStateFun: (Int) -> Unit
    /**
     * Created lazily on the first connect and set to null by disConnectBle, so the next connect
     * builds a fresh client.
     */
    private var mBluetoothClient: BluetoothClient? = null

    //蓝牙当前连接状态
    private var mBleIsConnected: Boolean = false

    //特殊处理的COMMAND
    private val cmdList = listOf(834,835,836,837,849,838)


    /**
     * 根据Mac 地址连接BLE
     * mac: NodeKey
     */
    @Synchronized
    fun connectBleByMac(mac: String, connectState: (state: Int) -> Unit) {
        // A blank key returns without calling connectState, so the caller never hears a state for
        // this attempt.
        if (mac.isBlank()) return

        // An unknown key also returns silently and leaves any earlier node and callback in place.
        if (DeviceManager.getInstance().getDevice(mac) == null) {
            return
        }

        mNode = DeviceManager.getInstance().getDevice(mac) as LSSDPNode
        val bleMacAdress = mNode.bleMacAddress
        GTLog.d(TAG, "mNode : $mNode bleMac: $bleMacAdress")

        mConnectStateFun = connectState


        // An existing client is reused across connects until disConnectBle clears it.
        if (mBluetoothClient == null) {
            mBluetoothClient = BluetoothClient(ZalrivikApplication.getContext())
        }

        // The connect result is only logged. The state passed to the caller comes from the status
        // listener registered just below.
        mBluetoothClient?.connect(mNode.bleMacAddress) { code, data ->
            when (code) {
                REQUEST_SUCCESS -> GTLog.d(TAG, "ble连接成功")
                REQUEST_CANCELED -> GTLog.d(TAG, "ble连接取消")
                REQUEST_FAILED -> GTLog.d(TAG, "ble连接失败")
            }
        }
        // Each call registers the same listener object for the current node's BLE address.
        blueToothClientRegister()
    }

    private fun blueToothClientRegister() {
        mBluetoothClient?.registerConnectStatusListener(
            mNode.bleMacAddress, mBleConnectStatusListener
        )
    }


    /**
     * Any status other than connected is reported to the caller as disconnected.
     */
    private val mBleConnectStatusListener = object : BleConnectStatusListener() {
        override fun onConnectStatusChanged(mac: String?, status: Int) {
            GTLog.d(TAG, "status :" + Constants.getStatusText(status) + " mac: $mac")
            when (status) {
                STATUS_CONNECTED -> {
                    // The notification request is issued before the flag and callback are set, so
                    // notifications can start arriving around the time the caller learns of the
                    // connection.
                    notifyDataListener()
                    mBleIsConnected = true
                    mConnectStateFun(STATUS_CONNECTED)
                }
                STATUS_DISCONNECTED -> {
                    mBleIsConnected = false
                    mConnectStateFun(STATUS_DISCONNECTED)
                }
                else -> {
                    mBleIsConnected = false
                    mConnectStateFun(STATUS_DISCONNECTED)
                }
            }
        }

    }

    //监听变化
    private fun notifyDataListener() {
        mBluetoothClient?.notify(
            mNode.bleMacAddress,
            BlueToothUtil.LORVEVEL_UUID_BLE_SERVICE,
            BlueToothUtil.LORVEVEL_UUID_BLE_RESPONSE_ENDPOINT,
            mNotifyDataListener
        )
    }

    private val mNotifyDataListener = object : BleNotifyResponse {
        override fun onResponse(code: Int) {
            when (code) {
                //刷新缓存
                REQUEST_FAILED -> {
                    // Enabling notifications failed, so the GATT cache for the address is
                    // refreshed. Notifications are not requested again here.
                    mBluetoothClient?.refreshCache(mNode.bleMacAddress)
                }

                //通知开启成功
                REQUEST_SUCCESS -> {
                    // The two fetches run in order on a background coroutine with a 500 ms gap
                    // between them, so this callback returns at once.
                    CoroutineScope(Dispatchers.Default).launch {
                        mNode.dmlTwoConnectionSwitcher?.fetchFromDevice()
                        delay(500)
                        mNode.fetchConnectedDeviceListWithMac()
                    }
                }
            }
        }

        override fun onNotify(service: UUID?, character: UUID?, value: ByteArray?) {
            GTLog.d(TAG, "onNotify: ${Convert.toHexString(value)}")
            if (value == null) {
                return
            }
            // Nodes that support the new message format parse the raw value directly; all other
            // nodes treat it as a GAIA v3 packet.
            if (mNode.isSupportLbtMsgNew()) {
                LbtMsgBase.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL,value,mNode)
            } else {
                splitGaiaPacketV3(value = value)
            }
        }

    }

    /**
     * 空中指令入口
     */
    fun addCommand(cmd: BTMetaCmd) {
        // Without a prior connect, or when the node has no BLE address, the command is dropped.
        if (!::mNode.isInitialized || mNode.bleMacAddress == null) {
            return
        }

        GTLog.d(TAG, " add Command: " + Convert.toHexString(cmd.arg?.array()))
        // runCatching wraps only the launch call. The body runs later on the main dispatcher after
        // a 100 ms delay, reading whichever node is current at that moment.
        runCatching {
            CoroutineScope(Dispatchers.Main).launch {
                //此处用的是CoroutineScope 的挂起函数，只在协程内部生效。
                delay(100)
                if (mNode.isSupportLbtMsgNew()){
                    writeCommandLorvevel(cmd)
                }else{
                    writeCommand2Air3(cmd)
                }
            }
        }

    }

    private fun writeCommandLorvevel(cmd: BTMetaCmd) {
        // Only arg is used. A null arg means nothing is written.
        val (isGet,command,arg ) = cmd
        val byteArray = if (arg!=null){
            GTLog.d(TAG,"cmd.getArg is not null " + Convert.toHexString(arg.array()))
            arg.array()
        }else{
            GTLog.d(TAG,"cmd.getArg is null")
            null
        }
        byteArray?.let {
            GTLog.d(TAG,"write raw: " + Convert.toHexString(it))
            writeToDevice(it)
        }


    }

    private fun writeCommand2Air3(cmd: BTMetaCmd) {
        val (isGet, command, arg) = cmd
        // A get with an argument uses cmd2GaiaGetLbt and a get without one uses cmd2GaiaGet. A put
        // passes the argument both as a UTF-8 string and as the original buffer.
        val byteArray = if (isGet) {
            if (arg != null) {
                BTCommandToPacket.cmd2GaiaGetLbt(
                    BTService.TYPE_GAIA_V3, command, arg.array()
                )
            } else {
                BTCommandToPacket.cmd2GaiaGet(BTService.TYPE_GAIA_V3, command)
            }
        } else {
            val param = arg?.array()?.toString(Charsets.UTF_8)
            BTCommandToPacket.cmd2GaiaPut(
                BTService.TYPE_GAIA_V3, command, param, arg
            )
        }
        byteArray?.let {
            // The first four bytes of the built packet are dropped before it is written to the
            // GAIA command characteristic.
            val writeArray = it.drop(4).toByteArray()
            mBluetoothClient?.write(
                mNode.bleMacAddress,
                BlueToothUtil.UUID_GAIA_BLE_SERVICE,
                BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
                writeArray
            ) { code ->
                if (code == REQUEST_SUCCESS) {
                    GTLog.d(TAG, "写入成功")
                } else {
                    GTLog.d(TAG, "写入失败")
                    // While the link is still up, a non-success code rewrites the same packet once.
                    if (mBleIsConnected) {
                        mBluetoothClient?.write(
                            mNode.bleMacAddress,
                            BlueToothUtil.UUID_GAIA_BLE_SERVICE,
                            BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
                            writeArray
                        ) { retryCode ->
                            GTLog.d(TAG, if (retryCode == REQUEST_SUCCESS) "写入成功" else "写入失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * Raw bytes go to the Lorvevel command characteristic. The result is only logged, and unlike
     * the GAIA path there is no rewrite.
     */
    private fun writeToDevice(byteArray: ByteArray) {
        mBluetoothClient?.write(
            mNode.bleMacAddress,
            BlueToothUtil.LORVEVEL_UUID_BLE_SERVICE,
            BlueToothUtil.LORVEVEL_UUID_BLE_COMMAND_ENDPOINT,
            byteArray
        ) { code ->
            if (code == REQUEST_SUCCESS) {
                GTLog.d(TAG, "写入成功")
            } else {
                GTLog.d(TAG, "写入失败")
            }
        }

    }

    @Synchronized
    fun disConnectBle() {
        // The flag is cleared first, so a failed GAIA write that completes after this point does
        // not rewrite.
        mBleIsConnected = false
        mBluetoothClient?.disconnect(mNode.bleMacAddress)
        mBluetoothClient?.unregisterConnectStatusListener(
            mNode.bleMacAddress, mBleConnectStatusListener
        )
        // The listener was unregistered above, and nulling the client makes the next connect
        // create a new one.
        mBluetoothClient = null
        GTLog.d(TAG, "disConnectBle")
    }

    /**
     * 拆包后，取得Packet
     */
    private fun splitGaiaPacketV3(value: ByteArray) {
        // Copies the whole array, from index 0 to its size.
        val ret = Arrays.copyOfRange(value, 0, value.size)
        val v3Packet = V3PacketFactory.buildPacket(ret)
        // Only packets with vendor ID 0x034B are turned into GaiaPacketBREDR. Packets from any
        // other vendor are dropped.
        val responsePacket: GaiaPacketBREDR? = if (v3Packet.vendorId == 0x034B) {
            when (v3Packet.type) {
                V3PacketType.ERROR -> {
                    val vendorId = Convert.int16ToHexString(v3Packet.vendorId)
                    val command = Convert.int16ToHexString(v3Packet.commandV2)
                    val type = v3Packet.type
                    val payloadlenght = v3Packet.payload.size
                    GTLog.e(
                        TAG,
                        "parseGAIAPacketV3 error vendorid:$vendorId command:$command type:$type payloadlenght:$payloadlenght"
                    )
                    null
                }
                V3PacketType.NOTIFICATION -> {
                    // The payload is shifted right by one byte and the command goes in byte 0. For
                    // example, payload [0x01, 0x02] with command 5 becomes [0x05, 0x01, 0x02],
                    // which is wrapped with command 0x4003.
                    val bytes = ByteArray(v3Packet.payload.size + 1)
                    System.arraycopy(v3Packet.payload, 0, bytes, 1, v3Packet.payload.size)
                    bytes[0] = v3Packet.command.toByte()
                    GaiaPacketBREDR(v3Packet.vendorId, 0x4003, bytes, false)
                }
                else -> {
                    // Byte 0 stays zero here, and the packet is parsed at once unless its command
                    // is in cmdList, in which case it is parsed below.
                    val bytes = ByteArray(v3Packet.payload.size + 1)
                    System.arraycopy(v3Packet.payload, 0, bytes, 1, v3Packet.payload.size)
                    val gaiaPacketBREDR =
                        GaiaPacketBREDR(v3Packet.vendorId, v3Packet.commandV2, bytes, false)
                    // Commands outside cmdList are parsed here; commands in cmdList are parsed by
                    // the check after the when.
                    if (!cmdList.contains(gaiaPacketBREDR.command)) {
                        BTService.parseGAIAPacketCommon(mNode.key, gaiaPacketBREDR)
                    }
                    gaiaPacketBREDR
                }
            }
        } else {
            null
        }
        // Error packets and other vendors end here with nothing parsed.
        if (responsePacket == null) {
            return
        }
        // Commands in cmdList reach BTService.parseGAIAPacketCommon only through this check.
        if (cmdList.contains(responsePacket.command)) {
            BTService.parseGAIAPacketCommon(mNode.key, responsePacket)
        }


    }


    /**
     * Set by the status listener and cleared by disConnectBle, so this stays false until a
     * connected status arrives.
     */
    fun getCurrentBleConnectState(): Boolean {
        return mBleIsConnected
    }
}
