/*
 * Starts sign-up by requesting a registration SMS only when the phone check answers 404, the
 * reverse of the password-change flow, and shows the already-registered message on 200. Unlike
 * that flow, any 2xx from the SMS request counts as success, switching to the step-2 container and
 * starting the code timer. A 409 is decoded from its body into a limit message, while 400 and
 * every other status show fixed toasts.
 */
package com.zalrivik.v3.fragments

import android.view.View
import com.zalrivik.R
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.AudioGumRequestV2
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

internal suspend inline fun HomeRegisterG2Fragment.requestSignUpCode(phoneNumber: String) {
    val result = AudioGumRequestV2.get().checkPhoneNumber(phoneNumber)
    val code = result.code
    // Logs the status plus the result's string form before branching.
    GTLog.d("HomeRegisterG2Fragment", "codeCheckPhoneNumber: $code $result")
    when {
        code == 200 -> ToastHelper.showToast(activity, getString(R.string.user_registered))
        code == 404 -> {
            val resultGetSmsForRegister =
                AudioGumRequestV2.get().getSmsForRegister(phoneNumber)
            val finalCode = resultGetSmsForRegister.code
            when {
                // Covers 200 and 204 alike; for example, a 201 also advances to step 2.
                finalCode in 200..299 -> {
                    binding.rlContainerStep1.visibility = View.GONE
                    binding.llContainerStep2.visibility = View.VISIBLE
                    startGetCodeTimer()
                }
                finalCode == 409 -> {
                    // The raw body is logged before getSmsErrorCode parses it. Codes 1 and 2 share
                    // one message, 3 gets another, and any other value gets a generic failure.
                    GTLog.d("HomeRegisterG2Fragment", "resultGetSmsForRegister body: ${resultGetSmsForRegister.data}")
                    when (AudioGumRequest.getSmsErrorCode(resultGetSmsForRegister.data.toString())) {
                        1, 2 -> ToastHelper.showToast(activity, getString(R.string.ios_vcode_max_01))
                        3 -> ToastHelper.showToast(activity, getString(R.string.ios_vcode_max))
                        else -> ToastHelper.showToast(
                            activity,
                            getString(R.string.bug_report_ios_send_to_zalrivik_fail)
                        )
                    }
                }
                finalCode == 400 -> {
                    ToastHelper.showToast(activity, getString(R.string.parse_fail_phone_number))
                }
                else -> {
                    ToastHelper.showToast(activity, getString(R.string.parse_fail_io_error))
                }
            }
        }
        code == 400 -> ToastHelper.showToast(activity, getString(R.string.parse_fail_phone_number))
        else -> ToastHelper.showToast(activity, getString(R.string.parse_fail_io_error))
    }
}
