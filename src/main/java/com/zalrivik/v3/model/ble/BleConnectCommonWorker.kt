/*
 * Keeps one BLE link to a speaker and routes commands out and notifications in through one shared
 * BluetoothClient. connectBleByMac looks the device up in DeviceManager, starts the connection and
 * registers a status listener; when that listener sees STATUS_CONNECTED it subscribes to
 * notifications and reports the state to the caller's callback. addCommand waits 100 ms on the
 * main dispatcher, then writes either the raw argument bytes to the Lorvevel endpoint or a built
 * GAIA packet to the GAIA endpoint, chosen by isSupportLbtMsgNew. Incoming notifications take the
 * same split, into LbtMsgBase.build or splitGaiaPacketV3. All state lives in the object's fields,
 * so connectBleByMac must run first.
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
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.LbtMsgBase
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BleConnectCommonWorker {

    const val TAG = "BleConnectCommonWorker"
    /**
     * Caller's callback, stored by connectBleByMac before the listener is registered; it only ever
     * receives STATUS_CONNECTED or STATUS_DISCONNECTED.
     */
    private lateinit var mConnectStateFun: (Int) -> Unit
    /**
     * Node from the last connectBleByMac. Only addCommand checks isInitialized; every other method
     * reads it directly and so needs a prior successful connectBleByMac.
     */
    private lateinit var mNode: LSSDPNode
    /**
     * Replaced on each connect and set to null by disConnectBle; every use is null-safe, so calls
     * made after a disconnect do nothing.
     */
    private var mBluetoothClient: BluetoothClient? = null
    private var mBleIsConnected = false

    /**
     * Returns silently, without calling connectState, when the mac is blank or DeviceManager has
     * no device for it.
     */
    @Synchronized
    fun connectBleByMac(mac: String,connectState:(Int)->Unit) {
        if (mac.isBlank()) return

        if (DeviceManager.getInstance().getDevice(mac) == null) {
            return
        }
        val device: AbstractSpeakerDevice? = DeviceManager.getInstance().getDevice(mac)
        // The cast throws if the device found is not an LSSDPNode.
        mNode = device as LSSDPNode
        val bleMac = mNode.bleMacAddress
        GTLog.d(TAG, "mNode : $mNode bleMac: $bleMac")

        mBluetoothClient = BluetoothClient(ZalrivikApplication.getContext())
        // Set before connect and registration so the status listener always has a callback to
        // call.
        mConnectStateFun = connectState
        // The connect response is only logged; the caller learns the state through the status
        // listener instead.
        mBluetoothClient!!.connect(mNode.bleMacAddress) { code, data ->
            when (code) {
                REQUEST_SUCCESS -> {
                    GTLog.d(TAG, "ble连接成功")
                }

                REQUEST_FAILED -> {
                    GTLog.d(TAG, "ble连接失败")
                }

                REQUEST_CANCELED -> {
                    GTLog.d(TAG, "ble连接取消")
                }
            }
        }
        blueToothClientRegister()
    }

    /**
     * 注册连接状态监听
     */
    private fun blueToothClientRegister() {
        mBluetoothClient?.registerConnectStatusListener(
            mNode.bleMacAddress,
            mBleConnectStatusListener
        )
    }

    /**
     * 连接状态监听
     */
    private val mBleConnectStatusListener = object : BleConnectStatusListener() {
        // Any status other than connected is reported as STATUS_DISCONNECTED and clears the flag.
        override fun onConnectStatusChanged(mac: String?, status: Int) {
            GTLog.d(TAG, "status :" + Constants.getStatusText(status) + " mac: " + mac)
            when (status) {
                STATUS_CONNECTED -> {
                    // Subscribes to notifications first, then marks the link connected and tells
                    // the caller.
                    notifyDataListener()
                    mBleIsConnected = true
                    mConnectStateFun.invoke(STATUS_CONNECTED)
                }

                STATUS_DISCONNECTED -> {
                    mBleIsConnected = false
                    mConnectStateFun.invoke(STATUS_DISCONNECTED)
                }

                else -> {
                    mBleIsConnected = false
                    mConnectStateFun.invoke(STATUS_DISCONNECTED)
                }
            }
        }

    }

    /**
     * 拦截接收到的数据
     */
    private val mNotifyDataListener = object : BleNotifyResponse {
        // Result of the notify subscription: success fetches the node's connected-device list,
        // failure refreshes the client cache for the address, other codes are ignored.
        override fun onResponse(code: Int) {
            if (code == REQUEST_SUCCESS) {
                //连接 ble成功，拿 connectedDevice
                mNode.fetchConnectedDeviceListWithMac()
            } else if (code == REQUEST_FAILED) {
                mBluetoothClient?.refreshCache(mNode.bleMacAddress)
            }
        }

        override fun onNotify(service: UUID?, character: UUID?, value: ByteArray?) {
            GTLog.d(TAG, "onNotify: ${Util.Convert.toHexString(value)}")
            // A null value is logged and dropped.
            if (value != null) {
                //  兼容airoha 协议
                if (mNode.isSupportLbtMsgNew()) {
                    LbtMsgBase.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, value, mNode)
                } else {
                    splitGaiaPacketV3(value)
                }
            }
        }
    }


    /**
     * Subscribes on the Lorvevel service's response endpoint; only the STATUS_CONNECTED branch
     * calls it.
     */
    private fun notifyDataListener() {
        mBluetoothClient?.notify(
            mNode.bleMacAddress,
            BlueToothUtil.LORVEVEL_UUID_BLE_SERVICE,
            BlueToothUtil.LORVEVEL_UUID_BLE_RESPONSE_ENDPOINT,
            mNotifyDataListener
        )
    }

    /**
     * Returns if no node is set or it has no BLE address.
     */
    fun addCommand(cmd: BTMetaCmd) {
        if (!::mNode.isInitialized || mNode.bleMacAddress == null) {
            return
        }
        GTLog.d(TAG, " add Command: ${Util.Convert.toHexString(cmd.arg?.array())}")
        try {
            // Each call launches its own coroutine with the same 100 ms delay, so writes are not
            // queued by this object.
            CoroutineScope(Dispatchers.Main).launch {
                delay(100)
                if (mNode.isSupportLbtMsgNew()) {
                    writeCommandLorvevel(cmd)
                } else {
                    writeCommand2Air3(cmd)
                }
            }
        } catch (ex: Throwable) {
        }
    }

    //write by Lorvevel
    private fun writeCommandLorvevel(cmd: BTMetaCmd) {
        // Only the argument bytes are sent; a command with no argument writes nothing.
        val (isGet, cmdType, byteBuffer) = cmd
        val byteArray: ByteArray? = if (byteBuffer != null) {
            GTLog.d(TAG, "cmd.getArg is not null ${Util.Convert.toHexString(byteBuffer.array())}")
            // array() returns the whole backing array, not just the bytes from position to limit.
            byteBuffer.array()
        } else {
            GTLog.d(TAG, "cmd.getArg is null")
            null
        }

        //  兼容airoha 协议
        if (byteArray != null) {
            GTLog.d(TAG, "write raw: ${Util.Convert.toHexString(byteArray)}")
            writeToDevice(byteArray)
        }
    }

    //write by Gaia
    private fun writeCommand2Air3(cmd: BTMetaCmd) {
        val (isGet, cmdType, byteBuffer) = cmd

        // A get with an argument uses cmd2GaiaGetLbt, a get without one uses cmd2GaiaGet, and a
        // put passes the argument both as a String and as the buffer.
        val byteArray: ByteArray? = if (isGet) {
            //get
            if (byteBuffer != null) {
                BTCommandToPacket.cmd2GaiaGetLbt(BTService.TYPE_GAIA_V3, cmdType, byteBuffer.array())
            } else {
                BTCommandToPacket.cmd2GaiaGet(BTService.TYPE_GAIA_V3, cmdType)
            }
        } else {
            //put
            BTCommandToPacket.cmd2GaiaPut(
                BTService.TYPE_GAIA_V3,
                cmdType,
                byteBuffer?.array()?.let { String(it) },
                byteBuffer
            )
        }

        if (byteArray != null) {
            // The first four bytes of the built packet are removed before writing; for example a
            // 10-byte packet is written as 6 bytes.
            val writeArray = byteArray.drop(4).toByteArray()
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
                    // Any non-success code resends the same packet once.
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


    /**
     * 向蓝牙写入数据
     * @param byteArray ByteArray
     */
    private fun writeToDevice(byteArray: ByteArray) {

        // Unlike the GAIA path, a failed write here is only logged and not resent.
        mBluetoothClient?.write(
            mNode.bleMacAddress, BlueToothUtil.LORVEVEL_UUID_BLE_SERVICE,
            BlueToothUtil.LORVEVEL_UUID_BLE_COMMAND_ENDPOINT, byteArray
        ) { code ->
            if (code == REQUEST_SUCCESS) {
                GTLog.d(TAG, "写入成功")
            } else {
                GTLog.d(TAG, "写入失败")
            }
        }
    }

    /**
     * Needs mNode to be set. The flag is cleared here directly because the status listener is
     * unregistered before disconnect is called.
     */
    @Synchronized
    fun disConnectBle() {
        mBleIsConnected = false
        mBluetoothClient?.unregisterConnectStatusListener(
            mNode.bleMacAddress,
            mBleConnectStatusListener
        )
        mBluetoothClient?.disconnect(mNode.bleMacAddress)
        mBluetoothClient = null
        GTLog.d(TAG, "disConnectBle")
    }

    fun getCurrentBleConnectState(): Boolean {
        return mBleIsConnected
    }

    /**
     * Commands that are parsed by the final parse step of splitGaiaPacketV3, not by the inner one.
     */
    private val cmdList = listOf<Int>(
        834,
        835,
        836,
        837,
        849,
        838
    )

    /**
     * Only packets with vendorId 843 are handled. ERROR packets are only logged. A NOTIFICATION
     * becomes a GaiaPacketBREDR with command 16387 and the command byte prepended to the payload;
     * any other type keeps commandV2 with a zero byte prepended. For a non-notification packet,
     * command 834 skips the inner parse and is parsed once at the end, while a command outside
     * cmdList is parsed inside and then returns.
     */
    private fun splitGaiaPacketV3(data: ByteArray) {

        val array = ByteArray(data.size)
        // The parser gets a copy, so the buffer passed in is not touched.
        System.arraycopy(data, 0, array, 0, data.size)
        val packet = V3PacketFactory.buildPacket(array)
        if (packet.vendorId == 843) { //厂商id
            val packetContent =
                if (packet.type == V3PacketType.ERROR) {
                    val vendorid = Util.Convert.int16ToHexString(packet.vendorId)
                    val command = Util.Convert.int16ToHexString(packet.commandV2)
                    val type = packet.type
                    val payloadlenght = packet.payload.size
                    GTLog.e(
                        TAG,
                        "parseGAIAPacketV3 error vendorid:$vendorid command:$command type:$type payloadlenght:$payloadlenght"
                    )
                    null
                } else {
                    val packetContent =
                        if (packet.type == V3PacketType.NOTIFICATION) {
                            val payloadNotify = ByteArray(packet.payload.size + 1)
                            System.arraycopy(packet.payload, 0, payloadNotify, 1, packet.payload.size)
                            // toByte keeps only the low 8 bits; for example command 0x1A3 is
                            // stored as 0xA3.
                            payloadNotify[0] = packet.getCommand().toByte()
                            GaiaPacketBREDR(
                                packet.vendorId,
                                16387,
                                payloadNotify,
                                false
                            )
                        } else {
                            // Byte 0 is left as zero. This packet is parsed here, or only below
                            // if its command is in cmdList.
                            val payload = ByteArray(packet.payload.size + 1)
                            System.arraycopy(packet.payload, 0, payload, 1, packet.payload.size)
                            val payloadNotify = payload

                            val gaiaPacket =
                                GaiaPacketBREDR(packet.vendorId, packet.getCommandV2(), payloadNotify, false)

                            if (!cmdList.contains(gaiaPacket.getCommand())) {
                            BTService.parseGAIAPacketCommon(
                                if (mNode != null) {
                                    mNode.key
                                } else {
                                    null
                                }, gaiaPacket
                            )
                            }
                            gaiaPacket
                        }
                    packetContent
                }
            // A NOTIFICATION packet reaches the parser only here, and only when the command of its
            // rebuilt packet is in cmdList.
            if (packetContent != null) {
                if (!cmdList.contains(packetContent.getCommand())) {
                    return
                }
                BTService.parseGAIAPacketCommon(
                    if (mNode != null) {
                        mNode.key
                    } else {
                        null
                    }, packetContent
                )
            }
        }
    }
}
