/*
 * Hosts AddDeviceGuideFragment in the container. Two intent flags choose both the fragment mode
 * and the screen title. The activity registers with ExitWizard and watches EventBus events on the
 * main thread for the speaker whose key came in as "SOUNDSPACE_ITEM". It asks to quit when that
 * speaker is removed or starts a Bluetooth call, and it leaves with a toast when the speaker
 * enters standby.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.DeviceWakeupStatusEvent
import com.zalrivik.v3.fragments.AddDeviceGuideFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddDeviceGuideActivity : BaseDeviceActivity() {
    private var mSpeakerId: String? = null
    private var myFragment: AddDeviceGuideFragment? = null
    private var mShowManualGuide = false
    private val TAG = this.javaClass.name
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        virtualSetContentView(R.layout.activity_container)

        // If the extra is missing, mSpeakerId stays null, and the handlers below compare event
        // keys against null.
        mSpeakerId = intent?.extras?.getString("SOUNDSPACE_ITEM")
        // Missing extras or a missing intent both resolve to false.
        val showQuickGuide = intent?.extras?.getBoolean(SHOW_QUICK_GUIDE,false)?:false
        mShowManualGuide = intent?.extras?.getBoolean(SHOW_MANUAL_GUIDE,false)?:false

        titlebarBack?.visibility = View.VISIBLE
        // Only manual-guide mode overrides the toolbar back with goHome. Other modes keep whatever
        // listener the base activity set.
        if (mShowManualGuide)titlebarBack?.setOnClickListener {
            goHome(this)
        }

        // Manual guide takes priority when both flags are true, then quick guide, otherwise the
        // add-speaker title.
        val touchTitle = when {
            mShowManualGuide -> resources.getString(R.string.product_manual_navigation)
            showQuickGuide -> resources.getString(R.string.support_quickguide)
            else -> getString(R.string.add_newspeaker)
        }
        title = touchTitle

        ExitWizard.getInstance().addActivity(this)

        myFragment = AddDeviceGuideFragment.newInstance(showQuickGuide, mShowManualGuide)

        // The fragment is replaced on every onCreate, including when the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.container, myFragment!!).commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        // Events for other speakers are ignored.
        if (event.key == mSpeakerId) {
            askAndQuitActivity(R.string.close_device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: BTCallEvent) {
        // Quits only when the event is for this speaker and reports a call in progress.
        if (event.key == mSpeakerId && event.info) {
            askAndQuitActivity(R.string.device_calling)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceWakeupStatusEvent) {
        // The device is looked up first, and nothing happens if it is unknown or the event key is
        // for another speaker.
        val d = DeviceManager.getInstance().getDevice(mSpeakerId)
        if (d != null && event.key == mSpeakerId) {
            GTLog.d(TAG, "\nchannel->DeviceWakeupStatusEvent mode: " + event.currMode + " key:" + event.key)
            val charging = d.chargingStatus

            // Acts only when the device is in standby. A Wi-Fi device with chargingStatus 0 gets
            // the named notice; for example, with charging 1 it falls through to the generic
            // notice. A USB device gets the in-ear notice.
            if (d.isCurrStandyMode){
                if (d.protocol == AbstractSpeakerDevice.PR_WIFI && charging == 0) {
                    val combineTxt = resources.getString(R.string.speaker_sleep_active_notice_combine)
                    // The !! throws if Utils.getDeviceName returns null. The name is then
                    // uppercased in the default locale and inserted into the message.
                    val deviceName = Utils.getDeviceName(d.name)!!
                    var tx: String = String.format(combineTxt,deviceName.uppercase(Locale.getDefault()))
                    quitToSSAfterToast(tx)
                } else if (d.protocol == AbstractSpeakerDevice.PR_USB) {
                    val tx: String = resources.getString(R.string.inear_standby_enter_notice)
                    quitToSSAfterToast(tx)
                } else {
                    val tx: String = resources.getString(R.string.speaker_sleep_active_notice)
                    quitToSSAfterToast(tx)
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate and passed on to AddDeviceGuideFragment.newInstance.
         */
        const val SHOW_QUICK_GUIDE: String = "quickguide"
        const val SHOW_MANUAL_GUIDE: String = "manualguide"
    }
}
