/*
 * Shows one switch for the device's two-connection setting, kept in step with an observable on the
 * device node and written back to the device when tapped. onCreate casts the inherited device to
 * LSSDPNode and then wires all listeners, while onResume only sets the title.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityDoubleConnectSwitchBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class DoubleConnectSwitchActivity : BaseDeviceActivity() {
    private lateinit var mBinding: ActivityDoubleConnectSwitchBinding
    private var mNode: LSSDPNode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDoubleConnectSwitchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (device == null) {
            finish()
        }
        // The safe cast leaves mNode null for any other device type, so every safe call in
        // setListener then does nothing.
        mNode = device as? LSSDPNode
        setListener()
    }

    override fun onResume() {
        super.onResume()
        if (device == null) return
        title = getString(R.string.tabbar_device_manage)
    }

    private fun setListener() {
        mNode?.dmlTwoConnectionSwitcher?.observe(this) { isOn ->
            GTLog.d(TAG, " isOn: ${isOn}")
            // A null value unchecks the switch but leaves the text label unchanged.
            mBinding.sbTwoConnection.isChecked = isOn == true
            isOn?.let {
                mBinding.textSwitch.text =
                    if (isOn) getString(R.string.anc_smart_fit_test_settings_des01)
                    else getString(R.string.anc_smart_fit_test_settings_des02)
            }

        }

        // Sends the switch's checked state as read at click time.
        mBinding.sbTwoConnection.setOnClickListener {
            mNode?.dmlTwoConnectionSwitcher?.let {
                it.setToDevice(mBinding.sbTwoConnection.isChecked)
            }
        }

        mNode?.let {
            // Only nodes flagged isBoat get this description; others keep the layout's default
            // text.
            if (it.isBoat) {
                mBinding.connectedDes.text = resources.getString(R.string.dual_device_connection_des_up)
            }
        }
    }

    companion object {
        private const val TAG = "DoubleConnectSwitchActivity"
    }
}
