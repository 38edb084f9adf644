/*
 * Shows a color-selection fragment for one device, named by the "SOUNDSPACE_ITEM" extra. It also
 * closes the screen when that device's state no longer allows it. onCreate resolves the device and
 * finishes at once if it is unknown; otherwise it installs SelectColorFragment. Event handlers
 * compare each event's key with mSpeakerId. They then prompt to quit, or show a toast and return
 * to the device list, for removal, an active call, a Wi-Fi change, or standby. onResume looks the
 * device up again and leaves if it is missing or in a call. start() is the entry point that
 * supplies the extra.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.DeviceWakeupStatusEvent
import com.zalrivik.v3.SystemWifiInfoEvent
import com.zalrivik.v3.fragments.SelectColorFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectColorActivity : BaseDeviceActivity() {
    private val TAG = javaClass.name
    private var myFragment: SelectColorFragment? = null
    private var mSpeakerId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_container)
        // Throws if the activity was launched without extras. start() always adds the speaker
        // extra.
        val bundle = intent.extras!!
        mSpeakerId = bundle.getString("SOUNDSPACE_ITEM")
        var toolbar = titlebarBack
        if (toolbar != null) {
            toolbar.visibility = View.VISIBLE
        }
        setTitle(resources.getString(R.string.title_activity_setcolor))
        device = DeviceManager.getInstance().getDevice(mSpeakerId)
        // The fragment is never created for an unknown device, so it can assume the device exists.
        if (device == null) {
            finish()
            return
        }
        myFragment =
            SelectColorFragment.newInstance(mSpeakerId)
        val fm: FragmentManager = supportFragmentManager
        fm.beginTransaction()
            .replace(R.id.container, myFragment!!)
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(de: DeviceRemovedEvent) {
        if (de.key == mSpeakerId) {
            askAndQuitActivity(R.string.close_device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(de: BTCallEvent) {
        // Requires a key match and a true info flag. Other call events are ignored.
        if (de.key == mSpeakerId && de.info) {
            askAndQuitActivity(R.string.device_calling)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SystemWifiInfoEvent) {
        val device = DeviceManager.getInstance().getDevice(mSpeakerId)
        // Wi-Fi changes are ignored for Bluetooth devices and for devices no longer known.
        if (device == null || device.isBtDevice) {
            return
        }
        val status = event.state
        // Only state 2 prompts the user. Other states are ignored.
        if (status == 2) {
            askAndQuitActivity(R.string.phone_wifi_changed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceWakeupStatusEvent) {
        val device = DeviceManager.getInstance().getDevice(mSpeakerId)
        if (device != null && event.key == mSpeakerId) {
            GTLog.d(
                TAG,
                "\nchannel->DeviceWakeupStatusEvent mode: " + event.currMode + " key:" + event.key
            )
            val chargeStatus: Int = device.chargingStatus
            // Only a device now in standby leaves the screen. The notice depends on protocol and
            // charging.
            if (device.isCurrStandyMode) {
                // A Wi-Fi device that is charging (status not 0) falls through to the generic
                // sleep notice below.
                if (device.protocol == AbstractSpeakerDevice.PR_WIFI && chargeStatus == 0) {
                    val noticeSleep =
                        resources.getString(R.string.speaker_sleep_active_notice_combine)
                    val noticeStr =
                        String.format(
                            noticeSleep,
                            Utils.getDeviceName(device.name)!!.uppercase(Locale.getDefault())
                        )
                    quitToSSAfterToast(noticeStr)
                } else if (device.protocol == AbstractSpeakerDevice.PR_USB) {
                    val noticeStr: String = resources.getString(R.string.inear_standby_enter_notice)
                    quitToSSAfterToast(noticeStr)
                } else {
                    val noticeStr: String = resources.getString(R.string.speaker_sleep_active_notice)
                    quitToSSAfterToast(noticeStr)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed here because the device may have been removed or changed while the activity
        // was paused.
        device = DeviceManager.getInstance().getDevice(mSpeakerId)
        if (device != null) {
            // During a call, USB devices stay on this screen; any other protocol returns to the
            // device list.
            if (device!!.btCallStatus) {
                if (device!!.protocol != AbstractSpeakerDevice.PR_USB) {
                    gotoSoundspace()
                }
            }
        } else {
            gotoSoundspace()
        }
        // Runs even when device is null, after the redirect has been started.
        UI.updateBgAndStatusBarColor(this, device)
    }

    companion object {
        fun start(activity: Activity?, speakerId: String?) {
            // A null activity makes this a silent no-op.
            if (activity != null) {
                val intent = Intent(activity, SelectColorActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                activity.startActivity(intent)
            }
        }
    }
}
