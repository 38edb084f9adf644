/*
 * Same flow as BlueToothPermissionCallback, with both outcomes logged: checkPermission runs after
 * grant or denial, and a permanent denial first opens this app's settings page.
 */
package com.zalrivik.v3.util

import android.content.Context
import com.hjq.permissions.OnPermissionCallback

class LocationPermissionCallback(
  private val checkPermission: () -> Unit,
  private val context: Context
): OnPermissionCallback {

  override fun onGranted(permissions: MutableList<String>, all: Boolean) {
    GTLog.d("NearByDevicesActivity", "all: $all")
    checkPermission.invoke()
  }

  override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    GTLog.d("NearByDevicesActivity", "permissions: $permissions never: $never")
    if (never) {
      PermissionUtils.gotoSettingApp(context)
    }
    checkPermission.invoke()
  }

}
