/*
 * Wraps the phone-number account calls of AudioGumServiceV2 in suspend functions that each build a
 * parameter map or query, await the Retrofit call, and fold the HTTP status, reason phrase and
 * parsed body into a BaseResult that is then logged. An exception thrown inside a request's try
 * becomes code -1 with the exception's message. The shared service is created from
 * AudioGumRequest.currRetrofit only when get() first builds the singleton, so get() has to run
 * before any request method is used.
 */
package com.zalrivik.v3.net

import com.zalrivik.v3.model.GumPhoneInfo
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.GumUnbind
import com.zalrivik.v3.model.GumVerify
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import retrofit2.Response

class AudioGumRequestV2 {

    /**
     * Asks for a sign-in SMS. Common.toPhoneNumberCN normalises the number, and deviceid comes
     * from GumPhoneInfo. The body type is Void, so only code and msg carry the outcome.
     */
    suspend fun getSmsForRegister(phoneNumber: String?): BaseResult<Void>{
        val regParm = HashMap<String, String?>()
        regParm["mobilenumber"] = Common.toPhoneNumberCN(phoneNumber)
        regParm["deviceid"] = GumPhoneInfo.instance().deviceid
        regParm["scope"] = "all"
        return try {
            // A non-2xx status does not throw here. It comes back as a Response whose code is kept
            // as is, so only transport or conversion errors reach the catch.
            val result = serviceProviderV2.getLoginSms(regParm, AudioGumRequest.auth)
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "getSmsForRegister result: $this")
            }
        }catch (throwable: Throwable){
            // -1 is never an HTTP status, so callers can tell a local failure from any server
            // reply.
            BaseResult(-1, throwable.message, null)
        }
    }
    /**
     * Builds the same map as getSmsForRegister but sends it to the reset-SMS endpoint instead.
     */
    suspend fun getSmsForChangePassword(phoneNumber: String?): BaseResult<Void>{
        val regParm = HashMap<String, String?>()
        regParm["mobilenumber"] = Common.toPhoneNumberCN(phoneNumber)
        regParm["deviceid"] = GumPhoneInfo.instance().deviceid
        regParm["scope"] = "all"
        return try {
            val result = serviceProviderV2.getResetSms(regParm, AudioGumRequest.auth)
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "getSmsForChangePassword result: $this")
            }
        }catch (throwable: Throwable){
            BaseResult(-1, throwable.message, null)
        }
    }

    /**
     * HEAD replies have no body, so the whole answer lies in code and msg. The number is sent as a
     * query parameter along with validate=true.
     */
    suspend fun checkPhoneNumber(phoneNumber: String?): BaseResult<Void> {
        GTLog.d(TAG, "checkPhoneNumber >>> ")
        return try {
            val result: Response<Void> = serviceProviderV2.checkPhoneNumber(
                Common.toPhoneNumberCN(phoneNumber),
                "true",
                AudioGumRequest.auth
            )
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "checkPhoneNumber result: $this")
            }
        } catch (throwable: Throwable) {
            BaseResult(-1, throwable.message, null)
        }
    }

    /**
     * Unlike the SMS requests, no deviceid or scope is added. The code passed in travels as
     * resetcode.
     */
    suspend fun resetPasswordByPhoneNumber(
        phoneNumber: String?,
        password: String?,
        checkCode: String?
    ): BaseResult<GumVerify>{
        GTLog.d(TAG, "resetPasswordByPhoneNumber >>> ")

        val resetParam = HashMap<String, String?>()
        resetParam["mobilenumber"] = Common.toPhoneNumberCN(phoneNumber)
        resetParam["password"] = password
        resetParam["resetcode"] = checkCode

        return try {
            val result = serviceProviderV2.resetPhonePassword(
                resetParam, AudioGumRequest.auth
            )
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "resetPasswordByPhoneNumber result: $this")
            }
        }catch (throwable: Throwable){
            BaseResult(-1, throwable.message, null)
        }
    }

    /**
     * data holds a parsed GumSignin only for a 2xx reply, because Retrofit leaves body() null
     * otherwise. The code passed in is sent as authcode.
     */
    suspend fun signupByPhoneNumber(
        phoneNumber: String?,
        password: String?,
        checkCode: String?
    ): BaseResult<GumSignin> {
        GTLog.d(TAG, "signupByPhoneNumber >>> ")

        val signinParam = HashMap<String, String?>()
        signinParam["mobilenumber"] = Common.toPhoneNumberCN(phoneNumber)
        signinParam["password"] = password
        signinParam["deviceid"] = GumPhoneInfo.instance().deviceid
        signinParam["authcode"] = checkCode
        signinParam["scope"] = "all"

        return try {
            val result =
                serviceProviderV2.signup(signinParam, AudioGumRequest.auth)
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "signupByPhoneNumber result: $this")
            }
        } catch (throwable: Throwable) {
            BaseResult(-1, throwable.message, null)
        }
    }

    /**
     * The token goes unchanged into the Authorization header, with no scheme prefix added here.
     */
    suspend fun getBindCode(token: String?): BaseResult<GumUnbind>{
        GTLog.d(TAG, "getBindCode >>> ")

        // Fall back to the stored sign-in token when none is passed
        val usedToken = token?: run { AudioGumRequest.getSigninToken() }
        // Returns before any network call when no token was passed and none is stored. It uses the
        // same -1 code as a thrown error.
        if (usedToken == null){
            GTLog.e(TAG, "token is null !!!")
            return BaseResult(-1, "token is null", null)
        }
        return try {
            val result = serviceProviderV2.getBindCode(usedToken)
            BaseResult(
                result.code(),
                result.message(),
                result.body()
            ).apply {
                GTLog.d(TAG, "getBindCode result: $this")
            }
        }catch (throwable: Throwable){
            BaseResult(-1, throwable.message, null)
        }
    }

    /**
     * Lazily created singleton. Creating it is also what fills serviceProviderV2.
     */
    companion object{
        private var instance: AudioGumRequestV2? = null
        private fun getInstance(): AudioGumRequestV2?{
            if (instance== null){
                instance =AudioGumRequestV2()
                // The service is built only together with the first instance, so it keeps whatever
                // Retrofit AudioGumRequest.currRetrofit held at that moment.
                serviceProviderV2= (AudioGumRequest.currRetrofit.create(AudioGumServiceV2::class.java))
            }
            return instance
        }

        /**
         * getInstance assigns instance whenever it is null, so the !! cannot fail.
         */
        fun get() = getInstance()!!
        /**
         * Shared by every request method. Reading it before get() has created the instance throws,
         * and inside those methods that error lands in the catch as a -1 result.
         */
        lateinit var serviceProviderV2: AudioGumServiceV2
    }
    /**
     * code is the HTTP status or -1. msg is the reason phrase or the exception message. data is
     * the parsed body, which is null on failure and always null for Void.
     */
    data class BaseResult<T>(
        var code: Int,
        var msg: String?,
        var data:T?
    )

    private fun <T>handleRequest(tag:String, action: () -> Response<T>): BaseResult<T> {
        try {
            GTLog.d(TAG, "tag: $tag")
            val result = action()
            GTLog.d(TAG, "response: $result")
            return BaseResult(result.code(), "", result.body())
        } catch (t: Throwable) {
            GTLog.e(TAG, "Throwable: ${t.message}")
            return BaseResult(-1, t.message, null)
        }
    }
}
