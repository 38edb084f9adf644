/*
 * Hosts a fresh SleepTimerFragment for the device given by deviceId each time the screen starts,
 * and removes it again on stop. The background colour follows the device colour at creation and
 * later HWColorEvent updates for the same key. Two other EventBus events can close the screen: the
 * device becoming grouped sends the user home, and an incoming call on this device asks before
 * quitting. If no device is available at create or resume, the activity finishes.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.GroupLeaveSetEvent
import com.zalrivik.v3.HWColorEvent
import com.zalrivik.v3.fragments.SleepTimerFragment
import com.zalrivik.v3.util.DeviceManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SleepTimerActivity : BaseDeviceActivity() {
    private var sleepTimerFragment: SleepTimerFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sleep_timer)
        // Finishing here, before setTitle and setBackgroundColor, keeps device!! below from being
        // reached when no device exists.
        if (device == null) {
            finish()
            return
        }
        setTitle(R.string.sleep_timer_title)
        setBackgroundColor(device!!.getDeviceColor())
    }

    protected override fun onStart() {
        super.onStart()
        // A new fragment is built on every onStart, and replace swaps it into the container so
        // only one copy is shown at a time.
        sleepTimerFragment = SleepTimerFragment.newInstance(deviceId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, sleepTimerFragment!!)
            .commit()
    }

    protected override fun onResume() {
        // The device is checked again on resume. super.onResume is still called first because
        // Android requires the super call before finishing.
        if (device == null) {
            super.onResume()
            finish()
            return
        }
        super.onResume()
    }

    protected override fun onStop() {
        // This pairs with onStart. commitAllowingStateLoss lets the removal go through even if the
        // state was already saved by the time onStop runs.
        supportFragmentManager.beginTransaction()
            .remove(sleepTimerFragment!!)
            .commitAllowingStateLoss()
        sleepTimerFragment = null
        System.gc()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HWColorEvent) {
        // Colour events for other device keys are ignored.
        if (event.key == deviceId) {
            setBackgroundColor(event.color)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GroupLeaveSetEvent) {
        if (event.key == deviceId) {
            // The device is read fresh from DeviceManager rather than from the cached field, so
            // the check sees the current grouped flag.
            val device = DeviceManager.getInstance().getDevice(deviceId)
            if (device!!.isGrouped) {
                ToolBarActivity.Companion.goHome(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public override fun onEventMainThread(event: BTCallEvent) {
        // The dialog is shown only when the call event is for this device and its info flag is
        // true.
        if (device!!.getKey() == event.key && event.info) {
            askAndQuitActivity(R.string.device_calling)
        }
    }
}
