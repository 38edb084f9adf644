/*
 * Hosts a SetNameFragment for the device given by deviceId and shows a one-row list whose row
 * calls the fragment's renameStatus. onCreate must run first: it builds that row and creates the
 * fragment that OnItemClick later dereferences. The EventBus handlers run on the main thread. They
 * leave the screen when the shown device is removed or calling, when the phone Wi-Fi state is 2
 * for a device that is not Bluetooth or Type-C, when the device is in standby, or when its name
 * becomes read-only.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.DeviceWakeupStatusEvent
import com.zalrivik.v3.LimitationFunctionListChangedMessageEvent
import com.zalrivik.v3.SystemWifiInfoEvent
import com.zalrivik.v3.fragments.SetNameFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ListitemCommon
import com.zalrivik.v3.util.UI

import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetNameActivity : BaseDeviceActivity() {
    /**
     * Holds the single row passed to virtualSetListView; index 0 is the only position OnItemClick
     * acts on.
     */
    private var data: Array<ListitemCommon?>? = null
    private val TAG = javaClass.name
    /**
     * Assigned in onCreate; OnItemClick uses it with !!, so a click before onCreate would throw.
     */
    private var setNameFragment: SetNameFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_container)
        val titlebarBack: ImageView? = titlebarBack
        titlebarBack?.visibility = View.VISIBLE
        // The intent must carry extras or this throws; a missing "first" reads as false and a
        // missing "viewHolder" as 0.
        val extras = intent.extras!!
        val isFirstSet = extras.getBoolean("first")
        val viewHolder = extras.getInt("viewHolder")
        data = arrayOf(ListitemCommon(resources.getString(R.string.contact_done_key), 0, R.drawable.forwardblack, resources.getColor(R.color.list_default_dark)))
        virtualSetListView(data)
        setNameFragment = SetNameFragment.newInstance(deviceId, isFirstSet, viewHolder)
        // replace leaves the fragment as the only content of R.id.container.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, setNameFragment as Fragment)
                .commit()
    }

    override fun onResume() {
        super.onResume()
        UI.updateBgAndStatusBarColor(this, device)
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause runs.
        hiddenKeyBoard()
        SystemClock.sleep(200)
        super.onPause()
    }

    override fun OnItemClick(position: Int) {
        if (position == 0) {
            setNameFragment!!.renameStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        // Assumes device is non-null here, unlike the null-checked handlers below.
        if (device!!.key == event.key) {
            askAndQuitActivity(R.string.close_device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: BTCallEvent) {
        // Quits only when the key matches and event.info is true.
        if (device!!.key == event.key && event.info) {
            askAndQuitActivity(R.string.device_calling)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SystemWifiInfoEvent) {
        if (device != null) {
            // Bluetooth or Type-C devices ignore phone Wi-Fi changes.
            if (!device!!.isBtOrTypeC &&
                    event.state == 2) {
                askAndQuitActivity(R.string.phone_wifi_changed)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceWakeupStatusEvent) {
        // event.currMode is only logged; the branch below reads the device's own state.
        if (device != null && event.key == device!!.key) {
            GTLog.d(TAG, "\nchannel->DeviceWakeupStatusEvent mode: " + event.currMode + " key:" + event.key)
            val chargingStatus = device!!.chargingStatus
            // The notice depends on the device's protocol. PR_WIFI with chargingStatus 0 gets the
            // combined notice with the uppercased name. PR_USB gets the in-ear notice. Anything
            // else, including PR_WIFI with chargingStatus 1, gets the generic sleep notice.
            if (device!!.isCurrStandyMode) {
                if (device!!.protocol == AbstractSpeakerDevice.PR_WIFI && chargingStatus == 0) {
                    // getDeviceName must not return null; uppercasing uses the default locale.
                    val notice = String.format(resources.getString(R.string.speaker_sleep_active_notice_combine), Utils.getDeviceName(device!!.name)!!.uppercase(Locale.getDefault()))
                    quitToSSAfterToast(notice)
                } else if (device!!.protocol == AbstractSpeakerDevice.PR_USB) {
                    val inearNotice = resources.getString(R.string.inear_standby_enter_notice)
                    quitToSSAfterToast(inearNotice)
                } else {
                    val sleepNotice = resources.getString(R.string.speaker_sleep_active_notice)
                    quitToSSAfterToast(sleepNotice)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LimitationFunctionListChangedMessageEvent) {
        if (device != null && event.key == device!!.key) {
            GTLog.d(TAG, "\nchannel->LimitationFunctionListChangedMessageEvent key: " + event.key)
            // The cast throws ClassCastException if device is not an LSSDPNode.
            if ((device as LSSDPNode).isDeviceNameReadOnly) {
                finish()
            }
        }
    }
}
