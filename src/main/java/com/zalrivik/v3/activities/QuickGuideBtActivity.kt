/*
 * Hosts a paged Bluetooth quick guide for one device, identified by the "deviceKey" extra, and
 * decides where the user lands when the guide is left. onCreate adds the guide fragment to the
 * container. The back key and onBackButtonPressed step currentPage down and move the fragment's
 * pager to match. On the first page, finishActivity runs instead. It may open a model-specific
 * detail or settings screen for the device before always finishing. switch2ServiceActivateFragment
 * replaces the guide with a service-activation fragment and drops the guide reference. A
 * DeviceRemovedEvent for this device asks the user and quits.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.zalrivik.R
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.fragments.QuickGuideBtFragment
import com.zalrivik.v3.fragments.ServiceActivateFragment
import com.zalrivik.v3.util.DeviceManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Quick Guide Bt Activity. */
class QuickGuideBtActivity : BaseActivity() {
    /**
     * Created eagerly so onCreate can add it. It is set to null once the service-activate fragment
     * replaces it, and the back handling checks for that.
     */
    private var quickGuideFragment: QuickGuideBtFragment? = QuickGuideBtFragment()
    /**
     * Read from the "deviceKey" extra in onCreate. It stays null when the extra is absent, which
     * turns off the removal check and the model lookup.
     */
    private var deviceKey: String? = null

    /** The current index page of the quickGuide. */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        deviceKey = intent.getStringExtra("deviceKey")
        title = ""
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The non-null assertion holds here because the field is only cleared later, by
        // switch2ServiceActivateFragment.
        transaction.add(R.id.container, quickGuideFragment!!).commit()
    }

    fun getDeviceKey(): String? {
        return deviceKey
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed in both cases. Paging or finishing only happens while the guide
        // fragment is still held.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (quickGuideFragment != null) {
                onBackButtonPressed()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Device Removed Event.
     *
     * @param de the DeviceRemovedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(de: DeviceRemovedEvent) {
        // Only a removal whose key equals this guide's device prompts and quits. Events for other
        // devices are ignored.
        deviceKey?.let {
            if (it == de.key) askAndQuitActivity(R.string.close_device)
        }
    }

    /**
     * Back button pressed. To previous quick guide page or finishes the activity on the first page.
     */
    fun onBackButtonPressed() {
        // Example: on page 3 this decrements to 2 and selects pager item 1. On page 1 the guide
        // finishes instead.
        if (currentPage != 1) {
            currentPage--
            quickGuideFragment?.setDot()
            quickGuideFragment?.quickGuideViewPager?.currentItem = currentPage - 1
        } else {
            // finishActivity may open a device screen before closing.
            finishActivity()
        }
    }

    /**
     * Switch to bluetooth service activate fragment.
     */
    fun switch2ServiceActivateFragment() {
        // commitNow applies the replacement synchronously, so the guide fragment is gone before
        // its reference is cleared.
        val serviceActivateFragment = ServiceActivateFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                serviceActivateFragment,
                serviceActivateFragment.javaClass.name
            ).commitNow()
        quickGuideFragment = null
    }

    /**
     * Finish quick guide activity, first opening the device's page for its model when home is shown.
     */
    fun finishActivity() {
        // With showHome unset, or when the device or its model is missing, no screen is opened and
        // only finish() runs.
        if (ToolBarActivity.showHome) {
            DeviceManager.getInstance().getDevice(deviceKey)?.let { device ->
                device.model?.let {
                    when (it) {
                        SpeakerModel.ONEAR,
                        SpeakerModel.TYPE_C,
                        SpeakerModel.TRACKPLUS,
                        SpeakerModel.TRACKPLUS2 -> {
                            // Every branch passes the device key under "SOUNDSPACE_ITEM".
                            Intent(this, HeadsetDetailActivity::class.java).apply {
                                putExtra("SOUNDSPACE_ITEM", device.key)
                                startActivity(this)
                            }
                        }

                        SpeakerModel.AIR,
                        SpeakerModel.AIRLITE,
                        SpeakerModel.AIRSE,
                        SpeakerModel.AIR2Q,
                        SpeakerModel.AIR2A,
                        SpeakerModel.TRACKLITE,
                        SpeakerModel.AIRCOLOR5141,
                        SpeakerModel.AIRCOLOR3046,
                        SpeakerModel.BOAT,
                            -> {
                            // This assigns the activity's own intent property, not a local
                            // variable, so getIntent returns the new intent afterwards.
                            intent = Intent(this, SpeakerSettingsActivity::class.java)
                            intent.putExtra("SOUNDSPACE_ITEM", device.key)
                            startActivity(intent)
                        }

                        SpeakerModel.AIRBLADES_A,
                        SpeakerModel.AIRPRO,
                        SpeakerModel.AIRPLUS2,
                        SpeakerModel.AIRPLUS3,
                        SpeakerModel.AIRPLUS35141,
                        SpeakerModel.AIRPLUS,
                        SpeakerModel.AIRPLUSSE,
                        SpeakerModel.TYPE_C_PLUS,
                            -> {
                            intent = Intent(this, HeadsetDetailActivity::class.java)
                            intent.putExtra("SOUNDSPACE_ITEM", device.key)
                            startActivity(intent)
                        }

                        SpeakerModel.CUTE -> {
                            // CUTE and BAND split on the same rule: an empty birdScreamList opens
                            // SpeakerSettingsActivity, and a non-empty one opens
                            // HeadsetDetailActivity.
                            if (device.birdScreamList.isEmpty()) {
                                intent = Intent(this, SpeakerSettingsActivity::class.java)
                                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                                startActivity(intent)
                            } else {
                                Intent(this, HeadsetDetailActivity::class.java).apply {
                                    putExtra("SOUNDSPACE_ITEM", device.key)
                                    startActivity(this)
                                }
                            }
                        }

                        SpeakerModel.CUTENIGHTLIGHT -> {
                            intent = Intent(this, BirdPlusColorPickerActivity::class.java)
                            intent.putExtra("SOUNDSPACE_ITEM", device.key)
                            startActivity(intent)
                        }

                        SpeakerModel.BAND -> {
                            if (device.birdScreamList.isEmpty()) {
                                intent = Intent(this, SpeakerSettingsActivity::class.java)
                                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                                startActivity(intent)
                            } else {
                                Intent(this, HeadsetDetailActivity::class.java).apply {
                                    putExtra("SOUNDSPACE_ITEM", device.key)
                                    startActivity(this)
                                }
                            }
                        }

                        else -> {
                            // Models not listed above fall through to the generic speaker detail
                            // screen.
                            SpeakerDetailActivity.start(this, deviceKey!!)
                        }
                    }

                }
            }
        }
        // Reached on every path, whether or not another screen was started.
        finish()
    }
}
