/*
 * Hosts a PowerOffTimeFragment for the current device and saves the chosen time through the
 * fragment's setPowerOFfTime whenever the user leaves by the title-bar back button or the hardware
 * back key. A missing device ends the activity both at creation and on every resume. The title
 * text depends on whether the device is a USB device.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import com.zalrivik.R
import com.zalrivik.v3.fragments.PowerOffTimeFragment

class PowerOffActivity : BaseDeviceActivity() {
    private lateinit var mRootView: LinearLayout
    private lateinit var powerOffTimeFragment: PowerOffTimeFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usb_standby)
        // Returning here skips the fragment setup, so powerOffTimeFragment is not initialised when
        // there is no device.
        if (device == null) {
            finish()
            return
        }
        if (device != null && device.isUsbDevice) {
            setTitle(R.string.speaker_settings_standby)
        } else {
            setTitle(R.string.track1_settings_poweroff_title)
        }
        // The fragment is kept in a field because both back paths call into it before the activity
        // closes.
        powerOffTimeFragment =  PowerOffTimeFragment.newInstance(deviceId)
        supportFragmentManager.beginTransaction().replace(R.id.container, powerOffTimeFragment)
            .commit()
        mRootView = findViewById(R.id.spacerdetail_background)
        // The title-bar back button saves the time itself and then finishes, because it does not
        // go through onKeyDown.
        titlebarBack?.setOnClickListener {
            powerOffTimeFragment.setPowerOFfTime()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (device == null) {
            finish()
            return
        }
        // The background is applied on each resume, so a changed device colour shows when the user
        // returns.
        setBackgroundColor(device?.deviceColor)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The time is saved first, and the super call still runs so the default back handling
            // continues after the save.
            powerOffTimeFragment.setPowerOFfTime()
        }
        return super.onKeyDown(keyCode, event)
    }
}
