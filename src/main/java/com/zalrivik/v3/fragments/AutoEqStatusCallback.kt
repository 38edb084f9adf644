/*
 * Callback for AirSmartEqMixData that writes the left/right index and enabled flags into the
 * fragment's AutoEq status text, then picks text colors by the fragment's device color. Both
 * status views are nullable and are skipped when absent.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.AirSmartEqMixData
import com.zalrivik.v3.util.UI

class AutoEqStatusCallback(private val fragment: AncV4DetailFragment) : Function1<AirSmartEqMixData, Unit> {


    override fun invoke(it: AirSmartEqMixData) {
        fragment.tvTestAutoEqStatus?.text = "AutoEq结果: index:${it.left_index}_${it.right_index} enable:${it.left_enabled}_${it.right_enabled}"
        // Rose pink sets both texts white, gray and cloudy white set both black, and any other
        // color sets only the AutoEq text white, leaving the wear text color as it was.
        when(fragment.getDeviceColor()){
            DeviceColor.ROSE_PINK_FOR_TYPEC -> {
                fragment.tvTestAutoEqStatus?.setTextColor(UI.getColor(R.color.white))
                fragment.tvTestWearStatus?.setTextColor(UI.getColor(R.color.white))
            }
            DeviceColor.GRAY_FOR_AIRPLUSE35141,DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> {
                fragment.tvTestAutoEqStatus?.setTextColor(UI.getColor(R.color.black))
                fragment.tvTestWearStatus?.setTextColor(UI.getColor(R.color.black))
            }
            else ->{
                fragment.tvTestAutoEqStatus?.setTextColor(UI.getColor(R.color.white))
            }
        }
    }
}
