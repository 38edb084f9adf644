/*
 * Hosts BTSelectSlaveFragment in a toolbar layout while the current Bluetooth speaker is set up
 * with a companion. It registers with ExitWizard, so closing the title bar calls the wizard's
 * exit. The screen leaves when the speaker is gone on resume, when that speaker is removed or
 * starts a call, or when a group companion event arrives. The handlers are EventBus subscribers
 * delivered on the main thread.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.KeyEvent
import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.BTGroupCompanionEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.fragments.BTSelectSlaveFragment
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.UI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BTSelectSlaveActivity() : BaseActivity() {
    private val TAG = this.javaClass.name


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ExitWizard receives this activity here; onTitlebarClosed later calls ExitWizard.exit().
        ExitWizard.getInstance().addActivity(this)
        virtualSetContentView(R.layout.activity_container_toolbar)
        val mFragmentManager = supportFragmentManager
        // Start a transaction that creates the fragment
        mFragmentManager.beginTransaction().replace(R.id.container, BTSelectSlaveFragment()).commit()
    }

    override fun onResume() {
        super.onResume()
        // The speaker is checked on every resume, so the screen closes if the speaker vanished
        // while it was paused.
        val btTargetDevice = DeviceManager.getInstance().btSpeaker
        UI.updateBgAndStatusBarColor(this, btTargetDevice)
        if (btTargetDevice == null)
            finish()
    }


    override fun onTitlebarClosed() {
        ExitWizard.getInstance().exit()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTGroupCompanionEvent) {
        // Any group companion event sends the user home, whichever device it concerns.
        ToolBarActivity.goHome(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceRemovedEvent) {
        val btTargetDevice = DeviceManager.getInstance().btSpeaker
        // Only the removal of the speaker being set up prompts to quit; removals of other devices
        // are ignored.
        if (btTargetDevice != null && btTargetDevice.key == event.key) {
            askAndQuitActivity(R.string.close_device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTCallEvent) {
        val btTargetDevice = DeviceManager.getInstance().btSpeaker
        // The prompt appears only when info is true and the key matches the current speaker.
        if (event.info) {
            if (btTargetDevice != null && btTargetDevice.key == event.key) {
                askAndQuitActivity(R.string.device_calling)
            }
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                // Back finishes the activity directly and returns false, so the key never reaches
                // super.
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
