/*
 * Wraps the system Wi-Fi service in one shared instance that throttles scans, listens for
 * scan-result broadcasts and republishes the results through LiveData. Calling scan() starts a
 * system scan and arms a flag, so the next broadcast replaces the network list instead of merging
 * into it. The receiver registered in init builds a deduplicated, strongest-first network list. It
 * also collects the access points accepted by WifiConnect.isOurProduct into a map keyed by BSSID.
 * It then reports that map either as a sticky EventBus event or as messages to mHandler.
 */
package com.zalrivik.v3.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.WifiFoundEvent
import com.zalrivik.v3.model.ConnectPoint
import org.greenrobot.eventbus.EventBus

class WiFiScanSingleton private constructor() {

    val TAG = "WiFiScanSingleton"

    private val wifiManager: WifiManager

    /**
     * Wall-clock time of the last handled broadcast; broadcasts arriving within 1000 ms of it are
     * dropped.
     */
    private var lastSearch: Long = 0

    /**
     * Elapsed-realtime stamp of the last startScan that returned true; scan() refuses to scan
     * again until 31 seconds have passed since it.
     */
    private var mLastWifiScanResultTime = 0L
    private var isReceivedAfterScan = false

    /**
     * 可用wifi列表
     */
    val mWifiScanResult: MutableLiveData<ArrayList<ScanResult>> by lazy {
        MutableLiveData<ArrayList<ScanResult>>().also {
            it.value = arrayListOf()
        }
    }

    /**
     * Holds only the matches from the latest handled broadcast; each broadcast replaces the map
     * and never merges into it.
     */
    val mOurProductConnectPoints: MutableLiveData<MutableMap<String, ConnectPoint>> by lazy {
        MutableLiveData<MutableMap<String, ConnectPoint>>().also {
            it.value = hashMapOf()
        }
    }

    val mOurProduct: MutableLiveData<ArrayList<ScanResult>> by lazy {
        MutableLiveData<ArrayList<ScanResult>>().also {
            it.value = arrayListOf()
        }
    }

    /**
     * When non-null, results go to this handler as messages and the EventBus event is skipped.
     */
    var mHandler: Handler? = null

    /**
     * Returns false without scanning if called within 31 s of the last accepted scan, e.g. 20 s
     * later. A rejected startScan leaves the timestamp unchanged, so the next call may retry at
     * once.
     */
    fun scan(): Boolean {
        if (SystemClock.elapsedRealtime() - mLastWifiScanResultTime > 31 * 1000L) {
            val scanRet = wifiManager.startScan()
            GTLog.d(TAG, " scanRet:" + scanRet)
            if (scanRet) {
                mLastWifiScanResultTime = SystemClock.elapsedRealtime()
                isReceivedAfterScan = false
            }
            return scanRet
        }
        return false
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val currentMillis = System.currentTimeMillis()
            if (currentMillis - lastSearch < 1000) {
                return
            }
            val mConnectPoints: MutableMap<String, ConnectPoint> = HashMap()

            lastSearch = currentMillis
            GTLog.d(TAG, "reciever_registered received:")
            try {

                val wifiScanList = wifiManager.scanResults
                // The first broadcast after a scan replaces the list; later broadcasts append to
                // it, so entries accumulate until the next accepted scan.
                if (!isReceivedAfterScan) {
                    isReceivedAfterScan = true
                    //去重排序
                    mWifiScanResult.value =
                        wifiScanList
                            .filter {
                                it.SSID.isNotEmpty()
                            }
                            .sortedBy {
                                // Sorting by negated level puts -40 dBm ahead of -70 dBm, and
                                // distinctBy keeps the first entry per SSID, so the strongest
                                // reading of each network survives; reversing these two steps
                                // would keep an arbitrary one.
                                val strength: Int = it.level
                                0 - strength
                            }
                            .distinctBy {
                                it.SSID
                            } as ArrayList<ScanResult>
                } else {
                    // This appends in place to the list the LiveData currently holds, then
                    // publishes a new filtered list.
                    val mWifiScanList =
                        mWifiScanResult.value ?: arrayListOf()
                    mWifiScanList.addAll(wifiScanList)
                    mWifiScanResult.value =
                        mWifiScanList
                            .filter {
                                it.SSID.isNotEmpty()
                            }
                            .sortedBy {
                                val strength: Int = it.level
                                0 - strength
                            }
                            .distinctBy {
                                it.SSID
                            } as ArrayList<ScanResult>
                }

                // Only this broadcast's raw results are checked here, not the merged list, so a
                // device missing from this scan drops out of the map.
                for (wifiInfo in wifiScanList) {
                    if (WifiConnect.isOurProduct(wifiInfo.BSSID)
                        && !wifiInfo.SSID.isNullOrEmpty()
                    ) {
                        mConnectPoints[wifiInfo.BSSID] = ConnectPoint(wifiInfo.SSID, wifiInfo.BSSID)
                        GTLog.v(
                            TAG,
                            "SCAN SSID=" + wifiInfo.SSID + " SCAN BSSID=" + wifiInfo.BSSID
                        )
                    }
                }

                mOurProductConnectPoints.value = mConnectPoints

                GTLog.d(
                    TAG,
                    "mWifiScanResult size: " + mWifiScanResult.value?.size + " wifiScanList size: " + wifiScanList.size + " mConnectPoints size: " + (mOurProductConnectPoints.value!!.size)
                )
                mWifiScanResult.value?.let {
                    for (scanResult in it) {
                        GTLog.d(
                            TAG,
                            scanResult.SSID + ", " + scanResult.level + " " + scanResult.BSSID + ", " + scanResult.capabilities
                        )
                    }
                }
            } catch (e: SecurityException) {
                // If the results can't be read, the map stays empty and is still reported below.
                e.printStackTrace()
            }
            // This runs after the try block, so listeners are notified even when reading the
            // results failed.
            if(mHandler==null){
                EventBus.getDefault().postSticky(WifiFoundEvent(mConnectPoints))
            }else{
                //若发现扫描结果为零则执行1,扫描结果不为零执行5之后又执行6
                if (mConnectPoints.size == 0){
                    mHandler?.sendEmptyMessage(1)
                }else{
                    val message = Message()
                    message.what = 5
                    message.obj = mConnectPoints
                    mHandler?.sendMessage(message)
                    mHandler?.sendEmptyMessage(6)
                }
            }
        }
    }

    init {
        val wifiManager =
            ZalrivikApplication.Instance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        this.wifiManager = wifiManager

        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 33 the receiver is registered with the exported flag; older levels take the
            // two-argument call, which is the same in both remaining branches.
            if (Build.VERSION.SDK_INT >= 33) {
                ZalrivikApplication.Instance().registerReceiver(
                    broadcastReceiver,
                    mIntentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                ZalrivikApplication.Instance()
                    .registerReceiver(broadcastReceiver, mIntentFilter)
            }
        } else {
            ZalrivikApplication.Instance().registerReceiver(broadcastReceiver, mIntentFilter)
        }
    }

    companion object {
        private var instance: WiFiScanSingleton? = null

        /**
         * Synchronized so that concurrent first calls construct a single instance; each
         * construction registers another receiver.
         */
        @Synchronized
        fun get(): WiFiScanSingleton {
            return getInstance()!!
        }

        private fun getInstance(): WiFiScanSingleton? {
            if (instance == null) {
                instance = WiFiScanSingleton()
            }
            return instance
        }
    }

}
