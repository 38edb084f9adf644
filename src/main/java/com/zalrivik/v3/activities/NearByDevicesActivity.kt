/*
 * Shows a two-column grid of speakers found nearby that the user can add, and starts the right add
 * or setup flow when one is tapped. While the screen is resumed, a main-thread coroutine reloads
 * the live speaker list every four seconds and asks DeviceManager to search again on every second
 * pass, and BLE search runs until onPause. Updates from the connected Bluetooth classic LiveData
 * and the nearby-show LiveData reach setSourceData. setSourceData collects the identifiers of
 * known devices, adds cached placeholder entries for unknown Bluetooth classic devices and
 * configurable access points, and hands the result to NearByDeviceAdapter. The adapter diffs items
 * by key and routes each click by item class and protocol. EventBus handlers redraw rows and react
 * to BLE Wi-Fi configuration results.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ActivityNearyDevice4ScanBinding
import com.zalrivik.databinding.ItemNode4NearyDeviceBinding
import com.zalrivik.databinding.ListitemGridGroup4NearbyBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.UpdateCustomIcon
import com.zalrivik.v3.WifiDeviceBleConfigEvent
import com.zalrivik.v3.WifiStateEvent
import com.zalrivik.v3.adapters.SoundSpaceAdapter
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceInfo4UpUtil
import com.zalrivik.v3.model.GumSignin
import com.zalrivik.v3.model.HotelConfig
import com.zalrivik.v3.model.LSSDPApForConfig
import com.zalrivik.v3.model.LSSDPBase
import com.zalrivik.v3.model.LSSDPFake
import com.zalrivik.v3.model.LSSDPGroup
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.model.Network
import com.zalrivik.v3.model.SpeakerDevice
import com.zalrivik.v3.model.ble.BleBasicScanWorker
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker
import com.zalrivik.v3.model.ble.BleWorkerManager
import com.zalrivik.v3.model.ble.common.BleMessageConstant
import com.zalrivik.v3.model.ble.model.DeviceForOperator
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.BlueToothConnectSppUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.HistoryDeviceListManager
import com.zalrivik.v3.util.PermissionUtils
import com.zalrivik.v3.util.RecyclerViewDiffer
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.WifiConnect
import com.zalrivik.v3.widget.CustomScaleInAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Holds the scan screen; the list fields below are shared by the LiveData observers, the refresh
 * coroutine and setSourceData, all of which run on the main thread.
 */
class NearByDevicesActivity : BaseActivity() {
    private lateinit var mBinding: ActivityNearyDevice4ScanBinding
    private val mAdapter: NearByDeviceAdapter by lazy { NearByDeviceAdapter(this) }
    /**
     * Built on first access in initRecycler and used as the grid's item animator, so rows scale in
     * when the diffed list changes.
     */
    private val scaleInAnimator: CustomScaleInAnimator by lazy(CustomScaleInAnimatorFactory)
    /**
     * Passed to setSourceData on each nearby-list update as the map from Bluetooth MAC to classic
     * device.
     */
    var mapBtClassicDevice = mapOf<String, BluetoothDevice>()
    /**
     * Last list received from ldListForShowInNearBy; it is the base of every list shown.
     */
    var listNearbyDevice = listOf<AbstractSpeakerDevice>()
    /**
     * Reloaded every four seconds while resumed; setSourceData uses it only to collect identifiers
     * to exclude, never as rows.
     */
    var listAllLiveSpeakers = listOf<AbstractSpeakerDevice>()
    /**
     * Cache of placeholder nodes for Bluetooth classic devices, looked up by MAC so the same
     * object is shown across rebuilds.
     */
    val listPureBtClassicInNearByList = mutableListOf<LSSDPNode>()
    /**
     * Cache of access-point wrappers, looked up by BSSID and pruned on each rebuild against the
     * access points found in that rebuild.
     */
    private val listPureApForConfigInNearByList = mutableListOf<LSSDPApForConfig>()
    /**
     * Last observed system Bluetooth state; starting at true means a first "enabled" value does
     * not restart BLE search.
     */
    private var btCurrentConnect = true
    /**
     * Last observed system Wi-Fi state; starting at true means a first "enabled" value does not
     * post a connected event.
     */
    private var wifiCurrentConnect = true

    companion object {
        /**
         * Launches this screen from any context with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NearByDevicesActivity::class.java))
        }

        const val TAG = "NearByDevicesActivity"
        /**
         * Grid item types: a node takes one of the two columns and a group takes the whole row
         * (see initRecycler).
         */
        const val ITEM_TYPE_NODE = 1
        const val ITEM_TYPE_GROUP = 2
    }

    /**
     * The binding must be inflated before initRecycler, observeData and setListener, because all
     * three touch mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityNearyDevice4ScanBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = getString(R.string.addnew_search)
        initRecycler()
        observeData()
        setListener()
    }

    /**
     * Refresh loop started in onResume and cancelled in onPause; null while paused.
     */
    private var jobRefreshNew: Job? = null

    /**
     * Permission UI is re-checked on every resume, so it is correct again after the user comes
     * back from the settings screen opened by the permission banner.
     */
    override fun onResume() {
        super.onResume()
        checkPermission()
        // Trace of the counter: pass 1 tests 0 (no search), pass 2 tests 1 (search), pass 3 tests
        // 2 (no search), so researchMoreDevices runs on every second pass, that is every eight
        // seconds, and the speaker list reloads on every pass starting at once.
        jobRefreshNew = CoroutineScope(Dispatchers.Main).launch {
            try {
                var count = 0
                while (isActive) {
                    listAllLiveSpeakers = DeviceManager.getInstance().getSpeakersForShow()
                    if (count++ % 2 == 1) {
                        DeviceManager.getInstance().researchMoreDevices()
                    }
                    delay(4 * 1000)
                }
            } catch (e: CancellationException) {
                GTLog.d(TAG, "cancelled ${e.message}")
            }
        }.apply { start() }
        // Checked first so a scan that is already running is not started a second time; onPause
        // stops it the same way.
        if (!BleBasicScanWorker.currentBleScanStarted()) {
            BleWorkerManager.startBleSearch()
        }
    }

    /**
     * Mirrors onResume: the refresh loop and BLE search run only while the screen is in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        jobRefreshNew?.cancel()
        jobRefreshNew = null
        if (BleBasicScanWorker.currentBleScanStarted()) {
            BleWorkerManager.stopBleSearch()
        }
    }

    /**
     * Picks one of three states. On the branch where Util.isSorAbove() is true, either location or
     * Bluetooth permission is enough to show the list, and the layoutPermission banner stays
     * visible until every permission is granted. Otherwise only location permission counts, and
     * the denied screen is relabelled for location with the Bluetooth button hidden.
     */
    fun checkPermission() {
        GTLog.d(
            TAG,
            "checkPermission: ${
                PermissionUtils.allPermissionIsGranted(
                    this@NearByDevicesActivity
                )
            }"
        )
        // Default denied texts are set first; the location-only branch below overwrites them.
        mBinding.noPermissionTitle.text =
            getString(R.string.addnew_authorization_android_title)
        mBinding.noPermissionDes.text = getString(R.string.addnew_authorization_android_des)
        if (Util.isSorAbove()) {
            if (PermissionUtils.locationPermissionIsGranted(this@NearByDevicesActivity) || PermissionUtils.bluetoothPermissionIsGranted(
                    this@NearByDevicesActivity
                )
            ) {
                showPermissionGrantedUi(this@NearByDevicesActivity)
                // With only one of the two granted the list still shows, and the banner leads to
                // the settings screen (see setListener).
                if (PermissionUtils.allPermissionIsGranted(this@NearByDevicesActivity)) {
                    mBinding.layoutPermission.visibility = View.GONE // 0.全局允许连接
                } else {
                    mBinding.layoutPermission.visibility = View.VISIBLE // 1.单个允许连接
                }
            } else {
                showPermissionDeniedUi(this@NearByDevicesActivity)
            }
        } else {
            // Below that level the Bluetooth permission is not checked at all.
            if (PermissionUtils.locationPermissionIsGranted(this@NearByDevicesActivity)) {
                showPermissionGrantedUi(this@NearByDevicesActivity)
                mBinding.layoutPermission.visibility = View.GONE
            } else {
                showPermissionDeniedUi(this@NearByDevicesActivity)
                mBinding.noPermissionTitle.text = getString(R.string.addnew_location_title)
                mBinding.noPermissionDes.text = getString(R.string.addnew_location_des)
                mBinding.openLocationPermission.text = getString(R.string.addnew_location_btn)
                mBinding.openBlueToothPermission.visibility = View.GONE
            }
        }
    }

    /**
     * Exact inverse of showPermissionDeniedUi: the same four views with opposite visibility.
     */
    private fun showPermissionGrantedUi(activity: NearByDevicesActivity) {
        activity.mBinding.permissionLayout.visibility = View.GONE
        activity.mBinding.topLayout.visibility = View.VISIBLE
        activity.mBinding.tvNext.visibility = View.VISIBLE
        activity.mBinding.nestedScrollView.visibility = View.VISIBLE
    }

    private fun showPermissionDeniedUi(activity: NearByDevicesActivity) {
        activity.mBinding.nestedScrollView.visibility = View.GONE
        activity.mBinding.permissionLayout.visibility = View.VISIBLE
        activity.mBinding.topLayout.visibility = View.GONE
        activity.mBinding.tvNext.visibility = View.GONE
    }

    /**
     * Two-column grid whose span lookup asks the adapter for the item type at each position, so a
     * group row spans both columns and two nodes share a row.
     */
    private fun initRecycler() {
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type: Int = mAdapter.getItemViewType(position)
                if (type == ITEM_TYPE_NODE) { // Node占1份
                    return 1
                }
                return 2 // Group占2份
            }
        }
        mBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = mAdapter
            itemAnimator = scaleInAnimator
        }
        // The searching animation is started once here, with the list.
        mBinding.loading.setImageResourceId(R.drawable.loading_searching)
        mBinding.loading.start()
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop when it is destroyed. A
     * Bluetooth classic change only calls refreshBtClassicDevices; a nearby-list change stores the
     * list and rebuilds the rows.
     */
    private fun observeData() {
        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.observe(this, Observer {
            CoroutineScope(Dispatchers.Main).launch {
                refreshBtClassicDevices(this@NearByDevicesActivity)
            }
        })
        // Each emission rebuilds the whole row list with the current listAllLiveSpeakers and
        // mapBtClassicDevice.
        DeviceManager.getInstance().ldListForShowInNearBy.observe(this, Observer {
            listNearbyDevice = it.list
            GTLog.d(TAG, "ldListForShowInNearBy: ${it.list}")
            setSourceData(listNearbyDevice, mapBtClassicDevice)
        })
    }

    // 写入数据之前需要经过几轮的筛选，比如重复过滤，区分 mac、sn
    fun setSourceData(
        listAbs: List<AbstractSpeakerDevice>,
        mapBtClassic: Map<String, BluetoothDevice>
    ) {
        // Starts with the given devices; placeholders for Bluetooth classic devices and access
        // points are appended, and hidden Air entries are removed at the end.
        val newList = listAbs.toMutableList()
        // Upper-cased identifiers of every known device from both lists; a classic device or
        // access point whose address is in this set already has a row and gets no placeholder.
        // Example: a live node with bluetoothMac "ab:cd" adds "AB:CD", and a map key "ab:cd"
        // upper-cases to the same value at the filter below, so no placeholder is made.
        val serialNumbersSet = mutableSetOf<String>()

        listAbs.plus(listAllLiveSpeakers).forEach {
            // Branches are tried in order and only the first match runs, so Air nodes give their
            // earbud addresses instead of key and bluetoothMac.
            when {
                it is LSSDPGroup -> serialNumbersSet.addAll(it.serialNumbers)
                it is LSSDPNode && it.isAir -> addAllMacAddresses(serialNumbersSet, it)
                // Unlike the last branch, this one adds key and bluetoothMac without checking for
                // empty strings.
                it is LSSDPNode -> {
                    it.key?.let { key -> serialNumbersSet.add(key.uppercase(Locale.ROOT)) }
                    it.bluetoothMac?.let { bleMac -> serialNumbersSet.add(bleMac.uppercase(Locale.ROOT)) }
                }

                // A BLE Wi-Fi placeholder gives its access point MAC, so the same speaker's access
                // point is not offered again by getApForConfig.
                it is LSSDPFake && it.protocol == AbstractSpeakerDevice.PR_BLE_WIFI -> it.srcOperatorDevice?.apMacAddress?.let { bssidAddress ->
                    if (bssidAddress.isNotEmpty()) {
                        serialNumbersSet.add(bssidAddress.uppercase(Locale.ROOT))
                    }
                }

                // Any other type that is neither LSSDPBase nor SpeakerDevice gives its non-empty
                // Bluetooth MAC and key.
                it !is LSSDPBase && it !is SpeakerDevice -> {
                    it.bluetoothMac?.let { bleMac ->
                        if (bleMac.isNotEmpty()) {
                            serialNumbersSet.add(bleMac.uppercase(Locale.ROOT))
                        }
                    }
                    it.key?.let { key ->
                        if (key.isNotEmpty()) {
                            serialNumbersSet.add(key.uppercase(Locale.ROOT))
                        }
                    }
                }
            }
        }

        // Keeps only classic devices that match no known identifier and that
        // HistoryDeviceListManager does not record as the user's own.
        val nearBtClassicDevice: MutableMap<String, BluetoothDevice> = mutableMapOf()
        mapBtClassic.forEach {
            val macUppercase = it.key.uppercase(Locale.ROOT)
            if (!serialNumbersSet.contains(macUppercase) && isNotMineBtDevice(it.value.address)) {
                nearBtClassicDevice[it.key] = it.value
            }
        }
        // Reuses the cached placeholder for this MAC, compared case-insensitively, or creates one
        // as a Bluetooth classic node and caches it. Reuse keeps the same object, and so the same
        // key, across rebuilds, and the adapter diff keeps the row instead of replacing it.
        nearBtClassicDevice.values.forEach { lssdpNode ->
            // 创建虚拟固件，把地址区分开
            var lispNodeSaved = listPureBtClassicInNearByList.firstOrNull {
                it.bluetoothMac?.equals(lssdpNode.address, ignoreCase = true) == true
            }
            GTLog.d(TAG, "lispNodeSaved : $lispNodeSaved")
            if (lispNodeSaved == null) {
                lispNodeSaved = LSSDPNode(lssdpNode.name, lssdpNode)
                lispNodeSaved.protocol = AbstractSpeakerDevice.PR_BT_CLASSIC
                listPureBtClassicInNearByList.add(lispNodeSaved)
            }
            // When a color and serial are stored locally for this MAC, they are copied onto the
            // placeholder on every rebuild, so the icon and serial follow the stored values.
            BlueToothConnectSppUtil.getDeviceColorByLocal(lssdpNode.address)?.let {
                val snColor = BlueToothConnectSppUtil.getDeviceColorByLocal(lssdpNode.address)
                GTLog.d(TAG, "snColor: $snColor")
                lispNodeSaved._setDeviceColor(snColor?.deviceColorId)
                lispNodeSaved._setSerialNum(snColor?.sn)
            }
            newList.add(lispNodeSaved)
        }
        // Access points already matched by BSSID are skipped; each one left is wrapped once and
        // the wrapper reused, matched here by exact BSSID equality, unlike the case-insensitive
        // MAC match above.
        getApForConfig().filter { !serialNumbersSet.contains(it.get_BSSID().uppercase(Locale.ROOT)) }
            .toList().let { list ->
                list.forEach {
                    var sapWifi = listPureApForConfigInNearByList.firstOrNull { wifi ->
                        wifi.network.get_BSSID().equals(it.get_BSSID())
                    }
                    if (sapWifi == null) {
                        sapWifi = LSSDPApForConfig(it)
                        listPureApForConfigInNearByList.add(sapWifi)
                    }
                    newList.add(sapWifi)
                }
                // Prunes the wrapper cache with NetworkNotInCurrentFilter built from this pass's
                // access points, so the cache follows the current scan.
                listPureApForConfigInNearByList.removeAll(NetworkNotInCurrentFilter(list))
            }

        // Runs after the placeholders are added, so every entry, including placeholders, goes
        // through hiddenBtClassicIsConnect.
        newList.removeIf { hiddenBtClassicIsConnect(mapBtClassic.keys, it) }

        // The assignment itself runs the adapter's diff and notifications through its observable
        // delegate.
        mAdapter.mDeviceList = newList
        // The final shown list is also passed to DeviceInfo4UpUtil.getCustomizationBySnArray under
        // the "SS_DEVICES" tag.
        DeviceInfo4UpUtil.getCustomizationBySnArray("SS_DEVICES", null, newList)
    }

    /**
     * Adds each of the both, left and right Air addresses, upper-cased, when present and
     * non-empty.
     */
    private fun addAllMacAddresses(set: MutableSet<String>, node: LSSDPNode) {
        node.airBothAddr?.takeIf { it.isNotEmpty() }?.apply {
            set.add(uppercase(Locale.ROOT))
        }
        node.airLeftAddr?.takeIf { it.isNotEmpty() }?.apply {
            set.add(uppercase(Locale.ROOT))
        }
        node.airRightAddr?.takeIf { it.isNotEmpty() }?.apply {
            set.add(uppercase(Locale.ROOT))
        }
    }

    /**
     * True only when the address matches neither the user's recorded unknown devices nor the
     * user's devices by Bluetooth MAC.
     */
    private fun isNotMineBtDevice(address: String): Boolean {
        return !HistoryDeviceListManager.get().isMineUnknownDeviceByBtMac(address)
                && !HistoryDeviceListManager.get().isMineByBtMac(address)
    }

    /**
     * Returns true only for an Air Plus 3 series node whose key and three Air addresses are all
     * missing from the connected classic MAC set while the node reports a classic connection;
     * every other device stays in the list.
     */
    private fun hiddenBtClassicIsConnect(
        macBtList: Set<String>,
        device: AbstractSpeakerDevice
    ): Boolean {
        if (device is LSSDPNode && device.isAirPlus3Series) {
            if (!macBtList.contains(device.key)
                && !macBtList.contains(device.airLeftAddr ?: "")
                && !macBtList.contains(device.airRightAddr)
                && !macBtList.contains(device.airBothAddr)
            ) {
                if (device.isBTClassicConnect) {
                    return true
                }
                // 需要对AIR plus立体声模式做区分，AIR 蓝牙MAC和KEY值都不相同，没办法直接筛选到，
                // 蓝牙连接上的，说明现在是在立体声模式下，隐藏列表

            }
        }
        return false
    }

    /**
     * Each system observer acts only on a change from disabled to enabled. Example: Bluetooth
     * values true, false, true restart BLE search only on the third value, because only then is
     * the stored state false while the new value is true.
     */
    private fun setListener() {
        LbtPermission.isSystem_BTEnabled.observe(this, Observer {
            GTLog.d(TAG, "isSystem_BTEnabled: $it")
            if (!btCurrentConnect) {
                if (it) {
                    BleWorkerManager.startBleSearch()
                }
            }
            btCurrentConnect = it
        })
        LbtPermission.isSystem_WifiEnabled.observe(this, Observer {
            GTLog.d(TAG, "isSystem_WifiEnabled: $it")
            if (!wifiCurrentConnect) {
                if (it) {
                    // Posted sticky, so subscribers registered later still get this connected
                    // state.
                    EventBus.getDefault().postSticky(WifiStateEvent(NetworkInfo.DetailedState.CONNECTED))
                }
            }
            wifiCurrentConnect = it
        })
        // "Next" and the manual-add button open the same guide screen.
        mBinding.tvNext.setOnClickListener {
            manualAddDevice()
        }
        // Both permission buttons first show an explanation, and run the permission request only
        // from that dialog's confirm callback.
        mBinding.openLocationPermission.setOnClickListener {
            PermissionUtils.showPermissionInfo(this, getString(R.string.addnew_location_des)) {
                LocationPermissionRequest(this)()
            }
        }
        mBinding.openBlueToothPermission.setOnClickListener {
            PermissionUtils.showPermissionInfo(
                this,
                getString(R.string.dialog_permission_nearbydevice_des)
            ) {
                BluetoothPermissionRequest(this)()
            }
        }
        // Opens the settings guide screen; coming back resumes this activity, and checkPermission
        // runs again.
        mBinding.layoutPermission.setOnClickListener {
            startActivity(Intent(this, PermissionOpenSettingActivity::class.java))
        }
        mBinding.addManualDevice.setOnClickListener {
            manualAddDevice()
        }
    }

    private fun manualAddDevice() {
        val intent = Intent()
        intent.setClass(this, AddDeviceGuideActivity::class.java)
        // Tells the guide screen to ignore device events, as its extra name states.
        intent.putExtra("IGNORE_DEVICE_EVENT", true)
        startActivity(intent)
    }

    // 把wifi设备添加到我的设备
    private fun showDialogForAddDeviceWifi(activity: Activity, absDevice: AbstractSpeakerDevice) {
        // 能找到Speaker
        AlertDialogHelper.askBuilder4AddDevice(
            activity,
            absDevice.iconId,
            activity.getString(R.string.title_activity_select_product_type),
            activity.getString(R.string.dialog_add_ss_wifi_speaker_des),
            activity.getString(R.string.diaglog_add_ss_confirm),
            activity.getString(R.string.alert_no), null
        ).apply {
            // The listener receives the device and activity, so the confirm handling happens
            // outside this method.
            setOnButtonClickListener(AddDeviceWifiListener(absDevice, activity))
        }

    }

    /**
     * Sets the same not-done flag on the given device and on its stored history copy found by
     * advertised identity, if there is one, so both stay in step.
     */
    private fun setDeviceToNotDone(srcDevice: DeviceForOperator, bFlag: Boolean) {
        srcDevice.isLastHandlerNoDone = bFlag
        val delCacheDevice =
            OperatorDeviceManager.getDeviceFromHisStoreByMac(srcDevice.deviceIdentityFromAd)
        delCacheDevice?.let {
            it.isLastHandlerNoDone = bFlag
        }
    }

    // Ap-config 添加显示
    private fun getApForConfig(): List<Network> {
        // Offers access points only to a signed-in user whose phone has Wi-Fi enabled and an IP
        // address; otherwise the list is empty.
        if (!AudioGumRequest.isUserSignin()) {
            return emptyList()
        }
        if (!WifiConnect.isWifiEnabled() || WifiConnect.getCurrentIp() == null) {
            return emptyList()
        }

        // Names of all known nodes; an access point with the same name as a known node is left
        // out. Example: a known node named "X" hides a scanned access point named "X".
        val allSpeakers = DeviceManager.getInstance().allSpeakers
        val nodeList = allSpeakers.filterIsInstance<LSSDPNode>()
        val namesOfNotInWifiConfig: Set<String?> = nodeList.map { it.name }.toSet()

        val wifiList = WifiConnect.getWifiList(true)
        // From a fresh Wi-Fi list, keeps networks whose BSSID passes isOurProduct and whose name
        // is not already known; a null list gives an empty result.
        return wifiList?.asIterable()
            ?.filter { WifiConnect.isOurProduct(it.get_BSSID()) && !namesOfNotInWifiConfig.contains(it.name) }
            ?.filterNotNull()
            ?: emptyList()
    }

    // 显示配对dialog
    private fun showDialogForApToConfig(lssdpApForConfig: LSSDPApForConfig) {
        // Opens the AP setup dialog with the network name and item icon, stores it in
        // blockingDialog, and lets ApConfigClickListener handle its buttons for this network.
        val network = lssdpApForConfig.network

        val iconRes = lssdpApForConfig.iconId
        blockingDialog = AlertDialogHelper.setupNewApBuilders(
            this,
            network.name, UI.getDrawable(iconRes), AbstractSpeakerDevice.PR_WIFI
        )
        blockingDialog.setOnButtonClickListener(ApConfigClickListener(network, this))
    }

    /**
     * Set when the user taps a BLE Wi-Fi item and cleared when the config dialog opens, so config
     * events from outside a user tap do not open the dialog.
     */
    private var isWifiBleConfigFromUser = false
    /**
     * With a network, the config dialog opens only for a user-started flow, and the device is
     * marked done. Without a network, the device is marked not done and the worker is told to
     * continue, whatever the flag says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WifiDeviceBleConfigEvent?) {
        if (event?.deviceForConfig != null) {
            val bRet = NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())
            if (bRet) {
                if (isWifiBleConfigFromUser) {
                    BleWifiQuickConfigBusinessWorker.getInstance()
                        .showDeviceConfigDialog(this)
                    setDeviceToNotDone(event.deviceForConfig, false)
                    isWifiBleConfigFromUser = false
                }
            } else {
                setDeviceToNotDone(event.deviceForConfig, true)
                BleWifiQuickConfigBusinessWorker.getInstance()
                    .sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        // Only Air devices known to DeviceManager redraw; every row whose key equals the device
        // key is notified, so duplicate keys all refresh.
        DeviceManager.getInstance().getDevice(event.key)?.let {
            if (!it.isAir) {
                return
            }
            for ((index, device) in mAdapter.mDeviceList.withIndex()) {
                if (device.key != null && device.key.equals(it.key)) {
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateCustomIcon) {
        // Rebinds every row, so bind picks up any new custom icon.
        if (event.update) {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clicks on access-point, Wi-Fi and BLE Wi-Fi rows cast activity to NearByDevicesActivity, so
     * the adapter must be created by that activity.
     */
    class NearByDeviceAdapter(val activity: Activity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerViewDiffer {

        /**
         * Every assignment diffs the old list against the new one, treating items with equal keys
         * as the same item.
         */
        var mDeviceList by Delegates.observable(listOf<AbstractSpeakerDevice>()) { _, oldList, newList ->
            notifyDataDispatchUpdate(this, oldList, newList) { o, n -> o.key == n.key }
        }

        // 通过diff，如果protocol改变，则不会更新
        // protocol 属性 需要手动更新
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            // Only ITEM_TYPE_GROUP gets the group layout; every other view type gets the node
            // layout.
            if (viewType == ITEM_TYPE_GROUP) {
                val binding = ListitemGridGroup4NearbyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                holder = ItemGroupHolder(binding)
            } else {
                val binding = ItemNode4NearyDeviceBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                holder = ItemViewHolder(binding)
            }
            return holder
        }

        private fun isWifiConfigMode(ip: String?): Boolean {
            if (null == ip) return true

            if (System.getProperty("zalrivik.setup.address", "192.168.6.1") == ip || "192.168.1.1" == ip) {
                return true
            } else if (ip.substringBeforeLast(".") == WifiConnect.getCurrentIp().substringBeforeLast(".")) {
                GTLog.d(NearByDevicesActivity.TAG, "音响的网段与手机相同，应已连接 $ip  ${WifiConnect.getCurrentIp()}")
            }
            return false
        }


        override fun getItemViewType(position: Int): Int {
            // Groups are the only LSSDPGroup items; the empty-list check guards the index lookup.
            return if (mDeviceList.isNotEmpty() && mDeviceList[position] is LSSDPGroup) {
                ITEM_TYPE_GROUP
            } else {
                ITEM_TYPE_NODE
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The click listener is attached again on every bind and captures this device and
            // position.
            val device = mDeviceList[position]
            if (holder is ItemViewHolder) {
                val nodeModel = device.model

                val nodeSerial = device.serialNum
                GTLog.d(TAG, "node : $nodeModel$nodeSerial")
                holder.bind(device)
                holder.itemView.setOnClickListener {
                    GTLog.d(TAG, "protocol: ${device.protocol}")
                    // Routing order matters: an access-point wrapper is handled first whatever its
                    // protocol, then Bluetooth classic, Wi-Fi, BLE Wi-Fi, BLE advert or BT, and
                    // any other protocol falls to the Air setup dialog, which casts the item to
                    // LSSDPNode.
                    if (device is LSSDPApForConfig) {
                        GTLog.d(TAG, "nodeType: LSSDPApForConfig")
                        (activity as NearByDevicesActivity).showDialogForApToConfig(device)
                    } else if (device.protocol == AbstractSpeakerDevice.PR_BT_CLASSIC) {
                        GTLog.d(TAG, "protocol: AbstractSpeakerDevice.PR_BT_CLASSIC")
                        // Whether a dialog was shown is ignored here; for a device that is not the
                        // user's, the tap does nothing visible.
                        if (device is LSSDPNode) addInToMyDeviceList(device, position)
                    } else if (device.protocol == AbstractSpeakerDevice.PR_WIFI) {

                        GTLog.d(TAG, "protocol: AbstractSpeakerDevice.PR_WIFI")
                        // A Wi-Fi device whose serial is already in history goes straight to the
                        // add dialog; otherwise a node must first pass actionForNoUserCase, where
                        // false means it may go on.
                        if (HistoryDeviceListManager.get()
                                .isMineBySerialNumber(device.getSerialNum())
                        ) {
                            (activity as NearByDevicesActivity).showDialogForAddDeviceWifi(
                                activity, device
                            )
                            GTLog.d(TAG, "shouldn't be here 1 nodeInfo=${device}")
                        } else {
                            if (device is LSSDPNode) {
                                val canEnter = !actionForNoUserCase(
                                    activity, device, null
                                )
                                GTLog.d(TAG, "canEnter : $canEnter nodeInfo: $device")
                                if (canEnter) {
                                    (activity as NearByDevicesActivity).showDialogForAddDeviceWifi(
                                        activity, device
                                    )
                                }
                            } else {
                                GTLog.d(TAG, "shouldn't be here 2 nodeInfo=${device}")
                            }
                        }
                    } else if (device.protocol == AbstractSpeakerDevice.PR_BLE_WIFI) {
                        GTLog.d(TAG, "protocol: AbstractSpeakerDevice.PR_BLE_WIFI")
                        GTLog.e(
                            TAG, "shouldn't be here 3 nodeInfo= ${device}"
                        )
                        // Stops BLE search, marks the flow as started by the user so the config
                        // event opens the dialog, asks the worker to set full Wi-Fi for this
                        // serial and records the serial as being configured. A placeholder
                        // supplies its own serial number; a real node supplies the serial from its
                        // operator device.
                        if (device is LSSDPFake) {
                            val delCacheDevice = device
                            // 把BLE通知泵停掉
                            BleWorkerManager.stopBleSearch()
                            (activity as NearByDevicesActivity).isWifiBleConfigFromUser = true
                            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(
                                BleMessageConstant.MSG_BLE_SET_FULL_WIFI_FROM_USER,
                                delCacheDevice.serialNum
                            )
                            HistoryDeviceListManager.get()
                                .setSnOfConfigingWifiDevice(delCacheDevice.serialNum)
                        } else {
                            GTLog.e(TAG, "shouldn't be here 4 nodeInfo= ${device}")
                            if (device is LSSDPNode) {
                                val delCacheDevice: DeviceForOperator =
                                    device.deviceForOperator
                                // 把BLE通知泵停掉
                                BleWorkerManager.stopBleSearch()
                                (activity as NearByDevicesActivity).isWifiBleConfigFromUser = true
                                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(
                                    BleMessageConstant.MSG_BLE_SET_FULL_WIFI_FROM_USER,
                                    delCacheDevice.deviceSnFromAttribute
                                )
                                HistoryDeviceListManager.get()
                                    .setSnOfConfigingWifiDevice(delCacheDevice.deviceSnFromAttribute)
                            }
                        }
                    } else if (device.protocol == AbstractSpeakerDevice.PR_BLE_AD || device.protocol == AbstractSpeakerDevice.PR_BT) {
                        GTLog.e(TAG, "shouldn't be here 5 nodeInfo= ${device} bt or ble_ad")
                        if (device is LSSDPNode) {
                            // When no connected classic device of the user matches, the Air setup
                            // dialog is shown instead.
                            if (!addInToMyDeviceList(
                                    device,
                                    position
                                )
                            ) {
                                SpeakerSoundSpaceFragment.isShown = true
                                BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(
                                    holder.itemView.context as Activity, device, false
                                )
                            }
                        }
                    } else {
                        // isShown is set before every Air setup dialog opened from this list.
                        SpeakerSoundSpaceFragment.isShown = true
                        BleWifiQuickConfigBusinessWorker.getInstance().showAirConfigDialog(
                            holder.itemView.context as Activity, device as LSSDPNode, false
                        )
                    }
                }
            } else if (holder is ItemGroupHolder) {
                // A TWS group counts one more speaker than speakerNum. Example: speakerNum 2 with
                // isTws shows "3".
                val node = device as LSSDPGroup
                val name = Utils.getDeviceName(node.name)
                val deviceNum =
                    if (node.isTws) node.speakerNum + 1 else node.speakerNum
                holder.mBinding.tvItem.text = "LINK $name"
                holder.mBinding.tvNumber.text = String.format(
                    Locale.ROOT, activity.getString(R.string.group_subtitle), deviceNum.toString()
                )
                // All five Wi-Fi and two Bluetooth logo slots are cleared first, because a
                // recycled holder may still show another group's logos.
                val logoWift = arrayListOf(
                    holder.mBinding.ivLogo,
                    holder.mBinding.ivLogo2,
                    holder.mBinding.ivLogo3,
                    holder.mBinding.ivLogo4,
                    holder.mBinding.ivLogo5
                )
                val logoBt = arrayListOf(holder.mBinding.ivLogoBt, holder.mBinding.ivLogoBt2)

                logoWift.forEach {
                    it?.setImageDrawable(null)
                }
                logoBt.forEach {
                    it?.setImageDrawable(null)
                }
                // Protocol picks the slot set: Wi-Fi groups draw into the five slots, others into
                // the two Bluetooth slots.
                val logo: List<ImageView> = if (node.protocol == AbstractSpeakerDevice.PR_WIFI) logoWift else logoBt
                SoundSpaceAdapter.drawGroup(logo, node)
                // Tapping a group only shows a notice; groups cannot be added from here.
                holder.itemView.setOnClickListener {
                    AlertDialogHelper.nextBuilderNoback(
                        activity,
                        activity.getString(R.string.dialog_title_notice),
                        activity.getString(R.string.nearby_group_popup),
                        activity.getString(R.string.virtual_device_need_help_ok)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return mDeviceList.size
        }

        //有的是纯BT类型，换个方式添加到我的家庭中
        private fun addInToMyDeviceList(nodeInfo: LSSDPNode, position: Int): Boolean {
            // Looks in the connected classic device list for an entry that the node accepts as its
            // own by MAC, taking the first match. When one is found, it opens the add dialog with
            // an icon chosen from Air Plus 3 icon, Air case icon or model-and-colour icon, and
            // returns true; false lets the caller fall back to another flow.
            val isMinebtDevice = BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list
                ?.entries?.filter { nodeInfo.checkDeviceIsMineByMac(it.value.address) }
                ?.associate { it.key to it.value }
                ?.values
                ?.firstOrNull()
            if (isMinebtDevice != null) {
                GTLog.d(TAG, "isMinebtDevice${isMinebtDevice.address}")
                AlertDialogHelper.askBuilder4AddDevice(
                    activity,
                    if (nodeInfo.isAir) {
                        if (nodeInfo.isAirPlus3Series) nodeInfo.iconId else nodeInfo.airCaseIcon
                    } else {
                        AbstractSpeakerDevice.getIconId(nodeInfo.model, nodeInfo.deviceColor)
                    },
                    activity.getString(R.string.title_activity_select_product_type),
                    activity.getString(R.string.diaglog_add_ss_des),
                    activity.getString(R.string.diaglog_add_ss_confirm),
                    activity.getString(R.string.alert_no), nodeInfo
                ).setOnButtonClickListener(AddInToMyDeviceListListener(nodeInfo, isMinebtDevice, this))
                return true
            }
            return false
        }

        /**
         * Used only to pick the row description. Returns false unless the device is a Wi-Fi DeltaN
         * or DeltaX; then true while user info is pending or no owner exists. It stays true only
         * if clickAction is set, in which case it also shows a toast during bind. Example: user
         * info received, no owner, clickAction false gives false, so the row reads "tap to add".
         */
        private fun checkWifiIsCanAdd(srcActivity: Activity, srcDevice: LSSDPNode): Boolean {
            var bRet = false

            if (srcDevice.protocol != AbstractSpeakerDevice.PR_WIFI || !(srcDevice.isDeltaNDevice || srcDevice.isDeltaXDevice)) {
                return bRet
            }

            if (!srcDevice.isDeviceUserInfoResponded) { // 扬声器的用户数据还没有下发完成
                GTLog.w(TAG, "\nactionForNoUserCase() isDeviceUserInfoResponded case ")
                bRet = true
            } else if (srcDevice.isDeviceAnyOneOwner) {
                bRet = false
            } else {
                GTLog.w(TAG, "\nactionForNoUserCase() no user case ")
                bRet = true
            }

            if (bRet) {
                if (srcDevice.clickAction) {
                    ToastHelper.showToast(
                        srcActivity,
                        activity.getString(R.string.setupnew_start_search_speaker)
                    )
                } else {
                    bRet = false
                }
            }
            return bRet
        }

        /**
         * 添加住所的时候调用，新设备分主次 Owner 的情况
         *
         * @return 返回 true，不可以再进入下一步添加流程
         */
        private fun actionForNoUserCase(
            srcActivity: Activity,
            srcDevice: LSSDPNode,
            srcImageView: ImageView?
        ): Boolean {
            // In hotel mode the device token is fetched when online, and success, failure and
            // timeout all call actionAfterUserConfirm; the method returns false in this case, so
            // the caller's add dialog opens too.
            var bRet = false
            // 酒店模式走创建用户流程先跳转，然后请求网络结果统一在内部处理是否
            if (HotelConfig.isHotel) {
                val bNetWork =
                    NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())
                if (bNetWork) {
                    AudioGumRequest.getDeviceTokenByUser(
                        srcDevice.deviceMacAddress,
                        object : GumCallback<GumSignin> {
                            override fun onSuccess(responseObj: GumSignin?) {
                                actionAfterUserConfirm(srcActivity, srcDevice, srcImageView);
                            }

                            override fun onFailure(code: Int, body: ResponseBody) {
                                actionAfterUserConfirm(srcActivity, srcDevice, srcImageView);
                            }

                            override fun onTimeout(message: String) {
                                actionAfterUserConfirm(srcActivity, srcDevice, srcImageView);
                            }
                        }
                    )
                } else {
                    actionAfterUserConfirm(srcActivity, srcDevice, srcImageView);
                }
                return bRet // 没有网络也不处理外部流程
            }

            // Outside hotel mode, devices other than Wi-Fi DeltaN or DeltaX always get false, so
            // the add flow goes on.
            if (srcDevice.protocol != AbstractSpeakerDevice.PR_WIFI || !(srcDevice.isDeltaNDevice || srcDevice.isDeltaXDevice)) {
                GTLog.e(
                    TAG,
                    "\nprotocol=" + srcDevice.protocol + " deltaN=" + srcDevice.isDeltaNDevice + " deltaX=" + srcDevice.isDeltaXDevice
                )
                GTLog.w(TAG, "leontest actionForNoUserCase() bRet: $bRet")
                return bRet
            }

            // User info not yet received: blocks the flow only after the device has been clicked
            // through once, showing a toast; otherwise it returns false.
            if (!srcDevice.isDeviceUserInfoResponded) { // 扬声器的用户数据还没有下发完成
                GTLog.w(TAG, "\nactionForNoUserCase() isDeviceUserInfoResponded case ")
                if (srcDevice.clickAction) {
                    ToastHelper.showToast(
                        srcActivity,
                        activity.getString(R.string.setupnew_start_search_speaker)
                    )
                    bRet = true
                }
            } else if (srcDevice.isDeviceAnyOneOwner) {
                bRet = false
            } else {
                GTLog.w(TAG, "\nactionForNoUserCase() no user case ")
                // No owner yet: the first time, it asks the user to become a user; after
                // clickAction is set, it only shows the toast. Both cases return true and block
                // the normal add dialog.
                if (!srcDevice.clickAction) {
                    askBecomeUserStep1ForNoUserWithWifi(srcActivity, srcDevice, srcImageView)
                } else {
                    ToastHelper.showToast(
                        srcActivity,
                        activity.getString(R.string.setupnew_start_search_speaker)
                    )
                }
                bRet = true
            }
            GTLog.w(TAG, "leontest actionForNoUserCase() bRet: $bRet")
            return bRet
        }

        private fun askBecomeUserStep1ForNoUserWithWifi(
            srcActivity: Activity,
            srcDevice: LSSDPNode,
            srcImageView: ImageView?
        ) {
            // 能找到Speaker
            AlertDialogHelper.askBuilder4AddDevice(
                srcActivity,
                srcDevice.iconId,
                activity.getString(R.string.title_activity_select_product_type),
                activity.getString(R.string.dialog_add_ss_wifi_speaker_des),
                activity.getString(R.string.diaglog_add_ss_confirm),
                activity.getString(R.string.alert_no), null
            ).apply {
                // The step-one listener gets this adapter, so its confirm path can call
                // actionAfterUserConfirm.
                setOnButtonClickListener(
                    AskBecomeUserStep1Listener(
                        srcDevice,
                        this@NearByDeviceAdapter,
                        srcActivity,
                        srcImageView
                    )
                )
            }
        }

        fun actionAfterUserConfirm(
            srcActivity: Activity,
            srcDevice: LSSDPNode,
            srcImageView: ImageView?
        ) {
            // The second argument is true only when the speaker has no main owner yet.
            if (!srcDevice.isDeviceHaveMainOwner) { // 扬声器还没有 Main Owner
                srcDevice.setCurrentUserAsOwner(false, true)
            } else {
                srcDevice.setCurrentUserAsOwner(false, false)
            }

            // The step-two notice is skipped in hotel mode.
            if (!HotelConfig.isHotel) {
                askBecomeUserStep2ForNoUser(srcActivity, srcDevice, srcImageView)
            }
            // Setting clickAction changes later results: checkWifiIsCanAdd and actionForNoUserCase
            // then take their toast paths for this device.
            srcDevice.setDeviceClickAction(true)
        }

        private fun askBecomeUserStep2ForNoUser(
            srcActivity: Activity,
            srcDevice: LSSDPNode,
            srcImageView: ImageView?
        ) {
            // The message is filled with the display name, upper-cased in the default locale, and
            // the step-two listener handles the OK button.
            val settings = activity.getString(R.string.dialog_des_found_via_ble07)
                .format(Utils.getDeviceName(srcDevice.name).uppercase(Locale.getDefault()))
            AlertDialogHelper.toastBuilder(
                srcActivity,
                settings,
                activity.getString(R.string.ok_letgo),
                0
            ).setOnButtonClickListener(AskBecomeUserStep2Listener(srcDevice))
        }


        inner class ItemGroupHolder(var mBinding: ListitemGridGroup4NearbyBinding) :
            RecyclerView.ViewHolder(mBinding.root)

        /**
         * Node rows; bind sets the icon, name and description from the item's class, protocol and
         * ownership.
         */
        inner class ItemViewHolder(var mBinding: ItemNode4NearyDeviceBinding) :
            RecyclerView.ViewHolder(mBinding.root) {

            fun bind(nodeInfo: AbstractSpeakerDevice) {
                // The base icon comes from model and colour, the case icon for Air devices; for a
                // Boat device a non-blank custom icon URI from DeviceInfo4UpUtil then replaces it.
                if (nodeInfo.isAir) {
                    mBinding.ivLogo.setImageResource(
                        AbstractSpeakerDevice.getAirCaseIcon(
                            nodeInfo.model, nodeInfo.deviceColor
                        )
                    )
                } else {
                    mBinding.ivLogo.setImageResource(
                        AbstractSpeakerDevice.getIconId(
                            nodeInfo.model, nodeInfo.deviceColor
                        )
                    )
                    if (nodeInfo.isBoat) {
                        val boatCustomIcon =
                            DeviceInfo4UpUtil.getBoatCustomIconWithNetworkOrCache(nodeInfo)
                        GTLog.d(TAG, "boatCustomIcon is Boat: $boatCustomIcon")
                        if (boatCustomIcon.isNotBlank()){
                            mBinding.ivLogo.setImageURI(boatCustomIcon)
                        }
                    }
                }
                // If a connected classic device matches this node as the user's own, the row shows
                // the real name and "tap to add", and Air Plus 3 series use their own icon.
                // Otherwise the row starts with the generic detected title.
                if (nodeInfo is LSSDPNode) {
                    val isMinebtDevice =
                        BlueToothUtil.getInstance().ldListLbtBTClassicConnected.value?.list
                            ?.entries
                            ?.filter {
                                nodeInfo.checkDeviceIsMineByMac(it.value.address)
                            }?.associate {
                                it.key to it.value
                            }?.values
                            ?.firstOrNull()

                    if (isMinebtDevice != null) {
                        mBinding.setName(Utils.getDeviceName((nodeInfo as LSSDPNode).name))
                        mBinding.setDes(activity.getString(R.string.card_tap_to_add))
                        if (nodeInfo.isAirPlus3Series) {
                            mBinding.ivLogo.setImageResource(nodeInfo.iconId)
                        }
                    } else {
                        GTLog.d(TAG, "Leon test 111 ${nodeInfo.toString()}")

                        mBinding.setName(activity.getString(R.string.detected_product_title))

                        // Wi-Fi and BLE Wi-Fi nodes show their real name, with the description
                        // picked by checkWifiIsCanAdd; other protocols keep the generic title with
                        // the second detected description.
                        if (((nodeInfo as LSSDPNode).protocol == AbstractSpeakerDevice.PR_WIFI) || (nodeInfo as LSSDPNode).protocol == AbstractSpeakerDevice.PR_BLE_WIFI) {
                            mBinding.setName(Utils.getDeviceName((nodeInfo as LSSDPNode).name))
                            val canAdd = checkWifiIsCanAdd(activity, nodeInfo as LSSDPNode)
                            GTLog.d(
                                TAG,
                                "checkWifiIsCanAdd: $canAdd"
                            )
                            if (!canAdd) {
                                mBinding.setDes(activity.getString(R.string.card_tap_to_add))
                            } else {
                                mBinding.setDes(activity.getString(R.string.detected_product_des))
                            }
                        } else {
                            mBinding.setDes(activity.getString(R.string.detected_product_des02))
                        }
                    }
                } else if (nodeInfo is LSSDPFake) {
                    // BLE Wi-Fi placeholders always show their name with the detected description.
                    mBinding.setName(Utils.getDeviceName((nodeInfo as LSSDPFake).name))
                    mBinding.setDes(activity.getString(R.string.detected_product_des))
                } else if (nodeInfo is LSSDPApForConfig) {
                    // Access-point rows show the generic title and description, with the wrapper's
                    // own icon replacing the model icon set above.
                    mBinding.setName(activity.getString(R.string.detected_product_title))
                    mBinding.setDes(activity.getString(R.string.detected_product_des))
                    mBinding.ivLogo.setImageResource(nodeInfo.iconId)
                }
            }

        }


    }

}
