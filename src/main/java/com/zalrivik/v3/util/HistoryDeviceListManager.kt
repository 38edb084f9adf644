/*
 * Keeps the signed-in user's device history as a map keyed by serial number, publishes it through
 * LiveData, and syncs additions and deletions with a remote service through AudioGumRequest. On
 * construction it seeds itself from SCManager's local history and its pending put and delete
 * lists. Then, whenever the network state reports internet, it tries to fetch the remote list.
 * Pending puts and deletes are kept in separate collections so changes made before loading, or
 * that failed, are replayed after the remote list arrives; successful callbacks drop entries from
 * them and mirror the change into SCManager. Ownership checks compare Bluetooth MACs against
 * history fields and a map of unknown-type Bluetooth devices.
 */
package com.zalrivik.v3.util

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GumDeviceInfoByPhone
import com.zalrivik.v3.model.GumUserDeviceList
import com.zalrivik.v3.model.LSSDPFake
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.model.ble.BleBasicScanWorker
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import ext.convertRealDeviceToFake
import ext.getFakeMapSortedByUpdate
import kotlin.LazyThreadSafetyMode
import kotlin.collections.emptyMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class HistoryDeviceListManager {
    private val TAG = this.javaClass.simpleName

    /**
     * Starts with an empty map and timestamp 0, the same shape reset() posts; postList stamps the
     * current time so each post carries a distinct value.
     */
    private val _ldListHistory = MutableLiveData(LdListHistory(mutableMapOf(), 0L))

    /**
     * 用户的设备列表改变，需要对其进行观察
     */
    val ldListHistory: LiveData<LdListHistory> = _ldListHistory

    /**
     * Visible history, serial number to device; serials waiting in listHistoryToDel are removed
     * from it.
     */
    private val listHistory: MutableMap<String, LSSDPFake> = mutableMapOf()
    /**
     * Serial number to upload payload still waiting for the remote service; addToAG drops an entry
     * on success or timeout, so only failures keep it for replay.
     */
    private val listHistoryToPut: MutableMap<String, GumDeviceInfoByPhone> = mutableMapOf()
    /**
     * Serials deleted locally but not yet confirmed deleted remotely; they are filtered out of
     * both the local and the fetched list.
     */
    private val listHistoryToDel: MutableSet<String> = mutableSetOf()

    /**
     * 该列表中不剔除待删除设备
     */
    private val __listJustForSearchDeviceIdMac: MutableList<LSSDPFake> = mutableListOf()

    /**
     * Success of the fetch sets this false, so the remote list loads once until reset() re-enables
     * it.
     */
    private var shouldLoadUserDevices = true
    /**
     * Blocks overlapping fetches; every callback of the fetch clears it.
     */
    private var isGettingList = false

    /**
     * Keyed by Bluetooth address; any successful or timed-out upload in addToAG clears the whole
     * map, not just one device.
     */
    private val listMineUnknownDevice = mutableMapOf<String, BluetoothDevice>()

    /**
     * 用户正在配置WIFI
     */
    private var snOfConfigingWifiDevice = ""

    fun getSnOfConfigingWifiDevice(): String = snOfConfigingWifiDevice

    fun setSnOfConfigingWifiDevice(sn: String) {
        snOfConfigingWifiDevice = sn
    }

    companion object {
        /**
         * Synchronized lazy init means concurrent first calls to get() build one instance, running
         * init once.
         */
        private val instance: HistoryDeviceListManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HistoryDeviceListManager()
        }

        fun get() = instance
    }

    init {
        // 初始化本地列表
        listHistoryToPut.putAll(SCManager.instance.tobePutDevicesHistory)
        // Pending deletes are loaded before the local history so they can be stripped from it
        // below.
        listHistoryToDel.addAll(SCManager.instance.tobeDelDevicesHistory)
        SCManager.instance.localDevicesHistory.let {
            listHistory.putAll(it)
            // The search list is filled before pending deletes are removed, so their device IDs
            // stay findable for delFromAG.
            __listJustForSearchDeviceIdMac.addAll(listHistory.values)

            listHistoryToDel.forEach { del ->
                listHistory.remove(del)
            }
            GTLog.d(TAG, "listHistory local size:${listHistory.size}   ${listHistory.keys}")
            postList(listHistory)
        }

        // observeForever must be called on the main thread, hence Dispatchers.Main; the observer
        // is never removed.
        CoroutineScope(Dispatchers.Main).launch {
            LbtPermission.netState.observeForever {
                if (it.isInternet) {
                    tryToGetListFromAg()
                }
            }
        }
    }

    fun tryToGetListFromAg() {
        // Fetches only when signed in, not yet loaded this session and no fetch is running.
        if (AudioGumRequest.isUserSignin() && shouldLoadUserDevices && !isGettingList) {
            isGettingList = true
            AudioGumRequest.getAllUserDeviceList(
                emptyList(),
                object : GumCallback<GumUserDeviceList> {
                    override fun onSuccess(responseObj: GumUserDeviceList) {
                        GTLog.d(TAG, "getAllUserDeviceList FromAG size:${responseObj.devices.size}   ${responseObj.devices}")
                        // The cast is needed because pending deletes are removed from this map
                        // below.
                        val listFromAG = getFakeMapSortedByUpdate(responseObj.devices) as MutableMap<String, LSSDPFake>
                        __listJustForSearchDeviceIdMac.addAll(listFromAG.values)

                        listHistoryToDel.forEach { del ->
                            listFromAG.remove(del)
                        }

                        // Merges rather than replaces: remote entries overwrite local ones with
                        // the same serial, local-only entries stay.
                        listHistory.putAll(listFromAG)
                        postList(listHistory)

                        SCManager.instance.localDevicesHistory = listHistory

                        // Pending uploads and deletions are replayed after the merge; each is
                        // asynchronous and its callback prunes the queue later.
                        listHistoryToPut.let {
                            it.forEach { (sn, gd) ->
                                addToAG(sn, gd)
                            }
                        }
                        listHistoryToDel.let {
                            it.forEach { sn ->
                                delFromAG(sn)
                            }
                        }
                        // Only success stops further loads; failure or timeout leaves the flag
                        // true, so the next internet event retries.
                        shouldLoadUserDevices = false
                        isGettingList = false
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        isGettingList = false
                    }

                    override fun onTimeout(message: String) {
                        isGettingList = false
                    }

                }
            )
        }
    }

    /**
     * postValue may be called from any thread; a null map is posted as an empty one.
     */
    private fun postList(list: Map<String, LSSDPFake>?) {
        val listDevice = LdListHistory(list ?: mapOf(), System.currentTimeMillis())
        _ldListHistory.postValue(listDevice)
    }

    fun getCurrentHistoryList(): Map<String, LSSDPFake> {
        // Reads the LiveData value, which postValue updates later on the main thread, so a
        // just-posted list may not be visible yet.
        return _ldListHistory.value?.list?: emptyMap()
    }
    
    // @param key 唯一标识,设备serialnumber
    fun updateDevice(key: String, device: AbstractSpeakerDevice) {
        // Only devices already in history are re-uploaded, and nothing is queued in
        // listHistoryToPut, so a failed update is not replayed.
        if (listHistory.containsKey(key)) {
            AudioGumRequest.createSpeakerInfo(device)?.let {
                addToAG(key, it)
            }
        }
    }

    fun addDeviceUnknownTypeBt(btDevice: BluetoothDevice) {
        // A second device with the same address replaces the first.
        listMineUnknownDevice.put(btDevice.address, btDevice)
    }

    fun addDeviceNode(absDevice: AbstractSpeakerDevice) {
        if (absDevice.serialNum.isNullOrBlank()) return

        absDevice.serialNum?.let { key ->
            if (listHistoryToDel.remove(key)) {
                SCManager.instance.tobeDelDevicesHistory = listHistoryToDel
            }

            // The local map is updated even if createSpeakerInfo returns null below, but posting
            // and mirroring to SCManager happen only when it is non-null.
            convertRealDeviceToFake(absDevice).let {
                listHistory.put(key, it)
                __listJustForSearchDeviceIdMac.add(it)
            }
            AudioGumRequest.createSpeakerInfo(absDevice)?.let {
                // Queued before the upload so a failed attempt is replayed by the next successful
                // fetch.
                listHistoryToPut.put(key, it)

                postList(listHistory)
                SCManager.instance.localDevicesHistory = listHistory
                SCManager.instance.tobePutDevicesHistory = listHistoryToPut
                addToAG(key, it)
            }
        }
    }

    fun delDevice(serialNumber: String) {
        this.listMineUnknownDevice.remove(serialNumber)
        // Cancels any pending upload, then queues the deletion before touching the visible list.
        listHistoryToPut.remove(serialNumber)?.let {
            SCManager.instance.tobePutDevicesHistory = listHistoryToPut
        }
        listHistoryToDel.add(serialNumber)
        SCManager.instance.tobeDelDevicesHistory = listHistoryToDel

        listHistory.remove(serialNumber)?.let {
            // Passes the stored device's serialNum, not the key; getDeviceIdListForAG matches
            // either one, ignoring case.
            delFromAG(it.serialNum)
            SCManager.instance.localDevicesHistory = listHistory
        }
    }

    private fun addToAG(serialNumber: String, gumDeviceInfoByPhone: GumDeviceInfoByPhone) {
        GTLog.d(TAG, "gumDeviceInfoByPhone: $gumDeviceInfoByPhone")
        AudioGumRequest.updateUserDeviceInfoForSingleDevice(
            gumDeviceInfoByPhone,
            object : GumCallback<GumDeviceInfoByPhone> {
                override fun onSuccess(responseObj: GumDeviceInfoByPhone?) {
                    GTLog.d(TAG, "已添加历史设备：key=$serialNumber")
                    this@HistoryDeviceListManager.listMineUnknownDevice.clear()
                    // The upload is confirmed, so the entry leaves the replay queue and SCManager
                    // gets the shrunk map.
                    listHistoryToPut.remove(serialNumber)?.let {
                        SCManager.instance.tobePutDevicesHistory = listHistoryToPut
                    }
                }

                override fun onFailure(code: Int, body: ResponseBody?) {
                    // On failure the entry stays in listHistoryToPut for replay after a later
                    // fetch.
                    GTLog.d(TAG, "添加历史设备失败：key=$serialNumber ${body?.string()}")
                }

                override fun onTimeout(message: String?) {
                    this@HistoryDeviceListManager.listMineUnknownDevice.clear()
                    // A timeout is handled like success: the entry is dropped and will not be
                    // replayed.
                    listHistoryToPut.remove(serialNumber)?.let {
                        SCManager.instance.tobePutDevicesHistory = listHistoryToPut
                    }
                    GTLog.d(TAG, "添加历史设备超时：key=$serialNumber $message")
                }
            })
    }

    private fun delFromAG(serialNumber: String) {
        // Sends one delete request per matching device ID; with no match no request is sent and
        // the serial stays in listHistoryToDel.
        serialNumber.let { key ->
            getDeviceIdListForAG(key).forEach { deviceId ->
                AudioGumRequest.deleteHistoryDevice(deviceId, object : GumCallback<Void?> {
                    override fun onSuccess(responseObj: Void?) {
                        GTLog.d(TAG, "已删除历史设备：key=$serialNumber")
                        // The first successful delete removes the key, so later callbacks for the
                        // same serial find nothing to remove.
                        if (listHistoryToDel.remove(key)) {
                            SCManager.instance.tobeDelDevicesHistory = listHistoryToDel
                        }
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        GTLog.d(TAG, "删除历史设备失败：key=$serialNumber")
                    }

                    override fun onTimeout(message: String) {
                        GTLog.e(TAG, "删除历史设备超时：key=$serialNumber")
                    }
                })
            }
        }
    }

    private fun getDeviceIdListForAG(serialNumber: String): List<String> {
        val list = __listJustForSearchDeviceIdMac.filter {
            // An entry matches when its key or serialNum equals the serial ignoring case, e.g.
            // "ABC1" matches key "abc1".
            it.key.equals(serialNumber, true) || it.serialNum?.equals(serialNumber, true) == true
        }.map {
            it.deviceIDForHistoryDevice
        }
        return list
    }

    fun reset() {
        // Leaves the search list, the unknown-device map, isGettingList and SCManager untouched;
        // only the in-memory history state is cleared.
        _ldListHistory.postValue(LdListHistory(emptyMap(), 0))
        listHistory.clear()
        listHistoryToPut.clear()
        listHistoryToDel.clear()
        shouldLoadUserDevices = true
    }

    /***
     * @param sn serialnumber
     * @return true, is mine
     */
    fun isMineBySerialNumber(sn: String) =
        if (sn.isEmpty()) false else listHistory.containsKey(sn)

    /**
     * 根据蓝牙mac判断设备是否属于当前用户
     * @return true, is mine
     */
    fun isMineByBtMac(mac: String): Boolean {
        if (mac.isEmpty()) return false

        var isMine = false
        // Normalizes "AA:BB:CC:11:22:33" to "aabbcc112233" before comparing with each history
        // field, ignoring case.
        val macPure = mac.replace(":", "").lowercase()
        listHistory.values.forEach { history ->
            if (history.serialNum.equals(macPure, true)
                || history.deviceIDForHistoryDevice.equals(macPure, true)
                || history.deviceID.equals(macPure, true)
                || history.associateddeviceid?.equals(macPure, true) == true
                || isStringRepeated(history.deviceIDForHistoryDevice, macPure)
            ) {
                isMine = true
                // This ends only the current lambda call; the loop continues, but isMine stays
                // true, so the result is unchanged.
                return@forEach
            }
        }
        return isMine
    }

    /***
     * 判断一个字符串是否由相等的2个重复序列组成
     * @param src src
     * @param macPure mac
     */
    private fun isStringRepeated(src: String, macPure: String): Boolean {
        // Since 12 is even, the parity test always passes here; only 12-character strings go on.
        if (src.length != 12 || src.length % 2 != 0) {
            return false
        }

        // E.g. src "123456123456" splits into two equal halves "123456"; the result is true only
        // if the fixed prefix plus "123456" equals macPure.
        val length = src.length / 2
        // 前半段
        val s1 = src.substring(0, length)
        // 后半段
        val s2 = src.substring(length)

        // 固定前缀加后半段应与mac一致
        return s1 == s2 && ("c467b5" + s2) == macPure
    }

    /**
     * @param mac mac
     * @return true, is mine
     */
    fun isMineUnknownDeviceByBtMac(mac: String): Boolean {
        // Compares addresses ignoring case and returns at the first match.
        listMineUnknownDevice.forEach { (addr, _) ->
            if (addr.equals(mac, true)) {
                return true
            }
        }
        return false
    }

    /***
     * 判断设备是否不属于当前用户
     */
    fun isNotMineBtDeviceByHistory(mac: String) =
        !isMineByBtMac(mac) && !isMineUnknownDeviceByBtMac(mac)

    fun checkAndPutUnknownDevice() {
        GTLog.d(TAG, "listMineUnknownDevice: ${listMineUnknownDevice.keys}")
        // Each stored address is looked up as a live device; it is skipped if absent, keyless or
        // if createSpeakerInfo gives null.
        for ((addr, _) in listMineUnknownDevice) {
            DeviceManager.getInstance().getDevice(addr)?.let { device ->
                if (device.key.isNullOrEmpty() || AudioGumRequest.createSpeakerInfo(device) == null) {
                    return@let
                }
                GTLog.d(TAG, "checkAndPutUnknownDevice macUnknown $addr Founded")
                if (device.serialNum.isBlank()
                    && BleBasicScanWorker.cuteMacAndSnMap.isNotEmpty()
                ) {
                    // A blank serial is filled from the scan worker's map keyed by the device key,
                    // so addDeviceNode can accept the device.
                    BleBasicScanWorker.cuteMacAndSnMap[device.key]?.let {sn ->
                        device._setSerialNum(sn)
                    }
                }
                // A successful upload triggered here clears listMineUnknownDevice in addToAG.
                addDeviceNode(device)
            }
        }
    }

    /**
     * Always the negation of isNotMineBtDeviceByHistory for the same MAC.
     */
    fun checkDeviceIsMine(mac: String) =
        isMineByBtMac(mac) || isMineUnknownDeviceByBtMac(mac)
}
