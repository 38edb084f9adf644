/*
 * On yes, adds the node to HistoryDeviceListManager at once and schedules checkAndPutUnknownDevice
 * on the main looper 3000 ms later. Unlike the other add listeners, it neither connects Bluetooth
 * nor navigates.
 */
package com.zalrivik.v3.activities

import android.os.Handler
import android.os.Looper

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.HistoryDeviceListManager

/**
 * 设备还没有用户时，询问是否成为用户（第二步）的监听
 */
class AskBecomeUserStep2Listener(
    private val srcDevice: LSSDPNode
) : AlertDialogHelper.OnButtonClickListener() {
    override fun onClickYes() {
        //1. 加入“我的设备”
        HistoryDeviceListManager.get().addDeviceNode(srcDevice)

        //2. 3 秒后检查并加入未知设备
        Handler(Looper.getMainLooper()).postDelayed({
            HistoryDeviceListManager.get().checkAndPutUnknownDevice()
        }, 3000)

    }
}
