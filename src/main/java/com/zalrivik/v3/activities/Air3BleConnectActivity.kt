/*
 * Opens a BLE connection to a speaker node found by key, then lists the devices that the node
 * reports through mSwitchDeviceAndState and lets the user ask it to switch to one of them.
 * onCreate resolves the node, initView starts the BLE connection, the back button is wired, and
 * then the observer is registered; each emission rebuilds every row from scratch. Row taps are
 * refused during a call, while any listed device is connecting, or on a row already connected.
 * Other taps go through a confirmation dialog that sends the chosen MAC address to the node. BLE
 * is disconnected both on back and in onDestroy.
 */
package com.zalrivik.v3.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrivik.R
import com.zalrivik.v3.luci.CronTask
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.GaiaBleCommandController
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper

class Air3BleConnectActivity : BaseActivity() {
    /**
     * Device key taken from the intent; a missing extra becomes an empty string, and setup
     * continues only for a non-blank key.
     */
    private lateinit var mKey: String

    var mNode: LSSDPNode? = null
    private lateinit var mLyDevice: LinearLayout
    private lateinit var progressAnim: ProgressBar
    /**
     * True when any listed device has connectState 2; it is recomputed during each rebuild and
     * read by every row's click handler at tap time.
     */
    private var mConnecting = false
    /**
     * Connect states of the rows in the current rebuild; cleared at the start of each rebuild.
     */
    private val connectStateList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air3_ble_connect)
        mKey = intent.getStringExtra("key") ?: ""
        if (mKey.isBlank()) {
            return
        }
        // The safe cast means a device that is not an LSSDPNode is handled like a missing one, and
        // the screen closes.
        mNode = DeviceManager.getInstance().getDevice(mKey) as? LSSDPNode
        if (mNode == null) {
            finish()
            return
        }
        initView()
        setListener()
        deviceListObserver()

    }

    override fun onResume() {
        super.onResume()
        val device = DeviceManager.getInstance().getDevice(mKey)
        // Closes the screen once the manager no longer returns a device equal to mNode for this
        // key, for example when getDevice returns null.
        if (device != mNode) {
            GTLog.d(TAG, "BT DEVICE: is null")
            finish()
        }
    }

    fun initView() {
        mNode?.let {
            // The BLE connection is started before the observer is registered in
            // deviceListObserver.
            GaiaBleCommandController.getInstance().connectBle(it.key)
        }
        mLyDevice = findViewById(R.id.lyDeviceList)
        progressAnim = findViewById(R.id.pb_add_anim)
    }

    private fun setListener() {
        val iv_back = findViewById<ImageView>(R.id.iv_bar_back)
        iv_back.setOnClickListener {
            GaiaBleCommandController.getInstance().disConnectBle()
            finish()
        }
    }

    private fun deviceListObserver() {
        mNode?.mSwitchDeviceAndState?.observe(this
        ) { deviceInfo ->
            GTLog.d(TAG, "deviceInfo====== $deviceInfo")
            // Every emission removes all rows and inflates new ones, so no row state carries over
            // between updates; an empty list leaves the area blank and shows a toast.
            mLyDevice.removeAllViews()
            val deviceList = deviceInfo.deviceList
            if (!deviceList.isNullOrEmpty()) {
                initDeviceLayout(deviceList, deviceInfo.deviceInCall)
            } else {
                ToastHelper.showToast(this, "设备列表为空")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDeviceLayout(deviceList: List<DeviceSwitchInfo>, deviceInCall: Boolean) {
        connectStateList.clear()
        for (i in deviceList.indices) {
            val deviceInfo = deviceList[i]
            connectStateList.add(deviceInfo.connectState)
            val inflater = LayoutInflater.from(this)
            val itemView = inflater.inflate(R.layout.item_4_switch_device, mLyDevice, false)
            val deviceName = itemView.findViewById<TextView>(R.id.deviceName)
            val macAddress = itemView.findViewById<TextView>(R.id.macAddress)
            val connectState = itemView.findViewById<TextView>(R.id.connectState)
            if (deviceInCall) {
                deviceName.setTextColor(ContextCompat.getColor(this, R.color.text_des))
                macAddress.setTextColor(ContextCompat.getColor(this, R.color.text_des))
                connectState.setTextColor(ContextCompat.getColor(this, R.color.text_des))
            } else {
                deviceName.setTextColor(ContextCompat.getColor(this, R.color.text_title))
                macAddress.setTextColor(ContextCompat.getColor(this, R.color.text_title))
                connectState.setTextColor(ContextCompat.getColor(this, R.color.text_title))
            }
            // This is evaluated inside the loop, but click handlers read the field only when
            // tapped, so they see the value after the last row. Example: states [3, 2] give false
            // after row 0 and true after row 1, so tapping either row shows the busy toast.
            mConnecting = connectStateList.contains(2)
            deviceName.text = (deviceInfo.deviceName)
            macAddress.text = (deviceInfo.macAddress)
            // State 3 shows the connected label, 2 shows the connecting label, and any other value
            // shows the not-connected label.
            when (deviceInfo.connectState) {
                3 -> connectState.text = "已连接"
                2 -> connectState.text = "连接中"
                else -> connectState.text = "未连接"
            }
            itemView.setOnClickListener {
                // 通话中不允许操作
                if ( deviceInCall) {
                    ToastHelper.showToast(this, getString(R.string.ble_info_calling))
                    return@setOnClickListener
                }
                if (mConnecting) {
                    ToastHelper.showToast(this, "设备切换中，请稍后再试")
                    return@setOnClickListener
                }
                // A tap on the row that is already connected is ignored without feedback.
                if (deviceInfo.connectState == 3) {
                    return@setOnClickListener
                }
                AlertDialogHelper.askBuilder(
                    this,
                    "切换设备",
                    resources.getString(R.string.log_out_info))
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            // Only this row's label changes here; it stays until the next emission
                            // rebuilds the list.
                            connectState.text = "连接中"
                            // Sends the selected device's MAC address to the node under the
                            // numeric key 837.
                            mNode?.set(837, deviceInfo.macAddress)
                        }
                    })
            }
            mLyDevice.addView(itemView)
            // Hidden once the first row is added; if no rows are added it stays visible.
            progressAnim.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting here also covers exits that do not go through the back button.
        GaiaBleCommandController.getInstance().disConnectBle()

        val device: AbstractSpeakerDevice? = DeviceManager.getInstance().getDevice(mNode?.key)
        // The CronTask timestamp for this key is refreshed only when the device still exists and
        // uses the PR_BLE_AD protocol.
        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
            CronTask.updateTimeStamp(mNode?.key)
        }
    }

    companion object {
        const val TAG = "Air3BleConnectActivity"
        /**
         * Starts the screen with the device key that onCreate reads back from the "key" extra.
         */
        fun start(context: Context, deviceKey: String) {
            val intent = Intent(context, Air3BleConnectActivity::class.java)
            intent.putExtra("key", deviceKey)
            context.startActivity(intent)
        }
    }
}
