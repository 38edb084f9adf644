/*
 * Handles the yes/no answer of a dialog offered for a nearby network. "Yes" opens
 * DeviceSetupSecondActivity with that network's name and BSSID, the SSID the phone is connected to
 * now, and a status of 1. Either answer clears the shared BaseActivity.blockingDialog and logs the
 * choice.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.Network
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.WifiConnect

class ApConfigClickListener(private val network: Network, private val activity: NearByDevicesActivity) : AlertDialogHelper.OnButtonClickListener() {
    override fun onClickYes() {
        val i = Intent(ZalrivikApplication.getContext(), DeviceSetupSecondActivity::class.java)
        i.putExtra("IGNORE_DEVICE_EVENT", true)
        i.putExtra("SSID", network.name)
        // The home network is read when the button is clicked, not when the listener is built.
        i.putExtra("HOMEAP", WifiConnect.getConnectedSSID())
        i.putExtra("APMACADDRESS", network.get_BSSID())
        i.putExtra("STATUS", 1)
        activity.startActivity(i)
        if (BaseActivity.blockingDialog != null) {
            BaseActivity.blockingDialog = null
        }
        GTLog.d("NearByDevicesActivity", "deltaN: configNewAp() config " + (network.name))
    }

    override fun onClickNo() {
        if (BaseActivity.blockingDialog != null) {
            BaseActivity.blockingDialog = null
        }
        GTLog.d("NearByDevicesActivity", "deltaN: configNewAp() cancel " + (network.name))
    }

}
