/*
 * Fetches the AI service configuration from the remote custom-config store, saves it through
 * SCManager, and filters it into VSModel lists. fetchAITypes parses the response with Gson. When
 * the response's updatedate differs from the stored one, it passes the new ai_list to the
 * registered AICallbacks and then saves the new data. Whatever the outcome, handleResult then
 * clears the callbacks and stops further registration, so callers must call addCallback before the
 * fetch ends.
 */
package com.zalrivik.v3.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.enums.VSModel
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import okhttp3.ResponseBody

/**
 * Description AudioGum ai 配置
 *
 */
data class AITypes(val ai_list:List<AIType> = emptyList(),
                          val updatedate:String) {

    companion object {

        val TAG = "AITypes"

        val AI_AUDIOGUM_KEY = "aiservicelist:global:ai_v1"

        /**
         * Listeners for the current fetch. handleResult empties this list after any outcome, so
         * each listener is called at most once.
         */
        var mCallbacks:ArrayList<AICallback> = ArrayList()

        /**
         * Set to true when a fetch ends. Nothing here resets it, so a later addCallback drops the
         * callback silently.
         */
        var mFetchFinished:Boolean = false

        fun fetchAITypes() {
            AudioGumRequest.getCustomConfig(AI_AUDIOGUM_KEY, object : GumCallback<JsonObject> {
                override fun onSuccess(responseObj: JsonObject) {
                    val responseString = responseObj.toString()
                    val aiTypes = Gson().fromJson<AITypes>(
                        responseString,
                        object : TypeToken<AITypes>() {}.type
                    )
                    val localUpdateTime = SCManager.getInstance().aiTypesUpdateTime
                    // An unchanged updatedate means the stored copy is current. In that case the
                    // callbacks are cleared without being called.
                    if (null != aiTypes && aiTypes.updatedate != localUpdateTime) {
                        // The callbacks run before the new string and updatedate are saved to
                        // SCManager.
                        mCallbacks.forEach { cb ->
                            cb.onSuccess(aiTypes.ai_list)
                        }
                        SCManager.getInstance().setAITypes(responseString)
                        SCManager.getInstance().aiTypesUpdateTime = aiTypes.updatedate
                    }
                    // Runs after success whether or not the data changed, just as in the failure
                    // and timeout paths.
                    handleResult()
                    GTLog.v(TAG, "fetchAITypes:$responseString")
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    handleResult()
                    GTLog.v(TAG, "fetchAITypes time failed ->code:$code body:$body")
                }

                override fun onTimeout(message: String) {
                    handleResult()
                    GTLog.v(TAG, "fetchAITypes time out")
                }
            })
        }

        fun addCallback(cb: AICallback) {
            if (!mFetchFinished) {
                mCallbacks.add(cb)
            }
        }

        fun removeCallback(cb: AICallback) {
            mCallbacks.remove(cb)
        }

        fun handleResult() {
            mFetchFinished = true
            mCallbacks.clear()
        }

        fun getAvailableAIList():ArrayList<VSModel> {
            return getAvailableAIList(SCManager.getInstance().aiTypes)
        }

        /**
         * Adds VSModel.ALEXA once for each Alexa entry whose support_country holds either the
         * current country or the account registration country. For example, support_country [US,
         * DE] with country FR and registration DE gives [ALEXA]. An empty input gives an empty
         * list.
         */
        fun getAvailableAIList(ai_list:List<AIType>):ArrayList<VSModel> {
            val country = SCManager.getInstance().country
            val accountRegisterCountry = SCManager.getInstance().accountRegisterCountry
            
            val result = arrayListOf<VSModel>()
            ai_list.forEach { ai ->
                val support_country = ai.support_country
                // The safe calls cover support_country being null at runtime, which Gson can
                // produce despite the non-null type.
                if ((support_country?.contains(country) == true || support_country?.contains(accountRegisterCountry) == true)
                    && ai.ai_name == AIType.AI_TYPE_ALEXA) {
                    result.add(VSModel.ALEXA)
                }
            }
            return result
        }

        fun getDeviceAvailableAIList(device:AbstractSpeakerDevice):ArrayList<VSModel>{
            val list = SCManager.getInstance().aiTypes
            // The match uses contains, so it depends on DeviceTypeKT equality with the entries in
            // support_device.
            val deviceTypeKt = DeviceTypeKT(device.model._speakerType, "wifi_delta1")

            val result = arrayListOf<VSModel>()
            // A null list gives an empty result.
            list?.forEach { ai ->
                if (ai.support_device?.contains(deviceTypeKt) == true
                    && ai.ai_name == AIType.AI_TYPE_ALEXA) {
                    result.add(VSModel.ALEXA)
                }
            }
            return result
        }
    }

}
