/*
 * Maps each lbtNvkResponseSuccessNew code to an action. Codes 0 to 4 run the matching callback
 * given by the caller, and null does nothing. Any other code re-enables the fragment's button,
 * turns the device's hear-through switch on, and shows the saved-settings toast.
 */
package com.zalrivik.v3.fragments

import androidx.lifecycle.Observer

import com.zalrivik.R
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

/**
 * NVK response success observer for lbtNvkResponseSuccessNew.
 */

internal class NvkResponseObserver(
    private val leftLevel1: () -> Unit,
    private val rightLevel1: () -> Unit,
    private val leftAudiogram: () -> Unit,
    private val rightAudiogram: () -> Unit,
    private val otherAction: () -> Unit,
    private val fragment: HAHearingTestResultFragment
) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        GTLog.d("HADHearingTestResultFragment", "lbtNvkResponseSuccessNew: $t")
        when (t) {
            null -> {}
            0 ->
                leftLevel1.invoke()
            1 ->
                rightLevel1.invoke()
            2 ->
                leftAudiogram.invoke()
            3 ->
                rightAudiogram.invoke()
            4 ->
                otherAction.invoke()
            else -> {
                fragment.btnEnableState(true)

                // Nothing is written when device or psapHearThroughSwitch is null, but the toast
                // still shows.
                fragment.device?.psapHearThroughSwitch?.setToDevice(true)
                ToastHelper.showToast(
                    fragment.requireActivity(),
                    fragment.context.resources.getString(R.string.myprofile_save_settings)
                )
            }
        }
    }
}
