/*
 * Declares the Retrofit endpoints that AudioGumRequestV2 calls: JSON-bodied POST and PUT requests
 * for signup, SMS codes and password reset, a HEAD lookup by phone number, and a GET for the
 * unbind code. Each returns a Retrofit Response, so HTTP errors arrive as status codes rather than
 * exceptions.
 */
package com.zalrivik.v3.net

import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.GumUnbind
import com.zalrivik.v3.model.GumVerify
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit service for the phone-number account endpoints.
 */
interface AudioGumServiceV2 {

    /**
     * auth is nullable here, unlike on the other endpoints, and Retrofit leaves out a header whose
     * value is null.
     */
    @POST("/v1/user")
    suspend fun signup(
        @Body request: Map<String, String?>,
        @Header("Authorization") auth: String?): Response<GumSignin>

    @POST("/v1/login/sms")
    suspend fun getLoginSms(
        @Body request: Map<String, String?>,
        @Header("Authorization") auth: String): Response<Void>

    @POST("/v1/reset/sms")
    suspend fun getResetSms(
        @Body request: Map<String, String?>,
        @Header("Authorization") auth: String): Response<Void>

    @PUT("/v1/reset")
    suspend fun resetPhonePassword(
        @Body request: Map<String, String?>,
        @Header("Authorization") auth: String): Response<GumVerify>

    @HEAD("/v1/users")
    suspend fun checkPhoneNumber(
        @Query("mobilenumber") mobilenumber: String,
        @Query("validate") validate: String,
        @Header("Authorization") auth: String
    ):Response<Void>

    /**
     * Only the token identifies the caller; no body or query is sent.
     */
    @GET("/v1/user/unbind")
    suspend fun getBindCode(@Header("Authorization") token: String): Response<GumUnbind>
}
