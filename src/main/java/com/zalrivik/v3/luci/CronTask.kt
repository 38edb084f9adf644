/*
 * Drives periodic device upkeep from one shared Timer, which ticks every 1000 ms after a 100 ms
 * delay once init runs. Each tick expires stale entries in mTimeStampMap, handles at most one key
 * queued by btFetch, searches when shouldSearch is set, and on every tenth tick may request the
 * Bluetooth speaker's battery level. Other code feeds it through the companion's timestamp
 * methods, btFetch and the shouldSearch flag.
 */
package com.zalrivik.v3.luci

import com.zalrivik.v3.SerialNumberEvent
import com.zalrivik.v3.activities.TestApActivity
import com.zalrivik.v3.controller.CommandController
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GlobalStore
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

/**
 * Runs once a second: checks device heartbeats, fetches pending device data and triggers searches.
 */
class CronTask : TimerTask() {

    override fun run() {
        try {
            loopHeartBeat(count)
            // Reads the volatile key once, so the whole tick works on one value even if btFetch
            // replaces it meanwhile.
            val fetchKey = pendingDeviceKey
            // While the app is in the background the key is left pending and retried on later
            // ticks.
            if ((fetchKey.length != 0) && GlobalStore.isForeGround) {
                val deviceBase = DeviceManager.getInstance().getDevice(fetchKey);
                if (deviceBase is LSSDPNode) {
                    if (!deviceBase.isLorvevelHeadset()) {
                        deviceBase.fetchAll();
                        val tag: String = "LSSDPNode";
                        GTLog.d(tag, "SerialNumberEvent send after _setDeviceColor： " + deviceBase.getSerialNum());
                        var udn = "";
                        if (deviceBase.protocol == AbstractSpeakerDevice.PR_BT && deviceBase.isAir && !deviceBase.isAirWithOneMac) {
                            GTLog.d(
                                tag,
                                "SerialNumberEvent send after getColor：  " + deviceBase.getSerialNum()
                            );
                            val serialNumber: String = deviceBase.getSerialNum();
                            udn = serialNumber;
                            EventBus.getDefault().postSticky(SerialNumberEvent(udn));
                        }
                    }
                }
                // Clears the request only if btFetch has not queued a different key since it was
                // read, so a newer key is handled next tick; it is cleared even when the device
                // was missing or not an LSSDPNode.
                synchronized(Companion) {
                    if (pendingDeviceKey == fetchKey) {
                        pendingDeviceKey = "";
                    }
                }
            }
            // Incremented after loopHeartBeat, so the heartbeat sees 0 on the first tick and the
            // battery check below first fires when count reaches 10.
            count++;
            LUCIControl.manageSentPacket(3, null, null, null, 0);
            // Search for devices only once per request
            if (shouldSearch) {
                // The flag is reset before searching so one request yields one search; it starts
                // true, so the first tick searches.
                shouldSearch = false
                GTLog.v(
                    TAG,
                    "==== TIMETIME REAL MSearch"
                );
                UdpMonitor.getInstance().searchNewSpeakerDevice();
                CommandController.searchOldDevice();
            }
            if (count % 10 == 0) { // every 10 seconds, fetch the battery level of the BT speaker
                val btSpeaker: LSSDPNode? = DeviceManager.getInstance().getBtSpeaker();
                if ((btSpeaker != null && (BTService.protocalType == BTService.TYPE_GAIA
                            || BTService.protocalType == BTService.TYPE_GAIA_V3
                            || BTService.protocalType == BTService.TYPE_LORVEVEL))
                ) {
                    btSpeaker.fetchBatteryLevel();
                }
            }
        } catch (e: Exception) {
            // Catching here keeps a failing tick from escaping run, which would stop the Timer
            // thread and every later tick.
            e.printStackTrace()
        }
    }

    companion object {
        private var count = 0
        private val TAG = "CronTask"
        /**
         * Maps device key to its last heartbeat time in milliseconds; the concurrent map lets
         * other threads update it while loopHeartBeat iterates and removes.
         */
        var mTimeStampMap: MutableMap<String, Long> = ConcurrentHashMap()
        var shouldSearch = true
        private val monitorTimer = Timer()
        @Volatile
        private var pendingDeviceKey = ""
        const val WIFI_DEVICE_HEARTBEAT_TIMEOUT = 7000

        /**
         * Each call schedules another CronTask on the same timer, and all of them share the static
         * counter.
         */
        fun init() {
            monitorTimer.schedule(CronTask(), 100, 1000)
        }

        fun clearTimeStamp() {
            mTimeStampMap.clear()
        }

        fun updateTimeStamp(key: String?) {
            GTLog.d(TAG, "updateTimeStamp: $key")
            if (null != key) {
                mTimeStampMap[key] = System.currentTimeMillis()
            }
        }

        fun removeTimeStamp(key: String?) {
            GTLog.d(TAG, "removeTimeStamp: $key")
            if (null != key) {
                mTimeStampMap.remove(key)
            }
        }

        /**
         * Only the latest key is kept: a second call before the next tick replaces the first.
         */
        fun btFetch(key: String) {
            synchronized(Companion) {
                pendingDeviceKey = key;
            }
        }

        private fun loopHeartBeat(count: Int) {
            val currentTime = System.currentTimeMillis()
            val iterator: MutableIterator<Map.Entry<String, Long>> = mTimeStampMap.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<String, Long> = iterator.next()
                val key: String = entry.key
                var lastBeat = entry.value
                val device: AbstractSpeakerDevice? = DeviceManager.getInstance().getDevice(key)
                // The base timeout is 7 s, widened to 15 s in hotspot mode; the protocol cases
                // below override both.
                var timeOutToRemove = WIFI_DEVICE_HEARTBEAT_TIMEOUT
                if (TestApActivity.isHotspotMode()) {
                    timeOutToRemove = 15000
                }
                if (device == null) {
                    iterator.remove()
                    continue
                }
                GTLog.v(
                    TAG,
                    "loopHeartBeat device.protocol " + device.protocol + " key:" + key + " device.isAir：" + device.isAir + "  device.protocol:" + device.protocol + " "
                )
                when (device.protocol) {
                    // Wi-Fi devices get 60 s in hotel mode and 30 s otherwise, and outside hotel
                    // mode they also refresh the serial number whenever count is a multiple of 10.
                    AbstractSpeakerDevice.PR_WIFI -> timeOutToRemove = if (HotelConfig.isHotel) {
                        60000
                    } else {
                        if (count % 10 == 0) { // refresh the serial number every 10 seconds
                            device.fetchSerialNum()
                        }
                        30000
                    }
                    // PR_BLE_AD devices that are powering off are dropped after 2 s instead of 10
                    // s.
                    AbstractSpeakerDevice.PR_BLE_AD -> timeOutToRemove = if (device.isPowerOffing) {
                        2000
                    } else {
                        10000
                    }
                }
                // A device has timed out when, for example, a Wi-Fi device was last heard 31000 ms
                // ago against 30000. Keys of exactly the sample's length starting with "C4:67:B5:"
                // are exempt when the device is air or Bluetooth, so they never expire here.
                if (currentTime - lastBeat > timeOutToRemove && !((key.length == "C4:67:B5:xx:xx:xx".length) && key.contains(
                        ":"
                    ) && key.startsWith("C4:67:B5:") && (device.isAir || (device.protocol == AbstractSpeakerDevice.PR_BT)))
                ) {
                    val model: SpeakerModel? = DeviceCommon.getModelFromSN(key)
                    // Removes the device when the model derived from its key is not one of the
                    // listed air models, or when it is one but the current Bluetooth link is down;
                    // an air model with a live link stays and is rechecked next tick.
                    if (!(model === SpeakerModel.AIR || model === SpeakerModel.AIRLITE || model === SpeakerModel.AIRPLUS || model === SpeakerModel.AIRPLUS2)
                        && model !== SpeakerModel.AIRPLUS3 && model !== SpeakerModel.AIRPLUS35141 && model !== SpeakerModel.AIRBLADES_A
                        && model !== SpeakerModel.AIRPRO && model !== SpeakerModel.AIRPLUSSE && model !== SpeakerModel.AIRCOLOR3046
                        && model !== SpeakerModel.AIRCOLOR5141 && model !== SpeakerModel.AIR2Q && model !== SpeakerModel.AIRSE
                        && model !== SpeakerModel.AIR2A || !BlueToothUtil.getInstance().isCurrentBtConnected
                    ) {
                        GTLog.v(
                            TAG,
                            "LUCICONTROL loopHeartBeat byebye should remove it: " + entry.key
                        )
                        DeviceManager.getInstance().removeDevice(key, device.isAir)
                        iterator.remove()
                    }
                }
            }
        }
    }
}
