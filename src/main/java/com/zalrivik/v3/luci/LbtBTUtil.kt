/*
 * Keeps a cached list of classic Bluetooth devices that are bonded and currently connected, and
 * answers lookups against that list. getConnectedBtDeviceList(true) refreshes the cache from the
 * system adapter and publishes changes through mlListConnectedBtDevices. Every other method reads
 * only the cache, so its answers reflect the last refresh. repearBtDeviceProtocol uses the cache
 * to switch DeviceManager nodes whose isCute is true, and which have no matching connected device,
 * to the PR_BLE_AD protocol.
 */
package com.zalrivik.v3.luci

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class LbtBTUtil {
    private val TAG = javaClass.simpleName


    /**
     * List of classic devices from system that are connected.
     */
    private var listConnectedBtDevices = mutableListOf<BluetoothDevice>()

    /**
     * Backing LiveData, written only by getConnected through postValue, so a refresh on a
     * background thread reaches observers on the main thread.
     */
    private val _mlListConnectedBtDevices = MutableLiveData<List<BluetoothDevice>>()
    var mlListConnectedBtDevices: LiveData<List<BluetoothDevice>> = _mlListConnectedBtDevices

    companion object {
        private var lbtBTUtil: LbtBTUtil? = null

        @Synchronized
        fun instance(): LbtBTUtil {
            if (lbtBTUtil == null) {
                lbtBTUtil = LbtBTUtil()
            }
            return lbtBTUtil!!
        }
    }

    /**
     * Only nodes with isCute true are considered. Such a node keeps its protocol when its key
     * equals the address of some cached connected device, and gets PR_BLE_AD otherwise. Matching
     * is exact string equality, so an address that differs only in letter case does not match. An
     * empty cache switches every cute node.
     */
    fun repearBtDeviceProtocol() {
        val mListDevicesInDeviceManagerButNotBtClassic = DeviceManager.getInstance().btClassicDevices
        GTLog.d(TAG, "btClassicDevicesInDM size ${mListDevicesInDeviceManagerButNotBtClassic.size}")
        // Cute nodes that have no connected classic BT device get protocol 5
        val devicesShouldbeBleAD = mListDevicesInDeviceManagerButNotBtClassic.filter { node ->

            if (node.isCute) {

                listConnectedBtDevices.forEach {
                    GTLog.d(TAG, it.address)
                }
                val result = listConnectedBtDevices.firstOrNull {
                    it.address == node.key
                }
                if (result == null) {

                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        GTLog.d(TAG, "devicesShouldbeBleAD size=" + devicesShouldbeBleAD.size)
        // The change is made on the node objects returned by btClassicDevices, not on copies made
        // here.
        devicesShouldbeBleAD.forEach {
            it.protocol = AbstractSpeakerDevice.PR_BLE_AD
        }
    }

    /**
     * True when any cached connected device has the node's right, left or key address and the
     * node's protocol is PR_BLE_AD. The protocol check does not depend on the device, so a node
     * with any other protocol always gives false.
     */
    fun findConnectedAir3AdByNode(node: LSSDPNode): Boolean {
        val result = listConnectedBtDevices.filter {

            val result = it.address == node.airRightAddr || it.address == node.airLeftAddr || it.address == node.key
            result && node.protocol == AbstractSpeakerDevice.PR_BLE_AD
        }.firstOrNull()

        if (result == null) {
            return false
        }
        return true
    }

    /**
     * Same address match as findConnectedAir3AdByNode, but regardless of the node's protocol.
     */
    fun isNodeInBtClassicList(node: LSSDPNode): Boolean {

        val result = listConnectedBtDevices.filter {
            it.address == node.airRightAddr || it.address == node.airLeftAddr || it.address == node.key

        }.firstOrNull()

        if (result == null) {
            return false
        }
        return true
    }

    /**
     *     Get the Device connected classic bluetooth from system.
     */
    fun getConnectedBtDeviceList(getFromSystem: Boolean = false): List<BluetoothDevice> {
        GTLog.d(TAG, "getConnectedBtDevice $getFromSystem ")

        // When Util.isSorAbove() is true, the refresh runs only if BLUETOOTH_CONNECT is granted;
        // without it the cached list is returned unchanged.
        if (Util.isSorAbove()) {
            if (ContextCompat.checkSelfPermission(
                    ZalrivikApplication.getContext(), Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getConnected(getFromSystem, this)
            }
        } else {
            getConnected(getFromSystem, this)
        }
        for (e in listConnectedBtDevices) {
            GTLog.d(TAG, "name:${e.name} mac:${e.address}")
        }
        // Returns the cached list object itself; a later refresh assigns a new list to the field
        // rather than changing this one.
        return listConnectedBtDevices
    }

    /**
     * Does nothing when getFromSystem is false. Otherwise each bonded device is checked by calling
     * BluetoothDevice's hidden isConnected method through reflection. A device whose check throws
     * one of the caught exceptions is logged and left out.
     */
    private fun getConnected(getFromSystem: Boolean, lbtBTUtil: LbtBTUtil) {
        var tempDevice = mutableListOf<BluetoothDevice>()

        if (getFromSystem) {
            val bluetoothManager =
                ZalrivikApplication.Instance().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothManager.adapter
            val deviceList = adapter.bondedDevices
            if (deviceList != null && deviceList.size > 0) {

                for (device in deviceList) {
                    try {
                        val m: Method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                        m.isAccessible = true
                        val connected: Any = m.invoke(device) as Boolean
                        if (connected as Boolean) {
                            tempDevice.add(device)
                        }
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
            // Lists are compared element by element in order, so observers are notified only when
            // the connected devices or their order changed. An empty result replacing a non-empty
            // cache is also posted.
            if (tempDevice != lbtBTUtil.listConnectedBtDevices) {
                lbtBTUtil.listConnectedBtDevices = tempDevice
                lbtBTUtil._mlListConnectedBtDevices.postValue(tempDevice)
            }
        }
    }
}
