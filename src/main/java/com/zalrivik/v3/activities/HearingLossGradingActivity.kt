/*
 * Shows the hearing-loss grading screen through view binding and sets its title on every resume.
 * Callers open it with start, which passes the device key as the SOUNDSPACE_ITEM extra.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalrivik.R
import com.zalrivik.databinding.ActivityHearingLossGradingBinding

class HearingLossGradingActivity: BaseDeviceActivity() {
    private lateinit var mBinding: ActivityHearingLossGradingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHearingLossGradingBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only in onCreate, so the title is set again each time the
        // screen comes back.
        setTitle(resources.getString(R.string.air_h_classification))
    }

    companion object {
        fun start(context: Context, key: String) {
            var intent = Intent(context, HearingLossGradingActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
