/*
 * A full-screen dialog that looks up a speaker node by the host string passed in its arguments,
 * shows the node's icon and battery, opens a BLE connection to it and lists its switchable source
 * devices from the node's mSwitchDeviceAndState LiveData. Each LiveData emission rebuilds the
 * adapter's rows and chooses between a list, an in-call message or a no-device message. A row tap
 * marks that row pending, and its confirm button passes the row's MAC to the node. When the view
 * is destroyed, pending callbacks are cleared, BLE is disconnected, then either SPP reconnection
 * or a cron timestamp refresh follows, and the LiveData is reset to null.
 */
package com.zalrivik.v3.fragments

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.DialogFragmentAir3DeviceManagementBinding
import com.zalrivik.databinding.Item4SwitchDeviceBinding
import com.zalrivik.v3.activities.SwitchDeviceListManager4AirActivity
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.LorvevelBleConnectCommonWorker
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import ext.singleClick
import java.util.Locale

class SwitchDeviceByBleFragmentDialog : DialogFragment() {

    companion object {
        const val TAG = "SwitchDeviceByBleFragmentDialog"
        /**
         * Non-empty lists shorter than this are padded with blank DeviceSwitchInfo entries, so at
         * least five rows are shown whenever any device is returned.
         */
        const val DEFAULT_DEVICE_LIST_SIZE = 5    // 默认创建5个设备
        const val DEFAULT_DELAY_MILLIS = 1000L
        /**
         * Wait between receiving a non-empty list and swapping the loading view for the list.
         */
        const val HIDDEN_LOADING_DELAY_MILLIS = 600L
    }

    private lateinit var binding: DialogFragmentAir3DeviceManagementBinding
    private var mNode: LSSDPNode? = null
    /**
     * Holds only the delayed no-device fallback; it is cleared on every LiveData emission and in
     * onDestroyView.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private val mMyAdapter: MyAdapter by lazy {
        MyAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the dialog window exists by this point; the transparent background and
        // MATCH_PARENT layout make the dialog cover the whole screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentAir3DeviceManagementBinding.inflate(layoutInflater)

        val host: String? = this.arguments?.getString("SOUNDSPACE_ITEM")
        // dismissAllowingStateLoss does not stop this method, so setup continues with mNode
        // possibly null; every later use of mNode goes through a safe call and does nothing in
        // that case.
        if (host != null && host.isBlank()) {
            dismissAllowingStateLoss()
        }
        val node = DeviceManager.getInstance().getDevice(host)
        if (node == null || node !is LSSDPNode) {
            dismissAllowingStateLoss()
        }
        // The safe cast leaves mNode null for a missing device or one that is not an LSSDPNode.
        mNode = DeviceManager.getInstance().getDevice(host)  as? LSSDPNode

        // Order matters: the UI is filled from mNode first, then the close listener is set, then
        // connectBle starts BLE and begins observing the device list.
        initRecyclerAndUi()
        setListener()
        connectBle()
        return binding.root
    }

    private fun initRecyclerAndUi() {
        // 设置界面
        updateUi()
        // 设置昵称
        binding.dialogName.text = mNode?.name
        // 设置列表
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = mMyAdapter
    }

    private fun setListener() {
        binding.closeDialog.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun updateUi() {
        binding.leftEarLayout.visibility = View.GONE
        mNode?.apply {
            // 设置音箱图标
            binding.caseImage.setImageResource(iconId)
            // For a boat node, boatCustomIcon must be non-null; a non-blank value replaces the
            // resource icon with that URI.
            if (isBoat && boatCustomIcon!!.isNotBlank()) {
                binding.caseImage.setImageURI(boatCustomIcon)
            }
        }

        // 设置电量和充电Icon
        val batteryValue = mNode?.batteryLevelInt
        // Only a chargingStatus of exactly 1 counts as charging; a null node gives false.
        val charging = mNode?.chargingStatus == 1
        // An unknown battery level is passed to getBatteryIcon as 0.
        val caseBatteryIconResId: Int = LSSDPNode.getBatteryIcon(mNode, batteryValue ?: 0, charging)
        binding.ivCase.setImageResource(caseBatteryIconResId)
        binding.tvCase.text = batteryValue.toString() + "%"
    }

    private fun connectBle() {
        mNode?.also {
            // 打开界面先显示loading
            binding.loading.visibility = View.VISIBLE

            // 打开空白界面蓝牙连接Ble, 状态32时关闭界面
            LorvevelBleConnectCommonWorker.connectBleByMac(it.key) { status ->
                if (status == 32) {
                    dismissAllowingStateLoss()
                }
            }
        }

        // 显示列表
        deviceListUi()
    }


    private fun deviceListUi() {
        mNode?.also {
            it.mSwitchDeviceAndState?.also { model ->
                model.observe(this, Observer { deviceListAndStateInfo ->
                    GTLog.d(TAG, "deviceListAndStateInfo: $deviceListAndStateInfo")
                    binding.deviceListTitle.text = getString(R.string.tap_control_switch_device)
                    // 设备列表返回，先移除没发现设备的逻辑
                    mHandler.removeCallbacksAndMessages(null)
                    deviceListAndStateInfo?.let { deviceListAndState ->
                        // 检查是否返回设备列表
                        if (deviceListAndState.deviceList.isNotEmpty()) {
                            // 检查是否处于通话
                            if (deviceListAndState.deviceInCall) {
                                binding.deviceListTitle.text = getString(R.string.ble_info_calling)
                                binding.loading.visibility = View.GONE
                                binding.recyclerView.visibility = View.GONE
                                return@Observer
                            }

                            // 可以正常显示设备列表
                            binding.deviceListTitle.text = getString(R.string.tap_control_switch_device)

                            // 不足默认的5个设备时，补足空设备
                            val dataList = deviceListAndState.deviceList as ArrayList<DeviceSwitchInfo>
                            while (dataList.size < DEFAULT_DEVICE_LIST_SIZE) {
                                dataList.add(DeviceSwitchInfo())
                            }
                            // 初始化没有点击状态
                            for (deviceInfo in dataList) {
                                // Every emission resets clickState to 1, which drops any row the
                                // user had tapped but not yet confirmed.
                                deviceInfo.clickState = 1
                            }

                            // 创建设备列表
                            createDeviceListView(dataList)

                            // 列表显示后，延迟展示
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                binding.loading.visibility = View.GONE
                                binding.recyclerView.visibility = View.VISIBLE
                            }, HIDDEN_LOADING_DELAY_MILLIS)
                        } else {
                            // 返回了deviceList但是没有设备
                            binding.deviceListTitle.text = getString(R.string.ble_info_no_device)
                            binding.loading.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                        }
                    } ?: run {
                        // 没有返回deviceList，在这里推迟显示没有设备
                        mHandler.postDelayed({
                            binding.deviceListTitle.text = getString(R.string.ble_info_no_device)
                            binding.loading.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                        }, 5000L)
                    }
                })
            }
        }

    }


    private fun createDeviceListView(deviceList: List<DeviceSwitchInfo>) {
        mMyAdapter.updateData(deviceList)
    }


    // 界面关闭,断开Ble
    private fun disConnectBle() {
        // BLE is disconnected before deciding how to reconnect.
        LorvevelBleConnectCommonWorker.disConnectBle()
        mNode?.also {
            // True only when a classic Bluetooth device whose address matches this node is
            // connected.
            if (connectedSppAndUpdateNode(it)) {
                // 检查是否已经连接了SPP，如果已经连接了SPP则优先连接SPP, 检查是否可用SPP
                if (!BlueToothUtil.getInstance().isSppAvailable) {
                    // The SPP service is stopped when SPP is not available, and then
                    // findTheRightDeviceToConnectSPP runs in either case.
                    BlueToothUtil.getInstance().stopService()
                }
                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
            } else {
                // 设备页面没有连接spp，而且关闭ble，因此从cron中刷新一次
                DeviceManager.getInstance().getDevice(it.key)?.also { node ->
                    if (node.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
                        CronTask.updateTimeStamp(it.key)
                    }
                }
            }
        }
    }

    /**
     * Besides returning the match result, a match also sets the node's mSwitchDeviceAndState to
     * null, which the observer treats as no list returned.
     */
    private fun connectedSppAndUpdateNode(node: LSSDPNode): Boolean {
        val ldListDevice = BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value
        ldListDevice?.list?.also {
            // Matching entries are collected in insertion order, but only the first one is used.
            val btClassicConnectedMap = LinkedHashMap<String, BluetoothDevice>()
            for ((key, value) in it) {
                if (isConnectedDevice(value, node)) {
                    btClassicConnectedMap[key] = value
                }
            }
            val connectedList = btClassicConnectedMap.values.toList()
            connectedList.firstOrNull()?.also { bluetoothDevice ->
                GTLog.d(TAG, "connectedSppAndUpdateNode: ${bluetoothDevice.address} and update node")
                node.mSwitchDeviceAndState.value = null
                return true  // 当前设备已经连接了SPP, 则返回true
            }
        }
        return false
    }

    /**
     * The match ignores letter case, so a device address "AA:BB:…" matches a node key "aa:bb:…". A
     * null airLeftAddr leaves only the key to compare.
     */
    private fun isConnectedDevice(btDevice: BluetoothDevice, node: LSSDPNode): Boolean {
        // 判断已经连接的设备是否为当前音箱
        val btAddress = btDevice.address.lowercase(Locale.ROOT)
        val nodeBtAddress = node.key.lowercase(Locale.ROOT)
        val nodeBtMacAddress = node.airLeftAddr?.lowercase(Locale.ROOT)
        if (btAddress != nodeBtAddress && btAddress != nodeBtMacAddress) {
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks are removed first so that no delayed UI update runs after the view is torn
        // down.
        mHandler.removeCallbacksAndMessages(null)
        disConnectBle()
        // 尝试移除设备列表更新
        mNode?.mSwitchDeviceAndState?.value = null
    }

    fun sendCommand(mac: String) {
        // After the MAC is passed to the node, bluetoothMac is cleared so the stored target does
        // not outlive this command.
        mNode?.setSwitchDevice4Air3AndBoat(mac)
        // 发送切换设备指令后，将暂存目标mac设置回null
        if (mNode?.bluetoothMac != null) {
            mNode?.bluetoothMac = null
        }
    }

    /**
     * 设备列表适配器
     */
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The adapter owns its own copy of the rows; updateData replaces the whole contents.
         */
        val deviceList = ArrayList<DeviceSwitchInfo>()

        fun updateData(list: List<DeviceSwitchInfo>) {
            deviceList.clear()
            deviceList.addAll(list)
            // A full refresh, because padding and clickState resets can change every row.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = Item4SwitchDeviceBinding.inflate(LayoutInflater.from(parent.context))
            return ItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val deviceInfo = deviceList[position]
            if (holder is ItemViewHolder) {

                // 设备名为空，则显示默认的空设备文字
                if (deviceInfo.deviceName.isNullOrEmpty()) {
                    holder.binding.color.visibility = View.INVISIBLE
                    holder.binding.deviceName.text = resources.getString(R.string.ble_device_list_empty)
                    holder.binding.deviceSelectedState.visibility = View.INVISIBLE
                } else {
                    holder.binding.color.setImageResource(SwitchDeviceListManager4AirActivity.getColorResByIndex(deviceInfo.colorIndex))
                    holder.binding.color.visibility = View.VISIBLE
                    holder.binding.deviceName.text = deviceInfo.deviceName
                    holder.binding.deviceSelectedState.visibility = View.VISIBLE
                }

                // 初始化布局时隐藏二级按钮
                holder.binding.connectState.text = ""   // 默认的状态为空
                holder.binding.confirmChange.visibility = View.GONE

                // 根据不同状态处理界面情况
                when {
                    // Master 已连接状态
                    deviceInfo.connectState == 3 ||
                            deviceInfo.clickState == 3 -> {
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_connecting)

                        holder.binding.connectState.visibility = View.VISIBLE
                        holder.binding.connectState.text = resources.getString(R.string.settings_connect_bt_device_connected)
                        holder.binding.connecting.visibility = View.GONE
                        holder.binding.confirmChange.visibility = View.GONE
                    }

                    // Master 连接中状态
                    deviceInfo.connectState == 2 ||
                            deviceInfo.clickState == 2 -> {
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_selected)
                        holder.binding.connectState.visibility = View.GONE

                        // connectState连接情况展示正在连接，而不是用户点击导致的展示正在连接
                        if (deviceInfo.connectState == 2) {
                            holder.binding.connecting.visibility = View.VISIBLE
                            holder.binding.confirmChange.visibility = View.GONE
                        } else {
                            holder.binding.confirmChange.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_unselected)
                        holder.binding.connectState.visibility = View.GONE

                        holder.binding.connecting.visibility = View.GONE
                        holder.binding.confirmChange.visibility = View.GONE
                    }
                }

                // Taps are ignored on blank rows and on rows whose connectState is 3.
                holder.itemView.singleClick {
                    // 设备名为空,不能点击
                    if (!deviceInfo.deviceName.isNullOrEmpty()) {
                        // Master 已连接,不能点击
                        if (deviceInfo.connectState != 3) {
                            clickUi(deviceInfo)
                        }
                    }
                }

                // The confirm button swaps itself for the spinner at once; the command is sent
                // only when the row has a non-null macAddress.
                holder.binding.confirmChange.singleClick {
                    holder.binding.confirmChange.visibility = View.GONE
                    holder.binding.connecting.visibility = View.VISIBLE
                    // 发送切换设备指令前，先暂存目标设备信息
                    deviceInfo.macAddress?.also { mac ->
                        sendCommand(mac)
                    }

                }
            }
        }

        // 点击某个item后更新界面, 仅需要显示被点击的item和已连接的item
        fun clickUi(currentDeviceInfo: DeviceSwitchInfo) {
            // Example: rows A (connectState 3), B (connectState 2) and C (1). Tapping C gives A a
            // clickState of 3, resets B to 1/1, and gives C a clickState of 2. A renders as
            // connected, B as unselected, and C with its confirm button.
            for (deviceInfo in deviceList) {
                // 如果是已连接
                if (deviceInfo.connectState == 3) {
                    deviceInfo.clickState = 3
                } else {
                    deviceInfo.connectState = 1
                    deviceInfo.clickState = 1
                }
            }
            currentDeviceInfo.clickState = 2
            notifyDataSetChanged()
        }

        /**
         * Includes the blank padding rows.
         */
        override fun getItemCount() = deviceList.size

        /**
         * Inner class, so the adapter can reach the fragment's resources.
         */
        inner class ItemViewHolder(val binding: Item4SwitchDeviceBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
