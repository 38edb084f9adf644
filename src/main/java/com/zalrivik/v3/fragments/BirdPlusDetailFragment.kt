/*
 * Shows and controls the device held by `device`. On view creation it binds the views, attaches
 * listeners, and either starts a GATT connection with timed retries or queues a read command. It
 * then observes the node's LiveData: the night-light model, the connection state and the
 * protocol-change flag. Each user gesture becomes a command string built by the night-light model
 * and is sent through `mNode.set(848, …)`. Model updates choose which of two main-mode layouts
 * slides into view and refresh labels and picker positions. EventBus handlers refresh the battery
 * and firmware-update icons for the matching key. Destroying the view cancels pending retries and,
 * for `PR_BLE_AD` nodes, clears the model and drops the GATT link.
 */
package com.zalrivik.v3.fragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.zalrivik.R
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.ZalrivikDeviceTipsActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.BirdPlusNightLightModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ble.BirdBleCommandManager
import com.zalrivik.v3.model.ble.BirdCircleColorPicker
import com.zalrivik.v3.model.ble.BirdNightLightColorPicker
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.ApplicationHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.SwitchSeekBarNormalView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * `device`, `ivUpgrade`, `batteryLevel`, `chargingStatus`, `checkNetwork`, `realShowFMUpdateIcon`
 * and `setUpgradeNextButtonStatus` are used but not declared in this class, so they are inherited
 * from `BaseDetailFragment`.
 */
class BirdPlusDetailFragment : BaseDetailFragment() {
    /**
     * Set from `device` in `onCreateView`. `setUpdated` may later replace it with the instance
     * `DeviceManager` holds for the same key.
     */
    private var mNode: LSSDPNode? = null
    private var mNightLightModeText: TextView? = null
    private var mAmbienceModeText: TextView? = null
    private var mColorPickerBg: LinearLayout? = null
    var mMode1ColorPicker: BirdNightLightColorPicker? = null
    lateinit var mSwitchSeekBarNormalView: SwitchSeekBarNormalView

    private lateinit var mModeOneView1: LinearLayout
    private lateinit var mModeOneView2: LinearLayout
    var mCardView: CardView? = null

    var brightnessText: TextView? = null
    var brightnessNightText: TextView? = null
    private var brightnessLayout: LinearLayout? = null
    private var speedLayout: LinearLayout? = null
    private var ivCheckBattery: ImageView? = null
    private var batteryDialog: AirDialogHelper? = null
    /**
     * Counts connection attempts made by `reTryGetData`. It is never reset, so reaching
     * `MAX_TRY_COUNT` ends the screen.
     */
    private var reTryCount = 0
    var btnSpeedText: TextView? = null
    /**
     * Last value delivered by the model observer. It stays null until the first emission, so the
     * speed, brightness, temperature and mode-switch handlers do nothing before then.
     */
    var mBirdPlusNightLightModel: BirdPlusNightLightModel? = null
    /**
     * Main mode whose layout is currently on screen. It starts at 1, so a first emission in mode 1
     * does not animate, while one in mode 2 slides the layouts.
     */
    var mCurrentModel = 1
    private var imgBg: ImageView? = null
    private var mSetBrightness: LinearLayout? = null
    private var mSeekBarColorPicker: BirdCircleColorPicker? = null
    private var spaceView: View? = null


    private var mPlus: TextView? = null
    /**
     * Holds the delayed retry checks. Both a successful connection and `disConnectType` clear it
     * with `removeCallbacksAndMessages(null)`.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mSettingBtn: TextView? = null
    private var mTipsBtn: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a device, the screen returns to `HomeActivity` with `CLEAR_TOP|SINGLE_TOP`, and
        // `onCreateView` then inflates nothing.
        if (device == null) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        realShowFMUpdateIcon()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (device == null) {
            return null
        }
        // Must be assigned before `initView`, because button visibility and the battery icon read
        // the node's protocol and battery state.
        mNode = device

        val view: View = inflater.inflate(
            R.layout.activity_bird_color_picker, container,
            false
        )
        // Views must be bound before listeners attach to them. Observers go last, so early
        // emissions find every view in place.
        initView(view)
        setListener()
        connectBleAndSendCommand()
        createObserver()
        return view
    }

    private fun initView(view: View) {
        mSeekBarColorPicker = view.findViewById(R.id.seekBarColorPicker)
        mMode1ColorPicker = view.findViewById(R.id.mode1ColorPicker)
        mSettingBtn = view.findViewById(R.id.settting)
        mPlus = view.findViewById(R.id.plus1)
        mTipsBtn = view.findViewById(R.id.tips)
        ivUpgrade = view.findViewById(R.id.speaker_detail_firmware_update)
        imgBg = view.findViewById(R.id.imgBg)
        btnSpeedText = view.findViewById(R.id.speedText)
        speedLayout = view.findViewById(R.id.speedLayout)
        brightnessLayout = view.findViewById(R.id.brightnessLayout)
        ivCheckBattery = view.findViewById(R.id.ivCheckBattery)
        mSwitchSeekBarNormalView = view.findViewById(R.id.switchSeekBarNormalView)
        mModeOneView1 = view.findViewById(R.id.layoutMainMode1)
        mModeOneView2 = view.findViewById(R.id.layoutMainMode2)
        brightnessText = view.findViewById(R.id.brightnessText)
        brightnessNightText = view.findViewById(R.id.brightnessNightText)
        mColorPickerBg = view.findViewById(R.id.colorPickerBg)
        mAmbienceModeText = view.findViewById(R.id.ambienceModeText)
        mNightLightModeText = view.findViewById(R.id.txtModel1)
        mSetBrightness = view.findViewById(R.id.setBrightness)
        mCardView = view.findViewById(R.id.cardView)
        spaceView = view.findViewById(R.id.spaceView)

        // `PR_BLE_AD` nodes get the tips button only. Other protocols get settings and plus, and
        // also hide the upgrade icon.
        if (mNode?.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
            mSettingBtn?.visibility = View.GONE
            mTipsBtn?.visibility = View.VISIBLE
            mPlus?.visibility = View.GONE
        } else {
            mSettingBtn?.visibility = View.VISIBLE
            mPlus?.visibility = View.VISIBLE
            mTipsBtn?.visibility = View.GONE
            ivUpgrade?.visibility = View.GONE
        }

        // The card stays visible and the night-light picker stays unclickable until the first
        // model emission reverses both.
        mCardView?.visibility = View.VISIBLE
        mMode1ColorPicker?.setCanClick(false)
        setPageUi()
        setViewWidthAndHeightToPickerView()
    }

    private fun setViewWidthAndHeightToPickerView() {
        // The spacer appears only when the display is taller than 1920 px: a 2400 px display shows
        // it, and exactly 1920 px hides it.
        if (UI.displayHeightInPx() > CONDITION_4_SHOW_SPACE) {
            spaceView?.visibility = View.VISIBLE
        } else {
            spaceView?.visibility = View.GONE
        }
        imgBg?.let {
            // Posted so it runs after `imgBg` has been laid out and its measured size is set. Both
            // pickers then receive the same dimensions.
            it.post {
                mSeekBarColorPicker?.setViewWidthAndHeight(it.measuredWidth, it.measuredHeight)
                mMode1ColorPicker?.setViewWidthAndHeight(it.measuredWidth, it.measuredHeight)
            }
        }
    }

    private fun connectBleAndSendCommand() {
        mNode?.let {
            // State 2 is treated as connected, matching the "连接成功" branch in the state observer.
            // Otherwise a GATT connection starts and a retry check is scheduled. When already
            // connected, `BTMetaCmd(true, 841)` is queued for the node's MAC address instead.
            if (it.connectState != 2) {
                it.connectBleByGatt()
                reTryGetData()
            } else {
                val macAddress = it.bleMacAddress
                BirdBleCommandManager.addCommand(macAddress, BTMetaCmd(true, 841))
            }
        }
    }

    private fun reTryGetData() {
        // The counter is incremented before the comparison. Trace: the first call sets it to 1 and
        // the check 6 s later reconnects (count 2). The next check reconnects again and hits 3,
        // which shows the failure toast, disconnects and finishes the activity. That gives up
        // after three connection attempts, about 12 s in total.
        GTLog.d(TAG, "连接：" + ++reTryCount + "次")
        if (reTryCount == MAX_TRY_COUNT) {
            Toast.makeText(requireActivity(), getString(R.string.contact_message_fail), Toast.LENGTH_SHORT)
                .show()
            mNode?.disConnectByGatt("reTryGetData")
            requireActivity().finish()
            return
        }
        // The delayed check only reconnects while the state is not 2. Once connected it does
        // nothing, and the state observer also cancels it.
        mHandler.postDelayed({
            mNode?.let {
                if (it.connectState != 2) {
                    connectBleAndSendCommand()
                }
            }
        }, DELAY_MILLIS_4_RETRY)
    }

    private fun setListener() {
        // A night-light index becomes a command with no color-temperature value (`hex` null).
        mMode1ColorPicker?.setNightLightColorPickerChangeListener(object : BirdNightLightColorPicker.NightLightColorPickerChangeListener {
                override fun onNightLightIndex(index: Int) {
                    val command = createCommandNightLightMode(null, index)
                    sendCommand4SetLight(command)
                }
        })
        mSeekBarColorPicker?.setSeekBarColorPickerChangeListener { colorPicker, leftID, rightID, leftColorStr, rightColorStr ->
            mNode?.mBirdPlusNightLightModel?.value?.let {
                val command = createCommandAmbienceMode(it, colorPicker.colorFilter(leftID), colorPicker.colorFilter(rightID))
                btnSpeedText?.setText(it.getCurrentSpeedToString())
                if (!command.isNullOrBlank()) {
                    sendCommand4SetLight(command)
                }
            }
        }
        ivCheckBattery?.setOnClickListener {
            batteryDialog = AirDialogHelper.deviceIconBatteryBuilders(requireActivity(), mNode)
        }

        speedLayout?.setOnClickListener {
            mBirdPlusNightLightModel?.let {
                // Speed cycles 1→2→3→1, and a missing ambience mode counts as 0. For example, 3 +
                // 1 = 4 wraps to 1, and 0 + 1 gives 1.
                var speed = it.getCurrentAmbienceMode()?.ambienceSpeed ?: 0
                speed += 1
                if (speed == 4) {
                    speed = 1
                }
                sendCommand4SetLight(it.setRGBSpeed(speed.toString()))
                btnSpeedText?.setText(it.getCurrentSpeedToString())
            }
        }

        brightnessLayout?.setOnClickListener {
            mBirdPlusNightLightModel?.let {
                val type = it.getCurrentAmbienceMode()?.colorTemperature
                // Toggles ambience color temperature: 1 becomes 2, and any other value, including
                // null, becomes 1.
                sendCommand4SetLight(it.setColorTemperature(if (type == 1) 2 else 1))
                brightnessNightText?.text = it.getAmbienceModeColorTemperature()
            }
        }

        mSetBrightness?.setOnClickListener {
            mBirdPlusNightLightModel?.let {
                // Toggles the night-light value between 1 and 2 from the model's
                // `colorTemperature`. It is passed as `hex` with no light index.
                val hex = if (it.colorTemperature == 1) 2 else 1
                val command = createCommandNightLightMode(hex, null)
                sendCommand4SetLight(command)
                brightnessText?.text = it.getCurrentBrightness()
            }
        }

        mSwitchSeekBarNormalView.setSeekTouchListener(object : SwitchSeekBarNormalView.SeekTouchListener {
                override fun onSelected(
                    seekBar: SwitchSeekBarNormalView,
                    selected: Int
                ) {
                    // The bar moves at once. A command is sent only when the selection differs
                    // from the model's `ambienceModeIndex`, after which the color picker and
                    // labels are refreshed from the model.
                    seekBar.switchTo(selected)
                    mBirdPlusNightLightModel?.let {
                        val index = it.ambienceModeIndex
                        if (selected != index) {
                            val command = it.getCommandByModelIndex(selected)
                            sendCommand4SetLight(command)
                            val pair = it.getCurrentStartAndEndColor()
                            mSeekBarColorPicker?.moveAuto(pair.first, pair.second)
                            btnSpeedText?.setText(it.getCurrentSpeedToString())
                            brightnessNightText?.text = it.getAmbienceModeColorTemperature()
                        }
                    }
                }
        })

        mTipsBtn?.setOnClickListener {
            val mSpeaker = Intent(requireActivity(), ZalrivikDeviceTipsActivity::class.java)
            // Each target activity receives the node key under `SOUNDSPACE_ITEM`.
            mSpeaker.putExtra("SOUNDSPACE_ITEM", mNode?.key)
            startActivity(mSpeaker)
        }
        mSettingBtn?.setOnClickListener {
            val intent = Intent()
            intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", mNode?.key)
            startActivity(intent)
            NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", mNode?.key)
        }

        mPlus?.setOnClickListener {
            val intent = Intent(requireActivity(), BTSelectSlaveGuideActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", mNode?.key)
            requireActivity().startActivity(intent)
        }

        // Tapping the upgrade icon runs the inherited `checkNetwork`.
        ivUpgrade?.setOnClickListener { checkNetwork() }
    }

    /**
     * The model, connection state and protocol-change observers are all tied to the fragment
     * view's lifecycle.
     */
    private fun createObserver() {
        val viewOwner = viewLifecycleOwner
        // 监听协议实体类
        CoroutineScope(Dispatchers.Main).launch {
            // Only the `observe` registration runs in this main-thread coroutine, and the
            // coroutine itself is not cancelled with the view.
            mNode?.mBirdPlusNightLightModel?.let {
                it.observe(viewOwner) {
                    it?.run {
                        mBirdPlusNightLightModel = this
                        // Slides the layouts before the mode-specific views are filled, and
                        // `startChangeMode` records the new mode.
                        if (mCurrentModel != this.mainMode) {
                            startChangeMode(this.mainMode)
                        }
                        // Mode 1 fills brightness and the night-light position. Mode 2 fills the
                        // seek bar, speed, temperature and color picker. Any other mode only
                        // reaches the card and click changes below. Updates are posted to the
                        // picker so they run after its pending layout work.
                        when (this.mainMode) {
                            1 -> {
                                mMode1ColorPicker?.post {
                                    brightnessText?.text = this.getCurrentBrightness()
                                    mMode1ColorPicker?.setPositionByNightIndex(this.nightLightIndex)
                                }
                            }
                            2 -> {
                                mSeekBarColorPicker?.post {
                                    mSwitchSeekBarNormalView.switchTo(this.ambienceModeIndex)
                                    btnSpeedText?.setText(this.getCurrentSpeedToString())
                                    brightnessNightText?.text = this.getAmbienceModeColorTemperature()
                                    val pair = this.getCurrentStartAndEndColor()
                                    mSeekBarColorPicker?.let { colorPicker ->
                                        colorPicker.moveAuto(pair.first, pair.second)
                                    }
                                }
                            }
                        }
                        // Every emission hides the card and enables night-light clicks, so the
                        // first one ends the waiting state.
                        mCardView?.visibility = View.GONE
                        mMode1ColorPicker?.setCanClick(true)
                    }
                }
            }
        }
        // 监听蓝牙连接状态
        mNode?.mBleDisconnected?.let {
            it.observe(viewOwner) {
                GTLog.d("BirdPlusColorPickerActivity", "CONNECT_STATE: $it")
                // State 3 logs and drops the GATT link. State 2 cancels pending retry checks,
                // which ends the `reTryGetData` chain. State 0 is only logged, and other values
                // are ignored.
                when (it)  {
                    0 -> {
                        GTLog.d("BirdPlusColorPickerActivity", "BIRD_BLE_DISCONNECT: 断开连接")
                    }
                    3 -> {
                        GTLog.d("BirdPlusColorPickerActivity", "BIRD_BLE_CONNECT_FAILED: 连接失败")
                        mNode?.disConnectByGatt("BirdPlusDetailFragment")
                    }
                    2 -> {
                        GTLog.d("BirdPlusColorPickerActivity", "CONNECT_STATE: 连接成功")
                        mHandler.removeCallbacksAndMessages(null)
                    }
                }
            }
        }
        mNode?.mCurrentProtocolChanged?.let { it ->
            it.observe(viewOwner) {
                val protocolChanged = it
                // A true value closes the host activity. Because LiveData replays its last value
                // to new observers, `disConnectType` resets it to false.
                if (protocolChanged) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * 设置颜色
     */
    private fun createCommandAmbienceMode(birdPlusNightLightModel: BirdPlusNightLightModel?, leftID: String?, rightID: String?): String? {
        // Returns null when either the model or its command is null, and the seek-bar listener
        // then skips sending.
        birdPlusNightLightModel?.getSetRGBLightCommand(leftID, rightID)?.let {
            return it
        }
        return null
    }

    /**
     * Uses the cached model from the observer. Before the first emission it returns null.
     */
    private fun createCommandNightLightMode(hex: Int?, lightCode: Int?): String? {
        mBirdPlusNightLightModel?.let {
            it.getNightLightIndexMode(hex, lightCode)?.let { command ->
                return command
            }
        }
        return null
    }

    private fun setPageUi() {
        // A null node gives level 0, and only a `chargingStatus` of 1 counts as charging.
        ivCheckBattery?.let { iv ->
            iv.setImageResource(
                UI.getBatteryIcon(
                    mNode as AbstractSpeakerDevice?,
                    mNode?.batteryLevelInt ?: 0,
                    mNode?.chargingStatus == 1,
                    true
                )
            )
        }
    }

    /**
     * 发送命令
     */
    private fun sendCommand4SetLight(command: String?) {
        GTLog.d("BirdPlusColorPickerActivity", "command====>: $command")
        // Every light command goes out under code 848. A null command is passed through unchanged.
        mNode?.set(848, command)
    }

    /**
     * With screen width W, mode 1 slides layout 1 from −W to 0 and layout 2 from 0 to W. Mode 2
     * slides layout 1 from 0 to −W and layout 2 from W to 0. With W = 1080, mode 2 moves layout 2
     * from 1080 to 0. Any other mode animates both from 0 to 0, but is still recorded. Each
     * animation lasts 1000 ms.
     */
    fun startChangeMode(mode: Int) {
        var endPoint1 = 0F
        var endPoint2 = 0F
        var startPoint1 = 0F
        var startPoint2 = 0F
        when(mode) {
            1 -> {
                startPoint1 = -ApplicationHelper.getScreenWidthPx(requireActivity(), 0).toFloat()
                endPoint2 = ApplicationHelper.getScreenWidthPx(requireActivity(), 0).toFloat()
            }
            2 -> {
                endPoint1 = -ApplicationHelper.getScreenWidthPx(requireActivity(), 0).toFloat()
                startPoint2 = ApplicationHelper.getScreenWidthPx(requireActivity(), 0).toFloat()
            }
        }
        val animator1 = ObjectAnimator.ofFloat(mModeOneView1, "translationX", startPoint1, endPoint1)
        val animator2 = ObjectAnimator.ofFloat(mModeOneView2, "translationX", startPoint2, endPoint2)
        animator1.duration = DEFAULT_DELAY_MILLIS
        animator1.start()

        animator2.duration = DEFAULT_DELAY_MILLIS
        animator2.start()
        mCurrentModel = mode
    }

    /**
     * Refreshes the icon and, if a battery dialog was opened, that dialog too.
     */
    private fun updateBattery() {
        ivCheckBattery?.let { iv ->
            iv.setImageResource(
                UI.getBatteryIcon(
                    mNode as AbstractSpeakerDevice?,
                    mNode?.batteryLevelInt ?: 0,
                    mNode?.chargingStatus == 1, true
                )
            )
        }
        mNode?.run {
            this@BirdPlusDetailFragment.batteryDialog?.setBattery(
                this as AbstractSpeakerDevice?, this.batteryLevelInt,
                this.chargingStatus == 1
            )
        }
    }

    companion object {
        private const val TAG = "BirdPlusDetailFragment"
        private const val MAX_TRY_COUNT = 3
        private const val DELAY_MILLIS_4_RETRY = 6000L
        private const val DEFAULT_DELAY_MILLIS = 1000L
        private const val CONDITION_4_SHOW_SPACE = 1920

        /**
         * Stores the id argument under the key "id".
         */
        fun newInstance(id: String): BirdPlusDetailFragment {
            val fragment = BirdPlusDetailFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disConnectType()
    }

    private fun disConnectType() {
        // Resets the protocol flag first, then frees picker memory and cancels retries. Only
        // `PR_BLE_AD` nodes get their model cleared to null and their GATT link dropped.
        mNode?.mCurrentProtocolChanged?.value = false
        mSeekBarColorPicker?.recycleMemory()
        mHandler.removeCallbacksAndMessages(null)
        mNode?.let {
            if (it.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
                it.mBirdPlusNightLightModel?.postValue(null)
                it.disConnectByGatt("disConnectType")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        val mInfo = event.mInfo
        GTLog.d(TAG, "UPDATE_NOTIFY: " + mInfo?.updateStatus)
        // Firmware notifications are ignored for `PR_BLE_AD` nodes, whose upgrade icon stays as
        // set by the inherited code.
        if (mNode != null && mNode!!.protocol == AbstractSpeakerDevice.PR_BLE_AD) {
            return
        }

        if (event.key == mNode?.key) {
            event.mInfo?.let {
                // The icon shows when `updateStatus` is 75 or `result` is 0, and is hidden for any
                // other info on this node's key.
                if (it.updateStatus == 75) {
                    showFMUpdateIcon()
                } else if (it.result == 0) {
                    showFMUpdateIcon()
                } else {
                    ivUpgrade.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(powerLevelGetEvent: PowerLevelGetEvent) {
        GTLog.d(
            TAG, ("Event SS->PowerLevelGetEvent mode: " + (powerLevelGetEvent.info.toString()
                    + " key:" + powerLevelGetEvent.key))
        )
        if (mNode != null) {
            if (powerLevelGetEvent.key == mNode?.key) {
                // Stores the level, then `setUpdated` re-fetches the node from `DeviceManager` and
                // redraws the battery.
                batteryLevel = powerLevelGetEvent.info
                setUpdated(powerLevelGetEvent.key)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chargingStatusGetEvent: ChargingStatusGetEvent) {
        GTLog.d(TAG, "ChargingStatusGetEvent " + chargingStatusGetEvent.key + " " + device.key)
        // Reads `device.key` without a null check, unlike the power-level handlers.
        if (chargingStatusGetEvent.key == device.key) {
            chargingStatus = chargingStatusGetEvent.info
            setUpgradeNextButtonStatus()
            updateBattery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chargingStatusNotifyEvent: ChargingStatusNotifyEvent) {
        // Same handling as the get event: store the status, update the upgrade button, then redraw
        // the battery.
        if (chargingStatusNotifyEvent.key == device.key) {
            chargingStatus = chargingStatusNotifyEvent.info
            setUpgradeNextButtonStatus()
            updateBattery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(powerLevelNotifyEvent: PowerLevelNotifyEvent) {
        if (device != null) {
            // Only events for this device's key update the level and battery views.
            if (powerLevelNotifyEvent.key == device.key) {
                batteryLevel = powerLevelNotifyEvent.info
                setUpgradeNextButtonStatus()
                updateBattery()
            }
        }
    }

    private fun setUpdated(key: String) {
        // When `DeviceManager` has no device for the key, nothing changes, including `mNode`.
        if (DeviceManager.getInstance().getDevice(key) != null) {
            mNode = (DeviceManager.getInstance().getDevice(key) as LSSDPNode)
            mNode?.setUpdated()
            updateBattery()
        }
    }
}
