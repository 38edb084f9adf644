/*
 * Hosts a PowerOffTimeFragment for the current device. onCreate closes the activity when there is
 * no device. Otherwise it sets the title by whether the device is USB, places the fragment in
 * R.id.container, and wires the title-bar back button to call the fragment's setPowerOFfTime and
 * then finish. The hardware back key makes the same call before default handling, and onResume
 * paints the root layout with a gradient of the device color.
 */
package com.zalrivik.v3.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.zalrivik.R
import com.zalrivik.v3.fragments.PowerOffTimeFragment
import com.zalrivik.v3.util.UI

/**
 * @package com.zalrivik.v3.activities
 */
class PowerOffAcitvity : BaseDeviceActivity() {
    private lateinit var powerOffTimeFragment: PowerOffTimeFragment
    private lateinit var mRootView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usb_standby)
        if (device == null) finish()
        else {
            if (device.isUsbDevice) {
                setTitle(R.string.speaker_settings_standby)
            } else {
                setTitle(R.string.track1_settings_poweroff_title)
            }

            powerOffTimeFragment = PowerOffTimeFragment.newInstance(deviceId!!)
            supportFragmentManager.beginTransaction().replace(R.id.container, powerOffTimeFragment!!)
                    .commit()

            // Assigned only in the device branch; onResume reads it only after its own device
            // check.
            mRootView = findViewById(R.id.spacerdetail_background)

            titlebarBack?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    powerOffTimeFragment.setPowerOFfTime()
                    finish()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (device == null) finish()
        else {
            UI.gradientBackground(mRootView!!, device.deviceColor, GradientDrawable.Orientation.BL_TR)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            powerOffTimeFragment?.setPowerOFfTime()
        }
        return super.onKeyDown(keyCode, event)
    }
}
