/*
 * Hosts a quick-guide flow in one container: a GuideFragment placed on the back stack, whose pages
 * decide through onBackPressed whether Back may leave them. The intent supplies the device key and
 * a flag marking the add-device flow. That flag registers the activity with ExitWizard and mutes
 * device-removed events. Finishing can open the device detail page first.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.zalrivik.R
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.fragments.GuideFragment
import com.zalrivik.v3.fragments.PageFragment
import com.zalrivik.v3.util.ExitWizard
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuideActivity : BaseActivity() {
    /**
     * On recreation this is replaced by the restored fragment found by tag, so later code uses the
     * attached instance rather than a fresh one.
     */
    internal var quickGuideFragment: GuideFragment = GuideFragment()

    private var deviceKey: String? = null

    private var mShowAddDeviceGuide = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        title = ""
        val intent = intent
        deviceKey = intent.getStringExtra("deviceKey")
        val bundle = intent.getBundleExtra("deviceGuideBundle")
        if (bundle != null && bundle.getBoolean("showAddDeviceGuide")) {
            mShowAddDeviceGuide = true
            ExitWizard.getInstance().addActivity(this)
        }

        if (savedInstanceState == null) {
            val transaction = supportFragmentManager
                .beginTransaction()
            transaction.replace(R.id.container, quickGuideFragment, quickGuideFragment.javaClass.name)
            // Adding the first page to the back stack makes the count 1 while only the guide is
            // shown. onBackPressedOld relies on that count.
            transaction.addToBackStack(quickGuideFragment.javaClass.name)
                .commitAllowingStateLoss()
        } else {
            (supportFragmentManager.findFragmentByTag(quickGuideFragment.javaClass.name) as? GuideFragment)
                ?.let { quickGuideFragment = it }
        }
        // Every Back press is routed to onBackPressedOld while this activity is alive.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedOld()
            }
        })
    }

    fun onBackPressedOld() {
        val count = supportFragmentManager.backStackEntryCount
        if (count > 0) {
            val fragments = supportFragmentManager.fragments
            // The last entry in the fragments list is taken as the top page. It must be a
            // PageFragment, or the cast throws.
            val fragment = fragments[fragments.size - 1] as PageFragment
            // If the page returns false, Back does nothing here.
            if (fragment.onBackPressed()) {
                // With one entry, popping would leave an empty container, so the activity finishes
                // instead.
                if (count == 1) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        } else {
            finish()
        }
    }


    /**
     * The detail page opens only if showHome is set and a device key exists. The activity finishes
     * in every case.
     */
    fun finishActivityAndGotoDetail() {
        if (ToolBarActivity.showHome) {
            val deviceKey = this.deviceKey
            if (deviceKey != null) {
                SpeakerDetailActivity.start(this, deviceKey)
            }
        }
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceRemovedEvent) {
        // During the add-device guide, removal events are ignored. Otherwise only a removal whose
        // key matches this guide's device triggers the close prompt.
        if (!mShowAddDeviceGuide) {

            if (deviceKey != null && deviceKey == event.key) {
                askAndQuitActivity(R.string.close_device)
            }
        }
    }
}
