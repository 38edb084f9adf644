/*
 * Watches the list of connected classic Bluetooth devices and posts an EventBus event when the
 * device history marks one of them as not mine. A single shared instance is created lazily, and
 * creating it registers the observer.
 */
package com.zalrivik.v3.util

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.zalrivik.v3.BtClassicDeviceNotMineEvent
import com.zalrivik.v3.luci.BlueToothUtil
import org.greenrobot.eventbus.EventBus

/**
 * 经典蓝牙的拓展管理者，监听已连接的经典蓝牙列表
 */
class BtClassicDeviceListManager {
    private val TAG: String = BtClassicDeviceListManager::class.java.simpleName

    companion object {
        /**
         * The getter creates the instance on first read, and get() is synchronized, so only one
         * instance is made.
         */
        private var instance: BtClassicDeviceListManager? = null
            get() {
                if (field == null) {
                    field = BtClassicDeviceListManager()
                }
                return field
            }

        @Synchronized
        fun get(): BtClassicDeviceListManager {
            return instance!!
        }
    }

    init {

        //监听已连接的列表，发现不属于自己的设备时发送事件
        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.observeForever {
            GTLog.d(
                TAG,
                "ldListLbtBTClassicConnected.observeForever ${it}"
            )
            val listConnected = it.list
            // Collects the devices that the history marks as not mine, keyed as in the connected
            // list.
            val listNotMineOld: MutableMap<String, BluetoothDevice> = mutableMapOf()
            listConnected.forEach { entry ->
                val mac = entry.value.address
                if (HistoryDeviceListManager.get()
                        .isNotMineBtDeviceByHistory(mac)
                ) {
                    listNotMineOld[entry.key] = entry.value
                }
            }
            // Only the first matching device gets an event, even when several match; nothing is
            // posted when none match.
            listNotMineOld.values.firstOrNull()?.let { btDevice ->
                EventBus.getDefault()
                    .post(BtClassicDeviceNotMineEvent(btDevice))
            }
        }
    }

    private fun connectedByAssociatedDeviceId(btDevice: BluetoothDevice) {
        GTLog.d(
            TAG,
            "connectedByAssociatedDeviceId  " + btDevice.address
        )
        // Records the device as an unknown type and starts the SPP device search; 2 seconds later,
        // the main thread checks the unknown devices.
        HistoryDeviceListManager.get().addDeviceUnknownTypeBt(btDevice)
        BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
        Handler(Looper.getMainLooper()).postDelayed({
            HistoryDeviceListManager.get().checkAndPutUnknownDevice()
        }, 2000)
    }

}
