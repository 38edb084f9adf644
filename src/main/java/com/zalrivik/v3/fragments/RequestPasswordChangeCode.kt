/*
 * Requests a password-change SMS, but only after the phone check answers 200; any other check
 * status just shows a toast. Of the SMS request, only an exact 204 moves the fragment from the
 * step-1 container to step 2 and starts the code timer, while a 409 is decoded from the response
 * body into a limit message.
 */
package com.zalrivik.v3.fragments

import android.view.View
import com.zalrivik.R
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.AudioGumRequestV2
import com.zalrivik.v3.util.ToastHelper

internal suspend inline fun HomeRegisterG2Fragment.requestPasswordChangeCode(phoneNumber: String) {
    // Here 200 means proceed and 404 gets its own not-registered message, while every unlisted
    // status, even another 2xx, falls to the I/O error toast.
    when (AudioGumRequestV2.get().checkPhoneNumber(phoneNumber).code) {
        200 -> {
            val resultGetSmsForRegister =
                AudioGumRequestV2.get().getSmsForChangePassword(phoneNumber)
            when (resultGetSmsForRegister.code) {
                204 -> {
                    binding.rlContainerStep1.visibility = View.GONE
                    binding.llContainerStep2.visibility = View.VISIBLE
                    startGetCodeTimer()
                }
                409 -> {
                    // Error codes 1 and 2 share one message.
                    when (AudioGumRequest.getSmsErrorCode(resultGetSmsForRegister.data.toString())) {
                        1, 2 -> ToastHelper.showToast(activity, getString(R.string.ios_vcode_max_01))
                        3 -> ToastHelper.showToast(activity, getString(R.string.ios_vcode_max))
                        else -> ToastHelper.showToast(
                            activity,
                            getString(R.string.bug_report_ios_send_to_zalrivik_fail)
                        )
                    }
                }
                400 -> ToastHelper.showToast(activity, getString(R.string.parse_fail_phone_number))
                else -> ToastHelper.showToast(activity, getString(R.string.parse_fail_io_error))
            }
        }
        400 -> ToastHelper.showToast(activity, getString(R.string.parse_fail_phone_number))
        404 -> ToastHelper.showToast(activity, getString(R.string.user_not_registered))
        else -> ToastHelper.showToast(activity, getString(R.string.parse_fail_io_error))
    }
}
