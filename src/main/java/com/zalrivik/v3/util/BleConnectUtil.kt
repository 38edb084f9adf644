/*
 * Keeps one BLE GATT link to a speaker node that is looked up by key. connect() opens GATT, and
 * the connect callback queues the first commands and starts service discovery. Discovery finds the
 * notify and write characteristics and writes the notification descriptor; when that descriptor
 * write succeeds, a WriteThread starts for the node. Incoming notifications pass through parseData
 * and then readAndParseData on the main thread, which hands each GaiaPacketBLE to
 * BirdBleCommandManager. connect must run first, because every other path reads mNode.
 */
package com.zalrivik.v3.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Build

import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.activities.BirdPlusColorPickerActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BirdBleCommandManager
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class BleConnectUtil {
    /**
     * Holds one of the BIRD_BLE_* constants. It becomes connected only after a successful
     * descriptor write, or in disconnect when a classic link exists, and stopThread resets it.
     */
    private var isConnect = 0
    private var mWriteThread: BirdBleCommandManager.WriteThread? = null
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Set only by connect; any callback or disconnect reached before connect throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNode: LSSDPNode
    /**
     * Stops connect from opening a second GATT for the same MAC; stopThread clears it to an empty
     * string.
     */
    var currentConnectedMac: String? = ""
    private var connectCount = 0


    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var readDescriptor: BluetoothGattDescriptor? = null

    private fun parseData(value: ByteArray?) {
        // For a night light on the BLE advertising protocol, once the color picker flag is set and
        // the node is still connected, the link is dropped and the packet is ignored.
        if (mNode.model == SpeakerModel.CUTENIGHTLIGHT && mNode.protocol == AbstractSpeakerDevice.PR_BLE_AD && BirdPlusColorPickerActivity.mCurrentActivityDie) {
            if (mNode.connectState == BluetoothProfile.STATE_CONNECTED) {
                GTLog.d(TAG, "need disconnect!!")
                disconnect()
                return
            }
        }
        // GATT callbacks arrive off the main thread, so parsing and command dispatch are posted to
        // Main; a null value is skipped.
        CoroutineScope(Dispatchers.Main).launch {
            value?.let { readAndParseData(it) }
        }
    }

    /**
     * 读取并解析数据
     */
    private fun readAndParseData(value: ByteArray) {
        try {
            val blePacket = GaiaPacketBLE(value)

            // Packets with this command value are widened by one byte before they are parsed
            // again; all others go straight to the manager.
            if (blePacket.command == 16387) {
                // Insert a zero byte at offset 4 before parsing again
                val data = ByteArray(value.size + 1)
                System.arraycopy(value, 0, data, 0, value.size)
                if (value.size - 4 >= 0) {
                    // Shifts the tail right by one, then zeroes index 4; for example,
                    // [a,b,c,d,e,f] becomes [a,b,c,d,e,e,f] and then [a,b,c,d,0,e,f].
                    System.arraycopy(data, 4, data, 5, value.size - 4)
                }
                data[4] = 0x00
                val changePacketBLE = GaiaPacketBLE(data)
                BirdBleCommandManager.readCommand4Bird(mNode.key, changePacketBLE)
            } else {
                BirdBleCommandManager.readCommand4Bird(mNode.key, blePacket)
            }
        } catch (e: Exception) {
            // A packet that fails to parse is logged and dropped, so the callback thread keeps
            // running.
            e.printStackTrace()
        }
    }


    /**
     * 连接钩子回调
     */
    private val bluetoothGattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            // Any non-success status is handled as a disconnect, whatever newState reports.
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    GTLog.d(TAG, "Connect ok : $status")
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            GTLog.d(TAG, "STATE_CONNECTED: ${gatt?.device?.address}")
                            // Queues the hardware serial request, plus command 841 for night
                            // lights, before discovery so that the write thread can send them once
                            // it starts.
                            BirdBleCommandManager.addCommand(mNode.bleMacAddress, BTMetaCmd(true, MIDCONST.HW_SN_GET))

                            if (mNode.model == SpeakerModel.CUTENIGHTLIGHT) {
                                BirdBleCommandManager.addCommand(
                                    mNode.bleMacAddress,
                                    BTMetaCmd(true, 841)
                                )
                            }
                            if (mNode.protocol == AbstractSpeakerDevice.PR_BT) {
                                mNode.fetchAll()
                            }
                            // Uses the stored bluetoothGatt, not the gatt argument, and setup
                            // continues in onServicesDiscovered.
                            bluetoothGatt?.discoverServices()
                            // Connected is posted here, but isConnect stays disconnected until
                            // notifications are enabled.
                            mNode.mBleDisconnected.postValue(BIRD_BLE_CONNECTED)
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            GTLog.d(TAG, "STATE_DISCONNECTED: ${gatt?.device?.address}")
                            onlyDisconnect()
                            mNode.mBleDisconnected.postValue(BIRD_BLE_DISCONNECTED)
                        }
                        BluetoothProfile.STATE_CONNECTING -> {
                            GTLog.d(TAG, "STATE_CONNECTING: ")
                            // If the node has been removed from DeviceManager while the link is
                            // still connecting, the attempt is torn down.
                            if (mNode.key == null || DeviceManager.getInstance()
                                    .getDevice(mNode.key) == null) {
                                disconnect()
                            }
                        }
                        else -> {
                            GTLog.d(TAG, "else$newState")
                        }
                    }
                }
                else -> {
                    GTLog.d(TAG, "Connect failed : $status")
                    onlyDisconnect()
                    mNode.mBleDisconnected.postValue(BIRD_BLE_DISCONNECTED)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            GTLog.d(TAG, "onServicesDiscovered: $status")
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    val gattServices: List<BluetoothGattService>? = bluetoothGatt?.services
                    // If this service is missing, nothing more happens: no failure is posted and
                    // the write thread never starts.
                    val bluetoothGattService = bluetoothGatt?.getService(BlueToothUtil.UUID_CUTE_BLE_SERVICE)
                    if (bluetoothGattService != null) {
                        notifyCharacteristic = bluetoothGattService.getCharacteristic(BlueToothUtil.UUID_CUTE_BLE_READ)
                        writeCharacteristic = bluetoothGattService.getCharacteristic(BlueToothUtil.UUID_CUTE_BLE_WRITE)
                        readDescriptor = notifyCharacteristic?.getDescriptor(BlueToothUtil.UUID_CUTE_BLE_DESCRIPTOR)
                        readDescriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // The descriptor write result arrives in onDescriptorWrite, which is what
                        // finally marks the link usable.
                        bluetoothGatt?.writeDescriptor(readDescriptor)
                        bluetoothGatt?.setCharacteristicNotification(notifyCharacteristic, true)

                    }
                }
                else -> {
                    GTLog.d(TAG, "onServicesDiscovered: Failed$status")
                    mNode.mBleDisconnected.postValue(BIRD_BLE_CONNECT_FAILED)
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, value, status)
            GTLog.d(TAG, "Read HEX: ${Util.Convert.toHexString(characteristic.value)}")
        }

        @Deprecated("Used natively in Android 12 and lower", ReplaceWith("onCharacteristicRead(gatt,characteristic,value,status)"))
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            GTLog.d(TAG, "Read HEX: ${Util.Convert.toHexString(characteristic.value)}")
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            val hexValue = characteristic?.value
            if (status == BluetoothGatt.GATT_SUCCESS) {
                GTLog.d(TAG, "写入成功 Write HEX: ${Util.Convert.toHexString(hexValue)}")
            } else {
                GTLog.d(TAG, "写入失败 Write HEX: ${Util.Convert.toHexString(hexValue)}")
                // A failed write is handed back to the node with the same bytes, so repeated
                // failures keep resending them.
                mNode.writeCommand2Cute(hexValue)
            }

        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            GTLog.d(TAG, "DescriptorWrite")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isConnect = BIRD_BLE_CONNECTED
                GTLog.d(TAG, "可以数据交互了 ？ ")
                // A new WriteThread is started on each successful descriptor write, replacing the
                // reference to any earlier one.
                mWriteThread = BirdBleCommandManager.WriteThread(mNode)
                mWriteThread?.start()
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            super.onCharacteristicChanged(gatt, characteristic, value)
            parseData(value)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, characteristic)
            // On Android 13 and later the three-argument overload delivers the value, so returning
            // here stops each notification being parsed twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return
            }
            parseData(characteristic.value)
        }
    }

    /**
     * 开启连接
     */
    @Synchronized
    fun connect(key: String) {
        // A blank key is ignored; the cast below throws if the key maps to no LSSDPNode.
        if (key.isBlank()) {
            return
        }
        mNode = DeviceManager.getInstance().getDevice(key) as LSSDPNode
        // The same MAC is already connecting or connected through this instance, so no new GATT is
        // opened.
        if (!currentConnectedMac.isNullOrEmpty() && currentConnectedMac == mNode.bleMacAddress) {
            return
        }
        if (mNode.connectState == BluetoothProfile.STATE_CONNECTED) {
            GTLog.d(TAG, "已连接BLE 不需要在连接: ${mNode.key}")
            return
        }
        currentConnectedMac = mNode.bleMacAddress
        // autoConnect is false and the transport is forced to LE.
        bluetoothGatt = mNode.mBleDevice.connectGatt(
            ZalrivikApplication.getContext(),
            false,
            bluetoothGattCallback,
            BluetoothDevice.TRANSPORT_LE
        )
    }

    /**
     * 断开连接
     */
    @Synchronized
    fun disconnect() {
        val bleLiveData = BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value

        val list = bleLiveData?.list

        var count = 0

        if (bleLiveData != null && list != null) {
            // Counts the classic-connected entries whose address equals the node key.
            count = list.filter { mNode.key.equals(it.value.address) }.size
        }

        // With a live classic link the node is switched to PR_BT and reported as connected, which
        // skips the GATT teardown below.
        if (count > 0) {
            mNode.protocol = AbstractSpeakerDevice.PR_BT
            isConnect  = BIRD_BLE_CONNECTED

        }

        GTLog.d(TAG, "disconnect: ${mNode.key} btCount: $count")


        // Tears down only on the BLE advertising protocol with no classic link; in every other
        // case the GATT stays open.
        if (mNode.protocol == AbstractSpeakerDevice.PR_BLE_AD && count == 0) {
            CronTask.updateTimeStamp(mNode.key)
            CronTask.updateTimeStamp(mNode.bleMacAddress)
            bluetoothGatt?.disconnect()
            bluetoothGatt?.close()
            bluetoothGatt = null
            stopThread()
        }

    }

    /**
     * 断开连接
     */
    fun onlyDisconnect() {
        // Unlike disconnect, this always tears down; the callback uses it on disconnect or
        // failure. Timestamps are refreshed before the GATT is closed.
        CronTask.updateTimeStamp(mNode.key)
        CronTask.updateTimeStamp(mNode.bleMacAddress)
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        bluetoothGatt = null
        stopThread()
        GTLog.d(TAG, "onlyDisconnect: ok")
    }

    /**
     * 释放线程
     */
    fun stopThread() {
        // Clearing the MAC lets a later connect to the same device go ahead.
        currentConnectedMac = ""
        isConnect = BIRD_BLE_DISCONNECTED
        mWriteThread?.cancel()
        mWriteThread = null
        GTLog.d(TAG, "stopThread: disconnect ok")
    }


    fun writeCommand(buffer: ByteArray) {
        // Does nothing until discovery has found the write characteristic, and it does not wait
        // for onCharacteristicWrite before returning.
        writeCharacteristic?.let {
            it.value = buffer
            bluetoothGatt?.writeCharacteristic(it)
            GTLog.d(TAG, "writeCharacteristic: ${Util.Convert.toHexString(buffer)}")
        }
    }


    /**
     * 获取当前状态
     */
    fun getConnectState(): Int = isConnect

    companion object {
        const val TAG = "BleConnectUtil"
        /**
         * These values match BluetoothProfile STATE_DISCONNECTED (0) and STATE_CONNECTED (2); 3
         * marks a failed service discovery.
         */
        const val BIRD_BLE_DISCONNECTED = 0
        const val BIRD_BLE_CONNECTED = 2
        const val BIRD_BLE_CONNECT_FAILED = 3
    }
}
