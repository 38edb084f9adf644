package com.zalrivik.v3.util

import com.zalrivik.v3.model.GumEvent
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import okhttp3.ResponseBody

/**
 * Sends what the user taps (and which guide images were shown) to the cloud's analytics, for a
 * signed-in user.
 */
class ActionLogManager private constructor() {

    fun addEventObjectItem_ClickButton(name: String) {
        post(objects_item(name = name, type = "button", ts = System.currentTimeMillis(), event = "click"))
    }

    fun addEventObjectItem_AutoImage(name: String) {
        post(objects_item(name = name, type = "image", ts = System.currentTimeMillis(), event = "auto"))
    }

    /** An event of the hearing screens, which carries the device's hearing settings. */
    fun addEventObjectItem_ClickButton4BladesA(item: objects_item) {
        post(item)
    }

    private fun post(item: objects_item) {
        if (!AudioGumRequest.isUserSignin()) {
            return
        }
        AudioGumRequest.postAnalyticsEvents(listOf(item), object : GumCallback<GumEvent> {
            override fun onSuccess(responseObj: GumEvent?) {
                GTLog.d(TAG, "posted ${item.name}")
            }

            override fun onFailure(code: Int, body: ResponseBody?) {
                GTLog.e(TAG, "post ${item.name} failed: $code")
            }

            override fun onTimeout(message: String?) {
                GTLog.e(TAG, "post ${item.name} timed out: $message")
            }
        })
    }

    companion object {
        private const val TAG = "ActionLogManager"
        private val instance = ActionLogManager()

        @JvmStatic
        fun get(): ActionLogManager? = instance
    }
}
