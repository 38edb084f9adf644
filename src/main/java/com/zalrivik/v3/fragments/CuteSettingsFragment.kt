/*
 * Builds the settings screen for one speaker, held as an LSSDPNode that is looked up by the id in
 * the arguments. onCreate asks the speaker for several values, and the replies arrive as
 * CuteEvents on EventBus. The fragment is registered only between onStart and onStop, and each
 * event for this speaker re-renders the whole screen through updateView, which also runs on every
 * resume. Switches and the brightness selector write straight to the node. Rows open other
 * activities keyed by the speaker id, or run dialogs and server calls for firmware update and
 * product registration. A flag in the companion marks an update in progress and is cleared when
 * the page resumes or loses its view.
 */
package com.zalrivik.v3.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.FragmentCuteSettingsBinding
import com.zalrivik.v3.CuteEvent
import com.zalrivik.v3.DeviceSetOffTimerEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BaseDeviceActivity
import com.zalrivik.v3.activities.CuteAutoPowerOffActivity
import com.zalrivik.v3.activities.CuteBirdNightLightTouchModeActivity
import com.zalrivik.v3.activities.CuteUpdateActivity
import com.zalrivik.v3.activities.CuteVoiceAssistantActivity
import com.zalrivik.v3.activities.MyProfileRegisteredDetailActivity
import com.zalrivik.v3.activities.SetNameActivity
import com.zalrivik.v3.activities.SleepTimerActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.activities.ViewPagerActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.GumUserOwnerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.KeyUtil
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Settings page of the small Bluetooth speaker ("Cute"): sound mode, name, light, beak, touch
 * mode, auto power-off, sleep timer, voice assistant, battery, firmware, serial number, product
 * registration, services, user guide, +1 pairing and factory reset.
 */
class CuteSettingsFragment : PageFragment() {
    /**
     * Set in onCreateView; the server callbacks touch it only after checking isAdded.
     */
    private lateinit var binding: FragmentCuteSettingsBinding
    private var mNode: LSSDPNode? = null
    /**
     * Overwritten in onCreate with the id from the arguments, which is null when there are no
     * arguments.
     */
    private var mSpeakerId: String? = ""
    /**
     * Passed on as the view-holder extra to the sound-mode and name pages.
     */
    private var mContainer = 0
    /**
     * The strings sent for low, middle and high, in the same order as the selector's items; for
     * example, position 1 sends "2".
     */
    private val ledValues = listOf("1", "2", "3")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSpeakerId = arguments?.getString(ARG_ID)
        mContainer = arguments?.getInt(VIEW_HOLDER) ?: 0
        // The safe cast yields null both for an unknown id and for a device that is not an
        // LSSDPNode.
        mNode = DeviceManager.getInstance().getDevice(mSpeakerId) as? LSSDPNode
        if (mNode == null) {
            (activity as? ToolBarActivity)?.gotoSoundspace()
            // Skips the reads below; from then on, updateView and the listeners find mNode null
            // and do nothing.
            return
        }
        // light level, beak and auto power-off are read from the speaker; the replies come as
        // CuteEvents
        mNode?.fetch(788)
        mNode?.fetch(790)
        mNode?.fetch(851)
        mNode?.fetchCurrentLedoffStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCuteSettingsBinding.inflate(inflater)
        binding.hsLedbrightness.addItems(listOf(getString(R.string.settings_led_brightness_low),
            getString(R.string.settings_led_brightness_middle), getString(R.string.settings_led_brightness_high)))
        binding.hsLedbrightness.setTextView(binding.tvLed)
        // The selector's position indexes ledValues directly; picking the middle item sends "2".
        binding.hsLedbrightness.setOnChangeListener { _, position -> mNode?.set(789, ledValues[position]) }
        // A write happens only when the stored off status equals the switch state. Example: the
        // light is stored as off (true) and the user turns the switch on (true), so off is set to
        // false. When updateView sets isChecked to the negated status, the two differ and nothing
        // is sent back.
        binding.ledOffSwitch.setOnCheckedChangeListener { _, isChecked ->
            // the switch shows "light on", the speaker stores "light off"
            mNode?.let { if (it.currentLedOffStatus == isChecked) it.setCurrentLedOffVaule(!isChecked) }
        }
        binding.beakSwitch.setOnCheckedChangeListener { _, isChecked ->
            mNode?.let {
                val value: Byte = if (isChecked) 1 else 0
                // Compares with the stored value first, so when updateView sets isChecked from the
                // node it does not resend the same value.
                if (it.cuteBeakMovable != value) {
                    it.cuteBeakMovable = value
                    it.set(791, value.toString())
                }
            }
        }
        initClicks()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // No events are handled while stopped; onResume re-renders anyway.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the update activity ends the upgrade phase.
        deviceUpgrading = false
        mNode?.getServiceActivateFromMiniProgram(true)
        updateView()
        getRegisterStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        deviceUpgrading = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CuteEvent) {
        // Events for other speakers are ignored; an event for this one redraws every row, not just
        // the value that changed.
        if (event.deviceId == mSpeakerId) updateView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceSetOffTimerEvent) {
        // The event's info is taken as remaining seconds.
        if (event.key == mSpeakerId) updateSleepStatus(event.info)
    }

    private fun updateView() {
        // Without a node, the screen stays as inflated.
        val node = mNode ?: return
        val textColor = node.deviceColor?.textColor ?: 0
        val useWhite = node.deviceColor?.useWhiteIcon() ?: false
        // sound mode
        node.voicing?.let { binding.ivModeIcon.setImageResource(it.getIcon(useWhite)) }
        binding.tvVoiceSetting.setTextColor(textColor)
        binding.tvVoiceMode.setTextColor(textColor)
        binding.tvVoiceMode.text = node.voicing?.nameStr?.uppercase(Locale.ROOT)
        // The sound-mode row is hidden when the speaker reports no sound modes.
        binding.llModeContainer.visibility = if (node.allVoicings.isEmpty()) View.GONE else View.VISIBLE
        // name
        binding.txSubName.text = Utils.getDeviceName(node.name ?: "")
        // For a read-only name the arrow hides but keeps its space; tapping the row then shows a
        // toast instead.
        binding.ivNameEntryIcon.visibility = if (node.isDeviceNameReadOnly) View.INVISIBLE else View.VISIBLE
        // light
        // the level is 0 until the speaker has answered
        val ledIndex = ledValues.indexOf(node.cuteLedLevel.toString())
        // Any level other than "1" to "3" gives -1, and the selector keeps its current item.
        if (ledIndex >= 0) binding.hsLedbrightness.setSelectedItem(ledIndex, false)
        binding.llLedOffContainer.visibility = if (node.ledOffSupport) View.VISIBLE else View.GONE
        // The switch shows "light on", so it is the negation of the stored off status.
        binding.ledOffSwitch.isChecked = !node.currentLedOffStatus
        binding.beakSwitch.isChecked = node.cuteBeakMovable.toInt() != 0
        // voice assistant, by the one in use: 1 system default, 2 Tmall, 4 Alexa, 8 Duer
        binding.txVoiceAssistantStatus.text = getString(when (node.cuteAiUsed.toInt()) {
            2 -> R.string.tmall
            4 -> R.string.alexa
            8 -> R.string.duer
            else -> R.string.ai_settings_select_system_default
        })
        updateSleepStatus(node.offTime)
        // battery, firmware, serial number
        binding.txBattery.text = "${node.batteryLevelInt}%"
        // Example: firmware "1.2" with a MAC of "AA" shows "1.2(Mac:AA)"; without a MAC, only
        // "1.2".
        binding.fmVersion.text = if (!node.bluetoothMac.isNullOrEmpty()) "${node.firmware}(Mac:${node.bluetoothMac})" else node.firmware
        // The badge shows only when updateInfo asks for it and birdScreamList is empty; its
        // visibility also decides whether tapping the firmware row does anything.
        val showUpdate = node.updateInfo?.showUpgradeIcon() == true && node.birdScreamList.isEmpty()
        binding.fmVersionUpdate.visibility = if (showUpdate) View.VISIBLE else View.GONE
        binding.llSerialContainer.visibility = if (node.model?.hasSerialNum() == true) View.VISIBLE else View.GONE
        binding.txSerialNum.text = node.serialNum ?: ""
        binding.llFactoryResetContainer.visibility = if (node.model?.hasFactoyReset() == true) View.VISIBLE else View.GONE
        binding.llActivateServiceContainer.visibility = if (node.isCanRegister) View.VISIBLE else View.GONE
        binding.tvActiviteService.setText(R.string.settings_add_manage_products)
    }

    private fun updateSleepStatus(seconds: Int) {
        if (seconds > 0) {
            // Shows hours and minutes and drops the seconds. Example: 5400 gives "01:30"; 59 gives
            // "00:00".
            binding.tvSleepStatus.text = String.format(Locale.ROOT, "%02d:%02d", seconds / 3600, seconds / 60 % 60)
        } else {
            // Zero or a negative count shows the "off" text.
            binding.tvSleepStatus.setText(R.string.sleep_timer_setting_off)
        }
    }

    private fun initClicks() {
        binding.llModeContainer.setOnClickListener {
            startActivity(Intent(activity, ViewPagerActivity::class.java).apply {
                putExtra("TYPE_VOICING", 1)
                putExtra("VIEWHOLDER", mContainer)
                putExtra("SOUNDSPACE_ITEM", mSpeakerId)
            })
            NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", mSpeakerId)
        }
        binding.llSetNameContainer.setOnClickListener {
            if (mNode?.isDeviceNameReadOnly == true) {
                ToastHelper.showToast(activity, getString(R.string.toast_name_your_speaker_in_apple_home), null)
            } else {
                startActivity(Intent(activity, SetNameActivity::class.java)
                    .putExtra("SOUNDSPACE_ITEM", mSpeakerId).putExtra("viewHolder", mContainer))
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", mSpeakerId)
            }
        }
        binding.birdTouchModeLayout.setOnClickListener { startDeviceActivity(CuteBirdNightLightTouchModeActivity::class.java) }
        // Does nothing while the speaker id is null.
        binding.autoOffLayout.setOnClickListener { mSpeakerId?.let { CuteAutoPowerOffActivity.start(requireContext(), it) } }
        binding.llSetSleepTimerContainer.setOnClickListener { startDeviceActivity(SleepTimerActivity::class.java) }
        binding.llVoiceAssistantContainer.setOnClickListener {
            startActivity(Intent(activity, CuteVoiceAssistantActivity::class.java).putExtra("deviceKey", mSpeakerId))
        }
        binding.llBatteryEntryContainer.setOnClickListener {
            // The dialog treats the speaker as charging only when chargingStatus is 1.
            mNode?.let { AirDialogHelper.deviceIconBatteryBuilders(requireActivity(), it).setBattery(it, it.batteryLevelInt, 1 == it.chargingStatus) }
        }
        binding.llFirmwareContainer.setOnClickListener {
            // The row only acts while the update badge from updateView is visible.
            if (binding.fmVersionUpdate.visibility == View.VISIBLE) askUpgrade()
        }
        binding.llSerialContainer.setOnClickListener {
            val cmb = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies an empty string when the node or its serial number is null.
            cmb.setPrimaryClip(ClipData.newPlainText("", mNode?.serialNum ?: ""))
            ToastHelper.showToast(activity, getString(R.string.dialog_sn_copy_success))
        }
        binding.llRegisterProductContainer.setOnClickListener { registerProduct() }
        binding.llActivateServiceContainer.setOnClickListener {
            startActivity(Intent(requireContext(), WebPageDisplayActivity::class.java).apply {
                putExtra("back_homepage", false)
                putExtra("clipboard_content", mNode?.serviceActiviteCode)
                putExtra("close_enable", false)
                putExtra("title_info", getString(R.string.settings_add_manage_products))
                putExtra("customconfig_fixed", "add_manage_products_in_settings")
            })
        }
        binding.llUserGuideContainer.setOnClickListener {
            // Without a model the tap does nothing.
            mNode?.model?.let {
                startActivity(Intent(activity, WebPageDisplayActivity::class.java).putExtras(Bundle().apply {
                    putSerializable("device_mode", it.convertToDeviceTypeModel())
                    putString("device_mode_page_type", "user_guide")
                }))
            }
        }
        binding.layoutPlus1.setOnClickListener {
            startDeviceActivity(BTSelectSlaveActivity::class.java)
            NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", mSpeakerId)
        }
        binding.llFactoryResetContainer.setOnClickListener {
            AlertDialogHelper.askBuilder(activity as Activity?, getString(R.string.set_name_alert), getString(R.string.content_factory_reset_alert))
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        // The reset is sent only on "yes"; the log line below is written as soon
                        // as the dialog opens, whatever the answer.
                        mNode?.setPreset(KeyUtil.DK_FACTORY_RESET, 1, null)
                    }
                })
            NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", mSpeakerId)
        }
    }

    private fun startDeviceActivity(target: Class<*>) {
        startActivity(Intent(activity, target).putExtra("SOUNDSPACE_ITEM", mSpeakerId))
    }

    /**
     * Update flow: the question, then the battery must be at 40% or charging.
     */
    private fun askUpgrade() {
        AlertDialogHelper.askBuilder(activity as Activity?, getString(R.string.speaker_detail_update_speaker),
            getString(R.string.speaker_detail_download_the_file_des), getString(R.string.bt_download_yes_agree))
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    val node = mNode ?: return
                    // The threshold is inclusive and charging overrides it. Example: at 40% the
                    // update proceeds; at 35% it proceeds only if chargingStatus is 1, and
                    // otherwise a toast names 40.
                    if (node.batteryLevelInt >= 40 || node.chargingStatus == 1) {
                        goUpgrade()
                    } else {
                        ToastHelper.showToast(activity, String.format(getString(R.string.speaker_detail_download_alert_des01), 40), null)
                    }
                }
            })
    }

    private fun goUpgrade() {
        (activity as? BaseDeviceActivity)?.setIgnoreDeviceEvent(true)
        // Read by other pages through isDeviceUpgrading; cleared again in onResume and
        // onDestroyView.
        deviceUpgrading = true
        startActivity(Intent(requireActivity(), CuteUpdateActivity::class.java).putExtras(Bundle().apply {
            putSerializable("deviceKey", mNode?.key)
        }))
    }

    private fun getRegisterStatus() {
        // Without a node or a MAC address the label is left as it is.
        val mac = mNode?.deviceMacAddress ?: return
        // Success gives the "unregister" label; failure and timeout both give "register". Each
        // callback checks isAdded because the reply can arrive after the fragment has gone.
        AudioGumRequest.checkDeviceOwnerStatus(mac, object : GumCallback<Void> {
            override fun onSuccess(responseObj: Void?) {
                if (isAdded) binding.txRegisterProduct.setText(R.string.unregister_product_setting)
            }

            override fun onFailure(code: Int, body: ResponseBody?) {
                if (isAdded) binding.txRegisterProduct.setText(R.string.register_product_setting)
            }

            override fun onTimeout(message: String?) {
                if (isAdded) binding.txRegisterProduct.setText(R.string.register_product_setting)
            }
        })
    }

    /**
     * Registers the speaker to the signed-in account, then opens its registration details.
     */
    private fun registerProduct() {
        val node = mNode ?: return
        AudioGumRequest.registerDevice(node.deviceMacAddress, object : GumCallback<GumUserOwnerDevice> {
            override fun onSuccess(responseObj: GumUserOwnerDevice?) {
                if (!isAdded) return
                binding.txRegisterProduct.setText(R.string.unregister_product_setting)
                // Raises SpeakerSoundSpaceFragment's shouldLoadUserDevices flag after a successful
                // registration.
                SpeakerSoundSpaceFragment.shouldLoadUserDevices = true
                // Runs in lifecycleScope, so the delayed step is cancelled if the fragment's
                // lifecycle is destroyed first.
                lifecycleScope.launch { registerDetailAfterDelay(node) }
            }

            override fun onFailure(code: Int, body: ResponseBody?) {
                if (!isAdded) return
                // A 409 shows the "already registered" text; any other code shows the generic
                // failure text.
                ToastHelper.showToast(activity, getString(if (code == 409)
                    R.string.my_profile_register_already_registered else R.string.my_profile_register_fail), null)
            }

            override fun onTimeout(message: String?) {
                if (isAdded) ToastHelper.showToast(activity, getString(R.string.my_profile_register_fail), null)
            }
        })
    }

    /**
     * Opens the registration details of the product with this MAC address.
     */
    internal fun triggerRegisterDetail(macAddress: String?) {
        if (macAddress.isNullOrEmpty()) return
        AudioGumRequest.getAllRegisterDevice(object : GumCallback<GumUserOwnerDevice> {
            override fun onSuccess(responseObj: GumUserOwnerDevice?) {
                // Takes the first device whose id matches the MAC, ignoring case; a null reply or
                // no match opens nothing.
                val item = responseObj?.devices?.firstOrNull { it.deviceid.equals(macAddress, true) } ?: return
                if (!isAdded) return
                // The static setter hands the chosen item to the activity before it starts.
                MyProfileRegisteredDetailActivity.setSpeaker(item)
                startActivity(Intent(activity, MyProfileRegisteredDetailActivity::class.java).apply {
                    putExtra("IGNORE_DEVICE_EVENT", true)
                    putExtra("fromRegisterProductPage", true)
                    putExtra("isFromDeviceSetting", true)
                    putExtra("speakerId", mSpeakerId)
                })
            }

            // Failure and timeout are silent; no details page opens.
            override fun onFailure(code: Int, body: ResponseBody?) {}

            override fun onTimeout(message: String?) {}
        })
    }

    companion object {
        private const val ARG_ID = "id"
        private const val VIEW_HOLDER = "view_holder"
        /**
         * One flag shared by all instances, set only in goUpgrade.
         */
        private var deviceUpgrading = false

        /**
         * True from the start of a firmware update until the settings page shows again, so the
         * product page ignores the speaker dropping off meanwhile.
         */
        fun isDeviceUpgrading(): Boolean = deviceUpgrading

        /**
         * container defaults to 0, the same value onCreate uses when the argument is missing.
         */
        fun newInstance(deviceId: String, container: Int = 0): CuteSettingsFragment {
            val fragment = CuteSettingsFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_ID, deviceId)
                putInt(VIEW_HOLDER, container)
            }
            return fragment
        }
    }
}
