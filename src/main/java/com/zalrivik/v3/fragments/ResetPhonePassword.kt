/*
 * Submits the new password with the phone number and the SMS check code in one request, then
 * reports the outcome by toast.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.net.AudioGumRequestV2
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

internal suspend inline fun HomeRegisterG2Fragment.resetPhonePassword(
    phoneNumber: String,
    newPassword: String,
    checkCode: String
) {
    val result =
        AudioGumRequestV2.get().resetPasswordByPhoneNumber(phoneNumber, newPassword, checkCode)
    when (result.code) {
        204 -> {
            val msg = resources.getString(R.string.alert_phone_password_changed)
            // Only the success toast carries a ResetPasswordDismissListener bound to this
            // fragment; the failure toasts pass null.
            ToastHelper.showToast(activity, msg, ResetPasswordDismissListener(this))
            GTLog.v("HomeRegisterG2Fragment", "reset phone password OK")
        }
        400 -> ToastHelper.showToast(activity, getString(R.string.ios_modify_fail), null)
        // A 500 shows the checkcode_error message rather than a generic failure.
        500 -> ToastHelper.showToast(activity, getString(R.string.checkcode_error), null)
        else -> ToastHelper.showToast(activity, Constants.ERROR_CONNACT_FAILED, null)
    }
}
