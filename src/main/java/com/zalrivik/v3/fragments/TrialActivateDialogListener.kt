/*
 * Trial-activation dialog listener: "yes" marks the current trial status as trial and activated,
 * and "no" closes the host activity.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.AlertDialogHelper

class TrialActivateDialogListener(private val fragment: AncV4DetailFragment): AlertDialogHelper.OnButtonClickListener() {
    override fun onClickYes() {
        val value = fragment.device?.air3TrialStatus?.value
        // The flags change the object already held in air3TrialStatus; that same object goes to
        // the device and is then posted.
        value?.isTrail = true
        value?.isActivated = true
        fragment.device?.air3TrialStatus?.setToDevice(value)
        fragment.device?.air3TrialStatus?.postValue(value)
    }

    override fun onClickNo() {
        fragment.requireActivity().finish()
    }
}
