/*
 * Hands a permission result back to the caller, running checkPermission after both grant and
 * denial so it must re-read the permission state itself.
 */
package com.zalrivik.v3.util

import android.content.Context
import com.hjq.permissions.OnPermissionCallback

class BlueToothPermissionCallback(
  private val checkPermission: () -> Unit,
  private val context: Context
): OnPermissionCallback {
  override fun onGranted(permissions: MutableList<String>, all: Boolean) {
    checkPermission.invoke()
  }

  override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    if (never) {
      PermissionUtils.gotoSettingApp(context)
    }
    // Runs at once even after opening settings, since startActivity does not wait for the user to
    // return.
    checkPermission.invoke()
  }
}
