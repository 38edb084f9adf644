/*
 * Handles HLC data returned for the test result. It checks the data's algorithm version against
 * the version from SCManager, then parses the left and right HLC and asks the fragment to build
 * the pair, or reports failure. A null argument does nothing.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.model.HlcData
import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper

class GetResultByHtmlNewCallback(
    private val fragment: HAHearingTestResultFragment
) : (HlcData?) -> Unit {
    override fun invoke(hlcData: HlcData?) {
        hlcData?.let {
            // A missing alg_version counts as 0. For example, a version of 3 against a required 2
            // passes, while a missing version passes only if the required version is 0 or less.
            if ((it.alg_version ?: 0) >= SCManager.getInstance().getHlcVersion().version) {
                fragment.mWriteHlcVersion = it.alg_version ?: 0
                val left = it.left.toString()
                val right = it.right.toString()
                GTLog.d("HADHearingTestResultFragment", "left1: $left right1: $right")
                if (left.isNotBlank() && right.isNotBlank()) {
                    // The buttons are disabled before parsing and pairing begin; the blank branch
                    // re-enables them instead.
                    fragment.btnEnableState(false)
                    fragment.hlcLeft01 = HLC.parseHlc(true, left)
                    fragment.hlcRight01 = HLC.parseHlc(true, right)
                    fragment.createHlcPair()
                } else {
                    fragment.btnEnableState(true)
                    ToastHelper.showToast(
                        fragment.context,
                        fragment.context.resources.getString(R.string.speaker_unknown_reason_notice)
                    )
                }
            } else {
                // Data whose version is below the required one is not parsed.
                fragment.contactCustomerService()
            }
        }
    }
}
