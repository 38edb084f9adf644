/*
 * Retrofit declarations for the mall API, with paths resolved against the base URL that
 * ZalrivikMallRequest configures. Most methods return a Call that the caller enqueues. getNotices
 * instead suspends and returns the Response directly. Retrofit leaves out query parameters whose
 * value is null, while path placeholders put serial strings into the URL itself.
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
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ZalrivikMallService {
    /**
     * The v1 and v2 lists take identical query parameters and return a raw JsonObject, so the
     * caller does the parsing.
     */
    @GET("v1/mall")
    fun getList(@Query("mobile_no") mobile_no:String?, @Query("active_serial_nos") active_serial_nos:String?, @Query("version") version:String?): Call<JsonObject>

    @GET("v2/mall")
    fun getListV2(@Query("mobile_no") mobile_no:String?, @Query("active_serial_nos") active_serial_nos:String?, @Query("version") version:String?): Call<JsonObject>

    /**
     * sn becomes a URL-encoded path segment. Retrofit refuses a null path value when it builds the
     * request.
     */
    @GET("v1/serial-nos/{sn}")
    fun getRegisterStatus(@Path("sn") sn:String?,@Query("color_suffix")color_suffix:String?):Call<Mall_register_status>

    @GET("v1/user-forms")
    fun getUserForms(@Query("mobile_number") mobile_number:String,
                     @Query("user_id") user_id:String,
                     @Query("app_version") app_version:String,
                     @Query("serial_set_number") serial_set_number:String,
                     @Query("device_version") device_version:String,
                     @Query("region") region:String,
                     @Query("position") position:String,
                     @Query("purpose") purpose:String):Call<User_Form>

    /**
     * The body is an already built RequestBody, so Gson does no conversion for it. allsn is placed
     * in the path and app_version in the query.
     */
    @POST("v1/devices/{allsn}/features/validation")
    fun postFeatureState(@Path("allsn") allsn:String?, @Query("app_version") app_version:String?, @Body requestBody: RequestBody):Call<Mall_Features>

    @POST("v1/app/action-logs")
    fun postUserActions(@Body requestBody: RequestBody):Call<JsonObject>

    /**
     * As a suspend function returning Response, this yields the status and body for any HTTP code.
     * It throws only on transport or conversion failure, which the caller catches.
     */
    @GET("v1/notices")
    suspend fun getNotices(@Query("active_serial_nos") active_serial_nos:String?): Response<Mall_Notification>

    /**
     * Reads trial information for the serial string placed in the path. putDeviceTrialInfo writes
     * to the same path.
     */
    @GET("v1/trial-devices/{sns}")
    fun getDeviceTrialInfo(@Path("sns") sns:String):Call<MallTrial4Air3Data>

    /**
     * Sends a PATCH, not a PUT, with a caller-built JSON body to the same path that
     * getDeviceTrialInfo reads.
     */
    @PATCH("v1/trial-devices/{sns}")
    fun putDeviceTrialInfo(@Path("sns") sns: String, @Body requestBody: RequestBody):Call<JsonObject>

    /**
     * This is the only declaration with a header parameter. The firmware and algorithm versions go
     * out as integer query values, and the frequencies and audiograms as caller-formatted strings.
     */
    @GET("v12/psapalg")
    fun getHlcByNet(@Header("Authorization") auth:String,
                    @Query("serial")serial:String?,
                    @Query("fw_version")fwVersion:Int,
                    @Query("alg_version")algVersion:Int,
                    @Query("freqs")freqs:String?,
                    @Query("left_audiogram")leftAudiogram:String?,
                    @Query("right_audiogram")rightAudiogram:String?):Call<HlcByNet>

    @GET("v1/customizations")
    fun getBoatCustomization(@Query("serial_numbers")sn:String):Call<DeviceCustomization>
}
