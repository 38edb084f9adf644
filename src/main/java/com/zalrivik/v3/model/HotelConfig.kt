package com.zalrivik.v3.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import okhttp3.ResponseBody

/**
 * Hotel mode: an account that the cloud lists for a hotel sees only that hotel's speakers
 * (matched by vendor name over Wi-Fi and by vendor id in BLE adverts). The hotel's settings are
 * kept in SCManager so that the mode survives a restart.
 */
object HotelConfig {
    private const val TAG = "HotelConfig"
    private const val HOTEL_CONFIG_KEY = "hotel_config"

    private var mConfig: HotelConfigImp? = null

    /** Set after a sign-in, so that the home screen checks the account once. */
    @get:JvmName("isShouldCheckHotel")
    var shouldCheckHotel = false

    /**
     * The colour text a hotel speaker advertises for each power state (active, ready, standby,
     * off): the state itself, as the hotel's settings replace the product colours.
     */
    val shortColorList: List<String> = listOf(
        AbstractSpeakerDevice.POWERMODE_ACTIVE,
        AbstractSpeakerDevice.POWERMODE_READY,
        AbstractSpeakerDevice.POWERMODE_STANDY,
        AbstractSpeakerDevice.POWERMODE_POWEFOFF
    )

    val isHotel: Boolean
        get() = getConfig() != null

    fun getConfig(): HotelConfigImp? {
        if (mConfig == null) {
            val json = SCManager.getInstance().getHotelConfig()
            if (json.isNotEmpty()) {
                mConfig = Gson().fromJson(json, HotelConfigImp::class.java)
            }
        }
        return mConfig
    }

    fun setConfig(config: HotelConfigImp?) {
        mConfig = config
        SCManager.getInstance().setHotelConfig(if (config == null) "" else Gson().toJson(config))
    }

    fun matchHotelVendor(vendor: String?): Boolean {
        return vendor != null && vendor.equals(getConfig()?.vendor, ignoreCase = true)
    }

    fun matchHotelVendorId(vendorId: Int): Boolean {
        return getConfig()?.vendorId == vendorId
    }

    /**
     * Asks the cloud for the hotels and keeps the one that lists the signed-in account; when the
     * account belongs to a hotel, onHotel runs (the app then starts again in hotel mode).
     */
    fun checkHotel(onHotel: () -> Unit) {
        shouldCheckHotel = false
        val user: GumUser? = SCManager.getInstance().getUserData()
        val accounts = listOf(user?.email, user?.mobilenumber).filter { !it.isNullOrEmpty() }
        if (accounts.isEmpty()) return
        AudioGumRequest.getCustomConfig(HOTEL_CONFIG_KEY, object : GumCallback<JsonObject> {
            override fun onSuccess(response: JsonObject) {
                val hotels: List<HotelConfigImp> = response.get("hotels")?.let {
                    Gson().fromJson(it, object : TypeToken<List<HotelConfigImp>>() {}.type)
                } ?: emptyList()
                val hotel = hotels.firstOrNull { h -> h.accounts?.any { it in accounts } == true }
                val wasHotel = isHotel
                setConfig(hotel)
                GTLog.d(TAG, "checkHotel: ${hotel?.name}")
                if (hotel != null && !wasHotel) {
                    onHotel()
                }
            }

            override fun onFailure(code: Int, body: ResponseBody?) {
                GTLog.e(TAG, "checkHotel failed: $code")
            }

            override fun onTimeout(message: String?) {
                GTLog.e(TAG, "checkHotel timeout: $message")
            }
        })
    }
}
