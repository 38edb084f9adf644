/*
 * Shows a full-screen dialog for one speaker node, looked up by the MAC passed as
 * "SOUNDSPACE_ITEM". It shows earbud and case battery state and a list of devices the earbuds can
 * switch to. onCreateView resolves the node, registers for AirUpdateEvent, opens a BLE link and
 * observes the node's mSwitchDeviceAndState; each emitted value rebuilds the adapter's rows.
 * Tapping a row marks it selected in the shared DeviceSwitchInfo objects, and confirming sends id
 * 837 with that row's MAC through the node. onDestroyView undoes the setup in order: it
 * unregisters, drops pending work, disconnects BLE, may start an SPP reconnect and clears the
 * switch-state value.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.DialogFragmentAir3DeviceManagementBinding
import com.zalrivik.databinding.Item4SwitchDeviceBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.activities.SwitchDeviceListManager4AirActivity
import com.zalrivik.v3.extension.isLorvevel
import com.zalrivik.v3.extension.isGaia
import com.zalrivik.v3.extension.isGaiaV3
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.GaiaBleCommandController
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import ext.singleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Air3DeviceManagementFragmentDialog() : DialogFragment() {
    private lateinit var binding: DialogFragmentAir3DeviceManagementBinding
    /**
     * Set in onCreateView and replaced on every matching AirUpdateEvent; stays null when
     * DeviceManager has no LSSDPNode for the MAC, and most uses go through ?. or ?.let.
     */
    private var mNode: LSSDPNode? = null
    /**
     * Built on first access in initView; its rows are replaced wholesale by updateData.
     */
    private val mAdapter by lazy { MyAdapter() }
    /**
     * Holds only the 5000 ms "no device" timeout from updateSwitchDeviceUi.
     * removeCallbacksAndMessages(null) on this instance does not reach runnables posted through
     * the separate Handler objects created in connectBLE and updateSwitchDeviceUi.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ?. chain skips the call when no dialog or window exists at this point.
        dialog?.window?.requestFeature(STYLE_NO_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists; a transparent background plus MATCH_PARENT in both
        // directions lets the layout fill the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = DialogFragmentAir3DeviceManagementBinding.inflate(inflater)
        val mac = arguments?.getString("SOUNDSPACE_ITEM")
        // dismissAllowingStateLoss does not return from this method, so setup below still runs;
        // later node access is guarded with ?..
        if (mac.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        }
        mNode = DeviceManager.getInstance().getDevice(mac) as? LSSDPNode
        if (mNode == null) {
            dismissAllowingStateLoss()
        }
        // Must be paired with the unregister in onDestroyView, or the bus keeps a reference to
        // this fragment.
        EventBus.getDefault().register(this)
        // initView must come before connectBLE, because connectBLE shows binding.loading and its
        // observer writes to the recycler view set up here.
        initView()
        connectBLE()
        setListener()
        return binding.root
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = mAdapter
        // Fills the header and battery rows once from the current node; later refreshes arrive
        // through onEventMainThread.
        mNode?.let { updateUi(it) }
    }

    private fun setListener() {
        binding.closeDialog.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun connectBLE() {
        if (isAdded.not()) {
            dismiss()
        }
        mNode?.let { node ->
            binding.loading.visibility = View.VISIBLE
            // Callback codes other than 16 and 32 are ignored. The loading indicator shown above
            // is hidden by the updateSwitchDeviceUi observer, not by this callback.
            GaiaBleCommandController.getInstance().connectBle(node.key) { callBack ->
                when (callBack) {
                    // BLE connected
                    16 -> {
                        node.bleIsConnected4Air3OrBoat = true
                    }
                    // BLE disconnected: close the dialog
                    32 -> {
                        // Waits DEFAULT_DELAY_MILLIS (1000 ms) before clearing the flag and
                        // dismissing; this Handler is not mHandler, so onDestroyView does not
                        // cancel it.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            node.bleIsConnected4Air3OrBoat = false
                            dismissAllowingStateLoss()
                        }, DEFAULT_DELAY_MILLIS)

                    }
                    else -> {}
                }
            }
        }

        // Observes with the fragment itself as lifecycle owner; nothing is observed when mNode is
        // null.
        updateSwitchDeviceUi()
    }

    private fun updateUi(node: LSSDPNode) {
        binding.dialogName.text = node.name
        // Without mDeviceAirResModel the images keep whatever the layout set.
        if (node.mDeviceAirResModel != null) {
            binding.leftImage.setImageResource(node.mDeviceAirResModel.leftEarResId)
            binding.rightImage.setImageResource(node.mDeviceAirResModel.rightEarResId)
            binding.caseImage.setImageResource(node.mDeviceAirResModel.caseResId)
        }
        // Resets the case label alpha; setCaseUi may lower it to 0.5 afterwards.
        binding.tvCase.alpha = 1f

        setLeftEarUi(node)
        setRightEarUi(node)
        setCaseUi(node)
    }

    private fun setLeftEarUi(node: LSSDPNode) {
        // The charging icon needs the case above 5 % and the earbud charging or in the case; with
        // airCasePower 5 and airLeftCharging true this is still false, because 5 > 5 fails.
        val isCharging = node.airCasePower > 5 && (node.airLeftCharging || node.isLeftInCase4NewStyle)

        // A power of 0 is read as unknown; that icon also hides the percent label below. Otherwise
        // the last argument is true only when the earbud is reported disconnected.
        val batteryIcon = if (node.airLeftPower == 0) {
            R.drawable.air_popup_battery_unknown
        } else if (node.isAirLeftConnected.not()) {
            LSSDPNode.getAirBatteryIcon(node, node.airLeftPower, isCharging, true)
        } else {
            LSSDPNode.getAirBatteryIcon(node, node.airLeftPower, isCharging, false)
        }

        // Dims the earbud to half opacity only when it is in the case and the case is closed;
        // every other combination is fully opaque.
        if (node.isLeftInCase4NewStyle) {
            if (node.isAirCaseOpen) {
                binding.leftImage.alpha = 1f
            } else {
                binding.leftImage.alpha = 0.5f
            }
        } else {
            binding.leftImage.alpha = 1f
        }
        binding.ivLeftPower.setImageResource(batteryIcon)

        // The percent label follows the icon choice; INVISIBLE keeps its space in the layout.
        if (batteryIcon != R.drawable.air_popup_battery_unknown) {
            binding.tvLeftPower.visibility = View.VISIBLE
            binding.tvLeftPower.text = "${node.airLeftPower}%"
        } else {
            binding.tvLeftPower.visibility = View.INVISIBLE
        }
    }

    private fun setRightEarUi(node: LSSDPNode) {
        // Same rules as setLeftEarUi, applied to the right earbud's fields.
        val isCharging = node.airCasePower > 5 && (node.airRightCharging || node.isRightInCase4NewStyle)
        val batteryIcon = if (node.airRightPower == 0) {
            R.drawable.air_popup_battery_unknown
        } else if (node.isAirRightConnected.not()) {
            LSSDPNode.getAirBatteryIcon(node, node.airRightPower, isCharging, true)
        } else {
            LSSDPNode.getAirBatteryIcon(node,node.airRightPower, isCharging, false)
        }

        if (node.isRightInCase4NewStyle) {
            if (node.isAirCaseOpen) {
                binding.rightImage.alpha = 1f
            } else {
                binding.rightImage.alpha = 0.5f
            }
        } else {
            binding.rightImage.alpha = 1f
        }
        binding.ivRightPower.setImageResource(batteryIcon)

        if (batteryIcon != R.drawable.air_popup_battery_unknown) {
            binding.tvRightPower.visibility = View.VISIBLE
            binding.tvRightPower.text = "${node.airRightPower}%"
        } else {
            binding.tvRightPower.visibility = View.INVISIBLE
        }
    }

    private fun setCaseUi(node: LSSDPNode) {
        GTLog.d("updateNoMargin", "airCasePower: ${node.airCasePower}")
        var isCharging = false
        // A case power of 0 or below hides the whole case section.
        if (node.airCasePower > 0) {
            binding.caseLayout.visibility = View.VISIBLE
            // If either earbud is in the case, the label is opaque and getAirBatteryIcon gets
            // false last; otherwise the label is dimmed, the last argument is true and isCharging
            // is set.
            val batteryIcon = if (node.isLeftInCase4NewStyle || node.isRightInCase4NewStyle) {
                binding.tvCase.alpha = 1f
                isCharging = false
                LSSDPNode.getAirBatteryIcon(node, node.airCasePower, node.airCaseCharging, false)
            } else {
                binding.tvCase.alpha = 0.5f
                isCharging = true
                LSSDPNode.getAirBatteryIcon(node,node.airCasePower, node.airCaseCharging, true)
            }
            binding.ivCase.setImageResource(batteryIcon)
            // The percent is hidden only when the case reports charging and no earbud is in it.
            // Example: airCaseCharging true with both earbuds out gives an INVISIBLE label; with
            // one earbud in, it shows "NN%".
            if (node.airCaseCharging && isCharging) {
                binding.tvCase.visibility = View.INVISIBLE
            } else {
                binding.tvCase.visibility = View.VISIBLE
                binding.tvCase.text = "${node.airCasePower}%"
            }
        } else {
            binding.caseLayout.visibility = View.GONE
        }
    }

    private fun updateSwitchDeviceUi() {
        mNode?.mSwitchDeviceAndState?.observe(this) {
            GTLog.d(TAG, "deviceListAndStateInfo: $it")
            binding.deviceListTitle.text = getString(R.string.tap_control_switch_device)
            // Each new value cancels a pending "no device" timeout from an earlier null value.
            mHandler.removeCallbacksAndMessages(null)
            // A null value shows "no device" only if no other value arrives within 5000 ms; until
            // then the title and loading indicator stay.
            if (it == null) {
                mHandler.postDelayed({
                    binding.deviceListTitle.text = getString(R.string.ble_info_no_device)
                    binding.loading.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                }, 5000)
            } else {
                if (it.deviceList.isEmpty()) {
                    binding.deviceListTitle.text = getString(R.string.ble_info_no_device)
                    binding.loading.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    if (it.deviceInCall) {
                        binding.deviceListTitle.text = getString(R.string.ble_info_calling)
                        binding.loading.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.deviceListTitle.text = getString(R.string.tap_control_switch_device)
                        // Pads the emitted list in place, so the LiveData value itself grows.
                        // Example: 2 devices gain 3 blank DeviceSwitchInfo entries to reach 5; a
                        // list of 6 is left as is.
                        val deviceList = it.deviceList as ArrayList<DeviceSwitchInfo>
                        while (deviceList.size < DEFAULT_DEVICE_LIST_SIZE) {
                            deviceList.add(DeviceSwitchInfo())
                        }

                        // Setting every clickState to 1 drops any selection made through clickUi
                        // before this value arrived.
                        deviceList.forEach { info ->
                            info.clickState = 1
                        }
                        createDeviceListView(deviceList)
                        // Shows the list 600 ms after the data is set, using its own Handler,
                        // which mHandler cleanup does not cancel.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            binding.loading.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                        }, HIDDEN_LOADING_DELAY_MILLIS)
                    }
                }
            }
        }
    }

    private fun createDeviceListView(deviceList: List<DeviceSwitchInfo>) {
        mAdapter.updateData(deviceList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister and handler cleanup come first, so no event or timeout touches the binding
        // while teardown runs.
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        disConnectBle()
        // Clearing the value means the next observer starts from null, so a reopened dialog waits
        // for fresh data or the 5000 ms timeout.
        mNode?.mSwitchDeviceAndState?.value = null
    }

    companion object {
        /**
         * Used for the BLE disconnect dismiss delay and for the wait before SPP service setup in
         * connectBySpp.
         */
        const val DEFAULT_DELAY_MILLIS = 1000L
        /**
         * Minimum number of rows; shorter lists are padded with blank entries.
         */
        const val DEFAULT_DEVICE_LIST_SIZE = 5
        const val HIDDEN_LOADING_DELAY_MILLIS = 600L
        const val TAG = "Air3DeviceManagementFragmentDialog"
    }

    /**
     * Keeps its own list, but it holds the same DeviceSwitchInfo objects as the emitted value, so
     * clickUi's changes also show in that value.
     */
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val deviceList = arrayListOf<DeviceSwitchInfo>()

        inner class ItemViewHolder(val binding: Item4SwitchDeviceBinding) :
            RecyclerView.ViewHolder(binding.root)

        fun updateData(list: List<DeviceSwitchInfo>) {
            deviceList.clear()
            deviceList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated without a parent, so the item root gets no layout params from the
            // RecyclerView.
            return ItemViewHolder(
                Item4SwitchDeviceBinding.inflate(
                    LayoutInflater.from(parent.context),
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val currentDeviceInfo = deviceList[position]
            if (holder is ItemViewHolder) {
                // device name
                val mainDevice = " (Main)"
                // Rows with no name are padding or unnamed entries: they show placeholder text,
                // keep a " (Main)" suffix if flagged, and hide the color dot and selection icon.
                if (currentDeviceInfo.deviceName.isNullOrEmpty()) {
                    holder.binding.color.visibility = View.INVISIBLE
                    holder.binding.deviceName.text = resources.getString(R.string.ble_device_list_empty) + if (currentDeviceInfo.isMainDevice) mainDevice else ""
                    holder.binding.deviceSelectedState.visibility = View.INVISIBLE
                } else {
                    holder.binding.color.setImageResource(
                        SwitchDeviceListManager4AirActivity.getColorResByIndex(
                            currentDeviceInfo.colorIndex
                        )
                    )
                    holder.binding.color.visibility = View.VISIBLE
                    holder.binding.deviceName.text =
                        "${currentDeviceInfo.deviceName}${if (currentDeviceInfo.isMainDevice) mainDevice else ""}"

                    holder.binding.deviceSelectedState.visibility = View.VISIBLE
                }

                // selected Ui state
                holder.binding.connectState.text = ""
                holder.binding.confirmChange.visibility = View.GONE
                // State 3 in either connectState or clickState takes priority over 2, and anything
                // else is unselected. Example: connectState 1 with clickState 2 shows the selected
                // icon and the confirm button; connectState 2 shows the connecting view instead.
                when{
                    currentDeviceInfo.connectState == 3
                            || (currentDeviceInfo.clickState != null && currentDeviceInfo.clickState == 3) ->{
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_connecting)
                        holder.binding.connectState.visibility = View.VISIBLE
                        holder.binding.connectState.text = resources.getString(R.string.list_management_connected)
                        holder.binding.connecting.visibility = View.GONE
                        holder.binding.confirmChange.visibility = View.GONE
                    }
                    currentDeviceInfo.connectState == 2
                            || (currentDeviceInfo.clickState != null && currentDeviceInfo.clickState == 2) ->{
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_selected)
                        holder.binding.connectState.visibility = View.GONE
                        if (currentDeviceInfo.connectState == 2) {
                            holder.binding.connecting.visibility = View.VISIBLE
                            holder.binding.confirmChange.visibility = View.GONE
                        } else {
                            holder.binding.confirmChange.visibility = View.VISIBLE
                        }
                    }

                    else ->{
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_unselected)
                        holder.binding.connectState.visibility = View.GONE
                        holder.binding.connecting.visibility = View.GONE
                        holder.binding.confirmChange.visibility = View.GONE
                    }
                }

                // Taps are ignored on rows without a name and on the row whose connectState is 3;
                // other rows go through clickUi.
                holder.itemView.singleClick {
                    if (currentDeviceInfo.deviceName.isNullOrEmpty()) {
                        return@singleClick
                    }

                    if (currentDeviceInfo.connectState == 3){
                        return@singleClick
                    }

                    clickUi(currentDeviceInfo)
                }

                // Swaps the confirm button for the connecting view before sending; with a null
                // macAddress nothing is sent and the connecting view stays.
                holder.binding.confirmChange.singleClick {
                    holder.binding.confirmChange.visibility = View.GONE
                    holder.binding.connecting.visibility = View.VISIBLE
                    currentDeviceInfo.macAddress?.let {
                        sendCommand(it)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return deviceList.size
        }

        /**
         * Rows already connected get clickState 3, and all others are reset to connectState 1 and
         * clickState 1 before the tapped row gets clickState 2. Example: tapping B in [connected,
         * A, B] gives clickStates [3, 1, 2], so B shows the confirm button.
         */
        private fun clickUi(currentDeviceInfo: DeviceSwitchInfo) {
            deviceList.forEach {
                if (it.connectState == 3) {
                    it.clickState = 3
                } else {
                    it.connectState = 1
                    it.clickState = 1
                }
            }
            currentDeviceInfo.clickState = 2
            notifyDataSetChanged()
        }
    }

    private fun sendCommand(macAddress: String) {
        // Passes id 837 and the chosen MAC to the node's set, then clears bluetoothMac;
        // connectCurrentDevice treats a null bluetoothMac as needing a fresh lookup.
        mNode?.set(837, macAddress)
        if (mNode?.bluetoothMac != null) {
            mNode?.bluetoothMac = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        // Events with a blank key or another node's key are ignored.
        if (event.key.isNotBlank() && event.key == mNode?.key) {
            if (DeviceManager.getInstance().getDevice(event.key) != null) {
                // Replaces mNode with the instance DeviceManager now holds; the cast throws
                // ClassCastException if that device is not an LSSDPNode.
                mNode = DeviceManager.getInstance().getDevice(event.key) as LSSDPNode?
                CronTask.removeTimeStamp(mNode?.key)
                mNode?.let {
                    updateUi(it)
                }
            }
        }
    }
    private fun isConnectedDevice(it: BluetoothDevice, currentNode: LSSDPNode): Boolean {
        // True when the address equals the node's key or airLeftAddr, ignoring case; for example
        // "AA:BB" matches a key of "aa:bb".
        return !(it.address.lowercase() != currentNode.key.lowercase() && it.address.lowercase() != currentNode.airLeftAddr.lowercase())
    }

    /**
     * Uses the first classic-connected device that matches the node; on a match it clears the
     * switch state and the BLE flag and returns true. A null or empty map returns false.
     */
    private fun connectedSppAndUpdateNode(currentNode: LSSDPNode): Boolean {
        var ret = false
        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list?.let {
            val connectedNodeMap = it.filter {
                isConnectedDevice(it.value, currentNode)
            }

            val device = connectedNodeMap.values.firstOrNull()
            if (device != null) {
                GTLog.d(
                    TAG,
                    "connectedSppAndUpdateNode: ${device.address} and update node"
                )
                currentNode.mSwitchDeviceAndState.value = null
                currentNode.bleIsConnected4Air3OrBoat = false
                ret = true
            }
        }
        return ret
    }

    private fun disConnectBle() {
        // BLE is always dropped first; the SPP handling below runs only for nodes marked
        // SPP-connectable.
        GaiaBleCommandController.getInstance().disConnectBle()
        mNode?.let { currentNode ->
            if (currentNode.isSppConnectable.not()) {
                return
            }

            // With a matching classic link, SPP reconnection is handed to BlueToothUtil; otherwise
            // a PR_BLE_AD device only gets its CronTask timestamp updated.
            if (connectedSppAndUpdateNode(currentNode)) {
                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
            } else {
                val device = DeviceManager.getInstance().getDevice(currentNode.key)
                if(device?.protocol == AbstractSpeakerDevice.PR_BLE_AD){
                    CronTask.updateTimeStamp(currentNode.key)
                }
            }
        }
    }

    private fun removeDeviceAndConnectSpp(currentNode: LSSDPNode, connectSpp: (BluetoothDevice) -> Unit) {
        // btDevice is read before removeDevice, so the callback still gets the device after the
        // node leaves the manager.
        val bluetoothDevice = currentNode.btDevice
        DeviceManager.getInstance().removeDevice(currentNode.key, true)
        connectSpp(bluetoothDevice)
    }

    private fun connectCurrentDevice(n: LSSDPNode): Boolean {
        // Without bluetoothMac or btDevice, it looks for a classic-connected device matching the
        // key or left address, ignoring case, and adopts it only for PR_BLE_AD nodes.
        if (n.bluetoothMac == null || n.btDevice == null) {
            BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list?.apply {
                for (device in this.values) {
                    if (device.address.lowercase() != n.key.lowercase() &&
                        device.address.lowercase() != n.airLeftAddr.lowercase()
                    ) {
                        continue
                    }
                    if (n.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
                        n.btDevice = device
                        return true
                    }
                }
            }
        } else {
            // This branch compares addresses with case, unlike the lookup above.
            if (n.btDevice.address == n.airLeftAddr || n.btDevice.address == n.airRightAddr) {
                return true
            }
        }
        return false
    }

    private fun connectBySpp(bluetoothDevice: BluetoothDevice) {
        val node = updateNode4sppConnected(bluetoothDevice)
        GTLog.d(TAG, "Air3 GAIA BT find new bt device: $node")
        val handler = Handler(Looper.getMainLooper())
        // Service setup waits 1000 ms on the main thread and runs only if BlueToothUtil reports
        // the service available for the new key.
        handler.postDelayed({
            val manager = BlueToothUtil.getInstance()
            if (manager.isServiceAvailable(node.key)) {
                manager.setupService(node.key)
                manager.startService()
                manager.connectBtService(node.btDevice.address)
            }
        }, DEFAULT_DELAY_MILLIS)
    }

    private fun updateNode4sppConnected(bluetoothDevice: BluetoothDevice): LSSDPNode {
        val lssdpNode = LSSDPNode(Utils.getDeviceName(bluetoothDevice.name), bluetoothDevice)
        // Timestamps are removed for the key the constructor set, before that key is overwritten
        // with the device address below.
        CronTask.removeTimeStamp(lssdpNode.key)
        CronTask.removeTimeStamp(lssdpNode.serialNum)
        lssdpNode.key = bluetoothDevice.address
        lssdpNode.bluetoothMac = bluetoothDevice.address
        lssdpNode.isAirLeftConnected = true
        lssdpNode.isAirRightConnected = true
        // Only devices matching isLorvevel, isGaia or isGaiaV3 get fetchAllInfo; every new node is
        // still added to DeviceManager.
        if (bluetoothDevice.isLorvevel || bluetoothDevice.isGaia || bluetoothDevice.isGaiaV3) {
            lssdpNode.fetchAllInfo()
            GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_ALL_INFO")
        }
        DeviceManager.getInstance().addNewConnectedDevice(lssdpNode)

        return lssdpNode
    }
}
