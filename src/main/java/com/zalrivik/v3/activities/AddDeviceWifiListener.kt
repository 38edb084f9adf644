/*
 * Handles the answer to the dialog shown after a speaker device joins over Wi-Fi. Saying no only
 * logs. Saying yes passes a device that has a serial number to HistoryDeviceListManager, then
 * picks the follow-up work by the device's protocol.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.HistoryDeviceListManager

/**
 * Wi-Fi 设备加入后事件
 */
class AddDeviceWifiListener(private val device: AbstractSpeakerDevice?,
                            private val activity: Activity) : AlertDialogHelper.OnButtonClickListener() {

    /**
     * 不加入
     */
    override fun onClickNo() {
        super.onClickNo()
        GTLog.d("NearByDevicesActivity", "不加入")
    }

    /**
     * 加入
     */
    override fun onClickYes() {
        super.onClickYes()
        GTLog.d("NearByDevicesActivity", "加入")
        // Nothing happens if device or serialNum is null. Protocols other than PR_WIFI,
        // PR_BLE_WIFI and PR_BT are still added, but get no follow-up.
        if (device != null && device.serialNum != null) {
            HistoryDeviceListManager.get().addDeviceNode(device)
            if (device.protocol == AbstractSpeakerDevice.PR_WIFI || device.protocol == AbstractSpeakerDevice.PR_BLE_WIFI) {
                // The 3000 ms delayed block runs on the main looper. Navigation to gotoSoundspace
                // happens only when the activity is a ToolBarActivity.
                Handler(Looper.getMainLooper()).postDelayed({
                    HistoryDeviceListManager.get().checkAndPutUnknownDevice()
                    if (activity is ToolBarActivity) {
                        activity.gotoSoundspace()
                    }
                }, 3000)
            } else if (device.protocol == AbstractSpeakerDevice.PR_BT) {
                // Classic Bluetooth first calls findTheRightDeviceToConnectSPP, then runs the same
                // delayed follow-up as the Wi-Fi branch.
                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        HistoryDeviceListManager.get().checkAndPutUnknownDevice()
                        if (activity is ToolBarActivity) {
                            activity.gotoSoundspace()
                        }
                    }
                    , 3000
                )
            }
        }
    }
}
