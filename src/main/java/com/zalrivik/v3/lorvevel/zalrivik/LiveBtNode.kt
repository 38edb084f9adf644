/*
 * Connects to one Bluetooth device through the Lorvevel SDK over SPP, turns BTMetaCmd commands
 * into RACE packets and sends them, and tracks the connection state. Call init first: it stores
 * the context that createLogFile hands to FilePrinter. connect then stores the device, address and
 * listener, registers this object for SDK status callbacks and starts the connection.
 * onStatusChanged updates connectState and tells the stored listener about connects and
 * disconnects. Replies to sent commands are only logged, by CustomCmdListener, through the shared
 * gLogger.
 */
package com.zalrivik.v3.lorvevel.zalrivik

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.lorvevel.libbase.RaceCommand.packet.RacePacket
import com.lorvevel.liblogger.LorvevelLogger
import com.lorvevel.liblogger.printer.FilePrinter
import com.lorvevel.libutils.Converter
import com.lorvevel.sdk.LorvevelConnector
import com.lorvevel.sdk.LorvevelSDK
import com.lorvevel.sdk.api.control.LorvevelDeviceListener
import com.lorvevel.sdk.api.device.LorvevelDevice
import com.lorvevel.sdk.api.message.LorvevelBaseMsg
import com.lorvevel.sdk.api.message.LorvevelCmdSettings
import com.lorvevel.sdk.api.utils.LorvevelStatusCode
import com.lorvevel.sdk.api.utils.ConnectionProtocol
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.util.GTLog
import java.util.HashMap

object LiveBtNode : LorvevelConnector.LorvevelConnectionListener {

    /**
     * Connection state codes; connectState starts as disconnected and only onStatusChanged changes
     * it.
     */
    val CONNECT_STATUS_CONNECTED = 1
    val CONNECT_STATUS_DISCONNECTED = 2
    val CONNECT_STATUS_CONNECTING = 3
    val CONNECT_STATUS_DISCONNECTING = 4
    val CONNECT_STATUS_WAITING_CONNECTABLE = 5
    var connectState = CONNECT_STATUS_DISCONNECTED

    private var mTargetAddr: String? = null
    private var mContext: Context? = null
    private var mBtDevice: BluetoothDevice? = null
    private var mLorvevelLbtListener:LorvevelLbtListener? = null
    private var mFilePrinter: FilePrinter? = null
    fun getMContext(): Context? {
        return mContext
    }

    fun setMContext(mContext: Context?) {
        LiveBtNode.mContext = mContext
    }

    fun getMTargetAddr(): String? {
        return mTargetAddr
    }

    fun setMTargetAddr(mTargetAddr: String?) {
        LiveBtNode.mTargetAddr = mTargetAddr
    }

    fun getMBtDevice(): BluetoothDevice? {
        return mBtDevice
    }

    fun setMBtDevice(mBtDevice: BluetoothDevice?) {
        LiveBtNode.mBtDevice = mBtDevice
    }

    fun getMLorvevelLbtListener(): LorvevelLbtListener? {
        return mLorvevelLbtListener
    }

    fun setMLorvevelLbtListener(mLorvevelLbtListener: LorvevelLbtListener?) {
        LiveBtNode.mLorvevelLbtListener = mLorvevelLbtListener
    }


    var TAG = "Lorvevel:LiveBtNode"
    /**
     * Shared logger; createLogFile adds the file printer to it, and CustomCmdListener writes
     * replies to it.
     */
    val gLogger: LorvevelLogger = LorvevelLogger.getInstance()

    /**
     * Must run before connect, because createLogFile relies on the mContext stored here.
     */
    fun init(context: Context) {
        GTLog.d(TAG, "init")
        mContext = context
        LorvevelSDK.getInst().init(mContext)
    }

    fun connect(btDevice: BluetoothDevice,listener: LorvevelLbtListener) {
        GTLog.d(TAG, "connect")
        mBtDevice = btDevice;
        mTargetAddr = btDevice.address
        mLorvevelLbtListener = listener

        // The SDK device is set up with a strategy, the target address and SPP as preferred
        // protocol before connecting.
        val lorvevelDevice = LorvevelDevice()
        lorvevelDevice.setApiStrategy(TestDeviceStrategy())
        lorvevelDevice.setTargetAddr(mTargetAddr)
        val testDeviceName = mBtDevice!!.address
        // The address is resolved back to a device name inside createLogFile to name the log.
        createLogFile(testDeviceName)
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP)
        val lorvevelDeviceConnector = LorvevelSDK.getInst().lorvevelDeviceConnector
        // Registering this object routes SDK status changes to onStatusChanged.
        lorvevelDeviceConnector.registerConnectionListener(this)
        lorvevelDeviceConnector.connect(lorvevelDevice)
    }

    /**
     * Only asks the SDK to disconnect; connectState changes later through the 1021 and 1022 status
     * callbacks.
     */
    fun disconnect() {
        if (LorvevelSDK.getInst().lorvevelDeviceConnector != null) {
            LorvevelSDK.getInst().lorvevelDeviceConnector.disconnect()
        }
    }

    /**
     * Clears only the device and listener, so later status callbacks notify nobody; mTargetAddr,
     * connectState and mFilePrinter stay as they are.
     */
    fun close(){
        mBtDevice = null
        mLorvevelLbtListener = null
    }

    fun createLogFile(bdAddr: String): FilePrinter? {
        // Returns the cached printer, so the log named after the first device is reused for any
        // later device.
        mFilePrinter?.let { return it }
        val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bdAddr)
        val deviceName = bluetoothDevice.name
        val filePrinterConfig: MutableMap<String?, String?> = HashMap()
        filePrinterConfig["folder_name"] = "SDK_UT"
        filePrinterConfig["device_name"] = deviceName
        val filePrinter = FilePrinter(mContext)
        // A failed init caches nothing, so the next connect tries again.
        if (!filePrinter.init(filePrinterConfig)) {
            return null
        }
        val instance: LorvevelLogger = gLogger
        instance.addPrinter(filePrinter)
        mFilePrinter = filePrinter
        instance.setLogLevel(1)
        instance.d(TAG, "Create log, device name: $deviceName")
        return filePrinter
    }

    fun sendCommand(
        btMetaCmd: BTMetaCmd
    ) {
        val cmdName = MIDCONST.cmd2str(btMetaCmd.cmd)
        // Commands with no RACE mapping return without sending anything.
        val ySpConfig = LbtRaceCommandModel.getObjectAccordingMid(btMetaCmd.cmd) ?: return
        // The payload is the backing array of arg, or null when arg is null.
        val racePacket = RacePacket(0x5A, ySpConfig.raceid, btMetaCmd.arg?.array())
        GTLog.d(TAG,"sendCommand: id:" + Util.Convert.int16ToHexString(btMetaCmd.cmd) +" "+cmdName+" racecmd: "+Util.Convert.int16ToHexString(ySpConfig.raceid)
                + "  orig:" + Converter.byte2HexStr(racePacket.raw))
        val cmd = LorvevelCmdSettings()
        cmd.respType = 0x5B.toByte()
        cmd.command = racePacket.raw
        // Each send gets a fresh listener, and the reply arrives later in its onRead.
        LorvevelSDK.getInst().lorvevelDeviceControl.sendCustomCommand(cmd, CustomCmdListener())
    }

    class CustomCmdListener : LorvevelDeviceListener {
        override fun onRead(code: LorvevelStatusCode, msg: LorvevelBaseMsg) {

            if (code === LorvevelStatusCode.STATUS_SUCCESS) {
                val bytes = msg.msgContent as ByteArray
                val resStrigbuffer = Converter.byte2HexStr(bytes)
                gLogger.d(TAG, "CustomCmdListener:OnRead success: " + code.description + "  msg:" + msg.msgID.cmdName + " respStr: " + resStrigbuffer)

                // Builds 16-bit values from byte pairs 4–5 and 2–3 and reads byte 6, so a reply
                // needs at least 7 bytes; if ack is 6, only a 10-byte reply avoids the error log.
                val length = Converter.bytesToShort(bytes[5], bytes[4])
                val ack = Converter.bytesToShort(bytes[3], bytes[2])
                val status = bytes[6]
                if (ack + 4 != bytes.size) gLogger.e(TAG, "racecmd lenght error ")
            } else {
                gLogger.d(TAG, "CustomCmdListener:OnRead code: " + code.description + "  msg:" + msg.msgID.cmdName)
            }
        }

        /**
         * Change notifications are only logged.
         */
        override fun onChanged(code: LorvevelStatusCode, msg: LorvevelBaseMsg) {
            gLogger.d(TAG,
                "CustomCmdListener:onChanged code: " + code.description + "  msg:" + msg.msgID.cmdName)
        }
    }

    // Maps the SDK's connection status codes to this node's connect states
    override fun onStatusChanged(status: Int) {
        when (status) {
            // Status codes not listed here leave connectState unchanged and notify no one.
            1001 -> {
                connectState = CONNECT_STATUS_WAITING_CONNECTABLE
            }
            1011 -> {
                connectState = CONNECT_STATUS_CONNECTING
            }
            1012 -> {
                connectState = CONNECT_STATUS_CONNECTED
                // Only 1012 and 1022 notify the listener; mBtDevice may be null here if close
                // already ran.
                mLorvevelLbtListener?.onLorvevelDeviceConnected(mBtDevice);
            }
            1021 -> {
                connectState = CONNECT_STATUS_DISCONNECTING
            }
            1022 -> {
                connectState = CONNECT_STATUS_DISCONNECTED
                mLorvevelLbtListener?.onLorvevelDeviceDisconnected();
            }
        }
    }

    /**
     * Incoming data is ignored here; command replies are handled by CustomCmdListener.
     */
    override fun onDataReceived(msg: LorvevelBaseMsg?) {

    }
}
