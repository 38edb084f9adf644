/*
 * Opens a screen that hosts the chart fragment, but only when a speaker is available; otherwise
 * the activity closes at once.
 */
package com.zalrivik.v3.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zalrivik.R
import com.zalrivik.v3.fragments.TestAlgChartFragment
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

class TestAlgChartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_alg_chart)
        GTLog.d(TAG, "onCreate")
        // Set on the shared static field before the speaker check, so it stays changed even if the
        // activity finishes immediately.
        BTService.BT_INTERVAL = 6
        val btSpeaker = DeviceManager.getInstance().btSpeaker
        if (btSpeaker == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction().add(R.id.container, TestAlgChartFragment.newInstance("chart")).commit()
    }

    companion object {
        private const val TAG = "TestAlgChartActivity"
    }
}
