/*
 * Handles an item click by passing the device to the adapter's clickUi. Devices with a null or
 * empty MAC address or a connect state of 3 are skipped.
 */
package com.zalrivik.v3.fragments

import android.view.View
import com.zalrivik.v3.model.DeviceSwitchInfo

internal class ItemClickHandler(
    val info: DeviceSwitchInfo,
    private val adapter: DeviceManagementWithMasterFragmentDialog.MyAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        val address = info.macAddress
        if (address.isNullOrEmpty()) {
            return
        }
        if (info.connectState == 3) {
            return
        }
        adapter.clickUi(info)
    }
}
