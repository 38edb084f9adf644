/*
 * Switches the result screen between busy and idle: disabling shows the loading card and disables
 * the buy, save, unsave and reset buttons.
 */
package com.zalrivik.v3.fragments

import android.view.View

fun HAHearingTestResultFragment.applyBtnEnableState(enable: Boolean) {
    if (!enable) mBinding.loadCardView.visibility = View.VISIBLE else mBinding.loadCardView.visibility =
        View.GONE
    mBinding.btnBuy.setEnabled(enable)
    mBinding.btnSave.setEnabled(enable)
    mBinding.btnUnSave.setEnabled(enable)
    mBinding.btnReset.setEnabled(enable)
}
