/*
 * Lazily builds one Retrofit client for the mall API and routes every request through the
 * ZalrivikMallService it creates. Each public method first calls init() when the shared service
 * field is still null. It then either enqueues the Retrofit Call with the caller's Callback, so
 * the result arrives asynchronously, or, in getNotifications, suspends and wraps the status,
 * message and body in BaseResult. The base URL is read from the zalrivik.mall.url system property
 * when init() runs, with a built-in default.
 */
package com.zalrivik.v3.net

import com.google.gson.JsonObject
import com.zalrivik.v3.model.DeviceCustomization
import com.zalrivik.v3.model.HlcByNet
import com.zalrivik.v3.model.MallTrial4Air3Data
import com.zalrivik.v3.model.Mall_Features
import com.zalrivik.v3.model.Mall_Notification
import com.zalrivik.v3.model.Mall_register_status
import com.zalrivik.v3.model.User_Form
import com.zalrivik.v3.util.GTLog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ZalrivikMallRequest {
    private const val TAG = "ZalrivikMallRequest"
    /**
     * Shared service built by init(). It stays null until the first request and is replaced
     * whenever init() runs again.
     */
    private var zalrivikMallServiceProvider: ZalrivikMallService? = null

    fun init(){
        val logging = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines with their sizes, not headers or bodies.
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val okHttpClient =
            OkHttpClient.Builder()
                .addInterceptor (logging)
                .build()
        val retrofit =
            Retrofit.Builder()
                .baseUrl(System.getProperty("zalrivik.mall.url", "https://capp.mall.example:4443/api/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        zalrivikMallServiceProvider =  retrofit.create(ZalrivikMallService::class.java)

    }
    fun getMallList(phoneNumber:String?,sn:String?,version:String?,callback: Callback<JsonObject>){
        if(zalrivikMallServiceProvider == null)
        {
            init()
        }
        // The !! relies on init() having just set the field. enqueue returns at once, and the
        // callback runs when the response or failure arrives.
        zalrivikMallServiceProvider!!.getList(phoneNumber,sn,version).enqueue(callback)
    }

    fun getMallListV2(phoneNumber: String?, sn: String?, version: String?, callback: Callback<JsonObject>){
        if (zalrivikMallServiceProvider == null) init()
        zalrivikMallServiceProvider!!.getListV2(phoneNumber, sn, version).enqueue(callback)
    }

    @JvmStatic
    fun getRegisterStatusFromMiniProgram(sn:String?,color:String?,callback: Callback<Mall_register_status>){
        if(zalrivikMallServiceProvider == null)
            init()
        zalrivikMallServiceProvider!!.getRegisterStatus(sn,color).enqueue(callback)
    }

    @JvmStatic
    fun getUserFormFromMiniProgram(phoneNumber:String, userid:String, sns:String, app_version:String, position:String, purpose:String, region:String, device_version:String ,callback:Callback<User_Form>){
        if(zalrivikMallServiceProvider == null)
            init()
        // Arguments are passed in the service's parameter order, not this method's. sns goes to
        // serial_set_number, and device_version goes before region.
        zalrivikMallServiceProvider!!.getUserForms(phoneNumber, userid, app_version, sns,  device_version, region, position, purpose)
            .enqueue(callback)
    }

    @JvmStatic
    fun postFeaturesStatusFromMiniProgram(allsn:String?, app_version:String?, jsonStr:String, callback: Callback<Mall_Features>){
        // The JSON string is sent unchanged as the request body and is not parsed or checked here.
        val body = jsonStr.toRequestBody("application/json".toMediaTypeOrNull())
        if(zalrivikMallServiceProvider == null)
            init()
        zalrivikMallServiceProvider!!.postFeatureState( allsn, app_version, body).enqueue(callback)
    }

    @JvmStatic
    fun postUserActions(jsonStr: String, callback: Callback<JsonObject>) {
        val body = jsonStr.toRequestBody("application/json".toMediaTypeOrNull())
        if(zalrivikMallServiceProvider == null)
            init()
        zalrivikMallServiceProvider!!.postUserActions(body).enqueue(callback)
    }

    suspend fun getNotifications(sn: String?):BaseResult<Mall_Notification>{
        GTLog.d(TAG, "getNotifications, $sn")
        if(zalrivikMallServiceProvider == null) {
            init()
        }
        // An exception from the suspending call, such as a network failure, does not propagate. It
        // becomes code -1 with the exception message and null data.
        val res = try {
            zalrivikMallServiceProvider!!.getNotices( sn)
        } catch (e: Throwable) {
            return BaseResult(-1, e.message,null)
        }
        // Non-2xx responses also reach this line. The body is then null and code holds the HTTP
        // status, so a 404 yields BaseResult(404, reason phrase, null).
        return BaseResult(res.code(), res.message(), res.body()).apply {
            GTLog.d(TAG, "getNotifications result: $this")
        }
    }

    /**
     * Result wrapper for suspending calls. code is the HTTP status, or -1 when the call threw. msg
     * is the reason phrase or the exception message, and data is the parsed body or null.
     */
    data class BaseResult<T>(var code: Int, var msg:String?, var data: T?)

    @JvmStatic
    fun getTrialDataByNet(sns: String,mcallback: Callback<MallTrial4Air3Data>){
        if(zalrivikMallServiceProvider == null){
            init()
        }
        /**
         * Because of the safe calls, nothing is enqueued and the callback is never invoked if the
         * service is still null.
         */
        zalrivikMallServiceProvider?.getDeviceTrialInfo(sns)?.enqueue(mcallback)
    }

    @JvmStatic
    fun putDeviceTrialInfo(sns: String, jsonStr: String, mcallback: Callback<JsonObject>) {
        if(zalrivikMallServiceProvider == null){
            init()
        }
        val body = jsonStr.toRequestBody("application/json".toMediaTypeOrNull())
        zalrivikMallServiceProvider?.putDeviceTrialInfo(sns, body)?.enqueue(mcallback)
    }

    @JvmStatic
    fun getHlcByNetwork(sn: String?,fwVersion:Int,algVersion:Int,freq:String?,leftAudiogram:String?,rightAudiogram:String?,callback: Callback<HlcByNet>){
        if(zalrivikMallServiceProvider == null){
            init()
        }
        // AudioGumRequest.getDeviceToken() is evaluated when this method runs, so that token is
        // sent as the Authorization header.
        zalrivikMallServiceProvider?.getHlcByNet(AudioGumRequest.getDeviceToken(),sn,fwVersion,algVersion,freq,leftAudiogram,rightAudiogram)?.enqueue(callback)
    }

    @JvmStatic
    fun getBoatCustomInfoBySn(sn: String,callback: Callback<DeviceCustomization> ): Call<DeviceCustomization>? {
        if(zalrivikMallServiceProvider == null){
            init()
        }
        // apply returns the Call after enqueueing it, so the caller can cancel it later. The
        // result is null only if the service was never created.
        return zalrivikMallServiceProvider?.getBoatCustomization(sn)?.apply{
            enqueue(callback)
        }
    }
}
