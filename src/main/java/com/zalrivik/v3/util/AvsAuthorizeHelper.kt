/*
 * Runs Login with Amazon authorization for a speaker's Alexa setup and reports the outcome through
 * EventBus. The constructor registers a listener on an activity-bound RequestContext, and
 * authorizeAvsWithMetaData then sends an authorization-code request with a PKCE challenge taken
 * from the device's AI metadata. On success, the listener packs the code, redirect URI and client
 * id into JSON, hands it to the device and posts a success event. Errors, cancellation or missing
 * data post a failed event with a message. The host activity must forward onResume so results get
 * delivered.
 */
package com.zalrivik.v3.util

import android.app.Activity
import android.text.TextUtils
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.google.gson.Gson
import com.zalrivik.R
import com.zalrivik.v3.AvsAuthorizeEvent
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.WifiAvsAuthorizeContent
import com.zalrivik.v3.model.WifiAvsAuthorizeResultContainer
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class AvsAuthorizeHelper(activity: Activity, device: AbstractSpeakerDevice?) {

    /**
     * May be null: then authorizeAvsWithMetaData does nothing and the listener posts events with
     * an empty key.
     */
    val mDevice = device

    private val mRequestContext = RequestContext.create(activity)

    private val mActivity = activity

    init {
        //注册AVS账户回调
        mRequestContext?.registerListener(
            AuthorizeListenerImpl()
        )
    }

    /**
     * Returns true only once the request has been sent. A null device, null metadata or a
     * JSONException gives false, and the last two also post a failed event. The actual result
     * arrives later in AuthorizeListenerImpl.
     */
    fun authorizeAvsWithMetaData(): Boolean {
        var authorizeAvsWithMetaData = false
        mDevice?.let {
            val requestScopeData = JSONObject()
            val productInstanceAttributes = JSONObject()
            try {
                val wifiAiMetaDataContainer = mDevice.currentWifiAiMetaData
                if (wifiAiMetaDataContainer != null) {
                    var content = wifiAiMetaDataContainer.content
                    val codeChallenge = content?.codeChallenge
                    GTLog.e(GTLog.AI_TAG, "AiMetaDataEvent codeChallenge: $codeChallenge")
                    // org.json removes a key whose value is null, so a missing dsn or productsID
                    // is left out of the scope data instead of failing here.
                    productInstanceAttributes.put(
                        "deviceSerialNumber",
                        wifiAiMetaDataContainer.content?.dsn
                    )
                    requestScopeData.put("productInstanceAttributes", productInstanceAttributes)
                    content = wifiAiMetaDataContainer.content
                    requestScopeData.put("productID", content?.productsID)
                    AppFunctionLogUtil.saveLog(
                        "avs authorize",
                        "on going",
                        "ai metaData(CMD 0X902): ${Gson().toJson(wifiAiMetaDataContainer)}",
                        mDevice
                    )

                    // The grant type asks for an authorization code rather than a token, and S256
                    // names SHA-256 as the code challenge method.
                    AuthorizationManager.authorize(
                        AuthorizeRequest.Builder(mRequestContext)
                            .addScope(ScopeFactory.scopeNamed("alexa:all", requestScopeData))
                            .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                            .withProofKeyParameters(codeChallenge, "S256")
                            .build()
                    )
                    authorizeAvsWithMetaData = true
                } else {
                    AppFunctionLogUtil.saveLog("avs authorize", "on going", "ai metaData is null (CMD 0X902)", mDevice)
                    // The key falls back to an empty string so the event can still be posted.
                    EventBus.getDefault().post(AvsAuthorizeEvent(mDevice.key ?: "", false, mActivity.getString(R.string.setup_ai_failed_toast)))
                }
            } catch (e: JSONException) {
                AppFunctionLogUtil.saveLog("avs authorize", "on going", "JSONException -->AvsAuthorizeHelper.authorizeAvsWithMetaData", mDevice)
                e.printStackTrace()
                EventBus.getDefault().post(AvsAuthorizeEvent(mDevice.key ?: "", false, mActivity.getString(R.string.setup_ai_failed_toast)))
            }
        }
        return authorizeAvsWithMetaData
    }

    fun onResume() {
        // The RequestContext needs this call from the activity's onResume to deliver a pending
        // result to the registered listener.
        mRequestContext?.onResume()
    }

    /* Login with Amazon 授权回调 */
    private inner class AuthorizeListenerImpl : AuthorizeListener() {
        /* 授权成功回调 */
        override fun onSuccess(result: AuthorizeResult) {
            val authorizationCode = result.authorizationCode
            val uri = result.redirectURI
            val clientId = result.clientId
            // Only whether a code arrived is logged, not the code itself.
            GTLog.d(GTLog.AI_TAG, "\nonSuccess()->authorizationCode received: ${!TextUtils.isEmpty(authorizationCode)}")
            GTLog.d(GTLog.AI_TAG, "onSuccess()->uri: $uri")
            GTLog.d(GTLog.AI_TAG, "onSuccess()->clientid: $clientId")
            // Continuing needs an LSSDPNode, which provides setAVSAuthData, plus a non-empty code
            // and client id. The redirect URI may be empty.
            if (mDevice is LSSDPNode && !TextUtils.isEmpty(authorizationCode) && !TextUtils.isEmpty(clientId)) {
                AppFunctionLogUtil.saveLog("avs authorize", "on going", "AuthorizeListenerImpl.onSuccess-->authorizeResult: redirectURI=$uri, clientId=$clientId", mDevice)
                val wifiAvsAuthorizeResultContainer = WifiAvsAuthorizeResultContainer()
                wifiAvsAuthorizeResultContainer.service = "avs"
                val avsAuthorizeContent = WifiAvsAuthorizeContent()
                wifiAvsAuthorizeResultContainer.content = avsAuthorizeContent
                wifiAvsAuthorizeResultContainer.service = "avs"
                avsAuthorizeContent.redirect_uri = uri
                avsAuthorizeContent.client_id = clientId
                avsAuthorizeContent.code = authorizationCode
                // The service "avs" and content holding the redirect URI, client id and code are
                // serialized by Gson, and this string is what the device receives.
                val finalInfo = Gson().toJson(wifiAvsAuthorizeResultContainer)
                GTLog.e(GTLog.AI_TAG, "onSuccess()->last ai info: redirect_uri=$uri, client_id=$clientId")
                mDevice.setAVSAuthData(finalInfo)
                EventBus.getDefault().post(AvsAuthorizeEvent(mDevice.key, true, ""))
            } else {
                AppFunctionLogUtil.saveLog("avs authorize", "on going", "AuthorizeListenerImpl.onSuccess-->no enough information for next step", mDevice)
                // The safe call is needed because this branch also covers a null device.
                EventBus.getDefault().post(AvsAuthorizeEvent(mDevice?.key ?: "", false, mActivity.getString(R.string.setup_ai_failed_toast)))
                GTLog.e(GTLog.AI_TAG, "onSuccess()->no enough information for next step")
            }
        }

        /* 授权失败回调 */
        override fun onError(ae: AuthError) {
            // The AuthError is saved as Gson JSON in the function log before the failed event.
            AppFunctionLogUtil.saveLog("avs authorize", "complete", "AuthorizeListenerImpl.onError-->authError: ${Gson().toJson(ae)}", mDevice)
            GTLog.e(GTLog.AI_TAG, "AuthError: " + ae.message)
            EventBus.getDefault().post(
                AvsAuthorizeEvent(
                    mDevice?.key ?: "",
                    false,
                    mActivity.getString(R.string.setup_ai_failed_toast)
                )
            )
        }

        /* 授权取消回调 */
        override fun onCancel(cause: AuthCancellation) {
            AppFunctionLogUtil.saveLog("avs authorize", "complete", "AuthorizeListenerImpl.onCancel-->authCancellation: ${Gson().toJson(cause)}", mDevice)
            GTLog.e(GTLog.AI_TAG, "User cancelled authorization")
            // Cancellation also posts a failed event, but with the usb_cancel text instead of the
            // setup-failed toast.
            EventBus.getDefault().post(AvsAuthorizeEvent(mDevice?.key ?: "", false, mActivity.getString(R.string.usb_cancel)))
        }
    }
}
