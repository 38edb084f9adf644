/*
 * Wraps a Nordic ObservableBleManager around one GATT service that has a command characteristic
 * and a response/indication characteristic, and exposes what the device sends as LiveData. On
 * connect, isRequiredServiceSupported stores both characteristics. initialize then reads both and
 * enables notifications on the response characteristic. onServicesInvalidated clears them again.
 * The two data callbacks post what they receive into the LiveData fields. getSn only sends once
 * discovery has filled commandCharacteristic.
 */
package com.zalrivik.v3.ndble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalrivik.v3.ndble.profile.callback.ZalrivikBleCommandDataCallback
import com.zalrivik.v3.ndble.profile.callback.ZalrivikBleRespIndiDataCallback

import java.nio.ByteBuffer
import java.util.UUID

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.livedata.ObservableBleManager
import no.nordicsemi.android.log.LogContract
import no.nordicsemi.android.log.LogSession
import no.nordicsemi.android.log.Logger

class ZalrivikBLEManager(context: Context) : ObservableBleManager(context) {

    val TAG = "ZalrivikBLEManager"
    /**
     * Holds the latest response or notification as Data.toString text; postValue lets the
     * callbacks update it from any thread.
     */
    private val mldDataFromDevice = MutableLiveData<String>("")
    /**
     * Last status reported by lbtBleCommandCallback for a read or write on the command
     * characteristic.
     */
    private val mldSendCommandResult = MutableLiveData<Int>(0)

    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var respIndiCharacteristic: BluetoothGattCharacteristic? = null
    private var logSession: LogSession? = null

    companion object {
        val LBT_UUID_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")
        private val LBT_UUID_CMD = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5")
        private val LBT_UUID_RESP_INDI = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5")
    }

    /**
     * Receives the initial read of the command characteristic and each getSn write, and posts each
     * status to mldSendCommandResult.
     */
    val lbtBleCommandCallback = object : ZalrivikBleCommandDataCallback() {
        override fun onCommandResult(device: BluetoothDevice, status: Int) {
            Log.d(TAG, "onCommandResult: status:$status")
            mldSendCommandResult.postValue(status)
        }

        override fun onInvalidDataReceived(device: BluetoothDevice, data: Data) {
            super.onInvalidDataReceived(device, data)
            Log.d(TAG, "Command onInvalidDataReceived: status:$data")
        }
    }

    /**
     * Serves both as the notification handler and for the initial read, so read data and notified
     * data land in the same LiveData.
     */
    val lbtBleRespIndiCallback = object : ZalrivikBleRespIndiDataCallback() {
        override fun onDataReceived(device: BluetoothDevice, data: Data) {
            Log.d(TAG, "onDataReceived data:$data")
            mldDataFromDevice.postValue(data.toString())
        }

        override fun onInvalidDataReceived(device: BluetoothDevice, data: Data) {
            super.onInvalidDataReceived(device, data)
            Log.d(TAG, "Resp/Indi onInvalidDataReceived: status:$data")
        }
    }

    private inner class ZalrivikBleManagerGattCallback : BleManagerGattCallback() {
        override fun initialize() {
            super.initialize()
            // Not enqueued: it only attaches lbtBleRespIndiCallback to incoming notifications,
            // ahead of the queued requests below.
            setNotificationCallback(respIndiCharacteristic).with(lbtBleRespIndiCallback)
            // Queued requests run in order: read command, read response, then enable
            // notifications.
            readCharacteristic(commandCharacteristic).with(lbtBleCommandCallback).enqueue()
            readCharacteristic(respIndiCharacteristic).with(lbtBleRespIndiCallback).enqueue()
            enableNotifications(respIndiCharacteristic).enqueue()
        }

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            val service = gatt.getService(LBT_UUID_SERVICE)
            if (service != null) {
                // Either lookup may return null, and those nulls decide the result below.
                commandCharacteristic = service.getCharacteristic(LBT_UUID_CMD)
                respIndiCharacteristic = service.getCharacteristic(LBT_UUID_RESP_INDI)
            }
            // This returns false when the service or either characteristic is absent, so such a
            // device is not treated as supported.
            return commandCharacteristic != null && respIndiCharacteristic != null
        }

        override fun onServicesInvalidated() {
            // With both cleared, getSn returns early until services are discovered again.
            commandCharacteristic = null
            respIndiCharacteristic = null
        }
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return ZalrivikBleManagerGattCallback()
    }

    /**
     * Exposes the mutable field as read-only LiveData.
     */
    fun getLdDataFromDevice(): LiveData<String> {
        return mldDataFromDevice
    }

    fun getLdSendCommandResult(): LiveData<Int> {
        return mldSendCommandResult
    }

    /**
     * Routes the library's log messages into logSession, which setLogger assigns.
     */
    override fun log(priority: Int, message: String) {
        Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message)
    }

    /**
     * The outcome is not returned; it arrives through lbtBleCommandCallback into
     * mldSendCommandResult.
     */
    fun getSn() {
        // A local copy keeps the null check valid even if onServicesInvalidated clears the field
        // meanwhile.
        val constCommand = commandCharacteristic
        if (null == constCommand) {
            Log.d(TAG, "commandCharacteristic is null")
            return
        }
        // ByteBuffer is big-endian by default, so the two shorts yield bytes 03 4B 60 02.
        val bf = ByteBuffer.allocate(4)
        bf.putShort(0x034B)
        bf.putShort(0x6002)
        // WRITE_TYPE_DEFAULT requests a write with response.
        writeCharacteristic(
            constCommand,
            Data(bf.array()),
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        )
            .with(lbtBleCommandCallback)
            .enqueue()
    }

    fun setLogger(session: LogSession) {
        logSession = session
    }

    /**
     * Drops cached GATT services on disconnect, so the next connection discovers them again.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean {
        return true
    }
}
