/*
 * Shows a node's switch-device list as at least five slots and limits the device-management
 * actions to when both its left and right sides are connected. onCreateView takes the node, sets
 * which layouts are visible, wires the click handlers, and then observes the node's switch-device
 * data. Each update rebuilds the shared mDeviceList, pads it, and passes it to the adapter with
 * delete buttons hidden. The management button and the finish layout toggle the adapter's delete
 * mode over that same list. An AirUpdateEvent with the node's key reloads the node and re-applies
 * the dimming of the two setting rows.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySwitchDeviceListManager4AirBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.fragments.BaseDetailFragment
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import ext.ifNotNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SwitchDeviceListManager4AirFragment : BaseDetailFragment() {

    lateinit var mBinding: ActivitySwitchDeviceListManager4AirBinding
    private lateinit var mNode:LSSDPNode

    /**
     * Built on first use, which is in initView, so an attached activity must exist by then.
     */
    private val mAdapter by lazy { MyDeviceAdapter(requireActivity()) }
    /**
     * The same instance is handed to the adapter on every update; the observer refills it in place
     * instead of replacing it.
     */
    val mDeviceList: ArrayList<DeviceSwitchInfo> = arrayListOf()

    companion object {
        const val TAG = "SwitchDeviceListManager4AirFragment"
        // Only stores the id in the arguments bundle under "id"; nothing in this class reads it
        // back.
        fun newInstance(id: String): SwitchDeviceListManager4AirFragment {
            val fragment = SwitchDeviceListManager4AirFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }

        // Maps 1–4 to fixed shapes; any other index, including 0 or negatives, falls through to
        // round_shape_qing.
        fun getColorResByIndex(colorIndex: Int): Int {
            return when (colorIndex) {
                1 -> {
                    R.drawable.round_shape_orange
                }
                2 -> {
                    R.drawable.round_shape_blue
                }
                3 -> {
                    R.drawable.round_shape_yellow
                }
                4 -> {
                    R.drawable.round_shape_pink
                }
                else -> {
                    R.drawable.round_shape_qing
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding and node must be assigned before the calls below, because they read the lateinit
        // fields.
        mBinding = ActivitySwitchDeviceListManager4AirBinding.inflate(layoutInflater,container,false)
        mNode = device
        initView()
        setListener()
        createObserve()
        return mBinding.root
    }

    private fun initView(){
        mBinding.includeLayout.titlebar.visibility = View.GONE
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setNode(mNode)
        // For these node types the plain management button is hidden in favour of doubleLayout.
        // The double-connect row appears only if the switcher holds a value, so false still shows
        // it and only null hides it.
        if (mNode.isAirPlus3Series || mNode.isBoat) {
            mBinding.deviceManagement.visibility = View.GONE
            mBinding.doubleLayout.visibility = View.VISIBLE
            if (mNode.dmlTwoConnectionSwitcher?.value == null) {
                mBinding.doubleConnectLayout.visibility = View.GONE
            } else {
                mBinding.doubleConnectLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun setListener() {

        // Dimming is visual only; the row listeners below re-check earBothOk before acting.
        updateSettingLayout()
        mBinding.deviceManagement.setOnClickListener {
            mDeviceList.ifNotNull {
                // The label shows the state being entered: with delete buttons currently hidden,
                // it switches to ok_letgo and shows them; pressing again restores btn_manage_list
                // and hides them.
                if (!mAdapter.getDeleteBtnShowState()) {
                    mBinding.deviceManagement.text = context.getString(R.string.ok_letgo)
                } else {
                    mBinding.deviceManagement.text = context.getString(R.string.btn_manage_list)
                }
                mAdapter.updateData(mDeviceList, !mAdapter.getDeleteBtnShowState())
            }
        }
        mBinding.doubleConnectLayout.setOnClickListener {
            if (!earBothOk()) {
                cannotDeleteDevice()
                return@setOnClickListener
            }
            startPageActivity(DoubleConnectSwitchActivity::class.java)
        }
        // Only an explicit true picks des01; false and a null switcher value both show des02.
        mBinding.doubleSwitch.text =
            if (mNode.dmlTwoConnectionSwitcher?.value == true) context.getString(R.string.anc_smart_fit_test_settings_des01) else context.getString(
                R.string.anc_smart_fit_test_settings_des02
            )
        mBinding.deviceManagementLayout.setOnClickListener {
            if (!earBothOk()) {
                cannotDeleteDevice()
                return@setOnClickListener
            }
            SwitchDeviceListManager4AirActivity.start(requireActivity(), mNode.key)
        }
        mBinding.finishLayout.setOnClickListener {
            mBinding.doubleLayout.visibility = View.VISIBLE
            mBinding.finishLayout.visibility = View.GONE
            // Flips the adapter's current delete state over the same list, as the management
            // button does.
            mAdapter.updateData(mDeviceList, !mAdapter.getDeleteBtnShowState())
        }
    }

    private fun cannotDeleteDevice() {
        AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.dialog_title_notice),
            getString(R.string.speaker_detail_update_air2_des01),
            getString(R.string.speaker_detail_download_alert_tv)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            // The listener adds no action of its own, so the dialog only informs.
            override fun onClickNext() {
            }
        })
    }

    private fun createObserve(){
        mNode.mSwitchDeviceAndState.observe(viewLifecycleOwner) { value ->
            value?.let {
                GTLog.d(TAG, "switchDevice: ${value.deviceList}")
                mDeviceList.clear()
                // Every incoming device gets clickState 1 before the list is copied.
                value.deviceList.sortedByDescending { deviceInfo ->
                    deviceInfo.connectState == 3
                }.forEach { deviceSwitchInfo ->
                    deviceSwitchInfo.clickState = 1
                }
                mDeviceList.addAll(value.deviceList)
                // pad the list to five entries with empty placeholders
                while (mDeviceList.size < 5) {
                    // For example, three devices get two empty DeviceSwitchInfo entries. Six
                    // devices get none, so the list is never cut short.
                    mDeviceList.add(DeviceSwitchInfo())
                }
                // A fresh update always leaves delete mode, which is why the button label is reset
                // to btn_manage_list below.
                mAdapter.updateData(mDeviceList, false)
                mBinding.deviceManagement.text = context.getString(R.string.btn_manage_list)
            }
        }
    }

    private fun earBothOk(): Boolean {
        // Both sides must be connected; if either is missing, the two setting rows are dimmed and
        // blocked.
        return mNode.isAirLeftConnected && mNode.isAirRightConnected
    }

    private fun updateSettingLayout() {
        if (earBothOk()) {
            mBinding.deviceManagementLayout.alpha = 1.0f
            mBinding.doubleConnectLayout.alpha = 1.0f
        } else {
            mBinding.deviceManagementLayout.alpha = 0.5f
            mBinding.doubleConnectLayout.alpha = 0.5f
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        // Events for other nodes are ignored. The node is re-fetched by key so the connection
        // flags read by updateSettingLayout are current.
        if (mNode.key == event.key) {
            mNode = DeviceManager.getInstance().getDevice(event.key) as LSSDPNode
            updateSettingLayout()
        }
    }
}
