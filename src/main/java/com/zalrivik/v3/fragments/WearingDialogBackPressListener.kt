/*
 * Handles a back press on the wearing dialog by dismissing it and clearing the wearingDialog
 * reference kept on HeadsetDetailActivity.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.SmartDialog

/**
 * Wearing status back press listener.
 *
 */
class WearingDialogBackPressListener : OnBackPressListener {
    override fun onBackPressed(dialog: SmartDialog) {
        dialog.dismiss()
        HeadsetDetailActivity.wearingDialog = null
    }
}
