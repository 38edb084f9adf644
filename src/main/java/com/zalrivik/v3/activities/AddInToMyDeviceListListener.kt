/*
 * Handles the answer to the prompt that offers to add a nearby Bluetooth device. On yes, it
 * records the device with HistoryDeviceListManager in one of two ways and calls
 * findTheRightDeviceToConnectSPP. About 3000 ms later, on the main looper, it calls
 * checkAndPutUnknownDevice and may navigate.
 */
package com.zalrivik.v3.activities

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper

import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.HistoryDeviceListManager

/**
 * 加入此设备的监听
 */
class AddInToMyDeviceListListener(
    private val nodeInfo: LSSDPNode, // 节点信息
    private val device: BluetoothDevice, // 设备
    private val adapter: NearByDevicesActivity.NearByDeviceAdapter // adapter 的引用
) : AlertDialogHelper.OnButtonClickListener() {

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
        // An isCute node is stored itself, after the device address is copied into bluetoothMac
        // and protocol is set to PR_BLE_AD. Otherwise only the raw BluetoothDevice is passed on.
        if (nodeInfo.isCute){
            //Cute
            nodeInfo.bluetoothMac = device.address
            nodeInfo.protocol = AbstractSpeakerDevice.PR_BLE_AD
            HistoryDeviceListManager.get().addDeviceNode(nodeInfo)
        }else{
            HistoryDeviceListManager.get().addDeviceUnknownTypeBt(device)
        }
        BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
        Handler(Looper.getMainLooper()).postDelayed({
            HistoryDeviceListManager.get().checkAndPutUnknownDevice()
            // The adapter's activity is read when the delay fires. If it is null or is not a
            // ToolBarActivity, there is no navigation.
            adapter.activity?.apply {
                if (this is ToolBarActivity) {
                    this.gotoSoundspace()
                }
            }
        }, 3000)
    }
}
