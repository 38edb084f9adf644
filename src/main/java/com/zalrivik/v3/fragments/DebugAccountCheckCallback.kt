/*
 * Handles the server's whitelist reply for the debug build. The JSON is turned into
 * DebugPhoneNumbers, and if any listed account contains the user's mobile number, the
 * debug-version check runs. Otherwise a dialog is shown whose continue button exits the app. A
 * null parse result, a missing list or an empty list only logs; failure and timeout are ignored.
 */
package com.zalrivik.v3.fragments

import com.google.gson.JsonObject
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog

import okhttp3.ResponseBody

class DebugAccountCheckCallback(val userData: GumUser, val fragment: SettingsFragmentG2) : GumCallback<JsonObject> {
    override fun onSuccess(responseObj: JsonObject?) {
        responseObj.toString().parseJson<SettingsFragmentG2.DebugPhoneNumbers>(SettingsFragmentG2.DebugPhoneNumbers().javaClass)?.apply {
            accounts?.let {
                val debugPhone = userData.mobilenumber
                if (!it.isEmpty()) {
                    it.forEach { account ->
                        if (account.contains(debugPhone)) {
                            SpeakerSoundSpaceFragment.checkAndroidAppDebugVersion(fragment.requireActivity())
                            return
                        }
                    }
                    AlertDialogHelper
                        .nextBuilder(
                            fragment.activity,
                            "Android 体验版本",
                            "您的账户不在体验白名单中，您可飞书联系 Sam 添加！\n" +
                                " 在这之前，体验版本不可登录使用。\n\n" +
                                "点击【继续】后，APP 将退出",
                            fragment.resources.getString(R.string.device_setup_continue)
                        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                            override fun onClickNext() {
                                ZalrivikApplication.exit(fragment.activity)
                            }
                        })
                    // Leaves onSuccess so the log below marks only the cases where no usable list
                    // arrived.
                    return
                }
            }
        }
        GTLog.d(SettingsFragmentG2.TAG, "account 2")
    }

    override fun onFailure(code: Int, body: ResponseBody?) {
    }

    override fun onTimeout(message: String?) {
    }
}
