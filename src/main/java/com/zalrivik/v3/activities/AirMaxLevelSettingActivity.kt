/*
 * Lets the user set a device's maximum level in five steps from 0 to 100 (steps of 25), using a
 * switch, a seek bar and plus/minus buttons. Each change is written to the LSSDPNode taken from
 * the base activity's device. On resume, the node's dmlAncMaxSwitch observer sets the switch and
 * the seek bar position, and the switch listener sends its state back to the device. The listeners
 * are attached in onCreate, but node is only assigned in onResume.
 */
package com.zalrivik.v3.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAirMaxLevelSettingBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class AirMaxLevelSettingActivity : BaseDeviceActivity() {

    private lateinit var mBinding: ActivityAirMaxLevelSettingBinding
    private lateinit var node: LSSDPNode

    val volumeList = arrayListOf("0", "25", "50", "75", "100")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAirMaxLevelSettingBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)

        title = getString(R.string.settings_anc_max_level)
        setListener()
    }

    override fun onResume() {
        super.onResume()
        updateData4View()
    }


    private fun setListener() {
        if (!::mBinding.isInitialized) return

        // Turning the switch off forces the level to 100 before setViewEnable greys out every
        // control and swaps in the disabled drawables.
        mBinding.sbConfigModeForFactory.setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                node.setAncV3_MaxLevel(100)
                mBinding.seekBar.isEnabled = false
            } else {
                mBinding.seekBar.isEnabled = true
            }
            setViewEnable(checked)

            // 将开关状态传入设备
            (device as LSSDPNode?)?.dmlAncMaxSwitch?.setToDevice(checked)
        }

        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // 拖动进度条进度改变的时候调用
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            // 按住进度条的时候调用
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // 当进度条停止修改的时候出发
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                GTLog.d(TAG, "onStopTrackingTouch: ${seekBar.progress}")
                // The seek bar holds a step index, so the level is the index times 25; for
                // example, step 3 gives 75.
                node.setAncV3_MaxLevel(seekBar.progress * 25)
            }
        })
        mBinding.btnSubtract.setOnClickListener {
            // These bounds keep the level between 0 and 100: from 75, plus gives 100, and a second
            // plus is ignored.
            if (node.mAncV3_MaxLevel == 0) return@setOnClickListener
            updateSeekBar(node.mAncV3_MaxLevel - 25)
        }
        mBinding.btnAdd.setOnClickListener {
            if (node.mAncV3_MaxLevel == 100) return@setOnClickListener
            updateSeekBar(node.mAncV3_MaxLevel + 25)
        }
    }

    /**
     * The level is stored first and then turned back into a step, so 50 gives step 2; setting
     * progress in code does not call onStopTrackingTouch, so the node is not written twice.
     */
    private fun updateSeekBar(progress: Int) {
        node.setAncV3_MaxLevel(progress)
        mBinding.seekBar.progress = progress / 25
    }

    private fun setViewEnable(enable: Boolean) {
        mBinding.seekBar.isEnabled = enable
        mBinding.btnSubtract.isEnabled = enable
        mBinding.btnAdd.isEnabled = enable
        if (enable) {
            mBinding.btnSubtract.alpha = 1f
            mBinding.btnAdd.alpha = 1f
            mBinding.imgSeekbarBg.alpha = 1f
        } else {
            mBinding.btnSubtract.alpha = 0.5f
            mBinding.btnAdd.alpha = 0.5f
            mBinding.imgSeekbarBg.alpha = 0.3f
        }

        setProgressDrawable(enable)
    }

    /**
     * Enabled and disabled states use different progress and thumb drawables.
     */
    private fun setProgressDrawable(enable: Boolean) {
        @SuppressLint("UseCompatLoadingForDrawables")
        val progressBg = if (enable) {
            getDrawable(R.drawable.seekbar_progress_bg)
        } else {
            getDrawable(R.drawable.seekbar_progress_bg_enable)
        }
        val thumb = if (enable) {
            getDrawable(R.drawable.seekbar_thumb)
        } else {
            getDrawable(R.drawable.seekbar_thumb_unable)
        }
        // keep the old bounds for the new progress drawable
        val bounds = mBinding.seekBar.progressDrawable.bounds
        mBinding.seekBar.progressDrawable = progressBg
        mBinding.seekBar.progressDrawable.bounds = bounds
        mBinding.seekBar.thumb = thumb
    }

    private fun updateData4View() {
        // With no device, node stays unassigned and the listeners have no node to write to.
        device ?: return
        // onResume calls this again; the observer is added once per node.
        if (::node.isInitialized && node === device) return
        node = device as LSSDPNode
        // Max 4 gives five positions, one per step of 25.
        mBinding.seekBar.max = 4
        node.dmlAncMaxSwitch.observe(this) {
            GTLog.d(TAG, "dmlAncMaxSwitch: ${node.mAncV3_MaxLevel}")
            mBinding.sbConfigModeForFactory.isChecked = it
            // With the switch off, the bar shows 100 whatever level is stored; for example, a
            // stored 50 shows step 2 when on and step 4 when off.
            val ancMax = if (it) {
                node.mAncV3_MaxLevel
            } else 100
            val progress = ancMax / 25

            // Progress is only set when it differs from the current value.
            if (mBinding.seekBar.progress != progress) {
                mBinding.seekBar.progress = progress
            }
        }
    }

    companion object {
        const val TAG = "AirMaxLevelSettingActivity"
        /**
         * The key is put into the intent under the "SOUNDSPACE_ITEM" extra.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, AirMaxLevelSettingActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
