/*
 * Tracks the device's Wi-Fi, Bluetooth and GPS switches and its network reachability, mirroring
 * them into shared LbtPermission holders. Construction first seeds the switch values from the
 * current system state. It then registers a broadcast Receiver that updates those values and
 * forwards Wi-Fi and GPS changes to the optional mInterface. A NetworkObserver callback rescans
 * every network on each change, condenses the result into a NetState and posts it only when it
 * differs from the last one. Call destroy when done so the receiver registered in the constructor
 * is removed.
 */
package com.zalrivik.v3.model

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.WifiConnect

class SystemSwitchPresenter(
    private var mContext: Context,
    private val mInterface: SystemSwitchInterface?
) {

    private val TAG: String = "SystemSwitch_Presenter"
    /**
     * Set by observeSystemSwitch; destroy unregisters it only when it is non-null.
     */
    private var receiver: Receiver? = null
    /**
     * Declared before the init block so it is already set when the network callback and isOnline
     * use it, since property initializers and init blocks run in declaration order.
     */
    val connectivityManager = mContext.getSystemService(ConnectivityManager::class.java)
    /**
     * Last NetState posted. It starts as a default NetState() and is compared against each fresh
     * scan so an unchanged state is not posted again.
     */
    var lastNetState = NetState()

    init {
        observeSystemSwitch()
        observeNetstate()
    }

    private fun observeSystemSwitch() {
        //默认状态
        val isWifiEnabledDefault = WifiConnect.isWifiEnabled()
        val isGPSEnabledDefault = Utils.isGPSLocationEnabled(mContext)
        val isBTEnabledDefault = WifiConnect.isBtEnabled()

        // Each holder is written only when its value differs from the live reading.
        if (isGPSEnabledDefault != LbtPermission.isSystem_GPSEnabled.value) {
            LbtPermission.isSystem_GPSEnabled.value = isGPSEnabledDefault
        }
        if (isWifiEnabledDefault != LbtPermission.isSystem_WifiEnabled.value) {
            LbtPermission.isSystem_WifiEnabled.value = isWifiEnabledDefault
        }
        if (isBTEnabledDefault != LbtPermission.isSystem_BTEnabled.value) {
            LbtPermission.isSystem_BTEnabled.value = isBTEnabledDefault
        }

        //状态变化
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        receiver = Receiver()
        // From API 33 the overload taking an export flag is used; both older branches make the
        // same two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                mContext.registerReceiver(receiver, filter)
            }
        } else {
            mContext.registerReceiver(receiver, filter)
        }
    }

    private fun observeNetstate() {
        NetworkObserver(mContext){
            // offLine is set true as soon as any network passes isOnline, and msgOnLine reads
            // "online" in that case.
            var offLine = false
            var wifiOnLine = false
            // wifiOffLine starts true, so a scan with no Wi-Fi network reports Wi-Fi as offline.
            var wifiOffLine = true
            var cellLine = false
            for (n in connectivityManager.allNetworks){
                if (n.isOnline()){
                    offLine = true
                }
                val networkCap = connectivityManager.getNetworkCapabilities(n)
                // With several Wi-Fi networks, the last one scanned decides both Wi-Fi flags.
                if (networkCap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    if (n.isOnline()){
                        wifiOnLine = true
                        wifiOffLine = false
                    } else {
                        wifiOnLine = false
                        wifiOffLine = true
                    }
                }
                // cellLine only ever turns on: any online cellular network sets it.
                if (networkCap?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    if (n.isOnline()){
                        cellLine = true
                    }
                }
            }
            val netstate = NetState(offLine, wifiOnLine, wifiOffLine, cellLine)
            if (netstate!=lastNetState){
                val msgOnLine = if(offLine){
                    "online"
                }else{
                    "offline"
                }
                val msgWifi = if(wifiOnLine){
                    " wifiOnLine"
                }else if (wifiOffLine){
                    " wifiOffLine"
                }else{""}

                val msgCell = if (cellLine){
                    " cellOnline"
                }else{""}
                // Example: a single validated Wi-Fi network gives "online wifiOnLine     true true
                // false false".
                val msgDetail = "$msgOnLine$msgWifi$msgCell     $offLine $wifiOnLine $wifiOffLine $cellLine"

                GTLog.d(TAG,msgDetail)
                LbtPermission.netState.postValue(NetState(offLine, wifiOnLine, wifiOffLine, cellLine))
                lastNetState = netstate
            }
        }
    }
    /**
     * A network counts as online only when its capabilities include both INTERNET and VALIDATED;
     * null capabilities give false.
     */
    fun Network.isOnline(): Boolean{
        val getNetworkCapabilities = connectivityManager.getNetworkCapabilities(this)
        if (getNetworkCapabilities==null) return false
        val isInternet = getNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValidated = getNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        if (isInternet && isValidated) {
            return true
        }
        return false
    }
    /**
     * Unregisters the receiver registered during construction.
     */
    fun destroy() {
        receiver?.let {
            mContext.unregisterReceiver(it)
        }
    }

    /**
     * Inner class so it can reach mInterface and TAG of the presenter.
     */
    inner class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // ENABLING and ENABLED mark Wi-Fi as enabled, while DISABLING, DISABLED
                        // and UNKNOWN mark it disabled. Every listed state is also forwarded to
                        // mInterface as the matching SystemSwitchInterface constant, and unlisted
                        // values change nothing.
                        when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)){
                            WifiManager.WIFI_STATE_DISABLING->{
                                LbtPermission.isSystem_WifiEnabled.value = false
                                mInterface?.wifiSwitchState(SystemSwitchInterface.WIFI_STATE_DISABLING)
                            }
                            WifiManager.WIFI_STATE_DISABLED->{
                                LbtPermission.isSystem_WifiEnabled.value = false
                                mInterface?.wifiSwitchState(SystemSwitchInterface.WIFI_STATE_DISABLED)
                            }
                            WifiManager.WIFI_STATE_ENABLING->{
                                LbtPermission.isSystem_WifiEnabled.value = true
                                mInterface?.wifiSwitchState(SystemSwitchInterface.WIFI_STATE_ENABLING)
                            }
                            WifiManager.WIFI_STATE_ENABLED->{
                                LbtPermission.isSystem_WifiEnabled.value = true
                                mInterface?.wifiSwitchState(SystemSwitchInterface.WIFI_STATE_ENABLED)
                            }
                            WifiManager.WIFI_STATE_UNKNOWN->{
                                LbtPermission.isSystem_WifiEnabled.value = false
                                mInterface?.wifiSwitchState(SystemSwitchInterface.WIFI_STATE_UNKNOWN)
                            }
                        }
                    }

                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Only STATE_OFF and STATE_ON update the holder, each only when it
                        // currently holds the opposite boolean, so a null value is left as is.
                        // Transitional states are ignored, and mInterface is not called for
                        // Bluetooth.
                        val action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                        when (action) {
                            BluetoothAdapter.STATE_OFF -> {
                                if (LbtPermission.isSystem_BTEnabled.value==true) LbtPermission.isSystem_BTEnabled.value = false
                            }
                            BluetoothAdapter.STATE_ON -> {
                                if (LbtPermission.isSystem_BTEnabled.value == false)LbtPermission.isSystem_BTEnabled.value = true
                            }
                            else -> run {}
                        }
                    }

                    LocationManager.PROVIDERS_CHANGED_ACTION -> {
                        // Reads the GPS provider's state on every providers broadcast, whichever
                        // provider changed. mInterface is told each time, while the shared holder
                        // is written only on change.
                        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        GTLog.d(TAG, "isGpsEnabled=$gps")
                        mInterface?.gpsSwitchState(gps)
                        if (gps != LbtPermission.isSystem_GPSEnabled.value) {
                            LbtPermission.isSystem_GPSEnabled.value = gps
                        }
                    }
                }
            }
    }
}
