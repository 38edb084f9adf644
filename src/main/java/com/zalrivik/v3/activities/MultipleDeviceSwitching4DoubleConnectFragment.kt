/*
 * Shows the device-switching list for the current node: the main device goes in a header row, and
 * the other devices go in a recycler list padded to at least four entries. On view creation it
 * binds the node and wires two settings entries. Those entries stay dimmed and blocked until both
 * earpieces report connected. It also observes the node's switch-list LiveData. An AirUpdateEvent
 * for the same key reloads mNode from DeviceManager and re-evaluates the dimming. shouldUpdateView
 * lets the next emission reach the adapter even when the update filter would skip it.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalrivik.R
import com.zalrivik.databinding.ActivitySwitchDeviceList4DoubleconnectBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.fragments.BaseDetailFragment
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultipleDeviceSwitching4DoubleConnectFragment : BaseDetailFragment() {

    private lateinit var mBinding: ActivitySwitchDeviceList4DoubleconnectBinding
    private lateinit var mNode: LSSDPNode
    private var shouldUpdateView = false
    /**
     * Created lazily, on first access in initDataAndView.
     */
    private val mAdapter by lazy {
        MyAdapter()

    }

    /**
     * Holds the header row's tap toggle, so taps alternate between showing and hiding the switch
     * button.
     */
    var isClickable = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ActivitySwitchDeviceList4DoubleconnectBinding.inflate(layoutInflater, container, false)
        // This must be assigned before setListener and getData run, since both read mNode.
        mNode = device
        initDataAndView()
        setListener()
        getData()
        return mBinding.root
    }


    private fun initDataAndView() {
        mBinding.titlebarLayout.root.visibility = View.GONE
        mBinding.includedLayout.line.visibility = View.GONE
        mBinding.recyclerView.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        // Events for other devices are ignored.
        if (mNode.key == event.key) {
            mNode = DeviceManager.getInstance().getDevice(event.key) as LSSDPNode
            GTLog.d(TAG, "earBothOk: "+earBothOk())
            updateSettingLayout()
        }
    }


    private fun earBothOk() =
        (mNode.isAirLeftConnected
                && mNode.isAirRightConnected)

    private fun updateSettingLayout() {
        val earBothOk = earBothOk()
        // Full opacity only when both earpieces are connected; otherwise both entries drop to half
        // opacity.
        if (earBothOk){
            mBinding.deviceManagementLayout.alpha = 1F
            mBinding.doubleConnectLayout.alpha = 1F
            return
        }
        mBinding.deviceManagementLayout.alpha = 0.5F
        mBinding.doubleConnectLayout.alpha = 0.5F
    }

    private fun setListener() {
        updateSettingLayout()
        mBinding.doubleConnectLayout.setOnClickListener {
            // The guard checks the live connection state at click time rather than the dimmed
            // look.
            if (!earBothOk()){
                 cannotDeleteDevice()
                return@setOnClickListener
            }
            // This forces the next list emission to reach the adapter after returning from the
            // opened page.
            shouldUpdateView = true
            startPageActivity(DoubleConnectSwitchActivity::class.java)
        }
        mBinding.deviceManagementLayout.setOnClickListener {
            if (!earBothOk()){
                 cannotDeleteDevice()
                return@setOnClickListener
            }
              shouldUpdateView = true
            startPageActivity(DeviceListManager4DoubleConnectActivity::class.java)
        }
    }

    private fun cannotDeleteDevice() {
        val alertDialogHelper: AlertDialogHelper = AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.dialog_title_notice),
            getString(R.string.speaker_detail_update_air2_des01),
            getString(R.string.speaker_detail_download_alert_tv)
        )
        // The dialog's button needs no action beyond the helper's own handling.
        alertDialogHelper.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickNext() {
            }
        })
    }

    private fun getData() {
        // The observer is tied to the fragment view's lifecycle, not to the activity.
        mNode.mSwitchDeviceAndState.observe(
            viewLifecycleOwner
        ) { switchDevice: DeviceSwitchListAndDeviceState? ->
            GTLog.d(
                TAG,
                "switchDevice: " + switchDevice
            )
            if (switchDevice != null) {
                updateDeviceListView(switchDevice.deviceList)
            }
        }
    }

    private fun updateDeviceListView(deviceListInfo: List<DeviceSwitchInfo>) {
        // An empty list returns early, leaving the header and the adapter unchanged.
        if (deviceListInfo.isEmpty()) return

        //重置所有设备的点击状态
        deviceListInfo.onEach { item ->
            item.clickState = 1
        }

        //抽取主设备信息
        deviceListInfo.firstOrNull {
            it.isMainDevice
        }?.let {
            setHeadView(it)
        }


        // With 2 non-main devices, 2 blank entries are appended to make 4, while 5 devices stay 5.
        // The descending sort on a Boolean puts connectState 3 entries first and keeps the
        // existing order within each group.
        val list = deviceListInfo.filter {
            !it.isMainDevice
        }.toMutableList().apply {
            //默认显示4个设备，不足时填充空数据
            while (size < 4) {
                add(DeviceSwitchInfo())
            }
        }.sortedByDescending {
            //按连接状态排序，连接状态优先
            it.connectState == 3
        }

        //是否更新视图
        var shouldUpdate = true
        // With no current device in the adapter, shouldUpdate stays true. Otherwise the list is
        // only pushed if the current device is in the new list with connectState 3, or if every
        // entry has connectState 1.
        mAdapter.getCurrentDevice()?.run {
            val current = list.firstOrNull {
                it.macAddress.equals(this.macAddress)
            }

            shouldUpdate =
                (current != null && current.connectState == 3)
                        || list.all {
                    it.connectState == 1
                }
        }
         GTLog.d(
            TAG,
            "update: $shouldUpdate shouldUpdateView: $shouldUpdateView"
        )

        // Either condition pushes the list, and the one-shot flag is cleared afterwards.
        if (shouldUpdate || shouldUpdateView) {
            mAdapter.updateData(list, mNode.key)
            shouldUpdateView = false
        }

    }

    private fun setHeadView(masterDevice: DeviceSwitchInfo) {
        mBinding.includedLayout.apply {
            // Apart from connectState 3 and 1, other states leave progress as it is, so a spinner
            // started by switchBtn stays visible.
            if (masterDevice.connectState == 3) {
                selected.setImageResource(R.drawable.device_switch_connecting)
                currentDevice.visibility = View.VISIBLE
                currentDevice.text =
                    context.getString(R.string.settings_connect_bt_device_connected)
                progress.visibility = View.GONE
            } else {
                if (masterDevice.connectState == 1) progress.visibility =
                    View.GONE

                selected.setImageResource(R.drawable.device_switch_unselected)
                currentDevice.visibility = View.GONE
                currentDevice.text = ""
            }
            deviceName.text = masterDevice.deviceName
            color.visibility = View.VISIBLE
            color.setImageResource(
                SwitchDeviceListManager4AirActivity.getColorResByIndex(
                    masterDevice.colorIndex
                )
            )

            // Taps are ignored while the main device has connectState 3. isClickable is a fragment
            // field and is not reset when the header is rebuilt.
            root.setOnClickListener {
                GTLog.d(
                    TAG,
                    "root.setOnClickListener" + masterDevice.connectState
                )
                if (masterDevice.connectState != 3) {
                    if (isClickable) {
                        selected.setImageResource(R.drawable.device_switch_selected)
                        switchBtn.visibility = View.VISIBLE
                        isClickable = false
                    } else {
                        isClickable = true
                        selected.setImageResource(R.drawable.device_switch_unselected)
                        switchBtn.visibility = View.GONE
                    }
                }
            }
            // A null macAddress makes the button do nothing.
            switchBtn.setOnClickListener {
                masterDevice.macAddress?.let { address ->
                    switchBtn.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                    mAdapter.switchDevice(address)
                }
            }
        }
    }

    companion object {
        fun newInstance(id: String): MultipleDeviceSwitching4DoubleConnectFragment {
            val args = Bundle()
            // The id is stored in the arguments bundle under the key "id".
            args.putString("id", id)
            return MultipleDeviceSwitching4DoubleConnectFragment().apply {
                arguments = args
            }
        }

        const val TAG = "MultipleDeviceSwitching4DoubleConnectFragment"
    }

}
