/*
 * Runs an interactive hearing test for the connected device. It builds a HADetailViewModel from
 * the activity's device, binds it to the layout, and turns the view model's LiveData (playing
 * state, current frequency, per-ear result, back availability) into changes to visibility, text
 * and progress. Answer buttons and Next hand their taps straight to the view model. The back arrow
 * chooses between leaving, returning to the left-ear finish page, or asking to replay the previous
 * tone. A noise reading fetched on entry drives a non-cancelable dialog, and both wear LiveData
 * and AirUpdateEvent can open a retest prompt. The shared field currentCompleteState is 0 while
 * testing, 1 after the left ear and 2 once both ears are done.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.ActivityHaIndepthRealNewBinding
import com.zalrivik.databinding.DialogAudioHearTestBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel
import com.zalrivik.v3.fragments.HADetailViewModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.SmartDialogBuilder
import com.zalrivik.v3.widget.dialog.ViewHolder
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HAInDepthTestActivity : BaseDeviceActivity() {

    companion object {
        /**
         * Stores the key under the "SOUNDSPACE_ITEM" extra and starts this activity from the
         * supplied context.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, HAInDepthTestActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }

        const val TAG = "HAInDepthTestActivity"
    }

    /**
     * Progress added per frequency level. Seven levels times 14 gives the bar's max of 98, so
     * Level4 maps to 42.
     */
    private val progressValue = 14

    private var currentSoundSoundFreqency = SoundFrequencyChanel.Level1

    lateinit var mViewModel: HADetailViewModel

    /**
     * Completion phase read by the playing observer, the Next button, the back logic and the
     * wear-event handler: 0 means testing, 1 means the left ear is finished, and 2 means both ears
     * are finished and the result is being generated.
     */
    var currentCompleteState = 0
    private var mAlertDialogHelper: AlertDialogHelper? = null

    lateinit var mBinding: ActivityHaIndepthRealNewBinding

    /**
     * Created once in initNoiseDialog. The builder reference is set to null when Next dismisses
     * the dialog, but smartDialog keeps the created dialog, so it can be shown again later.
     */
    private var mDialogBinding: DialogAudioHearTestBinding? = null
    private var mSmartDialog: SmartDialogBuilder? = null

    private var smartDialog: SmartDialog? = null

    /**
     * 屏蔽噪音检测弹窗
     */
    private var mHideNoiseDialog: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHaIndepthRealNewBinding.inflate(layoutInflater)
        // Requires device to be a non-null LSSDPNode, otherwise the cast throws before any view is
        // set.
        mViewModel = HADetailViewModel(device as LSSDPNode)
        setContentView(mBinding.root)
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this
        // setListener runs first so the back, Next and answer handlers and the canBack observer
        // are ready before updateView creates the noise dialog and starts the noise fetch.
        setListener()
        updateView()
    }

    /**
     * 是否处于测试起始位置 可直接退出
     */
    internal fun exitTestAndFinish(): Boolean {
        // True only at the very start of the test: frequency Level1, 50 dB, no recorded answers,
        // and canBack either true or not yet set. In that case the back arrow just stops the tone
        // and closes the screen.
        if (mViewModel.currentSoundFreqency.value == SoundFrequencyChanel.Level1
            && mViewModel.currentDB.value == 50f
            && !mViewModel.listHasContent() && (mViewModel.canBack.value == true || mViewModel.canBack.value == null)
        ) {
            return true
        }
        return false
    }


    /**
     * 判断是否是左耳最近的测试项
     */
    internal fun backLeftLastTest(): Boolean {
        // True only while the left-ear finish page is showing (state 1 with side 0). The result is
        // passed to playPrevious so that the page is switched back to the testing view.
        if (currentCompleteState == 1 && mViewModel.selectedSide.value == 0) {
            return true
        }
        return false
    }

    /**
     * 是否返回到左耳 结束页
     * （右耳处于第一个频率和最小强度时 回退即回到左耳结束页）
     */
    internal fun backLeftCompletePage(): Boolean {
        // When the right side is still at Level1 and 50 dB, no right-ear tone has advanced yet.
        // Back then returns to the left finish page instead of replaying a tone.
        if (mViewModel.selectedSide.value == 1
            && mViewModel.currentSoundFreqency.value == SoundFrequencyChanel.Level1
            && mViewModel.currentDB.value == 50f
        ) {
            return true
        }
        return false
    }

    /**
     * 关闭噪音检测弹窗
     */
    private fun onCloseNoiseClick(view: View) {
        // Each tap flips the flag and relabels the button to match the new state.
        mHideNoiseDialog = !mHideNoiseDialog
        if (mHideNoiseDialog) {
            mBinding.btnCloseNoise.text = "已关闭噪音检测弹窗"
        } else {
            mBinding.btnCloseNoise.text = "关闭噪音检测弹窗"
        }
    }


    private fun setListener() {
        mBinding.titleBar.tvBarTitle.text = resources.getString(R.string.air_h_hearing_test)
        mBinding.titleBar.ivBarBack.setOnClickListener {
            // Waits 200 ms before checking the state. On the leaving path, canTest is cleared and
            // a further 200 ms pass before stopPureTone and finish. If canBack is false or null
            // away from the start, the user only gets a notice that going back is not possible.
            lifecycleScope.launch {
                delay(200)
                if (exitTestAndFinish()) {
                    GTLog.d(TAG, "返回上一页")
                    mViewModel.canTest = false
                    delay(200)
                    mViewModel.stopPureTone()
                    finish()
                } else {
                    GTLog.d(TAG, "播放上一次: ${mViewModel.canBack.value.toString()}")
                    if (mViewModel.canBack.value == true) {
                        val l = backLeftLastTest()
                        val left = backLeftCompletePage()
                        mViewModel.canTest = false
                        delay(200)
                        if (left) {
                            // Posting (true, false) makes the leftAndRightDbResult observer redraw
                            // the left-ear finish page and set state 1. canBack goes false, so the
                            // arrow dims.
                            mViewModel.canBack.postValue(false)
                            mViewModel.leftAndRightDbResult.value = Pair(true, false)
                        } else {
                            playPrevious(l)
                        }

                    } else {
                        onlyRePlayOnce()
                    }
                }
            }
        }
        mBinding.titleBar.ivBarBird.setImageResource(R.drawable.btn_exit)
        mBinding.titleBar.ivBarBird.setOnClickListener {
            exitGotoHome()
        }
        // The max matches seven levels of progressValue. The bar stays hidden until Next starts
        // playback.
        mBinding.progressBar.max = 14 * 7
        mBinding.progressBar.visibility = View.INVISIBLE
        mBinding.btnNext.setOnClickListener {
            // In state 1, Next moves on to the right ear: it re-enables back, calls clickContinue
            // and resets the state to 0. Otherwise this is the first start and the left-ear title
            // is shown. Both paths then call clickPlay.
            if (currentCompleteState == 1) {
                mBinding.testTitle.text = resources.getString(R.string.air_h_test_r)
                mViewModel.canBack.postValue(true)
                mViewModel.clickContinue()
                currentCompleteState = 0
            } else {
                mBinding.testTitle.text = resources.getString(R.string.air_h_test_l)
            }
            mBinding.testDes.text = resources.getString(R.string.air_h_test_des01)
            mBinding.progressBar.visibility = View.VISIBLE
            mViewModel.clickPlay()
        }

        mBinding.buttonUnknown.setOnClickListener {
            mViewModel.clickUnknown()
        }
        mBinding.buttonOne.setOnClickListener {
            mViewModel.clickOne()
        }
        mBinding.buttonTwo.setOnClickListener {
            mViewModel.clickTwo()
        }
        mBinding.buttonThree.setOnClickListener {
            mViewModel.clickThree()
        }

        // The back arrow is drawn at half opacity while canBack is false. A null value leaves the
        // alpha unchanged.
        mViewModel.canBack.observe(this) {
            GTLog.d(TAG, "canBack: $it")
            if (it != null) {
                if (it) {
                    mBinding.titleBar.ivBarBack.alpha = 1f
                } else {
                    mBinding.titleBar.ivBarBack.alpha = 0.5f
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (device != null) {
            title = resources.getString(R.string.air_h_hearing_test)
        }
    }

    private fun updateView() {

        initNoiseDialog()

        // While a tone plays, Next and the answer grid are hidden. After playing, the grid
        // reappears only in state 0, so no answers can be given on a finish page. Reassigning
        // viewModel refreshes the binding expressions.
        mViewModel.isPlaying.observe(this) {
            GTLog.d(TAG, "isPlaying: $it")
            if (it != null) {
                if (it) {
                    mBinding.wearDetectLoading.visibility = View.VISIBLE
                    mBinding.playState.visibility = View.VISIBLE
                    mBinding.wearDetectLoading.setImageResourceId(R.drawable.bg_playing)
                    mBinding.btnNext.visibility = View.GONE
                    mBinding.testGridLayout.visibility = View.INVISIBLE
                } else {
                    mBinding.wearDetectLoading.setImageResourceId(R.drawable.btn_hearing_play)
                    if (currentCompleteState == 2 || currentCompleteState == 1) {
                        mBinding.testGridLayout.visibility = View.INVISIBLE
                        mBinding.playState.visibility = View.GONE
                    } else {
                        mBinding.testGridLayout.visibility = View.VISIBLE
                        mBinding.playState.visibility = View.VISIBLE
                    }
                }
                mBinding.viewModel = mViewModel
            }
        }
        mViewModel.leftAndRightDbResult.observe(this) {
            mBinding.wearDetectLoading.visibility = View.INVISIBLE
            mBinding.playState.visibility = View.GONE
            mBinding.testGridLayout.visibility = View.INVISIBLE
            // (true, true) means both ears are done: state 2, navigation hidden, a 2 s wait, then
            // the audiogram screen opens and this one finishes. (true, false) shows the left-ear
            // finish page. A pair with first false only hides the three views above.
            if (it.first && it.second) {
                // Because this runs in lifecycleScope, destroying the activity during the 2 s
                // delay cancels the coroutine, so the audiogram is not started.
                lifecycleScope.launch {
                    currentCompleteState = 2
                    mViewModel.isPlaying.value = false
                    mBinding.btnNext.visibility = View.GONE
                    mBinding.testTitle.text = resources.getString(R.string.air_h_test_finish)
                    mBinding.testDes.text = resources.getString(R.string.air_h_generate_result)
                    mBinding.loading.visibility = View.VISIBLE
                    mBinding.progressBar.visibility = View.INVISIBLE
                    mBinding.titleBar.ivBarBack.visibility = View.INVISIBLE
                    mBinding.titleBar.ivBarBird.visibility = View.INVISIBLE
                    delay(2000)

                    HAHearingAudiogramActivity.start(this@HAInDepthTestActivity, deviceId, 2, 2)
                    mBinding.progressBar.progress = 0
                    finish()
                }
            } else if (it.first) {
                mBinding.wearDetectLoading.visibility = View.INVISIBLE
                currentCompleteState = 1
                mViewModel.isPlaying.value = false
                mBinding.btnNext.visibility = View.VISIBLE
                mBinding.btnNext.text = resources.getString(R.string.btn_next)
                mBinding.testTitle.text = resources.getString(R.string.air_h_test_l_done)
                mBinding.testDes.text = resources.getString(R.string.air_h_test_l_done_des)
                mBinding.progressBar.visibility = View.INVISIBLE
                mBinding.progressBar.progress = 0
            }
        }
        mViewModel.currentSoundFreqency.observe(this) {
            GTLog.d(TAG, "currentSoundSoundFreqency: $it")
            // For example, Level3 gives 28 out of 98. Any value not listed, including null, resets
            // the bar to 0.
            mBinding.progressBar.progress = when (it) {
                SoundFrequencyChanel.Level1 -> 0
                SoundFrequencyChanel.Level2 -> progressValue
                SoundFrequencyChanel.Level3 -> progressValue * 2
                SoundFrequencyChanel.Level4 -> progressValue * 3
                SoundFrequencyChanel.Level5 -> progressValue * 4
                SoundFrequencyChanel.Level6 -> progressValue * 5
                SoundFrequencyChanel.Level7 -> progressValue * 6
                else -> 0
            }
        }
        //进入界面后开始检测噪音，调用接口
        mViewModel.node.mldNoiceDetect_SPL?.fetchFromDevice()
        //检测噪音结果回调
        mViewModel.node.mldNoiceDetect_SPL?.observe(this) {
            val isHideNoiseDialog = mHideNoiseDialog

            // The raw reading is divided by 256 and compared in dB. For example, 15360 becomes
            // 60.0, which meets the threshold, so the dialog is shown. A null reading throws at
            // the !! operator.
            val double = it!!.toDouble() / 256
            //噪音不低于60分贝则进行弹窗提示
            if (double >= 60) {
                showNoiceDialog()
            }
            // Runs after showNoiceDialog, so a reading of 60 or more is displayed at once.
            // Readings below 60 update the text only if the dialog is already open.
            updateNoiceDb(double)

            // The Next listener is replaced on every reading so that it reflects the latest value.
            // At 60 dB or more it opens the noisy-environment notice instead of closing the
            // dialog.
            mDialogBinding?.btnNext?.setOnClickListener {
                if (double >= 60) {
                    continueTest()
                } else {
                    smartDialog?.dismiss()
                    mSmartDialog = null
                }
            }
        }
        //入耳检测结果
        mViewModel.node.airWearCoupleDetect4Psap.observe(this) {
            GTLog.d(TAG, "wearCoupleDetect4Psap: $it")
            // Each false wear reading opens the retest prompt.
            if (!it) {
                showWearState()
            }
        }
    }

    private fun initNoiseDialog() {
        // Non-cancelable, so only Quit or Next can close it. Next's first listener just dismisses,
        // until the noise observer replaces it.
        mSmartDialog = SmartDialog.newDialog(this)
        mSmartDialog?.setCancelable(false)
        mDialogBinding = DialogAudioHearTestBinding.inflate(layoutInflater)
        mSmartDialog?.setContentHolder(ViewHolder(mDialogBinding?.root))
        smartDialog = mSmartDialog?.create()
        mDialogBinding?.btnQuite?.setOnClickListener {
            exitTest()
        }
        mDialogBinding?.btnNext?.setOnClickListener {
            smartDialog?.dismiss()
            mSmartDialog = null
        }
    }

    /**
     * 展示噪音检测弹窗
     */
    private fun showNoiceDialog() {
        // Prevents calling show again on a dialog that is already visible.
        if (smartDialog?.isShowing == true) {
            return
        }
        smartDialog?.show()
    }

    /**
     * 更新噪音值 并根据噪音值来进行变化
     */
    private fun updateNoiceDb(db: Double){
        // The value and icons are refreshed only while the dialog is visible. The value is
        // formatted to two decimals in the default locale, so 58.3 becomes "58.30dB". At 60 dB or
        // more, Next gets a not-clickable background, but its listener still runs.
        if (mDialogBinding == null) return
        if (smartDialog?.isShowing == true) {
            val format = String.format(Locale.getDefault(), "%.2f", db)
            mDialogBinding?.testDb?.text = "$format" + "dB"
            if (db >= 60) {
                mDialogBinding?.testState?.setImageResource(R.drawable.wearing_test_not_place)
                mDialogBinding?.btnNext?.setBackgroundResource(R.drawable.drawable_round_corner_50_cannot_click)
            } else {
                mDialogBinding?.testState?.setImageResource(R.drawable.wearing_test_perfect_fit)
                mDialogBinding?.btnNext?.setBackgroundResource(R.drawable.drawable_round_corner_50_button)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes 0 to the device through mldNoiceDetect_SPL and blocks further testing when the
        // screen goes away.
        mViewModel.node.mldNoiceDetect_SPL?.setToDevice(0)
        mViewModel.canTest = false
    }

    /**
     * 噪音超标 继续测试弹窗
     */
    private fun continueTest() {
        // An informational dialog only. The noise dialog stays open behind it.
        AlertDialogHelper.nextWrapHeightBuilder(
            this,
            getString(R.string.noise_enviroment),
            getString(R.string.noise_enviroment_des),
            getString(R.string.speaker_detail_download_alert_tv)
        )

    }

    /**
     * 结束测试
     */
    private fun exitTest() {
        // Yes finishes the activity. No leaves the noise dialog open.
        AlertDialogHelper.askBuilder(
            this,
            resources.getString(R.string.popup_title_quit),
            resources.getString(R.string.popup_quit_des),
            resources.getString(R.string.btn_quit)
        )
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    finish()
                }

                override fun onClickNo() {
                }
            })
    }

    /**
     * 结束测试
     */
    private fun exitGotoHome() {
        // Yes clears canTest and stops the tone before finishing, the same steps the back arrow
        // takes at the start position.
        AlertDialogHelper.askBuilder(
            this,
            getString(R.string.btn_quit_test),
            getString(R.string.exit_hearing_test_des),
            getString(R.string.btn_quit),
            getString(R.string.alert_no)
        )
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    mViewModel.canTest = false
                    mViewModel.stopPureTone()
                    finish()
                }
            })
    }

    private fun showWearState() {
        // Kept in a field so the AirUpdateEvent handler can check whether a prompt is already
        // showing. "Test again" opens the audiogram screen with the device key (empty if there is
        // no device) and finishes. Quit only finishes.
        mAlertDialogHelper = AlertDialogHelper.askBuilder(
            this,
            getString(R.string.important_notice),
            getString(R.string.notice_error_test_again),
            getString(R.string.title_test_again),
            getString(R.string.btn_quit_test)
        )
        mAlertDialogHelper?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                GTLog.d(TAG, "onClickYes")
                HAHearingAudiogramActivity.start(
                    this@HAInDepthTestActivity,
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

        })
    }

    /**
     * loadingPage is true when called from the left finish page. In that case the left-ear testing
     * view and state 0 are restored before the replay. canBack is posted false to block repeated
     * back taps. There is a 300 ms wait, plus 400 ms more if a tone is still playing, and then the
     * view model replays.
     */
    internal fun playPrevious(loadingPage: Boolean = false) {
        val builder = AlertDialogHelper.askBuilder(
            this,
            getString(R.string.title_test_replay),
            getString(R.string.title_test_replay_des),
            getString(R.string.alert_yes),
            getString(R.string.alert_no)
        )
        builder?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                lifecycleScope.launch {
                    if (loadingPage) {
                        // 如果是结束页 需要修改为可用的页面
                        // 现在返回到左耳  左耳之前是已测试过的状态
                        mBinding.testTitle.text = resources.getString(R.string.air_h_test_l)
                        mBinding.testDes.text = resources.getString(R.string.air_h_test_des01)
                        mBinding.wearDetectLoading.visibility = View.VISIBLE
                        currentCompleteState = 0
                        mBinding.btnNext.visibility = View.INVISIBLE
                        mBinding.progressBar.visibility = View.VISIBLE
                    }

                    mViewModel.canBack.postValue(false)
                    delay(300)
                    if (mViewModel.isPlaying.value == true) {
                        delay(400)
                    }

                    mViewModel.playPrevious(loadingPage)
                }
            }

            // Undoes the back handler's canTest = false and restores back availability, leaving
            // the test where it was.
            override fun onClickNo() {
                mViewModel.isPlaying.value = false
                mViewModel.canTest = true
                mViewModel.canBack.postValue(true)
            }

        })
    }

    /**
     * Shown when back is pressed while canBack is not true.
     */
    internal fun onlyRePlayOnce() {
        AlertDialogHelper.nextWrapHeightBuilder(
            this,
            getString(R.string.dialog_title_notice),
            getString(R.string.notice_cannot_back),
            getString(R.string.speaker_detail_download_alert_tv)
        )
    }

    private fun earBothOk(): Boolean {
        // Both earbuds must report in-ear on the node held by DeviceManager. A missing node, or
        // one that is not an LSSDPNode, counts as not worn.
        val node = DeviceManager.getInstance().getDevice(device?.key)

        return if (node is LSSDPNode) {
            node.isAirLeftInEar() && node.isAirRightInEar()
        } else {
            false
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        val key = event.key
        // Ignores events for other devices and events that arrive while the activity is closing.
        // Outside state 2, a pair that is not fully worn opens the retest prompt unless one is
        // already showing.
        if (key == device?.key && !isFinishing && !isDestroyed) {

            if (!(currentCompleteState == 2) && !earBothOk()) {
                // 测试中未佩戴好
                if (mAlertDialogHelper == null || !mAlertDialogHelper!!.isShowing) {
                    showWearState()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        // Shows a toast for the removed device and calls gotoSoundspace only after the toast is
        // dismissed.
        if (event.key == deviceId) {
            ToastHelper.showToast(
                this,
                resources.getString(R.string.close_device),
                object : OnDismissListener {
                    override fun onDismiss() {
                        gotoSoundspace()
                    }
                }
            )
        }
    }


}
