/*
 * Hosts the detail screen for one headset, picking a model-specific fragment in onCreate and
 * adding it to the container along with the pair guide. If there is no device, no fragment is
 * added and askAndQuitActivity is called instead. On each resume, the title and background colour
 * are taken from the device; EventBus handlers on the main thread later update them, acting only
 * on events whose key equals deviceId. A smart-wear playing event sets a flag, and while it is set
 * onKeyDown swallows the volume keys.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.zalrivik.R
import com.zalrivik.v3.DeviceNameGetEvent
import com.zalrivik.v3.DeviceNameNotifyEvent
import com.zalrivik.v3.HWColorEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.fragments.AirPlusDetailFragment
import com.zalrivik.v3.fragments.AirPlusDetailG2Fragment
import com.zalrivik.v3.fragments.AncV3DetailFragment
import com.zalrivik.v3.fragments.AncV4DetailFragment
import com.zalrivik.v3.fragments.BandSoundSettingFragment
import com.zalrivik.v3.fragments.BaseFragment
import com.zalrivik.v3.fragments.CuteDetailFragment
import com.zalrivik.v3.fragments.HAMainDetailFragment
import com.zalrivik.v3.fragments.HeadsetDetailFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.dialog.SmartDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadsetDetailActivity : BaseDeviceActivity() {
    /**
     * Set only by SmartWearDetectionPlayingEvent and read by onKeyDown; it starts false, so the
     * volume keys work until a playing event arrives.
     */
    private var isSmartWearDetectionPlaying: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inonear_peaker_detail)
        ignoreDeviceEvent = true
        val device = this.device
        GTLog.v("HeadsetDetailActivity", "isTypeCPlus:${device?.isTypeCPlus()}")
        device?.let {
            // The first matching predicate wins, so the order matters: a device for which both
            // isTypeCPlus and isAirWithAnc are true gets AirPlusDetailG2Fragment, not
            // AirPlusDetailFragment. Devices matching none of the predicates fall back to
            // HeadsetDetailFragment.
            val dt: BaseFragment = when {
                it.isBladesA() -> HAMainDetailFragment.newInstance(deviceId)
                it.isAirPlus3Series() -> AncV4DetailFragment.newInstance(deviceId)
                it.isAirplus2() -> AncV3DetailFragment.newInstance(deviceId)
                it.isAirPro() -> AncV3DetailFragment.newInstance(deviceId)
                it.isTrackPlus2() -> AncV3DetailFragment.newInstance(deviceId)
                it.isTypeCPlus() -> AirPlusDetailG2Fragment.newInstance(deviceId)
                it.isAirWithAnc() -> AirPlusDetailFragment.newInstance(deviceId)
                it.isCute() -> CuteDetailFragment.newInstance(deviceId)
                it.isBand() -> BandSoundSettingFragment.newInstance(deviceId)
                else -> HeadsetDetailFragment.newInstance(deviceId)
            }

            supportFragmentManager.beginTransaction().add(R.id.container, dt).commit()
            showPairGuide(deviceId)
        }

        // A null device skips the let block above, so this path shows no fragment and no pair
        // guide.
        if (this.device == null) {
            askAndQuitActivity(R.string.close_device)
        }

        titlebarBird?.visibility = View.VISIBLE
        titlebarBird?.setOnClickListener { onTitleBarHome() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so volume up or down is not passed to super while
        // detection is playing.
        if (isSmartWearDetectionPlaying && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                        || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                return true
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onResume() {
        super.onResume()
        device?.let {
            setTitle(Utils.getDeviceName(it.name))
            setBackgroundColor(it.deviceColor)
        }
    }

    fun setTitleBarColor(color: Int) {
        titlebar?.setBackgroundColor(color)
    }

    /**
     * Events for other devices are ignored because of the key check, so one screen never takes
     * another device's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceNameGetEvent) {
        if (deviceId == event.key)
            setTitle(event.info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SmartWearDetectionPlayingEvent) {
        isSmartWearDetectionPlaying = event.isPlaying
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceNameNotifyEvent) {
        if (deviceId == event.key)
            setTitle(event.info)
    }

    /**
     * Reapplies the colour that onResume first took from deviceColor whenever a matching colour
     * event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HWColorEvent) {
        if (event.key == deviceId) setBackgroundColor(event.color)
    }

    companion object {
        /**
         * Held in the companion object, so a single reference is shared by every instance of this
         * activity.
         */
        var wearingDialog: SmartDialog? = null
    }
}
