/*
 * Holds system switch states as observable values. They are read once from the current Wi-Fi, GPS
 * and Bluetooth state when the object is first used. The init block adds observers to the Wi-Fi
 * and GPS values that recompute the scan flag from both values. Each observer writes the flag only
 * when it changes, so its observers fire only on real transitions. netState and the Bluetooth
 * value are not tied to the flag.
 */
package com.zalrivik.v3.model

import androidx.lifecycle.MutableLiveData
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.WifiConnect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Singleton holding system switch states as LiveData; Wi-Fi and GPS changes update the Wi-Fi scan support state
object LbtPermission {

    const val TAG = "LbtPermission"

    val isSystem_WifiEnabled = MutableLiveData(WifiConnect.isWifiEnabled())
    val isSystem_GPSEnabled = MutableLiveData(Utils.isGPSLocationEnabled(ZalrivikApplication.getContext()))
    // Wi-Fi scanning is supported only when both Wi-Fi and GPS are enabled
    val isSystem_SupportWifiScan = MutableLiveData<Boolean>(
        isSystem_WifiEnabled.value == true && isSystem_GPSEnabled.value == true)
    val netState = MutableLiveData(NetState())
    val isSystem_BTEnabled = MutableLiveData(WifiConnect.isBtEnabled())

    init{
        GTLog.d(TAG,"mirodebugpermission from init, wifi=${isSystem_WifiEnabled.value} gps=${isSystem_GPSEnabled.value} wifiscan=${isSystem_SupportWifiScan.value}")

       // observeForever must be called on the main thread, so the observers are registered on
       // Dispatchers.Main. They are never removed and live as long as the object.
       CoroutineScope(Dispatchers.Main).launch{

            isSystem_WifiEnabled.observeForever {
                (isSystem_WifiEnabled.value == true && isSystem_GPSEnabled.value == true).apply {
                    // On registration the current value is delivered at once. With Wi-Fi on and
                    // GPS off the result is false, which is already stored, so nothing is written
                    // or logged.
                    if(this != isSystem_SupportWifiScan.value) {
                        isSystem_SupportWifiScan.value = this
                        GTLog.d(
                            TAG,
                            "mirodebugpermission from wifi, wifi=${isSystem_WifiEnabled.value} gps=${isSystem_GPSEnabled.value} wifiscan=${isSystem_SupportWifiScan.value}")
                    }
                }
            }

            // Mirrors the Wi-Fi observer so that a change to either switch refreshes the scan
            // flag.
            isSystem_GPSEnabled.observeForever {
                (isSystem_WifiEnabled.value == true && isSystem_GPSEnabled.value == true).apply {
                    if(this != isSystem_SupportWifiScan.value){
                        isSystem_SupportWifiScan.value = this
                        GTLog.d(TAG, "mirodebugpermission from gps, wifi=${isSystem_WifiEnabled.value} gps=${isSystem_GPSEnabled.value} wifiscan=${isSystem_SupportWifiScan.value}")
                    }
                }
            }

        }
    }

}
