/*
 * Shows a full-screen dialog for one device, found in DeviceManager by the "SOUNDSPACE_ITEM"
 * argument. The dialog shows its battery state and a list of devices it can switch to, and it
 * sends a switch command when the user confirms a row. onCreateView resolves the node, registers
 * for EventBus, draws the battery views, opens a BLE link through the Lorvevel worker or the Gaia
 * controller, and starts observing the node's mSwitchDeviceAndState. A connect result of 16
 * triggers fetchConnectedDeviceListWithMac, and each list emission is rendered in a single list or
 * a master-plus-list layout, picked by dmlTwoConnectionSwitcher. onDestroyView undoes this: it
 * closes BLE, may hand the device back to SPP, unregisters and resets the node's LiveData to null.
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.DialogFragmentMasterDeviceManagementBinding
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
import com.zalrivik.v3.model.ble.LorvevelBleConnectCommonWorker
import com.zalrivik.v3.model.ble.GaiaBleCommandController
import com.zalrivik.v3.util.CountDownUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import ext.singleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Needs the argument key to name an LSSDPNode in DeviceManager. The node is the only source of
 * state, and the adapter's selected row and isClickable are the only user state kept between list
 * emissions.
 */
class DeviceManagementWithMasterFragmentDialog : DialogFragment() {
    private lateinit var binding: DialogFragmentMasterDeviceManagementBinding
    /**
     * Created on first use in initView. It also holds the row the user last tapped, which both
     * update paths read back to decide whether to redraw.
     */
    private val mAdapter by lazy { MyAdapter() }
    /**
     * Main-thread handler used only for the 10-second "no device" fallback. Every list emission
     * clears it before acting, and so does onDestroyView.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Key read from the arguments. Null or empty dismisses the dialog.
     */
    private var mKey: String? = ""

    /**
     * The managed device. onEventMainThread replaces it with whatever DeviceManager holds for the
     * same key.
     */
    private var mNode: LSSDPNode? = null

    /**
     * Started by sendCommand to refetch the device list, and cancelled as soon as a non-null list
     * state arrives.
     */
    private val mCountDownUtil: CountDownUtil by lazy { CountDownUtil() }

    /**
     * Toggle for the master row in double-connect mode. When true, the next tap selects it and
     * shows confirm. When false, the next tap deselects it. It keeps its value across list
     * emissions.
     */
    private var isClickable = true

    private var currentDoubleConnectSwitch: Boolean? = null

    /**
     * Reads the node's dmlTwoConnectionSwitcher value at call time. A null node or an unset value
     * counts as false, which picks the single-list layout.
     */
    private fun currentDoubleConnectSwitch() = mNode?.dmlTwoConnectionSwitcher?.value ?: false

    companion object {
        const val TAG: String = "DeviceManagementWithMasterFragmentDialog"
        /**
         * Least number of non-master rows in double-connect mode. Shorter lists are padded with
         * empty DeviceSwitchInfo objects.
         */
        const val DEFAULT_DEVICE_LIST_SIZE = 4
        /**
         * Delay between rendering a normal list and hiding the spinner and revealing the list.
         */
        const val HIDDEN_LOADING_DELAY_MILLIS = 600L
        /**
         * Delay before connectBySpp sets up and starts the SPP service for a new node.
         */
        const val DEFAULT_DELAY_MILLIS = 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // show dialog fragment without title
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because the dialog window exists by now. Only the layout's own background
        // shows, and the dialog fills the screen.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentMasterDeviceManagementBinding.inflate(inflater)
        mKey = arguments?.getString("SOUNDSPACE_ITEM")
        // Dismissal is only scheduled and this method keeps running, so every later step goes
        // through the null-safe mNode.
        if (mKey == null || "" == mKey) {
            dismissAllowingStateLoss()
        }
        // A safe cast, so a device of another type also leaves mNode null and dismisses.
        mNode = DeviceManager.getInstance().getDevice(mKey) as? LSSDPNode
        if (mNode == null) {
            dismissAllowingStateLoss()
        }

        // Paired with unregister in onDestroyView. From here on, AirUpdateEvents for this key
        // repaint the battery views.
        EventBus.getDefault().register(this)

        // initView must run first: it attaches the adapter and draws the battery views before
        // connectBLE shows the spinner and starts observing the list.
        initView()
        connectBLE()
        setListener()
        return binding.root
    }

    private fun initView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mAdapter
        }
        // Draws the battery views once from the current node. Later changes arrive through
        // onEventMainThread.
        mNode?.let { updateUi(it) }
    }

    private fun setListener() {
        binding.closeDialog.setOnClickListener {
            // Launched in lifecycleScope, so the dismiss runs on the main thread and is dropped
            // once the fragment is destroyed.
            lifecycleScope.launch {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun connectBLE() {
        if (!isAdded) {
            dismissAllowingStateLoss()
        }
        mNode?.let {
            GTLog.d(
                TAG,
                "connectBLE: isAirPlus3Series: ${it.isAirPlus3Series} " +
                        " boat: ${it.isBoat} ${it.bleMacAddress}"
            )
            // The spinner stays until the list observer hides it: at once for an empty or in-call
            // state, after 600 ms for a normal list, or after 10 s when the state is null.
            binding.loading.visibility = View.VISIBLE
            // isBoat is checked first. A node that is neither type opens no BLE link, but the
            // spinner and the list observer are still set up.
            if (it.isBoat) {
                connected4Lorvevel(it, lifecycleScope)
            } else if (it.isAirPlus3Series) {
                connected4Gaia(it, lifecycleScope)
            }
        }
        // Only boat nodes follow the double-connect switch. Any non-null value refetches the list,
        // so it is redrawn in the layout that matches the new switch. The observer is bound to the
        // fragment's own lifecycle.
        if (mNode != null && mNode!!.isBoat) {
            mNode?.dmlTwoConnectionSwitcher?.observe(this) {
                GTLog.d(TAG, "dmlTwoConnectionSwitcher: $it")
                if (it != null) {
                    mNode?.fetchConnectedDeviceListWithMac()
                }
            }
        }
        // The list observer is registered for every node type, whatever the branch above did.
        updateSwitchDeviceUi()
    }

    /**
     * Connects by the node key, used as a MAC. The callback is moved into the given scope, and
     * only a result of 16 leads to a list fetch; any other value is only logged. The fetch goes to
     * mNode as it is when the callback runs, not to the node passed in.
     */
    private fun connected4Lorvevel(myNode: LSSDPNode, coroutineScope: CoroutineScope) {
        GTLog.d(TAG, "connected4Lorvevel: ${myNode.key}")
        LorvevelBleConnectCommonWorker.connectBleByMac(
            myNode.key
        ) { isConnected ->
            coroutineScope.launch {
                GTLog.d(TAG, "connected4Lorvevel result: $isConnected")
                if (isConnected == 16) {
                    mNode?.fetchConnectedDeviceListWithMac()
                }
            }
        }
    }

    /**
     * Same flow through the shared Gaia controller, but on success it fetches on the node passed
     * in rather than on the current mNode.
     */
    private fun connected4Gaia(myNode: LSSDPNode, coroutineScope: CoroutineScope) {
        GTLog.d(TAG, "connected4Gaia: ${myNode.key}")
        val gaiaBleCommandController = GaiaBleCommandController.getInstance()
        gaiaBleCommandController.connectBle(
            myNode.key
        ) { isConnected ->
            coroutineScope.launch {
                GTLog.d(TAG, "connected4Gaia result: $isConnected")
                if (isConnected == 16) {
                    myNode.fetchConnectedDeviceListWithMac()
                }
            }
        }
    }

    /**
     * Two branches that exclude each other. Air Plus 3 nodes get left, right and case views. Boat
     * nodes get one battery on the case slot. Any other node only gets its name.
     */
    private fun updateUi(node: LSSDPNode) {
        binding.dialogName.text = node.name
        if (node.isAirPlus3Series) {
            // Earbud and case pictures come from the node's resource model. With no model, the
            // layout's default images stay.
            node.mDeviceAirResModel?.apply {
                binding.leftImage.setImageResource(leftEarResId)
                binding.rightImage.setImageResource(rightEarResId)
                binding.caseImage.setImageResource(caseResId)
            }
            binding.tvCase.alpha = 1f
            setLeftEarUi(node)
            setRightEarUi(node)
            setCaseUi(node)
        } else if (node.isBoat) {
            // boat has no ear layout
            binding.leftEarLayout.visibility = View.GONE
            var boatPower: Int? = null
            var isCharging = false
            node.let {
                // The type icon is set first, and a non-blank custom icon URI then replaces it.
                binding.caseImage.setImageResource(it.iconId)
                if (it.isBoat) {
                    it.boatCustomIcon.takeIf { icon -> icon.isNotBlank() }?.let { customIcon ->
                        binding.caseImage.setImageURI(customIcon)
                    }
                }
            }
            boatPower = node.batteryLevelInt
            isCharging = node.chargingStatus == 1
            // A null battery level is passed to the icon lookup as 0. A charging status of exactly
            // 1 counts as charging.
            val batteryIcon =
                LSSDPNode.getBatteryIcon(node, boatPower ?: 0, isCharging)
            binding.ivCase.setImageResource(batteryIcon)
            binding.tvCase.text = "$boatPower%"
        }
    }

    /**
     * The charging look needs case power above 5 and either a charging flag or the bud being in
     * the case. Example: in the case with case power 5 gives not charging, and with 6 gives
     * charging. A left power of 0 picks the unknown icon. The last icon argument is the negation
     * of isAirLeftConnected.
     */
    private fun setLeftEarUi(node: LSSDPNode) {
        val isLeftCharging =
            node.airCasePower > 5 && (node.airLeftCharging || node.isLeftInCase4NewStyle)
        val batteryLeftIco =
            if (node.airLeftPower != 0) {
                if (!node.isAirLeftConnected) {
                    LSSDPNode.getAirBatteryIcon(
                        node,
                        node.airLeftPower,
                        isLeftCharging,
                        true
                    )
                } else {
                    LSSDPNode.getAirBatteryIcon(
                        node,
                        node.airLeftPower,
                        isLeftCharging,
                        false
                    )
                }
            } else {
                R.drawable.air_popup_battery_unknown
            }
        // Dimmed to half opacity only while the bud is in the case and the case is closed.
        if (node.isLeftInCase4NewStyle && !node.isAirCaseOpen) {
            binding.leftImage.alpha = 0.5f
        } else {
            binding.leftImage.alpha = 1f
        }
        binding.ivLeftPower.setImageResource(batteryLeftIco)
        // The percentage is shown only when the icon is not the unknown one. INVISIBLE keeps its
        // space in the layout.
        if (batteryLeftIco != R.drawable.air_popup_battery_unknown) {
            binding.tvLeftPower.visibility = View.VISIBLE
            binding.tvLeftPower.text = "${node.airLeftPower}%"
        } else {
            binding.tvLeftPower.visibility = View.INVISIBLE
        }
    }

    /**
     * Mirrors setLeftEarUi with the right earbud's power, charging, connection and in-case fields.
     */
    private fun setRightEarUi(node: LSSDPNode) {
        val isRightCharging =
            node.airCasePower > 5 && (node.airRightCharging || node.isRightInCase4NewStyle)
        val batteryRightIco =
            if (node.airRightPower != 0) {
                if (!node.isAirRightConnected) {
                    LSSDPNode.getAirBatteryIcon(
                        node,
                        node.airRightPower,
                        isRightCharging,
                        true
                    )
                } else {
                    LSSDPNode.getAirBatteryIcon(
                        node,
                        node.airRightPower,
                        isRightCharging,
                        false
                    )
                }
            } else {
                R.drawable.air_popup_battery_unknown
            }

        if (node.isRightInCase4NewStyle && !node.isAirCaseOpen) {
            binding.rightImage.alpha = 0.5f
        } else {
            binding.rightImage.alpha = 1f
        }
        binding.ivRightPower.setImageResource(batteryRightIco)
        if (batteryRightIco != R.drawable.air_popup_battery_unknown) {
            binding.tvRightPower.visibility = View.VISIBLE
            binding.tvRightPower.text = "${node.airRightPower}%"
        } else {
            binding.tvRightPower.visibility = View.INVISIBLE
        }
    }

    /**
     * Case power of 0 or less hides the whole case block. If either bud is in the case, the text
     * is fully opaque and the icon flag is false. Otherwise the text is at half opacity and the
     * flag is true. Example: power 40 and charging with no bud in the case hides the text, while
     * the same values with a bud in the case show "40%".
     */
    private fun setCaseUi(node: LSSDPNode) {
        GTLog.d("updateNoMargin", "airCasePower: ${node.airCasePower}")
        if (node.airCasePower > 0) {
            val isCaseInNewStyle = node.isLeftInCase4NewStyle
                    || node.isRightInCase4NewStyle
            binding.caseLayout.visibility = View.VISIBLE
            val isShowCaseIcon: Boolean
            if (isCaseInNewStyle) {
                binding.tvCase.alpha = 1f
                val powerIcon = LSSDPNode.getAirBatteryIcon(
                    node,
                    node.airCasePower,
                    node.airCaseCharging,
                    false
                )
                binding.ivCase.setImageResource(powerIcon)
                isShowCaseIcon = false
            } else {
                binding.tvCase.alpha = 0.5f
                val powerIcon = LSSDPNode.getAirBatteryIcon(
                    node,
                    node.airCasePower,
                    node.airCaseCharging,
                    true
                )
                binding.ivCase.setImageResource(powerIcon)
                isShowCaseIcon = true
            }
            if (isShowCaseIcon && node.airCaseCharging) {
                binding.tvCase.visibility = View.INVISIBLE
            } else {
                binding.tvCase.visibility = View.VISIBLE
                binding.tvCase.text = "${node.airCasePower}%"
            }
        } else {
            binding.caseLayout.visibility = View.GONE
        }
    }

    /**
     * Each emission first clears pending mHandler posts, so a non-null emission cancels an earlier
     * 10-second fallback. The checks run in order: null, then empty list, then in call, then
     * normal. An empty list wins even during a call.
     */
    private fun updateSwitchDeviceUi() {
        // Subscribe deviceState
        mNode?.mSwitchDeviceAndState?.observe(this) { deviceListAndStateInfo ->
            GTLog.d(TAG, "deviceListAndStateInfo: $deviceListAndStateInfo")
            binding.deviceListTitle.text =
                getString(R.string.tap_control_switch_device)
            mHandler.removeCallbacksAndMessages(null)
            if (deviceListAndStateInfo == null) {
                // With no list state, the spinner keeps running for 10,000 ms before the dialog
                // reports no device. A later emission within that time cancels this.
                mHandler.postDelayed({
                    binding.deviceListTitle.text =
                        getString(R.string.ble_info_no_device)
                    binding.loading.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.deviceListLayout.visibility = View.GONE
                }, 10_000)
            } else {
                // Cancels the refetch countdown that sendCommand started, because a real answer
                // has arrived.
                mCountDownUtil.cancelCountdown()
                when {
                    // Empty device list
                    deviceListAndStateInfo.deviceList.isEmpty() -> {
                        binding.deviceListTitle.text =
                            getString(R.string.ble_info_no_device)
                        binding.loading.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.deviceListLayout.visibility = View.GONE
                    }
                    // In Call
                    deviceListAndStateInfo.deviceInCall -> {
                        binding.deviceListTitle.text =
                            getString(R.string.ble_info_calling)
                        binding.loading.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.deviceListLayout.visibility = View.GONE
                    }
                    // Normal
                    else -> {
                        binding.deviceListTitle.text =
                            getString(R.string.tap_control_switch_device)
                        // Copied so that padding does not change the emitted list. The items
                        // themselves are shared, so later changes to clickState write into the
                        // emitted objects.
                        val deviceList = deviceListAndStateInfo.deviceList.toMutableList()
                        GTLog.d(
                            TAG,
                            "currentDoubleConnectSwitch : ${currentDoubleConnectSwitch()}"
                        )
                        if (currentDoubleConnectSwitch()) {
                            updateRecyclerView4DoubleConnect(deviceList)
                        } else {
                            updateRecyclerView4Normal(deviceList)
                        }
                        // Posted through a fresh Handler and not mHandler, so
                        // mHandler.removeCallbacksAndMessages does not cancel it. The switch is
                        // read again at run time to pick the layout's visibility.
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.loading.visibility = View.GONE
                            if (!currentDoubleConnectSwitch()) {
                                binding.deviceListLayout.visibility = View.GONE
                            } else {
                                binding.deviceListLayout.visibility = View.VISIBLE
                            }
                            binding.recyclerView.visibility = View.VISIBLE
                        }, HIDDEN_LOADING_DELAY_MILLIS)
                    }
                }
            }
        }
    }

    /**
     * Pads to five rows: two devices get three empty placeholders. The tapped row is then looked
     * up by MAC. The list is redrawn when nothing is tapped or when the tapped device now has
     * connectState 3. Otherwise it returns without touching the adapter, which also happens when
     * the tapped MAC is not in the new list.
     */
    private fun updateRecyclerView4Normal(deviceList: MutableList<DeviceSwitchInfo>) {
        while (deviceList.size < 5) {
            deviceList.add(DeviceSwitchInfo())
        }

        val currentDeviceInfo = mAdapter.currentDevice
        var isCurrentDeviceConnected = false

        // check current status
        run label@{
            deviceList.forEach {
                if (it.macAddress == currentDeviceInfo?.macAddress) {
                    isCurrentDeviceConnected = it.connectState == 3
                    return@label
                }
            }
        }

        // check connecting status
        if (deviceList.isNotEmpty()) {
            deviceList.forEach {
                if (it.connectState != 1) {
                    return@forEach
                }
            }
        }


        // update ui
        if (!isCurrentDeviceConnected && currentDeviceInfo != null) {
            return
        } else {
            createDeviceListView(deviceList)
        }
    }

    /**
     * The first entry marked as main goes to the master row. The rest are padded to
     * DEFAULT_DEVICE_LIST_SIZE and reset to clickState 1. With no tapped row the list is always
     * redrawn. Otherwise it is redrawn only if the tapped MAC is connected or every row,
     * placeholders with their default state included, has connectState 1.
     */
    private fun updateRecyclerView4DoubleConnect(deviceList: MutableList<DeviceSwitchInfo>) {

        deviceList.find { it.isMainDevice }?.let { setHeadView(it) }

        val deviceNotMainList = deviceList.filter { !it.isMainDevice }.toMutableList()
        while (deviceNotMainList.size < DEFAULT_DEVICE_LIST_SIZE) {
            deviceNotMainList.add(DeviceSwitchInfo())
        }

        // Sets clickState on every row, placeholders included. Because the items are shared with
        // the emitted list, this clears any selection state they carried.
        deviceNotMainList.onEach {
            it.clickState = 1
        }

        val currentDeviceInfo = mAdapter.currentDevice
        var isCurrentDeviceConnected = false
        // Starts true and only ever becomes false. One row whose connectState is not 1 is enough.
        var isReconnecting = true

        // check current status
        if (currentDeviceInfo != null) {
            run label@{
                deviceNotMainList.forEach {
                    if (it.macAddress == currentDeviceInfo.macAddress) {
                        isCurrentDeviceConnected =
                            it.connectState == 3
                        return@label
                    }
                }
            }

            // check connecting status
            if (deviceNotMainList.isNotEmpty()) {
                deviceNotMainList.forEach {
                    if (it.connectState != 1) {
                        isReconnecting = false
                        // return@forEach only skips to the next element, so every row is still
                        // visited.
                        return@forEach
                    }
                }
            }

            // update ui
            if (isCurrentDeviceConnected || isReconnecting) {
                createDeviceListView(deviceNotMainList)
            }

        } else {
            createDeviceListView(deviceNotMainList)
        }
    }


    /**
     * Draws the master row of double-connect mode. connectState 3 shows it as connected, and then
     * taps do nothing. State 1 hides the spinner, and other states leave the spinner as it was.
     * New click listeners are set on each emission, but isClickable carries over.
     */
    private fun setHeadView(masterDevice: DeviceSwitchInfo) {
        binding.itemInclude.apply {
            if (masterDevice.connectState == 3) {
                deviceSelectedState.setImageResource(R.drawable.device_switch_connecting)
                connectState.visibility = View.VISIBLE
                connectState.text =
                    requireActivity().resources.getString(R.string.settings_connect_bt_device_connected)
                connecting.visibility = View.GONE
            } else {
                if (masterDevice.connectState == 1) {
                    connecting.visibility = View.GONE
                }
                deviceSelectedState.setImageResource(R.drawable.device_switch_unselected)
                connectState.visibility = View.GONE
                connectState.text = ""
            }
            deviceName.text = masterDevice.deviceName
            color.visibility = View.VISIBLE
            color.setImageResource(
                SwitchDeviceListManager4AirActivity.getColorResByIndex(
                    masterDevice.colorIndex
                )
            )
            root.setOnClickListener {
                if (masterDevice.connectState != 3) {
                    if (isClickable) {
                        deviceSelectedState.setImageResource(R.drawable.device_switch_selected)
                        confirmChange.visibility = View.VISIBLE
                        isClickable = false
                    } else {
                        deviceSelectedState.setImageResource(R.drawable.device_switch_unselected)
                        confirmChange.visibility = View.GONE
                        isClickable = true
                    }
                }
            }
            // Sends the switch for the master's MAC if there is one, and swaps the confirm button
            // for the spinner until the next emission redraws the row.
            confirmChange.setOnClickListener {
                val macAddress = masterDevice.macAddress
                if (macAddress != null) {
                    connecting.visibility = View.VISIBLE
                    confirmChange.visibility = View.GONE
                    sendCommand(macAddress)
                }
            }
        }
    }


    /**
     * Replaces the adapter's contents completely, so the rows shown are exactly the list passed
     * in.
     */
    private fun createDeviceListView(deviceList: List<DeviceSwitchInfo>) {
        mAdapter.updateData(deviceList)
    }

    /**
     * Runs on the main thread in a new scope that is not tied to the fragment. If the protocol is
     * PR_BT, it is first changed to PR_BLE_AD. The switch command for the MAC is sent, then
     * bluetoothMac is cleared. A null mNode sends nothing, but the countdown still starts.
     */
    internal fun sendCommand(mac: String) {
        GTLog.d(TAG, "mNode: $mNode")
        CoroutineScope(Dispatchers.Main).launch {
            if (mNode != null) {
                if (mNode!!.protocol == AbstractSpeakerDevice.PR_BT) {
                    mNode!!.protocol = AbstractSpeakerDevice.PR_BLE_AD
                }
                mNode!!.setSwitchDevice4Air3AndBoat(mac)

                if (mNode!!.bluetoothMac != null) {
                    mNode?.bluetoothMac = null
                }
            }

            // Gives the countdown 10 and lifecycleScope, with one callback that refetches the list
            // and one that does nothing. The next non-null list state cancels it.
            mCountDownUtil.startCountdown(
                10,
                lifecycleScope,
                { mNode?.fetchConnectedDeviceListWithMac() },
                { }
            )
        }
    }


    /**
     * Ignores blank keys and other devices. It re-reads the node from DeviceManager, removes its
     * CronTask timestamp and repaints the battery views. Unlike onCreateView, this cast throws if
     * the stored device is not an LSSDPNode. Observers added in connectBLE stay on the LiveData of
     * the node that was current back then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        if (event.key.isNotBlank() && event.key == mNode?.key) {
            val device = DeviceManager.getInstance().getDevice(event.key)
            if (device != null) {
                mNode = device as LSSDPNode
                CronTask.removeTimeStamp(mNode?.key)
                mNode?.let { updateUi(it) }
            }
        }
    }

    /**
     * Closes BLE while mNode is still set, then unregisters and clears pending fallback posts.
     * Both node LiveData are set back to null, so a later observer starts from a null state and
     * not from this session's list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disConnectBle()
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        mNode?.dmlTwoConnectionSwitcher?.value = null
        mNode?.mSwitchDeviceAndState?.value = null
    }

    /**
     * Disconnects BLE and, for SPP-capable devices, hands the connection back to SPP.
     */
    private fun disConnectBle() {
        if (mNode == null) {
            return
        }
        val device: LSSDPNode? = mNode
        with(device) {
            if (this == null) {
                return
            }

            when {
                // Picks the BLE stack that matches the node type. A node that is neither type
                // disconnects nothing, but still takes the SPP step below.
                isAirPlus3Series -> {
                    GTLog.d(TAG, "isAirPlus3Series disConnectBle: ")
                    GaiaBleCommandController.getInstance().disConnectBle()
                }

                isBoat -> {
                    GTLog.d(TAG, "isBoat disConnectBle: ")
                    LorvevelBleConnectCommonWorker.disConnectBle()
                }
            }

            // Nodes that cannot use SPP stop here, after BLE is closed.
            if (!this.isSppConnectable) {
                return
            }

            // When a classic-connected device matches the node, the SPP service is stopped if SPP
            // is unavailable, and BlueToothUtil is then asked to pick a device for SPP.
            if (connectedSppAndUpdateNode(this)) {
                if (!BlueToothUtil.getInstance().isSppAvailable()) {
                    BlueToothUtil.getInstance().stopService()
                }
                BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP()
            } else {
                // refresh the timestamp of a device still on protocol 5
                val speakerDevice: AbstractSpeakerDevice? =
                    DeviceManager.getInstance().getDevice(this.key)
                // Reads DeviceManager's copy of the node, since sendCommand may have changed the
                // protocol to PR_BLE_AD.
                if (speakerDevice?.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
                    CronTask.updateTimeStamp(this.key)
                }
            }
        }
    }


    /**
     * Scans the classic-connected map held by BlueToothUtil. A null value or a null list returns
     * false. Matches keep their insertion order and only the first one counts. On a match, the
     * node's switch state is set to null and its BLE flag to false, then true is returned.
     */
    private fun connectedSppAndUpdateNode(node: LSSDPNode): Boolean {
        var isFindSppConnect = false
        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.getValue()?.list?.let {
            val devices = LinkedHashMap<String, BluetoothDevice>()
            val iterator: Iterator<Map.Entry<String, BluetoothDevice>> =
                it.iterator()

            while (iterator.hasNext()) {
                val element = iterator.next()
                val device: BluetoothDevice = element.value
                if (isConnectedDevice(device, node)) {
                    devices[element.key] = device
                }
            }
            devices.values.firstOrNull()?.apply {
                GTLog.d(
                    TAG, "connectedSppAndUpdateNode: " +
                            "$address and update node"
                )
                node.mSwitchDeviceAndState.value = null
                node.bleIsConnected4Air3OrBoat = false
                isFindSppConnect = true
            }
        }
        return isFindSppConnect
    }

    /**
     * Compares without regard to case against the node key and both earbud addresses. Null earbud
     * addresses are replaced by empty strings before lowercase is called.
     */
    private fun isConnectedDevice(btDevice: BluetoothDevice, node: LSSDPNode): Boolean {
        val airLeftAddr = node.airLeftAddr ?: ""
        val airRightAddr = node.airRightAddr ?: ""
        with(btDevice) {
            if (address.lowercase() == node.key.lowercase() ||
                address.lowercase() == airLeftAddr.lowercase() ||
                address.lowercase() == airRightAddr.lowercase()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Registers a new node for the device at once. After DEFAULT_DELAY_MILLIS on the main thread,
     * it sets up, starts and connects the SPP service, but only if BlueToothUtil reports that the
     * service is available for that key.
     */
    private fun connectBySpp(newDevice: BluetoothDevice) {
        val newNode = createNewConnectedNode(newDevice)
        GTLog.d(TAG, "Air3 GAIA BT find new bt device: $newNode")
        Handler(Looper.getMainLooper()).postDelayed({
            val blueToothUtil = BlueToothUtil.getInstance()
            if (blueToothUtil.isServiceAvailable(newNode.key)) {
                blueToothUtil.setupService(newNode.key)
                blueToothUtil.startService()
                blueToothUtil.connectBtService(newNode.btDevice.address)
            }
        }, DEFAULT_DELAY_MILLIS)
    }

    /**
     * Timestamps are removed for the key and serial number set by the constructor, before the key
     * is replaced with the device address. Both earbuds are marked connected, and the node is
     * added to DeviceManager.
     */
    private fun createNewConnectedNode(btDevice: BluetoothDevice): LSSDPNode {
        val node = LSSDPNode(Utils.getDeviceName(btDevice.name), btDevice)
        CronTask.removeTimeStamp(node.key)
        CronTask.removeTimeStamp(node.serialNum)
        node.key = btDevice.address
        node.bluetoothMac = btDevice.address
        node.isAirLeftConnected = true
        node.isAirRightConnected = true
        // The full info query is sent only to Lorvevel, Gaia and Gaia V3 devices.
        if (btDevice.isLorvevel || btDevice.isGaia || btDevice.isGaiaV3) {
            node.fetchAllInfo()
            GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_ALL_INFO")
        }
        DeviceManager.getInstance().addNewConnectedDevice(node)
        return node
    }

    /**
     * Captures the old BluetoothDevice before the node is removed from DeviceManager, then passes
     * that device to the callback, for example connectBySpp.
     */
    private fun removeDeviceAndConnectSpp(
        node: LSSDPNode,
        connectSpp: (BluetoothDevice) -> Unit
    ) {
        val oldBtDevice = node.btDevice
        DeviceManager.getInstance().removeDevice(node.key, true)
        connectSpp.invoke(oldBtDevice)
    }

    // Checks whether the node's BT device is one of its earbuds, otherwise adopts a matching classic-connected device
    private fun connectCurrentDevice(n: LSSDPNode): Boolean {
        // When both bluetoothMac and btDevice are set, the answer is an exact, case-sensitive
        // compare against the earbud addresses, and no scan takes place.
        val existBluetoothMac = n.bluetoothMac != null && n.btDevice != null
        if (existBluetoothMac) {
            return n.btDevice.address == n.airLeftAddr ||
                    n.btDevice.address == n.airRightAddr
        }

        // The scan matches the node key or the left earbud address, without regard to case; the
        // right earbud address is not checked. The device is adopted only if the protocol is
        // PR_BLE_AD, and run { true } makes the method return true after setBtDevice. Otherwise
        // scanning goes on and ends with false.
        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list?.let { androidDeviceMap ->
            for (d: BluetoothDevice in androidDeviceMap.values) {
                if (d.address.lowercase() == n
                        .key
                        .lowercase() ||
                    d.address.lowercase() == n.airLeftAddr.lowercase()
                ) {
                    if (n.protocol == AbstractSpeakerDevice.PR_BLE_AD)
                        return n.setBtDevice(d).run { true }
                }
            }
        }
        return false
    }

    // List of switchable devices; clickState 1 = idle, 2 = selected, 3 = connected
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set when a row is tapped. It is not cleared by updateData, so both update paths compare
         * later lists against it by MAC.
         */
        internal var mCurrentDevice: DeviceSwitchInfo? = null
        val deviceList = ArrayList<DeviceSwitchInfo>()

        val currentDevice: DeviceSwitchInfo?
            get() = mCurrentDevice

        /**
         * Keeps the same DeviceSwitchInfo objects it is given, so clickUi's changes also reach the
         * caller's list.
         */
        fun updateData(list: List<DeviceSwitchInfo>) {
            deviceList.clear()
            deviceList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemBinding = Item4SwitchDeviceBinding.inflate(LayoutInflater.from(parent.context))
            return ItemViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows with a MAC show a color and the name, with " (Main)" for the main device and a
            // stock label when the name is empty. Rows without a MAC show the empty-slot text.
            // State 3 in either field means connected, and 2 means selected. Example: connectState
            // 1 with clickState 2 shows selected with the confirm button. connectState 2 shows the
            // spinner.
            val info = deviceList[position]
            if (holder is ItemViewHolder) {
                val mainSuffix = " (Main)"
                if (!info.macAddress.isNullOrEmpty()) {
                    holder.binding.color.visibility = View.VISIBLE
                    holder.binding.color.setImageResource(
                        SwitchDeviceListManager4AirActivity.getColorResByIndex(info.colorIndex)
                    )
                    val name = if (!info.deviceName.isNullOrEmpty()) {
                        "${info.deviceName}${if (!info.isMainDevice) "" else mainSuffix}"
                    } else {
                        resources.getString(R.string.name_unknown_device)
                    }
                    holder.binding.deviceName.text = name
                    holder.binding.deviceSelectedState.visibility = View.VISIBLE
                } else {
                    holder.binding.color.visibility = View.INVISIBLE
                    holder.binding.deviceName.text =
                        resources.getString(R.string.ble_device_list_empty) +
                                (if (!info.isMainDevice) "" else mainSuffix)
                    holder.binding.deviceSelectedState.visibility = View.INVISIBLE
                }
                // Holders are recycled, so the text and confirm button are reset before the state
                // branch sets them again.
                holder.binding.connectState.text = ""
                holder.binding.confirmChange.visibility = View.GONE
                when {
                    info.connectState == 3 || info.clickState == 3 -> {
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_connecting)
                        holder.binding.connectState.visibility = View.VISIBLE
                        holder.binding.connectState.text =
                            resources.getString(R.string.settings_connect_bt_device_connected)
                        holder.binding.connecting.visibility = View.GONE
                        holder.binding.confirmChange.visibility = View.GONE
                    }

                    info.connectState == 2 || info.clickState == 2 -> {
                        holder.binding.deviceSelectedState.setImageResource(R.drawable.device_switch_selected)
                        holder.binding.connectState.visibility = View.GONE
                        if (info.connectState == 2) {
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
                // Only real rows that are not connected can be tapped. The tap records the row and
                // redraws every row through clickUi.
                holder.itemView.singleClick {
                    if (!info.macAddress.isNullOrEmpty() && info.connectState != 3) {
                        mCurrentDevice = info
                        clickUi(info)
                    }
                }
                // Sends the switch for this row's MAC and shows the spinner in this holder only,
                // until the next list emission redraws it.
                holder.binding.confirmChange.singleClick {
                    val macAddress = info.macAddress
                    if (macAddress != null) {
                        holder.binding.connecting.visibility = View.VISIBLE
                        holder.binding.confirmChange.visibility = View.GONE
                        sendCommand(macAddress)
                    }
                }
            }
        }

        /**
         * Connected rows get clickState 3, and every other row has both fields reset to 1 before
         * the tapped row gets clickState 2. Example: connectState [3, 1, 2] with a tap on the
         * third row gives pairs [3/3, 1/1, 1/2], and the third row then shows confirm, not the
         * spinner.
         */
        internal fun clickUi(currentDeviceInfo: DeviceSwitchInfo) {
            for (info in deviceList) {
                if (info.connectState == 3) {
                    info.clickState = 3
                    continue
                }
                info.connectState = 1
                info.clickState = 1
            }
            currentDeviceInfo.clickState = 2
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = deviceList.size

        inner class ItemViewHolder(val binding: Item4SwitchDeviceBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
