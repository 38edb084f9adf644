/*
 * Shows the detail screen for one speaker and keeps its title and background in step with that
 * device. onCreate attaches a SpeakerDetailFragment for deviceId under the tag "DETAIL". onResume
 * closes the screen when there is no device, and otherwise applies the device colour and its
 * uppercased name. The EventBus handlers run on the main thread and act only on events whose key
 * matches deviceId. They update the title or colour, or ask before quitting when the phone's wifi
 * changes.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zalrivik.R
import com.zalrivik.v3.DeviceNameGetEvent
import com.zalrivik.v3.DeviceNameNotifyEvent
import com.zalrivik.v3.HWColorEvent
import com.zalrivik.v3.SystemWifiInfoEvent
import com.zalrivik.v3.fragments.SpeakerDetailFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.util.GTLog
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpeakerDetailActivity : BaseDeviceActivity() {

    private val TAG = javaClass.name
    private lateinit var containerDetail: FrameLayout
    private lateinit var fragmentDetail: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_detail)
        containerDetail = findViewById(R.id.container_detail)
        // After recreation the fragment manager may already hold the fragment under "DETAIL", so
        // reusing it avoids stacking a second copy; a new instance is built only when none is
        // found.
        fragmentDetail = supportFragmentManager.findFragmentByTag("DETAIL") ?: SpeakerDetailFragment.newInstance(deviceId)
        // A fragment that was restored is already added, so this check stops it being added twice
        // to the container.
        if (!fragmentDetail.isAdded) supportFragmentManager.beginTransaction().add(R.id.container_detail, fragmentDetail, "DETAIL").commit()
    }

    override fun onResume() {
        super.onResume()
        // The screen cannot show anything without a device, so it finishes, and the return skips
        // the styling below.
        if (device == null) {
            finish()
            return
        }
        device?.let {
            setBackgroundColor(it.deviceColor)
            // Locale.ROOT makes the uppercase title the same whatever the phone's language is.
            title = Utils.getDeviceName(it.name).uppercase(Locale.ROOT)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        GTLog.d(TAG, "onStop remove $fragmentDetail")
        super.onStop()
    }

    private fun updateName(deviceName: String?) {
        title = deviceName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceNameGetEvent) {
        // This event carries no name, so the title is rebuilt from the device's stored name; the
        // !! expects device to be present whenever the key matches.
        if (deviceId == event.key) updateName(Utils.getDeviceName(device!!.name).uppercase(Locale.getDefault()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceNameNotifyEvent) {
        // The notified name is shown exactly as received, without passing through
        // Utils.getDeviceName and without uppercasing.
        if (deviceId == event.key) updateName(event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HWColorEvent) {
        if (event.key == deviceId) {
            setBackgroundColor(event.color)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SystemWifiInfoEvent) {
        // Devices flagged isBtOrTypeC never prompt; for the others, the prompt appears only when
        // event.state equals 2.
        if (device != null && !device!!.isBtOrTypeC && event.state == 2) {
            askAndQuitActivity(R.string.phone_wifi_changed)
        }
    }

    companion object {
        /**
         * Launches this screen, passing the key as the "SOUNDSPACE_ITEM" extra.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, SpeakerDetailActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
