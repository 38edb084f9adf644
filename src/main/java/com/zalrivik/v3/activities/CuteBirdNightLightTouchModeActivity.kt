/*
 * Lets the user switch a night-light device's touch function between a chirp mode and an AI
 * assistant mode. onCreate looks up the node with a safe cast and shows its cuteAiCloseStatus,
 * defaulting to true when the node is null. It then attaches two button listeners. Each listener
 * sends values through set, updates the node's cuteAiUsed and cuteAiCloseStatus, and refreshes the
 * binding.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityBirdNlTouchModeBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class CuteBirdNightLightTouchModeActivity : BaseDeviceActivity() {
    private lateinit var mBinding: ActivityBirdNlTouchModeBinding
    private var mNode: LSSDPNode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBirdNlTouchModeBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        // as? yields null for a missing or non-LSSDPNode device instead of throwing.
        mNode = DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode

        if (mNode == null) {
            finish()
        }

        title = getString(R.string.settings_bird_touch_function)

        updateView(mNode?.cuteAiCloseStatus ?: true)

        setListener()
    }

    private fun updateView(cuteAiCloseCapability: Boolean) {
        mBinding.setAiClose(cuteAiCloseCapability)
    }

    private fun setListener() {
        mBinding.btnChirp.setOnClickListener {
            mNode?.let {
                it.set(822, "0")
                it.cuteAiUsed = -1
                it.cuteAiCloseStatus = true
            }
            updateView(true)
        }

        mBinding.btnAiAssistant.setOnClickListener {
            mNode?.let {
                it.set(822, "1")
                // The assistant choice sends two settings, 822 then 800, while chirp sends only
                // 822.
                it.set(800, "1")
                it.cuteAiUsed = 1
                it.cuteAiCloseStatus = false
            }
            updateView(false)
        }
    }
}
