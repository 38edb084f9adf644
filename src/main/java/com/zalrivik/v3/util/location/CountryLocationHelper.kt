/*
 * Fetches the device's location through two chained network calls and copies it into the shared
 * SCManager instance. Reading locationCountry starts device auth; its success reads
 * ipMapInfoFromServer, which requests the ip map with the device token and passes the result to
 * refreshGeo. Both getters return Unit and work only by side effect, so every read sends a new
 * request.
 */
package com.zalrivik.v3.util.location

import com.zalrivik.v3.model.GumIpmap
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager

import okhttp3.ResponseBody

object CountryLocationHelper {

    private const val TAG = "CountryLocationHelper"

    // Authenticates the device, then looks up the location for its external IP
    @JvmStatic
    val locationCountry: Unit
        get() {
            AudioGumRequest.deviceAuth(object : GumCallback<GumSignin> {
                override fun onSuccess(signin: GumSignin?) {
                    // Reading this property sends the ip-map request; the signin result is not
                    // used.
                    ipMapInfoFromServer
                }

                // An auth failure or timeout ends the chain with no location change.
                override fun onFailure(code: Int, body: ResponseBody) {
                }

                override fun onTimeout(message: String) {
                }

            })
        }

    // Stores the looked-up location; channels are refreshed when the China flag changes
    fun refreshGeo(data: GumIpmap?) {
        if (data == null) return
        // Read before the write so the check below compares the old and new flags; for example, a
        // stored false with country "Cn" gives true and triggers a channel refresh.
        val isCNBefore: Boolean = SCManager.instance.isInChina
        SCManager.instance
            .isInChina = data.country.equals("cn", ignoreCase = true)
        if (isCNBefore != data.country.equals("cn", ignoreCase = true)) {
            FavoriteChannelUtil.refreshChannel()
        }
        // The same country code is also written to country and ipCountryCode below.
        SCManager.instance.setCurrentLocaleCountryCode(data.country)
        SCManager.instance.city = data.city
        SCManager.instance.country = data.country
        SCManager.instance.countryName = data.countryname
        SCManager.instance.ipCountryCode = data.country
        SCManager.instance
            .setGeoPoint(data.location.latitude.toDouble(), data.location.longitude.toDouble())
        SCManager.instance.lastExternalIP = data.ip
        SCManager.instance.continent = data.continent
    }

    private val ipMapInfoFromServer: Unit
        get() {
            AudioGumRequest.getIpmap(
                AudioGumRequest.getDeviceToken(),
                object : GumCallback<GumIpmap> {
                    override fun onSuccess(gumIpmap: GumIpmap) {
                        refreshGeo(gumIpmap)
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        GTLog.d(TAG, "getIpmap $code")
                    }

                    override fun onTimeout(message: String) {}
                }
            )
        }
}
