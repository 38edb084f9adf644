/*
 * Waits 3000 ms, then reads the connected classic Bluetooth map. If that map is not empty, it
 * refreshes the activity's speakers and classic map, rebuilds the source data and prunes pure
 * classic entries.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.util.DeviceManager

import kotlinx.coroutines.delay

/**
 * 将新的经典蓝牙列表值传入内存变量
 */
internal suspend fun refreshBtClassicDevices(activity: NearByDevicesActivity){
    delay(3000);
    //刷新经典蓝牙在列表中的显示
    val btCache = BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list
    if (btCache.isNullOrEmpty()) {
        return
    }
    activity.listAllLiveSpeakers = DeviceManager.getInstance().allSpeakers
    activity.mapBtClassicDevice = btCache
    //重新设置数据源
    activity.setSourceData(
        activity.listNearbyDevice,
        activity.mapBtClassicDevice
    )

    // Entries with a null or empty bluetoothMac are always removed. Other entries stay only if
    // their MAC is a key in btCache.
    activity.listPureBtClassicInNearByList.removeAll {
        //只保留包含在蓝牙列表中的
        if (it.bluetoothMac.isNullOrEmpty()){
            true
        }else{
            !btCache.keys.contains(it.bluetoothMac)
        }
    }
}
