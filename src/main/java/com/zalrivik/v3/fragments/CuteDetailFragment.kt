/*
 * Shows a detail screen for one speaker device, with controls for linking a second speaker,
 * settings, firmware update, battery, a voice-assistant entry and a bird animation. newInstance
 * stores the device id in the arguments, and onCreateView resolves that id to an LSSDPNode through
 * DeviceManager and binds the views. onResume fetches the device again by speakerId and calls
 * renovateUI, which copies source, battery and charging values into base-class fields and then
 * calls updateColor to repaint the icons. EventBus handlers run on the main thread, compare each
 * event's key with the device key, store the new battery or charging value and redraw. onClick
 * routes each view id to a permission check or an activity launch, passing the device key as an
 * extra.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.v3.ChargingStatusGetEvent
import com.zalrivik.v3.ChargingStatusNotifyEvent
import com.zalrivik.v3.CuteEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.CuteChooseVoiceAssistantActivity
import com.zalrivik.v3.activities.CuteVoiceAssistantNotInstallActivity
import com.zalrivik.v3.activities.GuideActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.GifView
import java.io.Serializable
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CuteDetailFragment : BaseDetailFragment() {
    /**
     * Stays null until the battery icon is first tapped; keeping it lets updateColor push new
     * battery values into a dialog that is already open.
     */
    private var batteryDialog: AirDialogHelper? = null
    private lateinit var ivVS: ImageView
    private lateinit var ivCheckBattery: ImageView
    private lateinit var birdSrceam: GifView
    private lateinit var birdSrceamTv: TextView
    /**
     * Shared SCManager instance; its isShowPlus1Tips flag decides whether linking opens the guide
     * screen or the selection screen.
     */
    private val configManager = SCManager.getInstance()
    private var headsetDetailActivity: HeadsetDetailActivity? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast requires the host activity to be a HeadsetDetailActivity; any other host
        // throws ClassCastException.
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device at creation, HomeActivity is started with CLEAR_TOP and SINGLE_TOP, so an
        // existing instance is reused and the activities above it are closed.
        if (device == null) {
            val i = Intent(activity, HomeActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(i)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // Reads the key that newInstance writes.
            val deviceId = arguments!!.getString("id")
            if (deviceId != null) {
                device = DeviceManager.getInstance().getDevice(deviceId) as LSSDPNode?
                if (device == null) {
                    // Returning null leaves the fragment without a view when the id no longer maps
                    // to a known device.
                    return null
                }
                val root = inflater.inflate(R.layout.fragment_cute_detail, container, false)
                // The favorites row and the source switch are hidden, and the "plus" linking row
                // is shown with its label.
                root.findViewById<View>(R.id.rl_add_favorite).visibility = View.GONE
                val tvPlus = root.findViewById<LinearLayout>(R.id.rl_select_plus)
                val plusText = root.findViewById<TextView>(R.id.tv_select_plus)
                plusText.text = getString(R.string.plus1_speakerdetail_foot)
                tvPlus.visibility = View.VISIBLE
                // Every clickable view shares this fragment as its listener, and onClick
                // dispatches on the view id.
                tvPlus.setOnClickListener(this)
                root.findViewById<View>(R.id.speaker_detail_settings).setOnClickListener(this)
                root.findViewById<View>(R.id.speaker_detail_source_switch).visibility = View.GONE
                ivVS = root.findViewById(R.id.ivVS)
                ivVS.setOnClickListener(this)
                ivUpgrade = root.findViewById(R.id.speaker_detail_firmware_update)
                ivUpgrade.setOnClickListener(this)
                ivCheckBattery = root.findViewById(R.id.ivCheckBattery)
                ivCheckBattery.setOnClickListener(this)
                birdSrceam = root.findViewById(R.id.bird_screaming)
                birdSrceam.setOnClickListener(this)
                birdSrceamTv = root.findViewById(R.id.bird_screaming_tv)
                // Picks the bird image from the device color; any other color keeps the layout's
                // default image.
                when (device!!.deviceColor) {
                    DeviceColor.BLUE_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_blue)
                    DeviceColor.GREEN_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_green)
                    DeviceColor.PINK_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_pink)
                    DeviceColor.GRAY_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_gray)
                    else -> {}
                }
                return root
            }
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        // Fetches the device again on each resume so changes made while paused show up, and
        // finishes the activity if the device has gone.
        device = DeviceManager.getInstance().getDevice(speakerId) as LSSDPNode?
        if (device == null) {
            activity?.finish()
        } else renovateUI()
    }

    private fun renovateUI() {
        // Fills the base-class fields from the device and then repaints; updateColor reads battery
        // level from device.batteryLevelInt, not from batteryLevel.
        sourceInfo = device!!.sourceInfo
        batteryLevel = device!!.batteryLevelInt
        chargingStatus = device!!.chargingStatus
        realShowFMUpdateIcon()
        val deviceColor = device!!.deviceColor
        updateColor(deviceColor)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        val mInfo = event.mInfo
        GTLog.d(TAG, "EVENT: " + mInfo?.updateStatus)
        if (event.key == device!!.key) {
            if (mInfo != null) {
                if (mInfo.updateStatus == 75) {
                    showFMUpdateIcon()
                } else if (mInfo.result == 0) {
                    showFMUpdateIcon()
                } else ivUpgrade.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusGetEvent) {
        if (event.key == device!!.key) {
            // The event value is stored before setUpgradeNextButtonStatus runs; renovateUI then
            // reloads chargingStatus from the device.
            chargingStatus = event.info
            setUpgradeNextButtonStatus()
            renovateUI()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChargingStatusNotifyEvent) {
        if (event.key == device!!.key) {
            // Handled the same way as ChargingStatusGetEvent.
            chargingStatus = event.info
            setUpgradeNextButtonStatus()
            renovateUI()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PowerLevelGetEvent) {
        // The value is stored first for setUpgradeNextButtonStatus; renovateUI then refreshes
        // batteryLevel and the icons from the device.
        if (device != null && event.key == device!!.key) {
            batteryLevel = event.info
            setUpgradeNextButtonStatus()
            renovateUI()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device != null && event.key == device!!.key) {
            batteryLevel = event.info
            setUpgradeNextButtonStatus()
            renovateUI()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CuteEvent) {
        if (event.deviceId == device!!.key) {
            GTLog.d(TAG, "CuteEvent: " + event.deviceId)
            // Replaces the cached device object with the one DeviceManager currently holds for
            // this key.
            device = DeviceManager.getInstance().getDevice(event.deviceId) as LSSDPNode?
        }
        // The sticky event is removed even when it belongs to another device, so it is not
        // delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_select_plus -> {
                // The dialog appears only when the flag is exactly false, so a null value goes on
                // to the permission request. Its Yes button opens the system location settings.
                if (LbtPermission.isSystem_GPSEnabled.value == false) {
                    AlertDialogHelper.askBuilder(requireActivity(),
                            getString(R.string.request_permission_title),
                            getString(R.string.permission_location_system_des01),
                            getString(R.string.dialog_btn_setting),
                            getString(R.string.btn_cancel)
                    ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            super.onClickYes()
                            startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                        }
                    })
                } else {
                    // will check App Permission only
                    val permission = if (Util.isSorAbove()) Permission.Group.BLUETOOTH else arrayOf(
                            Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION
                    )
                    // Android S and above asks for the Bluetooth group, older versions ask for
                    // fine and coarse location, and the explanation text used by the denied dialog
                    // is chosen by the same test.
                    val resIDRequestPermissionDetail = if (Util.isSorAbove()) R.string.permission_btconnect_scan_app_des01 else R.string.permission_location_app_des01
                    XXPermissions.with(this).permission(permission).request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            // When the tips flag is set, the guide screen opens with the device
                            // key; otherwise the selection screen opens with no extras. The
                            // "linkproduct" log is written in both cases.
                            if (configManager.isShowPlus1Tips) {
                                val intent = Intent(context, BTSelectSlaveGuideActivity::class.java)
                                intent.putExtra("SOUNDSPACE_ITEM", device!!.getKey())
                                startActivity(intent)
                            } else {
                                startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                            }
                            NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            super.onDenied(permissions, never)
                            // if never is true, maybe need to go to settings page to open permission;
                            if (never) {
                                AlertDialogHelper.askBuilder(requireActivity(),
                                        getString(R.string.request_permission_title),
                                        getString(resIDRequestPermissionDetail),
                                        getString(R.string.dialog_btn_setting),
                                        getString(R.string.btn_cancel)
                                ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                                    override fun onClickYes() {
                                        super.onClickYes()
                                        // open this app's system settings page to grant the permission manually
                                        startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                                Uri.fromParts("package", requireContext().packageName, null)))
                                    }
                                })
                            }
                        }
                    })
                }
            }
            // checkNetwork runs the firmware-update flow.
            R.id.speaker_detail_firmware_update -> checkNetwork()
            R.id.bird_screaming -> {
                // The animation always starts, but an index is chosen only for a non-empty list:
                // with three entries nextInt returns 0, 1 or 2, and that index is passed to
                // device.set under 819.
                birdSrceam.start()
                if (device!!.birdScreamList.size > 0) {
                    val rand = Random()
                    val ran = rand.nextInt(device!!.birdScreamList.size)
                    device?.set(819, ran)
                }
            }
            // The dialog is stored so later battery or charging updates can refresh it.
            R.id.ivCheckBattery -> batteryDialog = AirDialogHelper.deviceIconBatteryBuilders(context, device!!)
            R.id.speaker_detail_settings -> {
                val intent = Intent()
                intent.setClass(requireActivity(), SpeakerSettingsActivity::class.java)
                // The device key travels as the SOUNDSPACE_ITEM extra, the same key the linking
                // guide uses.
                intent.putExtra("SOUNDSPACE_ITEM", device!!.getKey())
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting",
                        speakerId)
            }
            R.id.ivVS -> {
                val intent = Intent()
                // On the first tap with the guide flag set, the flag is cleared so the guide shows
                // only once. Assistant_Guide is 2 for cuteAiCapability 8 or more, 4 for 4 to 7, 1
                // below 4 with cuteRegion "CN", and 3 otherwise; for example, capability 5 gives
                // 4.
                if (SCManager.getInstance().isShowCuteAssistantGuide) {
                    SCManager.getInstance().isShowCuteAssistantGuide = false
                    intent.putExtra("quickguide", true)
                    intent.putExtra("quickguide_title", getString(R.string.ai_title))
                    intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.CUTE as Serializable)
                    if (device!!.cuteAiCapability >= 8) intent.putExtra("Assistant_Guide", 2) else if (device!!.cuteAiCapability >= 4) intent.putExtra("Assistant_Guide", 4) else if (device!!.cuteRegion == "CN") intent.putExtra("Assistant_Guide", 1) else intent.putExtra("Assistant_Guide", 3)
                    intent.putExtra("goToCuteVoiceAssistant", true)
                    intent.putExtra("deviceKey", device!!.key)
                    activity?.let { intent.setClass(it, GuideActivity::class.java) }
                    activity?.startActivity(intent)
                } else {
                    val bundle = Bundle()
                    // Here the key goes in through a Bundle as a Serializable, while the guide
                    // branch passes it as a plain extra.
                    bundle.putSerializable("deviceKey", device!!.key)
                    intent.putExtras(bundle)
                    GTLog.d(TAG, "key: " + device!!.key + "device.cuteAiUsed: " + device!!.cuteAiUsed + " device.cuteAiCapability: " + device!!.cuteAiCapability + " device.cuteAiConnected: " + device!!.cuteAiConnected)
                    // A device that has used the assistant at most once, or is connected, opens
                    // the chooser; for example, cuteAiUsed 2 with cuteAiConnected 0 opens the
                    // not-installed screen.
                    if (device!!.cuteAiUsed <= 1 || device!!.cuteAiConnected == 1) {
                        activity?.let { intent.setClass(it, CuteChooseVoiceAssistantActivity::class.java) }
                    } else {
                        activity?.let { intent.setClass(it, CuteVoiceAssistantNotInstallActivity::class.java) }
                    }
                    activity?.startActivity(intent)
                }
            }
            else -> {
                // Ids not handled here go to the base fragment.
                super.onClick(v)
                return
            }
        }
    }

    override fun updateColor(deviceColor: DeviceColor) {
        // The base class runs first, then the speaker-specific icons are redrawn.
        super.updateColor(deviceColor)
        // The assistant button is shown only for the CUTE model.
        if (device!!.model === SpeakerModel.CUTE) {
            ivVS.visibility = View.VISIBLE
        } else {
            ivVS.visibility = View.GONE
        }
        // Close status takes priority over connected or used. isWhite picks the icon variant for
        // the gray body, and the same pair of icons appears in the first and last branches.
        if (device!!.cuteAiCloseStatus) {
            ivVS.setImageResource(if (isWhite) R.drawable.musicview_btn_ai_close else R.drawable.musicview_btn_ai_close_white)
        } else if (device!!.cuteAiConnected == 1 || device!!.cuteAiUsed == 1) {
            ivVS.setImageResource(if (isWhite) R.drawable.voice_assistant_icon else R.drawable.musicview_btn_ai_white)
        } else {
            ivVS.setImageResource(if (isWhite) R.drawable.musicview_btn_ai_close else R.drawable.musicview_btn_ai_close_white)
        }
        // Only a charging status of 1 counts as charging in the battery icon and the dialog.
        val isCharging = chargingStatus == 1
        ivCheckBattery.setImageResource(
                UI.getBatteryIcon(device as AbstractSpeakerDevice?, device!!.batteryLevelInt, isCharging, isWhite))
        // Gray devices get the text_title color for the label and all other colors get white,
        // matching the icon variants.
        birdSrceamTv.setTextColor(resources.getColor(if (isWhite) R.color.text_title else R.color.white))
        // Keeps an open battery dialog in step with the redrawn icon.
        if (batteryDialog != null) batteryDialog!!.setBattery(device as AbstractSpeakerDevice?, device!!.batteryLevelInt, isCharging)
    }

    private val isWhite: Boolean
        /**
         * True only for GRAY_FOR_CUTE; a null device or any other color gives false.
         */
        private get() = if (device?.deviceColor === DeviceColor.GRAY_FOR_CUTE) {
            true
        } else false

    companion object {
        private const val TAG = "[CuteDetailFragment]"
        /**
         * The id is stored under "id", the key onCreateView reads back to look up the device.
         */
        fun newInstance(id: String): CuteDetailFragment {
            val instance = CuteDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            instance.arguments = bundle
            return instance
        }
    }
}
