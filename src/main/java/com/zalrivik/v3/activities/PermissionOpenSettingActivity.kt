/*
 * Shows whether the nearby-device (Bluetooth) and location permissions are granted, and for each
 * missing one makes its row clickable so that an explanation dialog appears before the permission
 * is requested. checkAllPermission runs once at creation and runs again from each request
 * callback, so the indicators are redrawn after every request. onResume finishes the activity as
 * soon as PermissionUtils reports that all permissions are granted, including when the user comes
 * back from elsewhere with everything allowed.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.databinding.ActivityPermissionSettingPageBinding
import com.zalrivik.v3.util.PermissionUtils

/**
 * PermissionOpenSettingActivity
 * 引导用户打开需要的权限界面
 *
 */
class PermissionOpenSettingActivity : BaseActivity() {
    private lateinit var mBinding: ActivityPermissionSettingPageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPermissionSettingPageBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = getString(R.string.addnew_search)
        checkAllPermission()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the screen closes as soon as the last missing permission is
        // granted, without a tap on this screen.
        if (PermissionUtils.allPermissionIsGranted(this)) {
            finish()
        }
    }

    /**
     * For each permission, a granted state shows the open indicator and hides the settings icon,
     * and a missing state does the reverse. A click listener is attached only in the missing
     * branch.
     */
    fun checkAllPermission() {
        val activity = this
        if (PermissionUtils.bluetoothPermissionIsGranted(activity)) {
            mBinding.blueOpen.visibility = View.VISIBLE
            mBinding.ivBlueSetting.visibility = View.GONE
        } else {
            mBinding.blueOpen.visibility = View.GONE
            mBinding.ivBlueSetting.visibility = View.VISIBLE
            mBinding.openBlueToothPermission.setOnClickListener {
                // The explanation dialog comes first, and the system request is made only from the
                // dialog's continuation lambda.
                PermissionUtils.showPermissionInfo(
                    activity,
                    activity.getString(R.string.dialog_permission_nearbydevice_des)
                ) {
                    PermissionUtils.getBlueToothPermission(activity) {
                        // Running the whole check again refreshes both rows, not only the
                        // Bluetooth row, after the request returns.
                        checkAllPermission()
                    }
                }
            }
        }
        if (PermissionUtils.locationPermissionIsGranted(activity)) {
            mBinding.locationOpen.visibility = View.VISIBLE
            mBinding.ivLocationSetting.visibility = View.GONE
        } else {
            mBinding.locationOpen.visibility = View.GONE
            mBinding.ivLocationSetting.visibility = View.VISIBLE
            mBinding.openLocationPermission.setOnClickListener {
                PermissionUtils.showPermissionInfo(
                    activity,
                    activity.getString(R.string.addnew_location_des)
                ) {
                    PermissionUtils.getLocationPermission(activity) {
                       checkAllPermission()
                    }
                }
            }
        }
    }
}
