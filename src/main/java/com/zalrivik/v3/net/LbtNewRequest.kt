/*
 * Lazily builds a Retrofit client for the audio-cue service and queues asynchronous cue-data
 * requests on it. init creates the service with BASIC-level HTTP logging. getAudioCueData calls
 * init on first use, then enqueues the request, so the result reaches the caller's Callback
 * instead of being returned.
 */
package com.zalrivik.v3.net

import com.zalrivik.v3.model.CustomAudioCueData
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LbtNewRequest {
    private var lbtNewServiceProvider: LbtNewService? = null
    private const val TAG = "LbtNewRequest"

    fun init(){
        // Logging interceptor
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

        // OK HTTP client
        val clientBuilder = OkHttpClient.Builder()
        val client = clientBuilder.addInterceptor(loggingInterceptor).build()

        // The base URL can be overridden with the zalrivik.cue.url system property. Retrofit
        // requires the value to end with a slash.
        lbtNewServiceProvider = Retrofit.Builder()
            .baseUrl(System.getProperty("zalrivik.cue.url", "https://audio-cue.speaker-cloud.example/api/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LbtNewService::class.java)
    }

    fun getAudioCueData(sn: String,
                        firmwareVersion: Int,
                        callback: Callback<CustomAudioCueData>){
        if (lbtNewServiceProvider == null) init()
        val audioCueData = lbtNewServiceProvider?.getAudioCueData(sn, firmwareVersion)
        audioCueData?.enqueue(callback)
    }
}
