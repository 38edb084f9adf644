/*
 * Checks and requests the Bluetooth and location runtime permissions through XXPermissions,
 * choosing the permission set by Util.isSorAbove(). The request methods hand results to
 * BlueToothPermissionCallback or LocationPermissionCallback, which call the caller's
 * checkPermission lambda afterwards and open this app's settings page through gotoSettingApp on a
 * permanent denial. showPermissionInfo builds the explanatory prompt whose Yes button runs
 * applyPermission.
 */
package com.zalrivik.v3.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.v3.channel.Util

object PermissionUtils {

  fun bluetoothPermissionIsGranted(context: Context): Boolean {
    // Below the Util.isSorAbove() threshold Bluetooth has no runtime permission to check, so this
    // reports true without asking.
    return if (Util.isSorAbove()) {
      // android 12
      val permissions = Permission.Group.BLUETOOTH
      XXPermissions.isGranted(context, permissions)
    } else {
      // android 11 and below
      true
    }
  }

  /**
   * 查看蓝牙或者定位权限，没有区分设备
   */
  fun blePermissionIsGranted(context: Context): Boolean {
    // Unlike bluetoothPermissionIsGranted, older versions are checked against both location
    // permissions instead of returning true.
    val permissions = if (Util.isSorAbove()) {
      // android 12
      Permission.Group.BLUETOOTH
    } else {
      // android 11 and below
      arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    }
    return XXPermissions.isGranted(context, permissions)
  }

  fun locationPermissionIsGranted(context: Context): Boolean {
    val permissions = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
    return XXPermissions.isGranted(context, permissions)
  }

  /**
   * 必要的权限都没有区分设备
   */
  fun allPermissionIsGranted(context: Context): Boolean {
    // On newer versions both location permissions are required on top of the three Bluetooth ones,
    // so this can be false while blePermissionIsGranted is true.
    val permissions = if (Util.isSorAbove()) {
      // android 12
      arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
      )
    } else {
      // android 11 and below
      arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    }
    return XXPermissions.isGranted(context, permissions)
  }

  fun getBlueToothPermission(context: Context , checkPermission: () -> Unit) {
    // On older versions this asks for location, not Bluetooth, matching what
    // blePermissionIsGranted checks there.
    val permissions = if (Util.isSorAbove()) {
      // android 12
      arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADVERTISE
      )
    } else {
      // android 11 and below
      arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    }
    // 申请权限
    XXPermissions.with(context)
      .permission(permissions)
      .request(BlueToothPermissionCallback(checkPermission, context))
  }


  fun getLocationPermission(context: Context , checkPermission: () -> Unit) {
    val permissions = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // 申请权限
    XXPermissions.with(context)
      .permission(permissions)
      .request(LocationPermissionCallback(checkPermission,context))
  }

  /**
   * Jump to the system setting page
   */
  internal fun gotoSettingApp(context: Context){
    // Opens the details page of the fixed package com.zalrivik, where denied permissions can be
    // granted by hand.
    val packageURI = Uri.parse("package:" + "com.zalrivik")
    // startActivity returns at once, so callers carry on before the user acts on the settings
    // page.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
    context.startActivity(intent)
  }

  /**
   * permission description
   */
  fun showPermissionInfo(context: Context, msg: String, applyPermission: () -> Unit){
    val permissionInfoStr = msg
    val askDialog = AlertDialogHelper.askBuilder(
      context,
      context.resources.getString(R.string.dialog_permission_nearbydevice_title),
      permissionInfoStr,
      context.resources.getString(R.string.duer_intro_enable_btn),
      context.resources.getString(R.string.alert_no)
    )
    // Only Yes has an effect; choosing No leaves applyPermission uncalled.
    askDialog.setOnButtonClickListener(PermissionInfoClickListener(applyPermission))
  }

}
