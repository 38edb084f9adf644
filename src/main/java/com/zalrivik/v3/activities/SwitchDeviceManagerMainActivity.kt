/*
 * Shows device management for one device, showing either a double-connection fragment or a
 * device-list fragment. onCreate checks that the device exists and builds both fragments once.
 * Each onResume re-reads the node from DeviceManager, re-subscribes to its two-connection flag and
 * swaps the matching fragment into the content container.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySwitchDeviceManagerMainBinding
import com.zalrivik.v3.fragments.BaseDetailFragment
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

class SwitchDeviceManagerMainActivity : BaseDeviceActivity() {
    private lateinit var mBinding: ActivitySwitchDeviceManagerMainBinding
    private lateinit var mSwitchDeviceFragment: SwitchDeviceListManager4AirFragment
    private lateinit var mDoubleConnectFragment: MultipleDeviceSwitching4DoubleConnectFragment
    private var mNode: LSSDPNode? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySwitchDeviceManagerMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (device == null) finish()
        if (DeviceManager.getInstance().getDevice(device?.key) == null) finish()
        ignoreDeviceEvent = true
        // Both fragments are created once per activity instance and reused on every resume, so
        // switching between them keeps each instance rather than rebuilding it.
        mDoubleConnectFragment = MultipleDeviceSwitching4DoubleConnectFragment.newInstance(deviceId)
        mSwitchDeviceFragment = SwitchDeviceListManager4AirFragment.newInstance(deviceId)
    }

    private fun showFragment() {
        // Drops the previous node's observer first, so repeated resumes don't pile up observers on
        // the same flag.
        mNode?.dmlTwoConnectionSwitcher?.removeObservers(this)
        mNode = DeviceManager.getInstance().getDevice(device?.key) as? LSSDPNode
        mNode?.fetchConnectedDeviceListWithMac()
        mNode?.let { node ->
            var isDoubleConnection = false
            // An already set value is delivered right away, before the fragment is chosen
            node.dmlTwoConnectionSwitcher.observe(
                this,
                Observer {
                    GTLog.d(
                        TAG,
                        "dmlTwoConnectionSwitcher: ${node.dmlTwoConnectionSwitcher.value}"
                    )
                    // Later emissions only update this captured local, so the shown fragment
                    // changes only on the next onResume.
                    isDoubleConnection = it == true
                })
            // An unset or false flag falls through to the device-list fragment.
            val fragment: BaseDetailFragment = if (isDoubleConnection) {
                mDoubleConnectFragment
            } else {
                mSwitchDeviceFragment
            }
            // replace keeps a single fragment in the container, even when the same one is chosen
            // again.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        device?.let {
            title = getString(R.string.tabbar_device_manage)
        }
        showFragment()
    }

    companion object {
        const val TAG: String = "SwitchDeviceManagerMainActivity"
        fun start(context: Context, key: String) {
            val intent = Intent(context, SwitchDeviceManagerMainActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
