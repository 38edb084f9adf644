/*
 * Shows the stored left and right hearing results as a chart and lets the user turn a hearing
 * curve on or off on the chosen device. The switch writes a pair to the node's PSAP level index
 * and also observes that index, so it mirrors what the device reports. start passes the device key
 * under the "SOUNDSPACE_ITEM" extra.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.widget.CompoundButton
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAudiogramApplyBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager

class AudiogramApplyActivity : BaseDeviceActivity() {
    lateinit var mBinding: ActivityAudiogramApplyBinding

    companion object {
        fun start(context: Context, key: String) {
            val starter = Intent(context, AudiogramApplyActivity::class.java)
            starter.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAudiogramApplyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (deviceId == null) {
            finish()
        }
        val device = DeviceManager.getInstance().getDevice(deviceId)
        // The cast gives null for devices that are not an LSSDPNode; every later use goes through
        // ?., so for those devices the switch neither writes nor updates.
        val node = device as? LSSDPNode
        val showAudiogram = SCManager.getInstance().showAudiogram
        mBinding.show = showAudiogram
        if (showAudiogram) {
            val leftResult = SCManager.getInstance().leftDbResultMMkv
            val rightResult = SCManager.getInstance().rightDbResultMMkv
            // The chart is drawn only when the audiogram is shown, from the left and right results
            // held by SCManager.
            mBinding.combinedChartNew.drawByResult(leftResult, rightResult)
        }
        mBinding.applyCurve.setOnCheckedChangeListener { v: CompoundButton, isChecked: Boolean ->
            if (v.isPressed) {
                if (isChecked) {
                    // On sends Pair(1, 1) and off sends Pair(0, 0).
                    node?.psapLevelIndex?.setToDevice(Pair(1, 1))
                } else {
                    node?.psapLevelIndex?.setToDevice(Pair(0, 0))
                }
            }
        }

        // Keep the switch in sync with the device's PSAP level index
        node?.psapLevelIndex?.observe(this) { sapLevelIndex: Pair<Int, Int> ->
            GTLog.d("AudiogramApplyActivity", " sapLevelIndex: $sapLevelIndex")
            if (showAudiogram) {
                // The first value decides: Pair(1, 0) checks the switch, while Pair(0, 1) unchecks
                // it.
                val psapResult = (sapLevelIndex.first ?: sapLevelIndex.second) == 1
                mBinding.applyCurve.isChecked = psapResult
            } else {
                // Without an audiogram the switch is forced on, whatever the device reports.
                mBinding.applyCurve.isChecked = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when a device id is present.
        if (deviceId != null) setTitle(getString(R.string.settings_apply_hearing_curve))
    }
}
