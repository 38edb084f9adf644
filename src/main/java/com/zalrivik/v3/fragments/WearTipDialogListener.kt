/*
 * Wear-tip dialog listener that shares a BooleanRef with its caller. The checkbox updates the ref,
 * and "yes" saves it to SCManager before calling onWearingState4Smart.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.SCManager
import kotlin.jvm.internal.Ref

class WearTipDialogListener(private val needShow: Ref.BooleanRef, private val fragment: AncV4DetailFragment) : AlertDialogHelper.OnButtonClickListener() {
    override fun onClickYes() {
        SCManager.getInstance().setNeedShowAir3WearStateDialog(needShow.element)
        fragment.onWearingState4Smart()
    }

    override fun onClickCheckBox(isChecked: Boolean?) {
        // A checked box means "don't show again", so the flag stores the opposite; a null state
        // counts as unchecked and gives true.
        needShow.element = !(isChecked?:false)
    }
}
