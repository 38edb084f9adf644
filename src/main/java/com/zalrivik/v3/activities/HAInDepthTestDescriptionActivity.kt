/*
 * Shows the screen that comes before an in-depth hearing test, wiring the title bar and answer
 * buttons to a HADetailViewModel built for the activity's device. onCreate finishes at once if
 * there is no device; otherwise it builds the view model and then runs setListener and updateView.
 * updateView creates the noise dialog before it starts observing, so that live SPL readings can
 * open and update it. When canTestReal turns true, the device's serial is marked in SCManager's
 * map and control passes to HAInDepthTestActivity. A main-thread EventBus handler offers a retest
 * whenever either earpiece leaves the ear.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.zalrivik.R
import com.zalrivik.databinding.ActivityHeartingTestIndepthBinding
import com.zalrivik.databinding.DialogAudioHearTestBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.fragments.HADetailViewModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.SmartDialogBuilder
import com.zalrivik.v3.widget.dialog.ViewHolder
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HAInDepthTestDescriptionActivity : BaseDeviceActivity() {

    /**
     * Builder for the noise dialog; it is nulled on dismiss, while the built smartDialog stays and
     * can be shown again.
     */
    private var mSmartDialog: SmartDialogBuilder? = null
    private var smartDialog: SmartDialog? = null
    private lateinit var mBinding: ActivityHeartingTestIndepthBinding
    /**
     * Stays null until initNoiseDialog runs, so the safe calls on it do nothing before then.
     */
    private var mDialogBinding: DialogAudioHearTestBinding? = null
    private lateinit var mViewModel: HADetailViewModel
    /**
     * Holds only the wear-state dialog, so onEventMainThread can check whether one is already
     * open.
     */
    private var mAlertDialogHelper: AlertDialogHelper? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because onCreate can finish before mViewModel is assigned when
        // device is null.
        if (::mViewModel.isInitialized)
            mViewModel.canTest = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            ActivityHeartingTestIndepthBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (device == null) {
            finish()
            return
        }
        // The cast assumes the base activity's device is an LSSDPNode; any other type throws here.
        mViewModel = HADetailViewModel(device as LSSDPNode)
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this
        setListener()
        updateView()
    }

    private fun setListener() {
        mBinding.apply {
            titleBar.apply {
                tvBarTitle.text = resources.getString(R.string.air_h_hearing_test)
                // Both the back arrow and the exit icon ask for confirmation first; back = true
                // just finishes, while false calls gotoSoundspace.
                ivBarBack.setOnClickListener {
                    exitGotoHome(true)
                }
                ivBarBird.apply {
                    setImageResource(R.drawable.btn_exit)
                    setOnClickListener {
                        exitGotoHome(false)
                    }
                }
            }

            btnNext.setOnClickListener {
                // The flag is set before clickPlay so the view model sees that playback was
                // started from this description screen.
                mViewModel.mInDepthTestDes = true
                mViewModel.clickPlay()
            }

            buttonUnknown.setOnClickListener {
                mViewModel.clickUnknown()
            }
            buttonOne.setOnClickListener {
                mViewModel.clickOne()
            }
            buttonTwo.setOnClickListener {
                mViewModel.clickTwo()
            }
            buttonThree.setOnClickListener {
                mViewModel.clickThree()
            }

        }
    }

    private fun exitGotoHome(back: Boolean) {
        AlertDialogHelper.askBuilder(
            this,
            getString(R.string.btn_quit_test),
            getString(R.string.exit_hearing_test_des),
            getString(R.string.btn_quit),
            getString(R.string.alert_no)
        ).setOnButtonClickListener(
            object : AlertDialogHelper.OnButtonClickListener() {
                // Stops testing and the tone before leaving, so no sound keeps playing after the
                // screen closes.
                override fun onClickYes() {
                    mViewModel.apply {
                        canTest = false
                        stopPureTone()
                    }
                    if (back) {
                        finish()
                    } else {
                        gotoSoundspace()
                    }
                }
            }

        )

    }

    private fun updateView() {
        // Must run before the SPL observer below, which relies on smartDialog and mDialogBinding.
        initNoiseDialog()
        mViewModel.isPlaying.observe(
            this
        ) {
            GTLog.d(TAG, "isPlaying: $it")
            // Null values are skipped, so the icon keeps its last state.
            if (it != null) {
                mBinding.apply {
                    testTitle.text = resources.getString(R.string.air_h_test_l)
                    testDes.text = resources.getString(R.string.air_h_test_des01)
                    if (it) {
                        wearDetectLoading.setImageResourceId(R.drawable.bg_playing)
                    } else {
                        wearDetectLoading.setImageResourceId(R.drawable.btn_hearing_play)
                    }
                }
            }
        }

        mViewModel.canTestReal.observe(
            this,
            Observer {
                GTLog.d(TAG, "real: $it")
                if (it) {
                    // Reads the map, marks this serial as tested (or the key "" if there is no
                    // serial), and writes the map back before starting the test screen.
                    SCManager.getInstance().mapSnToTest.let { mapTest ->
                        mapTest[device?.serialNum ?: ""] = true
                        SCManager.getInstance().mapSnToTest = mapTest
                        HAInDepthTestActivity.start(this, deviceId)
                        finish()
                    }

                }
            }
        )

        // Asks the device for a fresh reading before observing, so a value arrives even if none
        // was cached.
        mViewModel.node.mldNoiceDetect_SPL?.fetchFromDevice()
        mViewModel.node.mldNoiceDetect_SPL?.observe(this, Observer<Int> {
            GTLog.d(TAG, "notice: $it")
            // raw SPL reading scaled down to dB
            val db = it.toDouble() / 256.0
            // Example: a raw reading of 15360 gives 60.0 dB and opens the dialog; 15104 gives 59.0
            // dB and does not.
            if (db >= 60) {
                showNoiceDialog()
            }
            updateNoiceDb(db)
            // Every reading replaces the dialog's Next listener from initNoiseDialog with one that
            // captures that reading's db; at 60 dB or above it opens a notice instead of closing
            // the dialog.
            mDialogBinding?.apply {
                btnNext.apply {
                    setOnClickListener {
                        if (db >= 60.0) {
                            continueTest()
                        } else {
                            smartDialog?.dismiss()
                            mSmartDialog = null
                        }
                    }
                }
            }
        })

    }

    private fun continueTest() {
        // No button listener is attached, so the notice only informs the user and the noise dialog
        // stays open.
        AlertDialogHelper.nextWrapHeightBuilder(
            this,
            getString(R.string.noise_enviroment),
            getString(R.string.noise_enviroment_des),
            getString(R.string.speaker_detail_download_alert_tv)
        )
    }

    private fun updateNoiceDb(db: Double) {
        mDialogBinding?.apply {
            // Text and icons are only refreshed while the dialog is visible; 62.5 dB shows as
            // "62.50dB", using the default locale's decimal separator.
            if (smartDialog != null && smartDialog?.isShowing!!) {
                val level = String.format(Locale.getDefault(), "%.2f", db)
                testDb.text = "${level}dB"
                if (db >= 60.0) {
                    testState.setImageResource(R.drawable.wearing_test_not_place)
                    btnNext.setBackgroundResource(R.drawable.drawable_round_corner_50_cannot_click)
                } else {
                    testState.setImageResource(R.drawable.wearing_test_perfect_fit)
                    btnNext.setBackgroundResource(R.drawable.drawable_round_corner_50_button)
                }
            }
        }

    }

    private fun showNoiceDialog() {
        // Does nothing if the dialog is already visible or was never created.
        if (!(smartDialog != null && smartDialog!!.isShowing)) {
            smartDialog?.apply {
                show()
            }
        }
    }

    private fun showWearState() {
        // The positive button restarts the test and the negative button quits; both close this
        // screen.
        mAlertDialogHelper = AlertDialogHelper.askBuilder(
            this,
            getString(R.string.important_notice),
            getString(R.string.notice_error_test_again),
            getString(R.string.title_test_again),
            getString(R.string.btn_quit_test)
        )
        mAlertDialogHelper?.setOnButtonClickListener(
            object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    // Passes the device key, or an empty string when there is no device.
                    HAHearingAudiogramActivity.start(
                        this@HAInDepthTestDescriptionActivity,
                        device?.key ?: "",
                        3,
                        null,
                        true
                    )
                    finish()
                }

                override fun onClickNo() {
                    GTLog.d(TAG, "onClickNo")
                    finish()
                }
            }
        )
    }

    private fun earBothOk(): Boolean {
        // Looks the device up again in DeviceManager to get its current in-ear state; a missing
        // device or one that is not an LSSDPNode counts as not worn.
        val deviceTest = DeviceManager.getInstance().getDevice(device?.key)
        val mDevice = if (deviceTest is LSSDPNode) deviceTest else null
        return mDevice != null && mDevice.isAirLeftInEar &&
                mDevice.isAirRightInEar
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        // Events for other devices are ignored.
        if (event.key == device?.key) {
            if (!earBothOk()) {
                // Prevents stacking a second wear dialog while one is already on screen.
                if (mAlertDialogHelper == null
                    || mAlertDialogHelper?.isShowing == false
                )
                    showWearState()
            }
        }
    }

    private fun initNoiseDialog() {
        mSmartDialog = SmartDialog.newDialog(this).apply {
            // Not cancelable, so only its own buttons can close it.
            this.setCancelable(false)
            mDialogBinding = DialogAudioHearTestBinding.inflate(layoutInflater)
            this.setContentHolder(ViewHolder(mDialogBinding?.root))
        }
        // Built once here; later calls to showNoiceDialog reuse the same instance.
        smartDialog = mSmartDialog?.create()
        mDialogBinding?.apply {
            btnQuite.apply {
                setOnClickListener {
                    exitTest()
                }
            }

            btnNext.apply {
                setOnClickListener {
                    // This is the default dismiss, used until the first SPL reading replaces it.
                    smartDialog?.dismiss()
                    mSmartDialog = null
                }
            }
        }
    }

    private fun exitTest() {
        // Unlike exitGotoHome, confirming here only finishes the screen; canTest is then cleared
        // in onDestroy.
        AlertDialogHelper.askBuilder(
            this,
            resources.getString(R.string.popup_title_quit),
            resources.getString(R.string.popup_quit_des),
            resources.getString(R.string.btn_quit)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                finish()
            }

            override fun onClickNo() {
            }
        })
    }

    companion object {
        const val TAG = "HADInDepthTestDescriptionActivity"

        /**
         * Passes the device key as the "SOUNDSPACE_ITEM" extra and starts the activity from the
         * given context.
         */
        fun start(context: Context, key: String) {
            Intent(
                context,
                HAInDepthTestDescriptionActivity::class.java
            ).apply {
                putExtra("SOUNDSPACE_ITEM", key)
                context.startActivity(this)
            }
        }
    }
}
