/*
 * Shows the list of devices connected to one speaker node and lets the user toggle a delete mode
 * on that list. onCreate resolves the node from the intent key, then initView, setListener and
 * createObserve run in that order. createObserve requests the list and observes the node's
 * LiveData. Each emission refills mDeviceList, pads it to five slots and hands it to the adapter.
 * onDestroy re-posts the current LiveData value.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySwitchDeviceListManager4AirBinding
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import ext.ifNotNull

class SwitchDeviceListManager4AirActivity : BaseDeviceActivity() {
    companion object {
        const val TAG = "SwitchDeviceListManager4AirActivity"
        /**
         * The key goes under "SOUNDSPACE_ITEM", the same extra onCreate reads as the device uuid,
         * so both sides must use the same name.
         */
        fun start(context: Context, key : String) {
            context.startActivity(Intent(context, SwitchDeviceListManager4AirActivity::class.java).apply {
                putExtra("SOUNDSPACE_ITEM", key)
            })
        }

        /**
         * Maps a slot index to a round drawable: 1 to 4 each get their own shape, and anything
         * else falls to the default, e.g. 0, 5 or -1 all give round_shape_qing.
         */
        fun getColorResByIndex(index: Int): Int {
            return when (index) {

                1 -> R.drawable.round_shape_orange

                2 -> R.drawable.round_shape_blue

                3 -> R.drawable.round_shape_yellow

                4 -> R.drawable.round_shape_pink
                else -> R.drawable.round_shape_qing
            }
        }
    }

    internal lateinit var mBinding: ActivitySwitchDeviceListManager4AirBinding
    private lateinit var mNode: LSSDPNode
    internal val mAdapter by lazy  {
        DeviceAdapter(this)
    }
    /**
     * One list instance is cleared and refilled on every emission, and the adapter is given that
     * same instance each time.
     */
    internal var mDeviceList: ArrayList<DeviceSwitchInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySwitchDeviceListManager4AirBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // A missing key or an unknown device finishes early, before mNode is assigned, which is
        // why onDestroy checks isInitialized.
        var uuid = intent.getStringExtra("SOUNDSPACE_ITEM")
        if (uuid == null) {
            finish()
            return
        }
        val device = DeviceManager.getInstance().getDevice(uuid)
        if (device == null) {
            finish()
            return
        }
        mNode = device as LSSDPNode
        title = getString(R.string.settings_list_management_new)

        initView()
        setListener()
        createObserve()
    }

    private fun initView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SwitchDeviceListManager4AirActivity)
            adapter = mAdapter
        }
        mAdapter.setNode(mNode)

        // Air Plus 3 series and boat nodes swap the management button for the double-connection
        // layout.
        if (mNode.isAirPlus3Series || mNode.isBoat) {
            mBinding.deviceManagement.visibility = View.GONE
            mBinding.doubleLayout.visibility = View.VISIBLE
        }
    }

    private fun setListener() {
        mBinding.includeLayout.tvBarTitle.text = getString(R.string.btn_manage_list)
        mBinding.includeLayout.ivBarBack.setOnClickListener {
            finish()
        }
        mBinding.includeLayout.ivBarBird.setOnClickListener {
            onTitleBarHome();
        }
        // Reads the adapter's current delete state before flipping it: if it is hidden, the label
        // becomes ok_letgo and updateData receives true.
        mBinding.deviceManagement.setOnClickListener {
            mDeviceList.ifNotNull {
                val showDiscard = mAdapter.getDeleteBtnShowState()
                if (!showDiscard) {
                    mBinding.deviceManagement.text = getString(R.string.ok_letgo)
                } else {
                    mBinding.deviceManagement.text = getString(R.string.btn_manage_list)
                }
                mAdapter.updateData(mDeviceList,!mAdapter.getDeleteBtnShowState())
            }
        }
        mBinding.doubleConnectLayout.setOnClickListener {
            startPageActivity(DoubleConnectSwitchActivity::class.java)
        }
        // A null switcher or a null value counts as false and shows the des02 text.
        mBinding.doubleSwitch.text = if(mNode.dmlTwoConnectionSwitcher?.value?:false) getString(R.string.anc_smart_fit_test_settings_des01) else getString(R.string.anc_smart_fit_test_settings_des02)

        // setListener runs after initView, so every node ends with doubleLayout hidden and
        // finishLayout shown.
        mBinding.doubleLayout.visibility = View.GONE
        mBinding.finishLayout.visibility = View.VISIBLE
        mBinding.finishLayout.setOnClickListener { finish() }
    }

    private fun createObserve() {
        mNode.fetchConnectedDeviceListWithMac()
        mNode.mSwitchDeviceAndState.observe(this, Observer { switchState: DeviceSwitchListAndDeviceState? ->
            if (switchState != null) {
                GTLog.d(TAG,"switchDevice: " + switchState.deviceList)
                mDeviceList.clear()
                switchState.deviceList.forEach {
                    // Only real entries get clickState 1; the padding entries keep their default.
                    it.clickState=1
                }
                mDeviceList.addAll(switchState.deviceList)
                // pad the list with empty entries up to five slots
                while (mDeviceList.size < 5){
                    // For example, two devices get three blank entries. Five or more get none, and
                    // the list is not cut.
                    mDeviceList.add(DeviceSwitchInfo())
                }
                mAdapter.updateData(mDeviceList,true)
                mBinding.deviceManagement.text = getString(R.string.btn_manage_list)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!::mNode.isInitialized) return
        // Posting the current value again sends the same value to observers still registered.
        mNode.mSwitchDeviceAndState.postValue(mNode.mSwitchDeviceAndState.value)
    }
}
