/*
 * Shows a four-option auto power-off picker for one device and writes the chosen option back to
 * it. onCreate resolves the device node, marks the option that matches its cached
 * mBirdAutoOffTime, then attaches the click listeners. The first display and every click go
 * through updateSelectedView, which resets all four check icons before checking one. Only clicks
 * pass a value, so only clicks call set on the node and update its cached field.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.zalrivik.R
import com.zalrivik.databinding.ActivityBirdAutoPowerOffBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class CuteAutoPowerOffActivity : BaseDeviceActivity() {
    private lateinit var mBinding: ActivityBirdAutoPowerOffBinding
    private lateinit var mNode: LSSDPNode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBirdAutoPowerOffBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)

        // Without a device there is nothing to configure, so the screen closes before the node
        // lookup, the view update or the listeners run.
        if (device == null) {
            finish()
            return
        }

        title = getString(R.string.settings_auto_off)
        mNode = DeviceManager.getInstance().getDevice(deviceId) as LSSDPNode

        updateView()
        setListener()
    }

    // Auto-off values: 0 = off, 1 = 30 minutes, 2 = 1 hour, 3 = 2 hours
    private fun updateView() {
        // A value outside 0..3 matches no branch, so every icon stays as the layout defines it.
        when (mNode.mBirdAutoOffTime) {
            0 -> updateSelectedView(mBinding.autoOffClose)
            1 -> updateSelectedView(mBinding.autoOff30m)
            2 -> updateSelectedView(mBinding.autoOff1h)
            3 -> updateSelectedView(mBinding.autoOff2h)
        }
    }

    private fun setListener() {
        mBinding.autoOff30m.setOnClickListener {
            updateSelectedView(mBinding.autoOff30m, 1)
        }

        mBinding.autoOff1h.setOnClickListener {
            updateSelectedView(mBinding.autoOff1h, 2)
        }

        mBinding.autoOff2h.setOnClickListener {
            updateSelectedView(mBinding.autoOff2h, 3)
        }

        mBinding.autoOffClose.setOnClickListener {
            updateSelectedView(mBinding.autoOffClose, 0)
        }
    }

    /**
     * A null offTime means display only, as on first load, while a non-null value is also sent to
     * the node.
     */
    private fun updateSelectedView(item: AppCompatImageView, offTime: Int? = null) {
        // Clearing all four first leaves exactly one option checked, whichever one was checked
        // before.
        mBinding.autoOff30m.setImageResource(R.drawable.drawable_uncheck)
        mBinding.autoOff1h.setImageResource(R.drawable.drawable_uncheck)
        mBinding.autoOff2h.setImageResource(R.drawable.drawable_uncheck)
        mBinding.autoOffClose.setImageResource(R.drawable.drawable_uncheck)

        item.setImageResource(R.drawable.drawable_checked)
        if (offTime != null) {
            // The option number goes to the node under 852, and the cached field is updated too,
            // so a later updateView shows this choice.
            mNode.set(852, offTime)
            mNode.mBirdAutoOffTime = offTime
        }
    }

    companion object {
        /**
         * The key travels as the SOUNDSPACE_ITEM extra of the launching intent.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, CuteAutoPowerOffActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
