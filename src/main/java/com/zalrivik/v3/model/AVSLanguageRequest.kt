/*
 * Fetches the language list config and reports it through AVSLanguageCallback. onSuccess is called
 * only with a non-empty parsed list. An unparsable or empty response, an HTTP failure or a timeout
 * all go to onFailure.
 */
package com.zalrivik.v3.model

import com.google.gson.JsonObject
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import okhttp3.ResponseBody

object AVSLanguageRequest {
    fun fetch(callback:AVSLanguageCallback) {
        AudioGumRequest.getCustomConfig("avs_language_setting:v1", object : GumCallback<JsonObject> {
            override fun onSuccess(responseObj: JsonObject) {
                val result = responseObj.toString().parseJson(AvsLanguageRoot().javaClass)
                // A null parse result and an empty list are handled the same way, so callers never
                // receive an empty array.
                if (null == result || result.list.isEmpty()) {
                    callback.onFailure()
                } else {
                    callback.onSuccess(result.list)
                }
            }

            override fun onFailure(code: Int, body: ResponseBody) {
                callback.onFailure()
            }

            override fun onTimeout(message: String) {
                callback.onFailure()
            }
        })
    }
}
