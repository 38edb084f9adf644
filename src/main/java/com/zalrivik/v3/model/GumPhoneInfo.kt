package com.zalrivik.v3.model

import android.content.Context
import android.os.Build
import com.zalrivik.v3.ZalrivikApplication
import java.util.UUID

/**
 * This phone as one of the user's devices in the cloud. The device id is made once and kept in
 * the app's preferences.
 */
class GumPhoneInfo private constructor(val deviceid: String) {
    val devicetype = "phone"
    val platform = "android"
    val platformversion: String = Build.VERSION.RELEASE
    val devicename: String = Build.MODEL
    val devicemanufacturer: String = Build.BRAND

    companion object {
        private var info: GumPhoneInfo? = null

        @JvmStatic
        @Synchronized
        fun instance(): GumPhoneInfo {
            return info ?: run {
                val prefs = ZalrivikApplication.getContext().getSharedPreferences("gum_phone_info", Context.MODE_PRIVATE)
                val id = prefs.getString("deviceid", null) ?: UUID.randomUUID().toString().also {
                    prefs.edit().putString("deviceid", it).apply()
                }
                GumPhoneInfo(id).also { info = it }
            }
        }
    }
}
