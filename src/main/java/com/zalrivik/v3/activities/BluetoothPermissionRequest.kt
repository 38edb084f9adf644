/*
 * A no-argument callback that requests Bluetooth permission for the activity, then runs the
 * activity's checkPermission again.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.util.PermissionUtils

/**
 * 请求蓝牙权限，之后再检查权限
 */
internal class BluetoothPermissionRequest(
    private val activity: NearByDevicesActivity
) : Function0<Unit> {
    override fun invoke() {
        PermissionUtils.getBlueToothPermission(activity) { activity.checkPermission() }
    }
}
