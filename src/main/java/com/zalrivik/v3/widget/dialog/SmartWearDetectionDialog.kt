/*
 * Runs a modal, step-by-step earbud check for the device found under a key: first a fit test, then
 * an EQ compensation test. showDetectionDialog looks up the node, requests transient audio focus,
 * shows the dialog and wires it up. Each bottom-button click moves mCurrentState forward, and
 * setViewShowOrHidden shows the included layout whose list index equals that state. Entering the
 * testing state starts a 3-second countdown or waits for getPlayReadyState; either path calls
 * playMusic, whose completion callback reaches setWearResult to render the fit or EQ result.
 * updateEarOk reacts to earbuds leaving the ear by pausing the test and setting needCheckAgain,
 * and the cancel button and the dismiss listener both end in stopAllSmartWearTest.
 */
package com.zalrivik.v3.widget.dialog

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.zalrivik.R
import com.zalrivik.databinding.DialogDetectionSmartWearBinding
import com.zalrivik.databinding.IncludeSmartWearEarOutBinding
import com.zalrivik.databinding.IncludeSmartWearEqResultBinding
import com.zalrivik.databinding.IncludeSmartWearOneStepBinding
import com.zalrivik.databinding.IncludeSmartWearResultBinding
import com.zalrivik.databinding.IncludeSmartWearSecondStepBinding
import com.zalrivik.databinding.IncludeSmartWearStartBinding
import com.zalrivik.databinding.IncludeSmartWearTestingBinding
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.SmartCompensationWearTipsActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.fragments.AncV4DetailFragment
import com.zalrivik.v3.fragments.DETECT_TYPE
import com.zalrivik.v3.model.AirSmartEqMixData
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 智能佩戴测试弹窗
 */
class SmartWearDetectionDialog() {
    /**
     * Assigned on every showDetectionDialog call, so no other method may run before it.
     */
    private lateinit var mContext: Context
    private lateinit var mBinding: DialogDetectionSmartWearBinding
    /**
     * Non-null only between creation in showDetectionDialog and stopAllSmartWearTest or dismiss; a
     * second dialog is built only while this is null.
     */
    private var mSmartDialog: SmartDialog? = null
    /**
     * Set only after the key resolves to an LSSDPNode; getUpdateNode reads it, so it must not be
     * called when that lookup failed.
     */
    internal lateinit var mKey: String
    /**
     * Re-fetched by getUpdateNode in updateEarOk and setWearResult, so in-ear flags and result
     * codes are read from the current device object.
     */
    internal var mNode: LSSDPNode? = null
    private lateinit var mIncludeWearStart: IncludeSmartWearStartBinding
    private lateinit var mIncludeWearOneStep: IncludeSmartWearOneStepBinding
    private lateinit var mIncludeWearSecondStep: IncludeSmartWearSecondStepBinding
    private lateinit var mIncludeWearTesting: IncludeSmartWearTestingBinding
    private lateinit var mIncludeWearEarOut: IncludeSmartWearEarOutBinding
    private lateinit var mIncludeWearResult: IncludeSmartWearResultBinding
    private lateinit var mIncludeWearEqResult: IncludeSmartWearEqResultBinding
    /**
     * When true, updateEarOk blocks the start of a step while the node's playStatus is 0 and asks
     * the user to stop music.
     */
    private var mUserAudioState: Boolean = false
    private var mCountDown: Job? = null    // 倒计时,启动测试
    /**
     * Gates the result-text click: WearingActivity opens only when updateWearResult set this for a
     * poor or faulty outcome.
     */
    private var mCanSeeTip = false
    /**
     * Set when an earbud is found out of the ear; the next click from the result or second-step
     * page is then routed to the ear-out page, and bottomBtnClick clears it after every click.
     */
    private var needCheckAgain = false
    /**
     * Holds the first EQ sample seen while EQ detection runs; later samples are merged per side by
     * updateSmartEqData, and getPlayReadyState(2) clears it.
     */
    internal var mSmartEqData: AirSmartEqMixData? = null
    private var playJob: Job? = null

    /**
     * Per-side fit codes as read from airWearLeftCoupleDetect and airWearRightCoupleDetect;
     * getWearDetectResults maps each to text and an icon, and updateWearResult classifies the
     * pair.
     */
    companion object{
        const val DETECT_POOR_FIT_CODE = 0
        const val DETECT_GOOD_FIT_CODE = 1
        const val DETECT_TEST_FAIL_2_CODE = 2
        const val DETECT_PERFECT_FIT_CODE =3
        const val DETECT_NOT_PLACE_CODE = 4
        const val DETECT_WORST_FIT_CODE = 5
        const val DETECT_TEST_FAIL_6_CODE = 6
        const val TAG = "SmartWearDetectionDialog"
    }

    /**
     * States 0 to 6 double as indices into mAllBindingViewList, so initAllView must add the
     * layouts in this same order; stateFinish (7) has no layout, so showing it would hide every
     * page.
     */
    private var stateStart = 0
    private var stateOneStep = 1
    private var stateSecondStep = 2
    private var stateResult = 3
    private var stateEqResult = 4
    private var stateTesting = 5
    private var stateEarOut = 6
    private var stateFinish = 7
    private var mCurrentState = stateStart  // 默认start状态
    private val mAllBindingViewList = ArrayList<ViewBinding>()
    /**
     * TIP during the fit test, EQ during the compensation test; setViewShowOrHidden and
     * setWearResult branch on it, so it must be set before either is called.
     */
    internal var isDetecting = DETECT_TYPE.NONE

    /**
     * Builds and shows the dialog once per instance, then initialises the page and button state.
     * The context must be a FragmentActivity because observeEq casts it to one as the LiveData
     * owner.
     */
    fun showDetectionDialog(context: Context, key: String, userAudioState: Boolean = false) {
        mContext = context
        mBinding = DialogDetectionSmartWearBinding.inflate(LayoutInflater.from(context))
        mUserAudioState = userAudioState
        if (mBinding != null) {
            if (mSmartDialog == null){
                // If the key does not resolve to an LSSDPNode, no dialog is shown, and mKey stays
                // unset.
                mNode = DeviceManager.getInstance().getDevice(key) as? LSSDPNode
                if (mNode == null) return
                mKey = key
                mNode?.setWearCoupleDetect(1)
                MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
                val smartDialog = SmartDialog.newDialog(context)
                // Not cancelable, so it closes only through the cancel icon, the finish click or
                // an explicit dismiss.
                smartDialog.setCancelable(false)
                val mCustomerDialogCont=mBinding.root
                mSmartDialog=smartDialog
                        .setContentHolder(ViewHolder(mCustomerDialogCont))
                        .create()
                // Every dismissal of this dialog object runs the full teardown, so playback and
                // the countdown do not outlive the UI.
                smartDialog.setOnDismissListener(object :OnDismissListener{
                    override fun onDismiss(dialog: SmartDialog) {
                        GTLog.d(TAG,"onDismissListener")
                        stopAllSmartWearTest()
                    }
                })
                mSmartDialog?.show()
                // initAllView must run before any state change, because setViewShowOrHidden relies
                // on the list it fills; updateEarOk may then immediately override the button state
                // set by updateBottomBtn.
                isDetecting = DETECT_TYPE.TIP
                initAllView()
                setListener()
                updateBottomBtn()
                updateEarOk()
                observeEq()
            }
        }
    }

    /**
     * Adds the seven included layouts in state order: start 0, one step 1, second step 2, result
     * 3, EQ result 4, testing 5, ear out 6.
     */
    private fun initAllView(){
        mIncludeWearStart = mBinding.includeStart
        mIncludeWearOneStep = mBinding.includeOneStep
        mIncludeWearSecondStep = mBinding.includeWearSecond
        mIncludeWearTesting = mBinding.includeTesting
        mIncludeWearEarOut = mBinding.includeWearEarOut
        mIncludeWearResult = mBinding.includeWearResult
        mIncludeWearEqResult = mBinding.includeWearEqResult
        mIncludeWearStart.root.visibility = View.VISIBLE
        mAllBindingViewList.add(mIncludeWearStart)
        mAllBindingViewList.add(mIncludeWearOneStep)
        mAllBindingViewList.add(mIncludeWearSecondStep)
        mAllBindingViewList.add(mIncludeWearResult)
        mAllBindingViewList.add(mIncludeWearEqResult)
        mAllBindingViewList.add(mIncludeWearTesting)
        mAllBindingViewList.add(mIncludeWearEarOut)
        mBinding.tvWearStatusTitle.text = mContext.getString(R.string.tabbar_smart_wear)  // 标题
    }

    /**
     * Cancels jobs and playback before releasing audio and closing the dialog, then posts a
     * playing=false event so listeners can reset.
     */
    fun stopAllSmartWearTest(){
        GTLog.d(TAG,"stopAllSmartWearTest")
        stopAllTask()
        MediaPlayerManager.getInstance().releaseSystemAudioSource()
        mSmartDialog?.dismiss()
        mSmartDialog = null
        EventBus.getDefault().post(SmartWearDetectionPlayingEvent(false))
    }

    /**
     * The send flag is passed to WearDetectMediaPlayer.stop; updateEarOk passes false, while every
     * other caller uses the default true.
     */
    private fun stopAllTask(send: Boolean=true){
        playJob?.cancel()
        val key = mNode?.key
        if (key != null){
            WearDetectMediaPlayer.stop(key, send)
        }
        mCountDown?.cancel()
    }

    private fun setListener(){
        mBinding.ivCancel.setOnClickListener {
            stopAllSmartWearTest()
        }
        mBinding.tvSure.setOnClickListener {
            bottomBtnClick()
        }
    }


    /**
     * Re-reads the node and reconciles the UI with the in-ear flags. When an earbud is out,
     * running work stops, and testing falls back to the ear-out page with the EQ detection turned
     * off. When both are in, the button is re-enabled unless user audio must be stopped first.
     */
    fun updateEarOk(){
        mNode = getUpdateNode()
        GTLog.d(TAG,"earBothOk: mCurrentState:$mCurrentState earBothOk ${earBothOk()} " +
                "playState: ${mNode?.playStatus} userAudioState: $mUserAudioState")
        if (!earBothOk()){
            // After the EQ result has been shown, removing the earbuds changes nothing.
            if (mCurrentState == stateFinish) return
            needCheckAgain = true
            stopAllTask(false)
            when(mCurrentState){
                // In the result and second-step states, the button stays usable; because
                // needCheckAgain is now true, the next click leads to the ear-out page instead of
                // the next test.
                stateResult -> {
                    mBinding.tvSure.visibility = View.VISIBLE
                    mBinding.tvSure.isEnabled = true
                    return
                }
                stateSecondStep ->{
                    mBinding.tvSure.visibility = View.VISIBLE
                    mBinding.tvSure.isEnabled = true
                    return
                }
                // A test interrupted mid-run moves to the ear-out page, and isDetecting reverts to
                // TIP so the re-run starts with the fit test.
                stateTesting -> {
                    setViewShowOrHidden(stateEarOut)
                    mCurrentState = stateEarOut
                    if(isDetecting == DETECT_TYPE.EQ){
                        GTLog.d(TAG,"Stop eq ")
                        mNode?.setEQDetectStatus(false)
                    }
                    isDetecting = DETECT_TYPE.TIP
                }
            }
            // Reached for the testing, ear-out, start and one-step states: a not-worn hint is
            // shown and the button is disabled until updateEarOk runs again with both earbuds in.
            mBinding.checkEarBtn.text = mContext.resources.getText(R.string.btn_fit_test_not_wear)
            mBinding.checkEarBtn.visibility = View.VISIBLE
            mBinding.tvSure.isEnabled = false
            if (mCurrentState != stateStart && mCurrentState != stateOneStep)
                mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn01)
        }else{
            // Outside finish, testing and result, playStatus 0 with user audio on blocks progress
            // with a stop-music hint.
            if (mCurrentState != stateFinish && mCurrentState != stateTesting
                && mCurrentState != stateResult
                && mNode != null && mNode!!.playStatus == 0 && mUserAudioState){
                mBinding.tvSure.isEnabled = false
                mBinding.checkEarBtn.text = mContext.resources.getText(R.string.btn_fit_test_stop_music)
                mBinding.checkEarBtn.visibility = View.VISIBLE
                return
            }

            if (mCurrentState == stateEarOut){
                mBinding.tvSure.visibility = View.VISIBLE
            }

            // On the first two pages an earlier removal no longer matters, so the flag is cleared
            // here; on later pages it is kept for bottomBtnClick to act on.
            if (mCurrentState == stateStart || mCurrentState == stateOneStep)
                needCheckAgain = false

            mBinding.checkEarBtn.visibility = View.GONE
            mBinding.tvSure.isEnabled = true
        }
    }

    /**
     * The observer lives with the activity's lifecycle and only records samples while isDetecting
     * is EQ; samples arriving during the fit test are ignored.
     */
    private fun observeEq(){
        mNode?.airSmartMixLiveData?.observe(mContext as FragmentActivity){
            GTLog.d(TAG,"SMART EQ data: $it isDetecting:${isDetecting}")
            if (isDetecting == DETECT_TYPE.EQ){
                if (mSmartEqData == null){
                    mSmartEqData = it
                }else{
                    updateSmartEqData(it)
                }
            }
        }
    }

    /**
     * Takes a side from the new sample only if that side is enabled (1) and its mix is not 255;
     * for example, stored leftMix 3 plus a sample with left_enabled 1 and leftMix 255 keeps 3.
     */
    private fun updateSmartEqData(airData: AirSmartEqMixData){
        mSmartEqData?.run {
            if (airData.left_enabled == 1 && (airData.leftMix != 255)){
                left_enabled = airData.left_enabled
                leftMix = airData.leftMix
            }
            if (airData.right_enabled == 1 && (airData.rightMix != 255)){
                right_enabled = airData.right_enabled
                rightMix = airData.rightMix
            }
        }
    }

    /**
     * Resets both buttons, then labels the button for the current state; the testing and ear-out
     * states start a test run here instead of labelling.
     */
    private fun updateBottomBtn(){
        mBinding.checkEarBtn.visibility = View.GONE
        mBinding.tvSure.visibility = View.VISIBLE
        mBinding.tvSure.isEnabled = true
        if (mCurrentState == stateStart){
            mBinding.tvSure.text = mContext.getString(R.string.device_setup_continue)
        }else if (mCurrentState == stateOneStep){
            mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn01)
        }else if (mCurrentState == stateSecondStep){
            mBinding.tvSure.text = mContext.getString(R.string.anc_fit_test_step2_btn)
        }else if(mCurrentState == stateTesting){
            GTLog.d(TAG,"stateTesting: ${isDetecting.type}")
            startPlayAndTesting(isDetecting.type)
        }else if (mCurrentState == stateEarOut){
            // After a removal, the ear-out page first re-checks the in-ear flags, which may
            // disable the button again; otherwise the interrupted test type is re-run.
            if (needCheckAgain){  // 再次戴上后,要先判断耳机是否在耳中
                updateEarOk()
            }else{
                startPlayAndTesting(isDetecting.type)
            }
        }
    }

    /**
     * A type of 1 runs the fit test on the node; any other value starts EQ detection. Playback is
     * not started here but by the countdown or getPlayReadyState.
     */
    private fun startPlayAndTesting(testType: Int){
        mBinding.tvSure.visibility = View.GONE
        mIncludeWearTesting.wearDetectLoading.setImageResourceId(R.drawable.wearing_status)
        if (testType == 1){
            GTLog.d(TAG,"TEST: wear")
            mNode?.setWearCoupleDetect(1)
            mIncludeWearTesting.testingDes.text = mContext.getString(R.string.anc_fit_test_step1_process_notice)
        }else{
            GTLog.d(TAG,"TEST: eq")
            mNode?.setEQDetectStatus(true)
            mIncludeWearTesting.testingDes.text = mContext.getString(R.string.anc_fit_test_step2_process_notice)
        }
        // Cancelling first ensures that only one countdown can reach playMusic.
        mCountDown?.cancel()
        startCountDown()
    }

    /**
     * Uses countDownByFlow with max 3, which emits 3, 2, 1, 0 one second apart, so playMusic runs
     * about 3 seconds later unless the job is cancelled.
     */
    private fun startCountDown(){
        mCountDown = countDownByFlow(
            3,
            CoroutineScope(Dispatchers.Main),
            onTick = {
                     },
            onFinish = {
                GTLog.d(TAG, "onFinish should play")
                playMusic()
            }
        )
        // launchIn has already started the job, so this start() call returns false.
        mCountDown?.start()
    }

    /**
     * Cancels the countdown so that playback started through getPlayReadyState is not repeated
     * when the timer ends. The player runs on the IO dispatcher, and its callback schedules result
     * rendering 1000 ms later.
     */
    private fun playMusic(){
        playJob = CoroutineScope(Dispatchers.Main).launch {
            mCountDown?.cancel()
            mCountDown = null
            mBinding.tvSure.isEnabled = true
            mBinding.tvSure.setBackgroundResource(R.drawable.background_dialog_sure)
            withContext(Dispatchers.IO) {
                WearDetectMediaPlayer.playMusic(mNode?.key) { getResultData4Ui(1000) }
            }
        }
    }

    /**
     * Switches to the main dispatcher because the callback may arrive from the IO player. For EQ,
     * the testing layout is shown during the wait; both paths then render through setWearResult.
     */
    internal fun getResultData4Ui(delayMillis: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            if (isDetecting == DETECT_TYPE.EQ){
                mIncludeWearTesting.root.visibility = View.VISIBLE
                delay(delayMillis)
                mIncludeWearTesting.root.visibility = View.GONE
            }else{
                delay(delayMillis)
            }
            setWearResult()
        }
    }

    /**
     * Advances the state machine: start → one step → testing (fit); result → second step (EQ) →
     * testing; ear out → testing (fit); finish closes the dialog. If an earbud came out, result
     * and second step lead to ear out instead. The page is switched before updateBottomBtn, which
     * may start the test.
     */
    private fun bottomBtnClick(){
        if (mCurrentState == stateStart){
            mCurrentState = stateOneStep
            setViewShowOrHidden(mCurrentState)
        }else if(mCurrentState == stateOneStep){
            // isDetecting is not changed here; it stays TIP after open or after a failed fit
            // result, so this click re-runs the fit test.
            mCurrentState = stateTesting
            setViewShowOrHidden(mCurrentState)
        }else if (mCurrentState == stateResult){
            if (needCheckAgain){
                mCurrentState = stateEarOut
                isDetecting = DETECT_TYPE.TIP
                mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn01)
            }else{
                mCurrentState = stateSecondStep
                // Set before setViewShowOrHidden so that the later testing title and the test type
                // both pick EQ.
                isDetecting = DETECT_TYPE.EQ
            }
            setViewShowOrHidden(mCurrentState)
        }else if (mCurrentState == stateSecondStep){
            if (needCheckAgain){
                mCurrentState = stateEarOut
                isDetecting = DETECT_TYPE.TIP
                mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn01)

            }else{
                mCurrentState = stateTesting
            }
            setViewShowOrHidden(mCurrentState)
        }else if (mCurrentState == stateFinish){  // 结果页显示后点击结束
            stopAllSmartWearTest()
        }else if (mCurrentState == stateEarOut){
            mCurrentState = stateTesting
            isDetecting = DETECT_TYPE.TIP
            setViewShowOrHidden(mCurrentState)
        }
        GTLog.d(TAG, "mCurrent: $mCurrentState")
        updateBottomBtn()
        needCheckAgain = false
    }

    /**
     * Sets the title, using the step-specific text only for testing, and shows just the layout at
     * index position. Position 7 (finish) matches no layout and would hide them all.
     */
    private fun setViewShowOrHidden(position: Int){
        GTLog.d(TAG,"position: $position")
            mBinding.tvWearStatusTitle.text = when(position){
                stateStart -> mContext.getString(R.string.tabbar_smart_wear)
                stateTesting -> {
                    if (isDetecting == DETECT_TYPE.TIP){
                        mContext.getString(R.string.anc_fit_test_step1_process_title)
                    }else{
                        mContext.getString(R.string.anc_fit_test_step2_process_title)
                    }
                }
                else ->mContext.getString(R.string.tabbar_smart_wear)
            }
        mAllBindingViewList.forEachIndexed { i, viewBinding ->
            if (i == position){
                viewBinding.root.visibility = View.VISIBLE
            }else{
                viewBinding.root.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the node first so the fit codes reflect the test that just ran.
     */
    internal fun setWearResult(){
        mNode = getUpdateNode()
        if (isDetecting == DETECT_TYPE.TIP){
            GTLog.d(TAG,"wear res")
            wearRes()
        }else{
            GTLog.d(TAG,"eq res")
            eqResult()
        }
    }

    /**
     * Shows the EQ result page. Without a recorded sample it returns early, leaving the state and
     * button untouched. Each null mix is passed as 0, and a side is left blank when Voicing
     * returns no pair.
     */
    private fun eqResult(){
        setViewShowOrHidden(stateEqResult)
        if (mSmartEqData == null) return
        mBinding.tvSure.visibility = View.VISIBLE
        mBinding.tvSure.text = mContext.getString(R.string.ok_letgo)
        GTLog.d(TAG,"left: ${mSmartEqData?.leftMix}")
        GTLog.d(TAG,"right: ${mSmartEqData?.rightMix}")
        val resPairLeft = Voicing.getSmartEqResAndDes(mSmartEqData?.leftMix ?: 0, false)
        val resPairRight = Voicing.getSmartEqResAndDes(mSmartEqData?.rightMix ?: 0, false)
        if (resPairLeft != null){
            mBinding.includeWearEqResult.tvLeftCompensationStatus.text = mContext.getText(resPairLeft.first)
            mBinding.includeWearEqResult.leftEq.setImageResource(resPairLeft.second)
        }
        if (resPairRight != null){
            mBinding.includeWearEqResult.tvRightCompensationStatus.text = mContext.getText(resPairRight.first)
            mBinding.includeWearEqResult.rightEq.setImageResource(resPairRight.second)
        }
        // From here the next button click goes through the stateFinish branch and closes the
        // dialog.
        mCurrentState = stateFinish
        val des = mContext.getString(R.string.anc_smart_fit_result_des)
        val learnMore = "<font color='#4A4A4A'>$des</font><font color='#226dfb'>${mContext.getString(R.string.anc_smart_fit_learn_more)}</font>"
        mBinding.includeWearEqResult.tvDetecting.text = Html.fromHtml(learnMore)
        // Sets a static flag on AncV4DetailFragment before opening the tips screen.
        mBinding.includeWearEqResult.tvDetecting.setOnClickListener {
            AncV4DetailFragment.showWearingPage = true
            mContext.startActivity(Intent(mContext, SmartCompensationWearTipsActivity::class.java))
        }
    }

    /**
     * Renders both sides, then picks the next state from the "not good" flags. Both not good: stay
     * on the fit re-test (state one step, when in TIP). Both good or perfect: go to result with EQ
     * next. Mixed: for example, left 1 (good) and right 0 (poor) give one step, with
     * updateWearResult showing the not-fit tip.
     */
    private fun wearRes(){
        setViewShowOrHidden(stateResult)
        mBinding.tvSure.visibility = View.VISIBLE
        val result1 = mNode?.airWearLeftCoupleDetect
        val result2 = mNode?.airWearRightCoupleDetect
        val (text1, resId1, idle1) = getWearDetectResults(result1, true)
        val (text2, resId2, idle2) = getWearDetectResults(result2, false)
        mBinding.includeWearResult.tvCentterLeftWearStatus.text = text1
        mBinding.includeWearResult.ringLeft.setImageResource(resId1)
        mBinding.includeWearResult.tvCenterRightWearStatus.text = text2
        mBinding.includeWearResult.ringRight.setImageResource(resId2)
        if (idle1 && idle2) {
            if (isDetecting == DETECT_TYPE.TIP){
                mCurrentState = stateOneStep
                mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn02)
            }
            updateWearResult(result1, result2)
        }else if (!idle1 && !idle2){
            // Only this branch leads on to the EQ step; updateWearResult is not called here, and
            // the tip link is disabled.
            mCurrentState = stateResult
            isDetecting = DETECT_TYPE.EQ
            mBinding.includeWearResult.tvDetecting.text = mContext.getString(R.string.anc_fit_test_step1_result_good)
            mCanSeeTip = false
            mBinding.tvSure.text = mContext.getString(R.string.device_setup_continue)
        } else{
            updateWearResult(result1, result2)
            mCurrentState = stateOneStep
            mBinding.tvSure.text = mContext.getString(R.string.anc_test_btn02)
        }
    }

    /**
     * Elvis binds tighter than &&, so each side defaults to false; a missing node counts as not in
     * ear.
     */
    private fun earBothOk(): Boolean{
        return mNode?.isAirLeftInEar?: false && mNode?.isAirRightInEar?: false
    }

    /**
     * Called with a readiness code; it cancels the countdown so playback starts here instead. 1
     * selects the fit test; 2 selects EQ and clears the stored sample, unless an earbud came out,
     * in which case EQ detection is stopped and nothing plays. Other codes keep isDetecting.
     * Nothing plays while the fragment reports it is paused.
     */
    fun getPlayReadyState(ready: Int){
        GTLog.d(TAG, "ready: $ready isDetecting: ${isDetecting}")
        mCountDown?.cancel()
        when(ready){
            1 -> {
                isDetecting = DETECT_TYPE.TIP
            }
            2 -> {
                if (needCheckAgain){
                    mNode?.setEQDetectStatus(false)
                    return
                }
                isDetecting = DETECT_TYPE.EQ
                mSmartEqData = null
            }
        }
        if (!(AncV4DetailFragment.mOnPauseState)){
            GTLog.d(TAG,"mOnPauseState: ${AncV4DetailFragment.mOnPauseState}")
            playMusic()
        }
    }

    /**
     * Emits max, then counts down once per second until the count reaches 0 or below; for max 3
     * that is 3, 2, 1, 0 over 3 s. onFinish runs only on normal completion, so cancelling the job
     * suppresses it.
     */
    private fun countDownByFlow(
        max: Int,  // 总数
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onFinish: (() -> Unit)? = null
    ): Job {
        return flow {
            var count = max
            emit(count)
            while (true) {
                delay(1000L)
                count--
                emit(count)
                if (count <= 0) break
            }
        }
            .flowOn(Dispatchers.Main)
            .onEach {
                onTick(it)
            }
            .onCompletion { cause ->
                if (cause == null) onFinish?.invoke()
            }
            .launchIn(scope)
    }

    /**
     * Returns null when no device is registered under mKey; a device of another type makes the
     * cast throw.
     */
    private fun getUpdateNode(): LSSDPNode?{
        return (DeviceManager.getInstance().getDevice(mKey) as LSSDPNode?)
    }

    /**
     * Only closes the dialog; the teardown runs through the dismiss listener attached in
     * showDetectionDialog.
     */
    fun dismiss(){
        mSmartDialog?.dismiss()
        mSmartDialog = null
    }

    /**
     * 返回检测结果的文案、图标,以及是否未达到良好佩戴
     */
    private fun getWearDetectResults(res: Int?, isLeft: Boolean): Triple<String, Int, Boolean>{
        // These defaults apply to null and to codes not listed, such as -1. The third value is
        // true for every code except good and perfect fit, and wearRes reads it as "not good".
        var resText = mContext.getString(R.string.anc_test_result03)
        var resId = R.drawable.wearing_test_not_place
        var syncFailed = true
        when(res){
            DETECT_POOR_FIT_CODE -> {
                resText = mContext.getString(R.string.anc_test_result02)
                resId = R.drawable.wearing_test_poor_fit
                syncFailed = true
            }
            DETECT_GOOD_FIT_CODE -> {
                resText = mContext.getString(R.string.anc_test_result01)
                resId = R.drawable.wearing_test_good_fit
                syncFailed = false
            }
            DETECT_TEST_FAIL_2_CODE -> {
                resText = mContext.getString(R.string.anc_test_result03)
                resId = R.drawable.wearing_test_not_place
                syncFailed = true
            }
            DETECT_PERFECT_FIT_CODE -> {
                resText = mContext.getString(R.string.anc_test_result04)
                resId = R.drawable.wearing_test_perfect_fit
                syncFailed = false
            }
            DETECT_TEST_FAIL_6_CODE -> {
                resText = mContext.getString(R.string.anc_test_result03)
                resId = R.drawable.wearing_test_not_place
                syncFailed = true
            }
            DETECT_NOT_PLACE_CODE -> {
                resText = mContext.getString(R.string.anc_test_result05)
                resId = R.drawable.wearing_test_not_place
                syncFailed = true
            }
            DETECT_WORST_FIT_CODE -> {
                // The worst-fit code gets its own text and icon only on Air Plus 3 series nodes;
                // other nodes show the generic failure text.
                if (mNode?.isAirPlus3Series == true){
                    resText = mContext.getString(R.string.anc_test_result07)
                    resId = R.drawable.wearing_status_worst_fit
                    syncFailed = true
                }else{
                    resText = mContext.getString(R.string.anc_test_result03)
                    resId = R.drawable.wearing_test_fail
                    syncFailed = true
                }
            }
        }

        return Triple(resText, resId, syncFailed)
    }

    /**
     * Chooses the explanation under the result rings from the left/right code pair and enables the
     * tip link for poor or faulty outcomes. Pairs matching none of the three branches, such as
     * poor with perfect fit, keep the previous text, and mCanSeeTip stays false.
     */
    private fun updateWearResult(leftRes: Int?, rightRes: Int?){
        mCanSeeTip = false
        GTLog.d(TAG,"Detect: leftRes: $leftRes rightRes: $rightRes")
        // Both poor/worst, or one poor/worst with the other good, is treated as a bad fit.
        if (leftRes == DETECT_POOR_FIT_CODE && rightRes == DETECT_POOR_FIT_CODE ||
            leftRes == DETECT_WORST_FIT_CODE && rightRes == DETECT_WORST_FIT_CODE ||
            // ------左右其中一个结果为PoorFit或WorstFit------
            (leftRes == DETECT_POOR_FIT_CODE && rightRes == DETECT_GOOD_FIT_CODE)||
            (leftRes == DETECT_GOOD_FIT_CODE && rightRes == DETECT_POOR_FIT_CODE)||
            (leftRes == DETECT_POOR_FIT_CODE && rightRes == DETECT_WORST_FIT_CODE)||
            (leftRes == DETECT_WORST_FIT_CODE && rightRes == DETECT_POOR_FIT_CODE) ||
            (leftRes == DETECT_WORST_FIT_CODE && rightRes == DETECT_GOOD_FIT_CODE)||
            (leftRes == DETECT_GOOD_FIT_CODE && rightRes == DETECT_WORST_FIT_CODE)) {
            mCanSeeTip = true
            val tv_test_result = mContext.getString(R.string.anc_smart_fit_des_not_fit)
            val check_out = mContext.getString(R.string.anc_test_btn_suggestion)
            val fitResultDes = "<font color='#4A4A4A'>$tv_test_result</font><font color='#226dfb'>$check_out</font>"
            mBinding.includeWearResult.tvDetecting.text = Html.fromHtml(fitResultDes)
        } else if (leftRes == DETECT_TEST_FAIL_2_CODE && rightRes == DETECT_TEST_FAIL_2_CODE ||
            // ------左右检测结果都为未放置入耳------
            leftRes == DETECT_TEST_FAIL_6_CODE && rightRes == DETECT_TEST_FAIL_6_CODE ||
            (leftRes == DETECT_TEST_FAIL_2_CODE && rightRes == DETECT_TEST_FAIL_6_CODE) ||
            (leftRes == DETECT_TEST_FAIL_6_CODE && rightRes == DETECT_TEST_FAIL_2_CODE) ||
            (leftRes == DETECT_TEST_FAIL_2_CODE && rightRes == DETECT_GOOD_FIT_CODE) ||
            (leftRes == DETECT_GOOD_FIT_CODE && rightRes == DETECT_TEST_FAIL_2_CODE) ||
            (leftRes == DETECT_TEST_FAIL_6_CODE && rightRes == DETECT_GOOD_FIT_CODE) ||
            (leftRes == DETECT_GOOD_FIT_CODE && rightRes == DETECT_TEST_FAIL_6_CODE) ||
            (leftRes == -1) || (rightRes == -1)) {
            mCanSeeTip = true
            val tv_test_result = mContext.getString(R.string.anc_smart_fit_des_fault)
            val check_out = mContext.getString(R.string.anc_test_btn_suggestion)
            val fitResultDes = "<font color='#4A4A4A'>$tv_test_result</font><font color='#226dfb'>$check_out"
            mBinding.includeWearResult.tvDetecting.text = Html.fromHtml(fitResultDes)
        }
        else if (leftRes == DETECT_TEST_FAIL_2_CODE || leftRes == DETECT_TEST_FAIL_6_CODE
            || rightRes == DETECT_TEST_FAIL_2_CODE || rightRes == DETECT_TEST_FAIL_6_CODE) {
            if (leftRes == DETECT_POOR_FIT_CODE || rightRes == DETECT_POOR_FIT_CODE || leftRes == DETECT_WORST_FIT_CODE || rightRes == DETECT_WORST_FIT_CODE) {
                mCanSeeTip = true
                var tv_test_result = mContext.getString(R.string.anc_smart_fit_des_not_fit)
                var check_lay_out = mContext.getString(R.string.anc_test_btn_suggestion)
                var test_des = mContext.getString(R.string.anc_smart_fit_des_fault)
                var fitResultDes = "<font color='#4A4A4A'>$tv_test_result</font><font color='#226dfb'>$check_lay_out</font><br/><font color='#4A4A4A'>$test_des</font>"
                mBinding.includeWearResult.tvDetecting.text = Html.fromHtml(fitResultDes)
            }
        }
        // Re-registered on every call; the click opens WearingActivity with the node key under
        // "SOUNDSPACE_ITEM", and only when mCanSeeTip is set.
        mBinding.includeWearResult.tvDetecting.setOnClickListener {
            if (mCanSeeTip){
                AncV4DetailFragment.showWearingPage = true
                val intent = Intent(mContext, WearingActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", mNode?.key)
                mContext.startActivity(intent)
            }
        }

    }

}
