/*
 * Shows the settings page for one speaker, found through DeviceManager by the id passed to
 * newInstance. onCreate resolves the LSSDPNode, starts a few fetches, parses its version and may
 * open the upgrade dialog at once. onResume then rebuilds every row through updateView, so the
 * rows show the node's state at each resume. The upgrade flow runs upgradeReleaseNote, then
 * checkMobileNetwork, an optional mobile-data warning, then the battery check, and ends in
 * goUpgrade, which starts CuteUpdateActivity. Every upgrade dialog built here gets a fake back
 * button that finishes the host activity.
 */
package com.zalrivik.v3.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.databinding.FragmentBandSoundSettingBinding
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.BaseDeviceActivity
import com.zalrivik.v3.activities.CuteUpdateActivity
import com.zalrivik.v3.activities.SetNameActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.activities.ViewPagerActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.ota.util.FileUpgradeInfo
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper.OnButtonClickListener
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.KeyUtil
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import java.util.Locale

class BandSoundSettingFragment : PageFragment() {
    private lateinit var binding: FragmentBandSoundSettingBinding
    /**
     * Stays null when no id was passed or the stored device is not an LSSDPNode; the row builders
     * use safe calls so the page still draws without a node.
     */
    var mNode: LSSDPNode? = null

    /**
     * Starts as "" but is replaced by the argument in onCreate, which may be null; updateView
     * skips work only for a blank id, because null?.isBlank() == true is false.
     */
    private var mSpeakerId: String? = ""
    private var mModel: SpeakerModel? = null
    /**
     * Numeric form of the node version, 0 when it is missing or not a number; the name row is
     * shown only when this exceeds 90.
     */
    private var mVersionInt = 0
    private var mBatteryLevel = 0
    private var mHelper: AlertDialogHelper? = null
    /**
     * Set to true once goUpgrade has started the update screen.
     */
    private var mIsDeviceUpgrading = false
    private var mColor: DeviceColor? = null
    /**
     * Forwarded as an extra to the voicing and name screens; Bundle.getInt gives 0 when the key is
     * absent, and null results only when there are no arguments at all.
     */
    private var mContainer: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSpeakerId = arguments?.getString(ARG_ID)
        mContainer = arguments?.getInt(VIEW_HOLDER)
        mSpeakerId?.let {
            // The host is asked to leave for the soundspace, but this method carries on; the cast
            // below then yields null, so no fetch or upgrade check runs.
            if (DeviceManager.getInstance().getDevice(it) !is LSSDPNode) {
                (activity as? ToolBarActivity)?.gotoSoundspace()
            }
            mNode = DeviceManager.getInstance().getDevice(it) as? LSSDPNode
            if (mNode != null) {
                // These requests are sent once per fragment creation, before onResume first builds
                // the rows.
                mNode?.fetch(814)
                mNode?.fetch(788)
                mNode?.fetchCurrentLedoffStatus()
                mModel = mNode!!.model

                // A null version parses as "0"; a non-numeric one such as "1.2" throws, is logged
                // and becomes 0, which hides the name row.
                mVersionInt = try {
                    Integer.valueOf(mNode?.version ?: "0")
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0
                }
                //upgrade operation begin.
                val info = mNode!!.getOTAUpgradeInfo()
                val updateInfo = mNode!!.updateInfo
                if (updateInfo != null) {
                    // The dialog opens straight away only for status 75 or 4 with non-skipable OTA
                    // info; forceUpdateDialogHelper tests the same two statuses to decide whether
                    // it shows release notes.
                    if (updateInfo.updateStatus == 75 || updateInfo.updateStatus == 4) {
                        if (info != null && !info.skipable) {
                            upgradeReleaseNote()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The argument true is passed on every resume, before the rows are redrawn.
        mNode?.getServiceActivateFromMiniProgram(true)
        updateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBandSoundSettingBinding.inflate(inflater)
        return binding.root
    }

    private fun updateView() {
        if (mSpeakerId?.isBlank() == true)
            return
        initVoicingModel()
        initName()
        initBattery()
        initFirmware()
        initSerialNumber()
        initFactoryReset()
        initUserGuide()
        initPlus1()
    }

    /**
     * Alternates row colours by the view's Int tag: tag 2 gives the device colour's mainColor and
     * tag 3 its lightOverlay. With no tag or no device colour the result is 0. The tag is cast to
     * Int, so any tag set on these rows must be an Int.
     */
    private fun getItemBackgroundColor(view: View?): Int {
        val device = mNode
        val index = view?.tag
        val color = device?.deviceColor
        var backgroundColor = 0
        if (index != null && color != null) {
            backgroundColor = when (index as Int % 2 == 0) {
                true -> color.mainColor
                false -> color.lightOverlay
            }
        }
        return backgroundColor
    }

    private fun getPermissionAndPlus() {
        // Only an explicit false opens the location-settings prompt; a null value falls through to
        // the permission request.
        if (LbtPermission.isSystem_GPSEnabled.value == false) {
            AlertDialogHelper.askBuilder(requireActivity(), getString(R.string.request_permission_title), getString(R.string.permission_location_system_des01), getString(R.string.dialog_btn_setting), getString(R.string.btn_cancel)).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    super.onClickYes()
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            })
        } else {
            val permissionList = listOf<String>(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
            // Both fine and coarse location are requested together before either slave-selection
            // screen can open.
            XXPermissions.with(this).permission(permissionList)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            // The guide screen is shown while SCManager says Plus1 tips are due;
                            // otherwise the selection screen opens directly. In both cases the
                            // linkproduct click is logged.
                            if (SCManager.getInstance().isShowPlus1Tips) {
                                startActivity(Intent(context, BTSelectSlaveGuideActivity::class.java).putExtra("SOUNDSPACE_ITEM", mSpeakerId))
                            } else {
                                startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                            }
                            NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", mSpeakerId)
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            super.onDenied(permissions, never)
                            // Only a permanent denial leads to the app-settings prompt; an
                            // ordinary denial does nothing more.
                            if (never) {
                                AlertDialogHelper.askBuilder(requireActivity(), getString(R.string.request_permission_title), getString(R.string.permission_location_app_des01), getString(R.string.dialog_btn_setting), getString(R.string.btn_cancel)).setOnButtonClickListener(object : OnButtonClickListener() {
                                    override fun onClickYes() {
                                        super.onClickYes()
                                        // Open the app's system settings page so the permission can be granted manually
                                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
                                    }
                                })
                            }
                        }
                    })
        }
    }


    /**
     * Colours the voicing row from the node's deviceColor. With no colour, the icons are not white
     * and the text colour is 0. The row is hidden when the node has no voicings.
     */
    private fun initVoicingModel() {
        mNode?.run {
            val color = deviceColor
            val useWhite = color?.useWhiteIcon() ?: false
            val textColor = color?.textColor ?: 0
            binding.llModeContainer.setBackgroundColor(getItemBackgroundColor(binding.llModeContainer))
            if (voicing != null) {
                binding.ivModeIcon.setImageResource(voicing.getIcon(useWhite ))
            }
            binding.ivForwardVoiceMode.setImageResource(if (useWhite) R.drawable.settings_btn_next_white else R.drawable.settings_btn_next)
            binding.tvVoiceSetting.setTextColor(textColor)
            binding.tvVoiceMode.setTextColor(textColor)
            binding.tvVoiceMode.text = voicing?.nameStr?.uppercase(Locale.ROOT)

            if (allVoicings.isEmpty()) {
                binding.llModeContainer.visibility = View.GONE
            }
        }
        // This listener is attached even when mNode is null; then the isEmpty check gives null,
        // not true, so a tap opens ViewPagerActivity rather than the toast.
        binding.llModeContainer.setOnClickListener {
            if (mNode?.allVoicings?.isEmpty() == true) {
                ToastHelper.showToast(activity, resources.getString(R.string.alert_no_voicing), null)
            } else {
                startActivity(Intent(activity, ViewPagerActivity::class.java).apply {
                    putExtra("TYPE_VOICING", 1)
                    putExtra("VIEWHOLDER", mContainer)
                    putExtra("SOUNDSPACE_ITEM", mSpeakerId)
                })
                NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", mSpeakerId)
            }
        }
    }

    /**
     * With a version of 90 or lower the method returns before touching the row, so its visibility
     * stays as the layout set it; for example 90 returns and 91 shows the row.
     */
    private fun initName() {
        // Set name
        if (mVersionInt <= 90) {
            return
        }
        binding.llSetNameContainer.visibility = View.VISIBLE
        binding.txSubName.text = Utils.getDeviceName(mNode?.name ?: "")
        // A read-only name keeps the row's space but hides the arrow, and a tap shows a toast
        // instead of opening SetNameActivity.
        if (mNode?.isDeviceNameReadOnly == true) {
            binding.ivNameEntryIcon.visibility = View.INVISIBLE
        } else {
            binding.ivNameEntryIcon.visibility = View.VISIBLE
        }
        binding.llSetNameContainer.setBackgroundResource(R.color.list_default_light)
        binding.llSetNameContainer.setOnClickListener {
            if (mNode?.isDeviceNameReadOnly == true) {
                ToastHelper.showToast(activity, resources.getString(R.string.toast_name_your_speaker_in_apple_home), null)
            } else {
                Intent().apply {
                    setClass(requireActivity(), SetNameActivity::class.java)
                    putExtra("SOUNDSPACE_ITEM", mSpeakerId)
                    putExtra("viewHolder", mContainer)
                    startActivity(this)
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", mSpeakerId)
            }
        }
    }

    /**
     * The battery text is the raw integer followed by a percent sign. A tap opens the battery
     * dialog and counts chargingStatus 1 as charging.
     */
    @SuppressLint("SetTextI18n")
    private fun initBattery() {
        val device = mNode
        device?.run {
            binding.txBattery.text = "${batteryLevelInt}%"
            binding.llBatteryEntryContainer.setOnClickListener {
                AirDialogHelper.deviceIconBatteryBuilders(requireActivity(), device)
                        .setBattery(device, device.batteryLevelInt, 1 == device.chargingStatus)
            }
        }
    }

    /**
     * The firmware text gets the Bluetooth MAC appended when one is known, for example
     * "1.0(Mac:AA)".
     */
    private fun initFirmware() {
        binding.llFirmwareContainer.visibility = View.VISIBLE
        binding.llFirmwareContainer.setBackgroundResource(R.color.list_default_light)
        mNode?.run {
            binding.fmVersion.text = if (bluetoothMac.isNotEmpty()) "$firmware(Mac:${bluetoothMac})" else firmware
            // The update marker, and the tap that opens the release-note dialog, apply only to the
            // BAND model when updateInfo asks for the icon and birdScreamList is empty.
            if (model === SpeakerModel.BAND) {
                // Firmware version update
                if (updateInfo != null && updateInfo.showUpgradeIcon()) {
                    if (birdScreamList.isEmpty()) {
                        binding.fmVersionUpdate.visibility = View.VISIBLE
                        binding.llFirmwareContainer.setOnClickListener { upgradeReleaseNote() }
                    } else {
                        binding.fmVersionUpdate.visibility = View.GONE
                    }
                } else {
                    binding.fmVersionUpdate.visibility = View.GONE
                }
            } else {
                binding.fmVersionUpdate.visibility = View.GONE
            }
        }
    }

    private fun initLedBrightness() {
    }

    /**
     * Tapping copies the serial number, or an empty string when there is none, to the clipboard as
     * plain text with an empty label.
     */
    private fun initSerialNumber() {
        // Serial number
        binding.llSerialContainer.setOnClickListener {
            val data = ClipData.newPlainText("", mNode?.serialNum ?: "")
            val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(data)
            ToastHelper.showToast(activity, requireActivity().resources.getString(R.string.dialog_sn_copy_success))
        }
        // The row shows only when the model is known and reports a serial number.
        if (mModel != null && mModel!!.hasSerialNum()) {
            binding.llSerialContainer.visibility = View.VISIBLE
            binding.llSerialContainer.setBackgroundResource(R.color.list_default_light)
            val sn = mNode?.serialNum ?: ""
            binding.txSerialNum.text = sn
        } else {
            binding.llSerialContainer.visibility = View.GONE
        }
    }

    private fun getSpeakerRegisterDetail(){
    }

    private fun initVoiceAssistant() {
    }

    /**
     * The row shows only when the model supports factory reset.
     */
    private fun initFactoryReset() {
        // Factory Reset
        if (mModel == null || !mModel!!.hasFactoyReset()) {
            binding.llFactoryResetContainer.visibility = View.GONE
        } else {
            binding.llFactoryResetContainer.visibility = View.VISIBLE
            binding.llFactoryResetContainer.setBackgroundResource(R.color.list_default_light)
        }
        binding.llFactoryResetContainer.setOnClickListener {
            // Yes sends DK_FACTORY_RESET with value 1 to the node. The click is logged at once,
            // before the user answers the dialog.
            AlertDialogHelper.askBuilder(activity as Activity?, resources.getString(R.string.set_name_alert), resources.getString(R.string.content_factory_reset_alert)).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    mNode?.setPreset(KeyUtil.DK_FACTORY_RESET, 1, null)
                }

                override fun onClickNo() {}
            })
            NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", mSpeakerId)
        }
    }

    /**
     * The row is always visible, but a tap does nothing until the speaker model is known; the
     * model is then passed to the web page together with the user_guide page type.
     */
    private fun initUserGuide() {
        binding.llUserGuideContainer.visibility = View.VISIBLE
        binding.llUserGuideContainer.setBackgroundResource(R.color.list_default_light)
        binding.llUserGuideContainer.setOnClickListener {
            mModel?.apply {
                val intent = Intent(activity, WebPageDisplayActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("device_mode", this.convertToDeviceTypeModel())
                bundle.putString("device_mode_page_type", "user_guide")
                intent?.putExtras(bundle)
                requireActivity().startActivity(intent)
            }
        }
    }

    private fun initPlus1(){
        binding.layoutPlus1.setOnClickListener {

            getPermissionAndPlus()
        }
    }

    /**
     * First step of the upgrade chain; only Yes goes on to the network check.
     */
    private fun upgradeReleaseNote() {
        forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.speaker_detail_download_the_file_des, R.string.bt_download_yes_agree, mNode?.getOTAUpgradeInfo())
                .setOnButtonClickListener(object : OnButtonClickListener() {
                    override fun onClickYes() {
                        checkMobileNetwork()
                    }

                    override fun onClickNo() {}
                })
    }

    /**
     * The mobile-data warning is added only when SCManager's check is on and the phone is on
     * mobile data. The active-prompt flag is cleared on either path.
     */
    private fun checkMobileNetwork() {
        if (SCManager.getInstance().isMobilNetworkCheck && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            upgradeMobileNetworkNotify()
        } else {
            upgradeBatteryAndCondition()
        }
        ZalrivikApplication.Instance().isActivePromptUpgrade = false
    }

    private fun upgradeMobileNetworkNotify() {
        forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.ota_download_mobile_toast, R.string.bt_download_yes_agree, R.string.alert_no)
                .setOnButtonClickListener(object : OnButtonClickListener() {
                    override fun onClickNo() {
                        super.onClickNo()
                    }

                    override fun onClickYes() {
                        upgradeBatteryAndCondition()
                    }
                })
    }


    /**
     * Blocks the upgrade unless the battery is at least 40 percent or chargingStatus is 1. The
     * same 40 is put into the message. For example, 35 percent while not charging disables and
     * fades Yes, so only cancel remains. At 40 percent, or while charging, No is disabled instead
     * and only Yes can go on.
     */
    private fun upgradeBatteryAndCondition() {
        val baseDes = getString(R.string.speaker_detail_download_alert_des01)
        var percentage = 40
        val des = String.format(baseDes, percentage)
        mHelper = updateDialogHelper(R.string.title_checking_update_success, des, R.string.contact_next_key, R.string.usb_cancel)
        mHelper!!.setOnButtonClickListener(object : OnButtonClickListener() {
            override fun onClickNo() {
                super.onClickNo()
            }

            override fun onClickYes() {
                goUpgrade()
            }
        })
        val yesBtn = mHelper?.popupWindowView?.findViewById<Button>(R.id.alert_button_yes)
        val noBtn = mHelper?.popupWindowView?.findViewById<Button>(R.id.alert_button_no)
        // A null node counts as failing the check, so Yes is disabled.
        if (mNode?.let { it.batteryLevelInt >= 40 || it.chargingStatus == 1 } == true) {
            noBtn?.setEnabled(false)
        } else {
            yesBtn?.setEnabled(false)
            yesBtn?.setClickable(false)
            yesBtn?.setFocusable(false)
            yesBtn?.setAlpha(0.4f)
            noBtn?.isPressed = false
        }
    }

    /**
     * When the host is a BaseDeviceActivity it is told to ignore device events first. The update
     * screen then receives the node key as "deviceKey", which is null when there is no node.
     */
    private fun goUpgrade() {
        GTLog.d("[MediaPlayerManager]", "\ngoToUpgrade() pause playing for2: " + mNode?.getKey())
        val activity = requireActivity()
        if (activity is BaseDeviceActivity) {
            activity.setIgnoreDeviceEvent(true)
        }
        mIsDeviceUpgrading = true
        val intent = Intent(requireActivity(), CuteUpdateActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("deviceKey", mNode?.getKey())
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Builds the upgrade-style dialog used by the battery check, with a formatted text
     * description.
     */
    private fun updateDialogHelper(title: Int, des: String?, yesBtn: Int, noBtn: Int): AlertDialogHelper {
        val helper = AlertDialogHelper.upgradeBuilders(activity as Activity?,
                resources.getString(title), des, resources.getString(yesBtn), resources.getString(noBtn))
        initFakeBackButtonClickListener(helper)
        return helper
    }

    /**
     * A two-button confirmation used for the mobile-data warning.
     */
    private fun forceUpdateDialogHelper(title: Int, des: Int, yesBtn: Int, noBtn: Int): AlertDialogHelper {
        val helper = AlertDialogHelper.askBuilder(activity as Activity?, resources.getString(title), resources.getString(des), resources.getString(yesBtn), resources.getString(noBtn))
        initFakeBackButtonClickListener(helper)
        return helper
    }

    /**
     * Shows the release-note dialog only when release notes are non-empty and the node's update
     * status is 75 or 4. Otherwise it falls back to a plain single-button dialog. For example,
     * notes with status 3 give the plain dialog, and notes with status 75 give the release notes.
     * The mandatory flag must be non-null on this path. A mandatory update swaps the description
     * for ota_release_des formatted with the version.
     */
    private fun forceUpdateDialogHelper(title: Int, des: Int, btn: Int, upgradeInfo: FileUpgradeInfo?): AlertDialogHelper {
        val helper: AlertDialogHelper
        if (upgradeInfo != null && upgradeInfo.releasenotes != null && upgradeInfo.releasenotes != "") {
            val info = mNode?.updateInfo
            if (mNode == null || info == null ||  info.updateStatus != 75) {
                val currentInfo = mNode?.updateInfo
                if (currentInfo == null || currentInfo.updateStatus != 4) {
                    helper = AlertDialogHelper.askBuilder(activity as Activity?, resources.getString(title), resources.getString(des), resources.getString(btn))
                    initFakeBackButtonClickListener(helper)
                    return helper
                }
            }
            var damnn = ""
            damnn = if (upgradeInfo.mandatory!!) {
                val format = resources.getString(R.string.ota_release_des)
                String.format(format, upgradeInfo.version)
            } else {
                resources.getString(des)
            }
            helper = AlertDialogHelper.releaseNoteBuilder(activity as Activity?, resources.getString(title), damnn, resources.getString(btn), upgradeInfo.releasenotes, resources.getString(R.string.ota_release_note))
        } else {
            helper = AlertDialogHelper.askBuilder(activity as Activity?, resources.getString(title), resources.getString(des), resources.getString(btn))
        }
        initFakeBackButtonClickListener(helper)
        return helper
    }

    /**
     * Dialog layouts without iv_back_fake are left alone. Tapping it finishes the host activity
     * only while one is attached and not already finishing.
     */
    private fun initFakeBackButtonClickListener(alertDialogHelper: AlertDialogHelper) {
        val fakeBackBTN = alertDialogHelper.popupWindowView.findViewById<ImageView>(R.id.iv_back_fake)
        if (fakeBackBTN != null) {
            fakeBackBTN.setOnClickListener { if (activity != null && !requireActivity().isFinishing) requireActivity().finish() }
        }
    }

    companion object {
        private const val TAG = "SpeakerSettingsFragment"
        private const val ARG_ID = "id"
        private const val VIEW_HOLDER = "view_holder"

        /**
         * Packs the device id and container value into the arguments that onCreate reads back.
         */
        fun newInstance(deviceId: String, container: Int = 0): BandSoundSettingFragment {
            val fragment = BandSoundSettingFragment()
            val bundle = Bundle()
            bundle.putString(ARG_ID, deviceId)
            bundle.putInt(VIEW_HOLDER, container)
            fragment.arguments = bundle
            return fragment
        }
    }
}
