/*
 * Builds the fields shared by every analytics event when the object is constructed. The caller
 * supplies the type, session and sequence number, and the rest are read from platform build info,
 * app singletons and the current network state. toJsonString serializes the object's fields with
 * Gson, including those of any subclass. countrycode is set once from SCManager and then
 * overwritten on an IO coroutine, so which value gets serialized depends on whether that coroutine
 * ran first.
 */
package com.zalrivik.v3.model.gumevent

import android.os.Build
import com.google.gson.Gson
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.model.NetState
import com.zalrivik.v3.util.ApplicationHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.SCManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class EventCommon(type: String, sessionid: String, sequencenumber: Int) {
    var type: String
    var sessionid: String
    var sequencenumber: Int
    var countrycode: String
    var localtime: String
    var clientversion: String
    var platformversion: String
    var devicename: String
    var connection: String
    var client: String
    var platform: String
    var devicemanufacturer: String

    init {
        this.type = type
        this.sessionid = sessionid
        this.sequencenumber = sequencenumber
        countrycode = SCManager.getInstance().getCountry()
        // The 'Z' is a quoted literal, so it is appended as text and is not produced by any
        // time-zone conversion.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        localtime = sdf.format(Date())
        clientversion = Common.getVerCode()
        platformversion = Build.VERSION.RELEASE
        devicename = Build.MODEL
        connection = getNetWorkType()
        // Refresh the country code in the background
        CoroutineScope(Dispatchers.IO).launch {
            countrycode = ApplicationHelper.country
        }

        client = "app android"
        platform = "android"
        devicemanufacturer = Build.MANUFACTURER
    }

    /**
     * Checks in priority order: Wi-Fi, then cellular, then general internet. A null or unset
     * NetState falls through every check and returns "none".
     */
    private fun getNetWorkType(): String {
        val netState: NetState? = (LbtPermission.netState.value as NetState?)
        if (netState?.isWifiOnline == true) {
            return "wan"
        }
        val netState1: NetState? = (LbtPermission.netState.value as NetState?)
        if (netState1?.isCellOnline == true) {
            return "cellular"
        }
        val netState2: NetState? = (LbtPermission.netState.value as NetState?)
        if (netState2?.isInternet == true) {
            return "online-notsure"
        }
        return "none"
    }

    fun toJsonString(): String {
        var gson = Gson()
        return gson.toJson(this)
    }
}
