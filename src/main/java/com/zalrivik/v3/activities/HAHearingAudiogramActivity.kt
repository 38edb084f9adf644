/*
 * Hosts one step of the hearing test in a single container and picks the fragment from the page
 * type in the launching intent. The back and title-bar buttons lead to closeNoiseAndFinish, either
 * directly or after the quit dialog in exitTest. That method sets noise detection on the device to
 * 0, turns the PSAP switch back on, waits 300 ms and then finishes the screen or goes to the sound
 * space. onResume styles the title-bar button from the same type and resultFrom read in onCreate,
 * and a removal event for this device sends the user to the sound space after a toast.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.fragments.HAHearingTestResultFragment
import com.zalrivik.v3.fragments.HAMainDetailFragment
import com.zalrivik.v3.fragments.HANoiseDetectionFragment
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HAHearingAudiogramActivity : BaseDeviceActivity() {
    private var type = SHOW_FRAGMENT_AUDIOGRAM
    /**
     * Caller context read from ARG_FROM, where a missing value reads as 1. A value of 2 makes the
     * back button ask before leaving, and 1 on the audiogram page hides the home button in
     * onResume.
     */
    private var resultFrom: Int = 1
    private var homeBtn: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inonear_peaker_detail)
        // The initial value above is always overwritten here. A missing extra reads as 0, which
        // falls through to the main detail fragment.
        type = intent.getIntExtra(INTENT_SHOW_FRAGMENT, 0)
        resultFrom = intent.getIntExtra("ARG_FROM", 1)
        val reTest = intent.getBooleanExtra("reTest", false)

        // For example, type 3 shows noise detection with the reTest flag. Type 0 or any unknown
        // value shows the main detail fragment, the same as type 1.
        val fragment = when (type) {
            SHOW_FRAGMENT_HEARING_TEST ->
                HAMainDetailFragment.newInstance(deviceId!!)
            SHOW_FRAGMENT_AUDIOGRAM ->
                HAHearingTestResultFragment.newInstance(deviceId!!, intent.getIntExtra("ARG_FROM", 1))
            SHOW_FRAGMENT_HEARTING_ONE_STEP ->
                HANoiseDetectionFragment.newInstance(deviceId!!, reTest)
            else ->
                HAMainDetailFragment.newInstance(deviceId!!)
        }

        // commitAllowingStateLoss lets the replace go through even after state was saved, but then
        // the change is not kept in the saved state.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
                .commitAllowingStateLoss()

        homeBtn = findViewById(R.id.iv_bar_bird)
        findViewById<ImageView>(R.id.iv_bar_back).setOnClickListener {
            // From context 2, leaving mid-test needs confirmation; otherwise the device is reset
            // and the screen closes right away.
            if (resultFrom == 2) {
                exitTest(false)
            } else {
                closeNoiseAndFinish(false)
            }
        }
        homeBtn?.visibility = View.VISIBLE
        homeBtn?.setOnClickListener {
            // The home button also asks for confirmation on the one-step noise page, which the
            // back button does not.
            if (resultFrom == 2 || type == SHOW_FRAGMENT_HEARTING_ONE_STEP) {
                exitTest(false)
            } else {
                closeNoiseAndFinish(false)
            }
        }
    }

    /**
     * gotoHome is passed through to closeNoiseAndFinish, and every call in this class passes
     * false. Choosing No does nothing here.
     */
    private fun exitTest(gotoHome: Boolean) {
        AlertDialogHelper.askBuilder(this,
                resources.getString(R.string.popup_title_quit),
                resources.getString(R.string.popup_quit_des),
                resources.getString(R.string.btn_quit))
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        closeNoiseAndFinish(gotoHome)
                    }

                    override fun onClickNo() {}
                })
    }

    private fun closeNoiseAndFinish(gotoHome: Boolean) {
        // With no device the whole block is skipped, so the screen stays open.
        device?.let {
            // Runs in lifecycleScope, so if the activity is destroyed during the delay, the
            // coroutine is cancelled and neither finish nor gotoSoundspace runs.
            lifecycleScope.launch {
                (it as LSSDPNode).mldNoiceDetect_SPL.setToDevice(0)
                (it as LSSDPNode).psapSwitch = true
                // Leaves a 300 ms gap between the two device writes and leaving the screen.
                delay(300)
                GTLog.d("HAHearingAudiogramActivity", "closeNoiseAndFinish: ")
                if (gotoHome) {
                    gotoSoundspace()
                } else {
                    finish()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        device?.let {
            setTitle(resources.getString(R.string.air_h_hearing_test))
            setBackgroundColor(it.deviceColor)
            // onResume runs after onCreate, so this choice overrides the VISIBLE set there. The
            // audiogram opened with context 1 hides the home button, which keeps its space because
            // it is INVISIBLE, not GONE.
            if (type == SHOW_FRAGMENT_AUDIOGRAM && resultFrom == 1) {
                homeBtn?.setImageResource(R.drawable.btn_home_44pt)
                homeBtn?.visibility = View.INVISIBLE
            } else {
                homeBtn?.visibility = View.VISIBLE
                homeBtn?.setImageResource(R.drawable.btn_exit)
            }
        }

    }

    /* event bus */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        // Only removal of the device this screen was opened for matters. gotoSoundspace runs once
        // the toast's dismiss listener fires.
        if (event.getKey() == deviceId) {
            ToastHelper.showToast(this, resources.getString(R.string.close_device),
                    object : OnDismissListener {
                        override fun onDismiss() {
                            gotoSoundspace()
                        }
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val INTENT_SHOW_FRAGMENT = "INTENT_SHOW_FRAGMENT"
        const val SHOW_FRAGMENT_HEARING_TEST = 1
        const val SHOW_FRAGMENT_AUDIOGRAM = 2
        const val SHOW_FRAGMENT_HEARTING_ONE_STEP = 3
        /**
         * resultFrom and reTest are nullable, and a null goes into the intent as is; the reads in
         * onCreate then fall back to 1 and false.
         */
        fun start(context: Context, key: String, showPage: Int, resultFrom: Int? = null,
                  reTest: Boolean? = false) {
            val starter = Intent(context, HAHearingAudiogramActivity::class.java)
            starter.putExtra(INTENT_SHOW_FRAGMENT, showPage)
            starter.putExtra("SOUNDSPACE_ITEM", key)
            starter.putExtra("ARG_FROM", resultFrom)
            starter.putExtra("reTest", reTest)
            context.startActivity(starter)
        }
    }
}
