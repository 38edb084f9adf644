/*
 * Shows BirdPlusDetailFragment for a device, titled with the device name, with a title bar bird
 * icon that calls onTitleBarHome. A companion flag is false after any onCreate and true after any
 * onDestroy, so other code can read whether this screen was last torn down.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.v3.fragments.BirdPlusDetailFragment
import com.zalrivik.v3.luci.Utils

class BirdPlusColorPickerActivity: BaseDeviceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inonear_peaker_detail)

        // Start a transaction that creates the fragment
        if (savedInstanceState == null) {
            val fragment = BirdPlusDetailFragment.newInstance(deviceId)
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }

        mCurrentActivityDie = false

        setTitle(Utils.getDeviceName(device?.name))
        titlebarBird?.visibility = View.VISIBLE
        titlebarBird?.setOnClickListener {
            onTitleBarHome()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCurrentActivityDie = true
    }

    companion object {
        /**
         * This flag is shared by all instances, and only onCreate and onDestroy change it.
         */
        var mCurrentActivityDie = false

        fun start(context: Context, deviceId: String) {
            val starter = Intent(context, BirdPlusColorPickerActivity::class.java)
            // The id goes under "SOUNDSPACE_ITEM", the same extra key that
            // AudiogramApplyActivity.start uses.
            starter.putExtra("SOUNDSPACE_ITEM", deviceId)
            context.startActivity(starter)
        }

        const val TAG: String = "BirdPlusColorPickerActivity"
    }
}
