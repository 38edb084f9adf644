/*
 * Opens a classic Bluetooth SPP socket to one device, asks it for its serial number and color, and
 * stores the pair under the device's MAC address. startReadyConnect connects on an IO coroutine,
 * starts ReadThread on the socket's input stream, and then has sendCommand write two GET requests.
 * ReadThread passes each received chunk to parseInfo, which hands GET replies to operationGetInfo
 * to fill mnsAndColor and the current fields. Once both values are known, the pair goes into
 * snAndColorMap and SCManager and the connection is closed. All state lives in this single object,
 * so only one device is handled at a time.
 */
package com.zalrivik.v3.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.extension.lbtProtocolType
import com.zalrivik.v3.luci.BTCommand
import com.zalrivik.v3.luci.BTCommandToPacket
import com.zalrivik.v3.luci.BTPacket
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.DeviceCommon
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * <p>通过Spp协议获取设备的SN和颜色</p>
 */
object BlueToothConnectSppUtil {
    const val TAG = "BlueToothConnectSppUtil"

    /**
     * SPP连接是否在进行中
     */
    var isRunning = false

    /**
     * Result being built for the current connection; a fresh instance is made at each connect and
     * stored in snAndColorMap once complete.
     */
    private var mnsAndColor = SnAndColor()

    /**
     * 当前设备的MAC地址
     */
    private var mDeviceId: String? = null

    /**
     * key为deviceId
     */
    val snAndColorMap = mutableMapOf<String, SnAndColor>()

    /**
     * 用于解析数据,读取data
     */
    private var mReadThread: Thread? = null
    /**
     * The color lookup needs this serial number, so a color reply that arrives while it is null is
     * ignored.
     */
    var mCurrentSn: String? = null
    var mCurrentColorId: DeviceColor? = null

    /**
     * SPP连接使用的经典蓝牙socket
     */
    private var bluetoothSocket: BluetoothSocket? = null
    private var mInputStream: InputStream? = null
    private var mOutputStream: OutputStream? = null
    private val sppUuid = BlueToothUtil.SPP_UUID

    /**
     * 对SPP协议类型的设备建立连接，并请求SN和颜色
     */
    fun startReadyConnect(btDevice: BluetoothDevice) {
        val TYPE = btDevice.lbtProtocolType

        // Only devices whose protocol type is SPP are handled; any other device returns without
        // changing any state.
        if (TYPE != BTService.TYPE_SPP) {
            return
        }
        mDeviceId = btDevice.address
        // A MAC that already has an entry in SCManager's map is not queried again.
        if (SCManager.getInstance().mapMacToSnAndColor.containsKey(mDeviceId)) {
            GTLog.d(TAG, "mapMacToSnAndColor has containsKey: ${mDeviceId}")
            return
        }

        GTLog.d(TAG, "startReadyConnect: ${TYPE}")

        // Connecting blocks, so the whole sequence runs on an IO coroutine; any failure closes the
        // socket and resets isRunning.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A socket left over from an earlier device is closed first, which also clears the
                // old read thread.
                if (bluetoothSocket != null) stopConnectSpp()
                mCurrentSn = null
                mCurrentColorId = null
                mnsAndColor = SnAndColor()
                //APP 主动去连接SPP
                bluetoothSocket = btDevice.createRfcommSocketToServiceRecord(sppUuid)

                bluetoothSocket?.connect()
                //创建ins 和outs
                mInputStream = bluetoothSocket?.inputStream
                mOutputStream = bluetoothSocket?.outputStream
                // The read thread reads mInputStream when it starts, so it must be created after
                // the streams are assigned; stopConnectSpp nulls it, so each connection gets a new
                // thread.
                if (null == mReadThread) {
                    mReadThread = ReadThread()
                    mReadThread?.start()
                }
                isRunning = true
                // The requests are written 100 ms after the connection is made and the read thread
                // has been started.
                delay(100)
                sendCommand()

            } catch (t: Throwable) {
                stopConnectSpp()
                t.printStackTrace()
            }
        }
    }

    /**
     *  发送BTCommand 请求协议 来获取SN 获取Color
     */
    private fun sendCommand() {
        // Two GET packets are written 50 ms apart; if cmd2get returns null for one, that write is
        // skipped.
        CoroutineScope(Dispatchers.IO).launch {
            BTCommandToPacket.cmd2get(
                769,
                2
            )?.let {
                write(it)
            }
            delay(50)
            BTCommandToPacket.cmd2get(770, 2)
                ?.let {
                    write(it)
                }
        }

    }


    /**
     * 解析获取的数据
     */
    private fun parseInfo(readData: ByteArrayOutputStream) {
        val byteBuffer = ByteBuffer.wrap(readData.toByteArray())
        GTLog.d(TAG, "parseInfo: ${Util.Convert.toHexString(byteBuffer.array())}")

        // A reply of at most 7 bytes that matches the protocol-version check is logged as a failed
        // connection and is not parsed further.
        if (readData.toByteArray().size <= 7) {
            if (BTPacket.isMatchProtocolVersion(byteBuffer)) {
                GTLog.d(TAG, "connectionFailed")
                return
            }
        }
        val packet = BTPacket.parseData(
            LinkedList<ByteBuffer>().apply { this.add(byteBuffer) },
            2
        ) ?: return
        GTLog.d(TAG, "packet: ${packet.typeId}")
        // Only packets with a non-zero operation are treated as GET results.
        if (packet.operation != 0) {
            operationGetInfo(packet)
        }
    }

    /**
     * 用于处理GET请求以后得到的数据
     * 此方法用于获取 Serial_Number color
     */
    private fun operationGetInfo(packet: BTPacket) {
        if (packet.service == 1) {
            if (packet.typeId == BTCommand.Color.code) {
                // The DeviceColor key joins this color value and the subtype taken from the serial
                // number with "_", so both parts must be present for a match.
                val typeId = BTService.bytesToColor(packet)
                mCurrentSn?.let { serialNumber ->
                    mCurrentColorId =
                        DeviceColor.findByColorId(
                            typeId + "_" + DeviceCommon.getSubtypeByteFromSN(
                                serialNumber
                            )
                        )
                    mnsAndColor.deviceColorId = mCurrentColorId
                    GTLog.d(
                        TAG,
                        "parse bt 1 color=" + typeId + "DeviceColor:" + mCurrentColorId?.getName()
                    )
                }
            } else if (packet.typeId == BTCommand.Serial_Number.code) {
                // A 27-byte value keeps only its first 22 bytes; a value of any other length is
                // copied in full.
                val lentgh = if (packet.valueLength == 27) 22 else packet.valueLength
                val bytes = packet.value.array().copyOfRange(0, lentgh)
                for (i in 0 until bytes.size) {
                    // Zero bytes become 0x2d, a dash, which the replace below strips along with
                    // any dashes already in the text.
                    if (bytes[i] == 0x0.toByte()) {
                        bytes[i] = 0x2d
                    }
                }

                var newName = String(bytes, StandardCharsets.UTF_8)
                // A value starting with ERR is replaced by a fixed serial number, so a serial is
                // still stored.
                if (newName.startsWith("ERR")) {
                    newName = "1845-I0070000-04-00000"
                }
                GTLog.d(TAG, "parse bt Serial_Number=" + newName)
                newName = Util.Convert.stringToSerial_Number(newName.replace("-", ""))
                mCurrentSn = newName
                mnsAndColor.sn = newName
            }

            // When a non-blank serial and a color are both known, the pair is stored under the MAC
            // and published to SCManager, and the connection is closed; until then the socket
            // stays open for the other reply.
            mCurrentSn?.takeIf { it.isNotBlank() && mCurrentColorId != null }?.let {
                mDeviceId?.let {
                    snAndColorMap[it] = mnsAndColor
                    //拿到后立即交给SCManager
                    SCManager.getInstance().mapMacToSnAndColor = snAndColorMap
                }

                stopConnectSpp()
            }
        }
    }


    /**
     * 向SPP输出流发送命令
     */
    private fun write(buffer: ByteArray) {
        // Write errors are logged and not retried; the connection is released.
        try {
            mOutputStream?.write(buffer, 0, buffer.size)
            mOutputStream?.flush()

        } catch (t: Throwable) {
            t.printStackTrace()
            stopConnectSpp()
        }
    }


    /**释放资源*/
    fun stopConnectSpp() {
        // Interrupting does not end a blocking read on its own; closing the socket makes the
        // pending read throw, and ReadThread catches that error and exits.
        mReadThread?.interrupt()
        mReadThread = null
        bluetoothSocket?.close()
        bluetoothSocket = null
        isRunning = false
        GTLog.d(TAG, "stopConnectSpp")
    }

    fun getDeviceColorByLocal(mac: String): SnAndColor? {
        if (snAndColorMap.containsKey(mac) || SCManager.getInstance().mapMacToSnAndColor.containsKey(
                mac
            )
        ) {
            // SCManager's map is checked first, so its entry wins over snAndColorMap; the result
            // is null when neither map has the MAC.
            if (SCManager.getInstance().mapMacToSnAndColor.containsKey(mac)) {
                return SCManager.getInstance().mapMacToSnAndColor[mac]
            } else if (snAndColorMap[mac] != null) {
                return snAndColorMap[mac]
            }
        }
        return null

    }

    /**
     * 被动接收设备的response
     */
    private class ReadThread : Thread() {
        override fun run() {
            try {
                val mReadBuffer = ByteArray(2048)
                var receivedDataBuffer = ByteArrayOutputStream(2048)
                mInputStream?.let {
                    var len: Int
                    // Each chunk returned by read is parsed on its own and then the buffer is
                    // emptied; the loop ends when read returns -1 or throws.
                    while ((it.read(mReadBuffer)
                            .also { tmpLen: Int -> len = tmpLen }) != -1
                    ) {
                        receivedDataBuffer.write(mReadBuffer, 0, len)
                        GTLog.d(TAG, "app receive: " + Util.Convert.toHexString(mReadBuffer, 0, len))
                        parseInfo(receivedDataBuffer)
                        receivedDataBuffer.flush()
                        receivedDataBuffer.reset()
                    }
                    receivedDataBuffer.close()
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
