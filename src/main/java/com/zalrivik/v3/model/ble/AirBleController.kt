/*
 * Keeps a single BLE link to a GAIA device and moves commands over it. connect starts a background
 * handler thread, registers listeners for connection and adapter state, then opens the link. On
 * STATUS_CONNECTED it subscribes to the response endpoint and starts sendMsg, a loop that takes
 * queued commands from BTService, builds GAIA packets and writes them to the command endpoint.
 * Notifications with vendor id 843 go to BTService.parseGAIAPacketV2. The MAC, status,
 * isConnecting flag and disconnect callback are shared by the caller, the handler thread and the
 * listener callbacks, and airDevice must be set by connect before any callback reads it.
 */
package com.zalrivik.v3.model.ble

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.inuker.bluetooth.library.Constants
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.zalrivik.v3.AirLoseBleEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.qualcomm.qti.libraries.gaia.GAIA
import com.qualcomm.qti.libraries.gaia.GaiaException
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE
import org.greenrobot.eventbus.EventBus
import java.util.UUID

object AirBleController {
    /**
     * The client is fetched once, when the object is first initialised, and is reused for every
     * connect, write and notify call.
     */
    private val mBluetoothClient = BleWorkerManager.getClient()

    /**
     * An empty value means no device. onDisconnect resets it to empty, and both disconnect
     * overloads do nothing to the link while it is empty.
     */
    var currentAirBleMac: String = ""

    lateinit var airDevice: LSSDPNode

    /**
     * Holds the last status the connect listener reported. It starts at 0, so isConnected stays
     * false until the first callback arrives.
     */
    var connectStatus: Int = 0

    /**
     * connect sets this to true, and each status callback resets it to false once handling is
     * done. disconnect(flag) can overwrite it. onDisconnect reads it to decide whether to call
     * airDevice.airDisconnect().
     */
    var isConnecting = false

    /**
     * Runs once on the next disconnect event and is then cleared.
     */
    var callback: (() -> Unit)? = null

    var handlerThread: HandlerThread? = null
    var handler: Handler? = null

    private var statusListener: BleConnectStatusListener? = null
    /**
     * The MAC is stored with the listener so it can be unregistered under the address it was
     * registered for, even after currentAirBleMac has changed.
     */
    private var statusListenerMac: String = ""
    private var stateListener: BluetoothStateListener? = null

    var leftStatus: Int = 0
    var rightStatus: Int = 0

    val TAG = "AirBleController GAIA BLE"

    fun connect(mac: String, node: LSSDPNode) {
        // The thread is created on the first call and reused afterwards, even when the early
        // return below is taken.
        if (handlerThread == null) {
            handlerThread = HandlerThread(TAG)
            handlerThread!!.start()
            handler = handlerThread?.looper?.let { Handler(it) }
        }
        // An existing connection is kept, and the new mac and node are ignored.
        if (isConnected) return
        currentAirBleMac = mac
        airDevice = node
        GTLog.d(TAG, "connect $mac $connectStatus")
        handler?.post {

            GTLog.d(TAG, "uconnect()  currentAirBleMac:   $currentAirBleMac")
            isConnecting = true

            // No connect or discovery retries are made, and service discovery may take up to 20000
            // ms.
            val options = BleConnectOptions.Builder()
                .setConnectRetry(0)
                .setServiceDiscoverRetry(0)
                .setServiceDiscoverTimeout(20000)
                .build()

            // The previous listener is removed before a new one is added, so one status change
            // never fires two handlers.
            statusListener?.let { mBluetoothClient.unregisterConnectStatusListener(statusListenerMac, it) }
            statusListenerMac = currentAirBleMac
            mBluetoothClient.registerConnectStatusListener(
                currentAirBleMac,
                object : BleConnectStatusListener() {

                    override fun onConnectStatusChanged(mac: String, status: Int) {
                        // The status is stored before branching, so isConnected is already true
                        // when sendMsg checks it in the CONNECTED branch.
                        connectStatus = status
                        when (status) {
                            Constants.STATUS_CONNECTED -> {
                                GTLog.d(TAG, "CONNECTED $mac")
                                // The notify subscription is requested before the first queued
                                // command is written.
                                onConnect()

                                sendMsg()
                                airDevice.fetchPlayMode()
                            }

                            Constants.STATUS_DISCONNECTED -> {
                                // This runs before isConnecting is reset below. For example, after
                                // disconnect(true) the flag is still true here, so airDisconnect
                                // is called.
                                onDisconnect()
                            }

                        }
                        isConnecting = false
                    }
                }.also { statusListener = it })

            stateListener?.let { mBluetoothClient.unregisterBluetoothStateListener(it) }
            mBluetoothClient.registerBluetoothStateListener(object : BluetoothStateListener() {
                override fun onBluetoothStateChanged(openOrClosed: Boolean) {
                    // This posts only when the adapter turns off. The MAC may already be empty if
                    // onDisconnect has run.
                    if (!openOrClosed) {
                        EventBus.getDefault().post(AirLoseBleEvent(currentAirBleMac))
                    }
                }
            }.also { stateListener = it })

            // The result lambda ignores the outcome, which arrives through the status listener
            // instead.
            mBluetoothClient.connect(currentAirBleMac, options) { code, data ->
            }
        }



    }

    /**
     * Each run writes at most one queued command and then schedules itself again after BT_INTERVAL
     * ms. The loop stops at the first run that finds the link down.
     */
    fun sendMsg() {
        if (isConnected) {
            BTService.pollCmd()?.let {
                // cmd -1 carries an already built packet in its argument
                val gaia = if (it.cmd == -1) {

                    it.arg!!.array()
                } else {
                    // A get command is built with or without its argument bytes. A put command
                    // turns its argument bytes into a String.
                    if (it.isGet) {
                        it.arg?.let { arg ->
                            BTCommandToPacket.cmd2GaiaGet(
                                BTService.protocalType,
                                it.cmd,
                                arg.array()
                            )
                        } ?: run {
                            BTCommandToPacket.cmd2GaiaGet(BTService.protocalType, it.cmd)
                        }

                    } else {
                        BTCommandToPacket.cmd2GaiaPut(
                            BTService.protocalType,
                            it.cmd,
                            String(it.arg!!.array()),
                            null
                        )
                    }
                }

                gaia?.let {
                    // The first 4 bytes of the built packet are dropped before writing. For
                    // example, a 10-byte packet is sent as 6 bytes.
                    val _gaia = it.drop(4).toByteArray()
                    mBluetoothClient.write(
                        currentAirBleMac,
                        BlueToothUtil.UUID_GAIA_BLE_SERVICE,
                        BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
                        _gaia
                    ) { code ->
                        GTLog.d(
                            TAG,
                            "app sent ${code}: ${Util.Convert.toHexString(_gaia)}"
                        )
                    }


                }
            }
            // The loop is rescheduled even when the queue was empty, so it keeps polling while
            // connected.
            handler?.postDelayed({ sendMsg() }, BTService.BT_INTERVAL.toLong())
        } else {
            GTLog.d(TAG, "sendMsg not connected")
        }

    }


    /**
     * Sets isConnecting to flag, which decides whether onDisconnect calls airDisconnect. The MAC
     * is only cleared later, when the disconnect event arrives.
     */
    fun disconnect(flag: Boolean) {
        if (!TextUtils.isEmpty(currentAirBleMac)) {
            mBluetoothClient.disconnect(currentAirBleMac)
            isConnecting = flag
            GTLog.d(TAG, "disconnect(flag: Boolean) set userActionDisconnect : $flag")
        }
    }

    /**
     * When there is no MAC or no connection, the callback runs at once. Otherwise it is stored and
     * run by onDisconnect.
     */
    fun disconnect(callback: (() -> Unit)?) {
        GTLog.d(TAG, "disconnect $currentAirBleMac")
        if (!TextUtils.isEmpty(currentAirBleMac) && isConnected) {
            this.callback = callback
            mBluetoothClient.disconnect(currentAirBleMac)

            GTLog.d(TAG, "disconnect()  userActionDisconnect : $isConnecting")

        } else {
            callback?.invoke()
        }
    }

    fun onConnect() {
        GTLog.d(TAG, "$currentAirBleMac  : onConnect")

        mBluetoothClient.notify(
            currentAirBleMac,
            BlueToothUtil.UUID_GAIA_BLE_SERVICE, BlueToothUtil.UUID_GAIA_BLE_RESPONSE_ENDPOINT, object : BleNotifyResponse {

                // The subscription result is only logged, and nothing is retried.
                override fun onResponse(code: Int) {
                    when (code) {
                        Constants.REQUEST_SUCCESS -> {
                            GTLog.d(TAG, "notify onResponse code REQUEST_SUCCESS")
                        }

                        Constants.REQUEST_FAILED -> {
                            GTLog.d(TAG, "notify onResponse code REQUEST_FAILED")
                        }

                        Constants.REQUEST_CANCELED -> {
                            GTLog.d(TAG, "notify onResponse code REQUEST_CANCELED")
                        }
                    }
                }

                override fun onNotify(service: UUID, character: UUID, value: ByteArray) {

                    val packet = GaiaPacketBLE(value)
                    BTService.writeAirLog(
                        "$TAG COMM Read ----- : ${
                            GAIA.cmd2str(
                                packet.command
                            )
                        }:\t ${Util.Convert.toHexString(packet.payload)}"
                    )
                    // Every packet is logged, but only those with vendor id 843 are parsed, keyed
                    // by the node's key.
                    if (packet.vendorId == 843) {
                        BTService.parseGAIAPacketV2(airDevice.key, packet)
                    }
                }
            })
    }

    fun onDisconnect() {
        GTLog.d(TAG, "$currentAirBleMac  : onDisconnect")
        // Clearing the MAC makes later disconnect calls skip the client until the next connect.
        currentAirBleMac = ""
        this.callback?.invoke()
        this.callback = null
        if (isConnecting) {
            airDevice.airDisconnect()
        }
    }

    /**
     * Writes a fixed packet straight to the command endpoint, bypassing the BTService queue and
     * the 4-byte drop. The reply comes back through onNotify.
     */
    @Throws(GaiaException::class)
    fun getCurrentState() {
        mBluetoothClient.write(
            currentAirBleMac,
            BlueToothUtil.UUID_GAIA_BLE_SERVICE,
            BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
            GaiaPacketBLE(843, 772).bytes
        ) { code ->
            GTLog.d(
                TAG,
                "GAIA BLE write: $code"
            )
        }
    }

    /**
     * Works the same way as getCurrentState but uses command value 771. The write code is only
     * logged.
     */
    @Throws(GaiaException::class)
    fun getCurrentPower() {
        GTLog.d(TAG, "GAIA BLE getCurrentPower")
        mBluetoothClient.write(
            currentAirBleMac,
            BlueToothUtil.UUID_GAIA_BLE_SERVICE,
            BlueToothUtil.UUID_GAIA_BLE_COMMAND_ENDPOINT,
            GaiaPacketBLE(843, 771).bytes
        ) { code ->
            GTLog.d(
                TAG,
                "GAIA BLE getCurrentPower: $code"
            )
        }

    }

    val isConnected: Boolean get() = connectStatus == Constants.STATUS_CONNECTED


}
