/*
 * Retrofit endpoint that fetches custom audio cue data for a device serial number and firmware
 * version.
 */
package com.zalrivik.v3.net

import com.zalrivik.v3.model.CustomAudioCueData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface LbtNewService {
    @GET("v1/packages")
    fun getAudioCueData(@Query("serial_number")sn:String,@Query("firmware_version") firmwareVersion:Int): Call<CustomAudioCueData>
}
