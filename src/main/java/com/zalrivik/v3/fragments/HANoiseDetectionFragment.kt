/*
 * Runs a stepwise hearing check for one device: an ambient-noise reading, then a wear-fit test on
 * both earbuds, then a hand-off to an in-depth test screen. currentTestingStep holds the state.
 * Each tap on btnNext goes through setCurrentViewByStep, which draws that step and moves to the
 * next, while wearStateUpdate and the event handlers can also move it. The wear test calls
 * setWearCoupleDetect(1) and waits on a countdown. It then reads the left and right couple-detect
 * codes and maps them through getWearDetectResults and updateWearResult. AirUpdateEvent handling
 * disables the button and shows a dialog whenever allInEar() turns false, and stopAllTask cancels
 * the pending jobs on interruption or view teardown.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.FragmentHeartingTestOneStepBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.BTPlayControlEvent
import com.zalrivik.v3.activities.HAInDepthTestActivity
import com.zalrivik.v3.activities.HAInDepthTestDescriptionActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import ext.allInEar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Relies on the base class for device, context and the event handlers it overrides; every screen
 * path starts from a non-null device.
 */
class HANoiseDetectionFragment : BaseDetailFragment() {

    internal lateinit var mBinding: FragmentHeartingTestOneStepBinding

    /**
     * Holds one of the STEP_* constants. It starts at STEP_SHOW_TIP and never returns to it, so
     * the tip screen is shown at most once per fragment instance.
     */
    internal var currentTestingStep = 0

    /**
     * Handle of the wear-test countdown launched in startCountDown; cancelling it suppresses its
     * onFinish callback.
     */
    private var mCountDown: Job? = null
    /**
     * Delayed re-read of the wear result scheduled by setWearResult when the first read returned
     * -1 for both sides.
     */
    private var mWearResultJob: Job? = null
    /**
     * Read from the "reTest" argument; when true, the tip step is skipped and the wear view is
     * shown at once.
     */
    private var reTest: Boolean? = false

    /**
     * Set only when updateWearResult chose a problem message; the testResultDes click handler
     * opens WearingActivity only while this is true.
     */
    private var mCanSeeTip = false
    /**
     * While true, incoming noise readings are not drawn. It is raised when the tip is shown and
     * after a wear result, and lowered on every button tap.
     */
    internal var mIgnoreNoise = false

    /**
     * Retry/quit dialog from showWearState, shown when the earbuds come out at STEP_WEAR_RESULT.
     */
    private var mAlertDialogHelper: AlertDialogHelper? = null
    /**
     * Dialog from continueTest, shown when the earbuds are out at any other step; it is closed
     * again once allInEar() is true.
     */
    private var alertDialogHelper: AlertDialogHelper? = null

    private var initFinish = false

    internal var viewModel: HADetailViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a device, this returns to HomeActivity with clear-top and single-top; the
        // fragment itself is not finished here.
        if (device == null) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            requireActivity().startActivity(intent)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentHeartingTestOneStepBinding.inflate(layoutInflater)
        // Returns a bare layout when there is no device, so every later step that dereferences
        // device!! can assume it is set.
        if (device == null) return mBinding.root

        viewModel = HADetailViewModel(device!!)
        mBinding.viewModel = viewModel

        reTest = arguments?.getBoolean("reTest", false)
        // For a retest, the wear view is scheduled here. initFirstView below still runs but skips
        // its tip layout because reTest is true.
        if (reTest == true) {
            showTestWearStateView()
        }
        device?.mldNoiceDetect_SPL?.setToDevice(1)
        device?.setPsapSwitch(false)
        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        // Must run after the binding exists, since it may disable btnNext when the earbuds are not
        // all in the ear.
        firstInCheckEarOk()
        initFirstView()
        startGetNotice()
        setListener()
        return mBinding.root
    }


    override fun onResume() {
        super.onResume()
    }

    private fun initFirstView() {
        mIgnoreNoise = true
        // currentTestingStep is still STEP_SHOW_TIP even on a retest, because
        // showTestWearStateView sets STEP_WEAR_TEST only after its 100 ms delay; the reTest check
        // is what keeps the tip from overwriting the wear view.
        if (currentTestingStep == STEP_SHOW_TIP && reTest == false) {
            mBinding.unShowButton = false
            mBinding.firstImg.visibility = View.VISIBLE
            mBinding.testTitle.text = context.resources.getString(R.string.air_h_test_pre)
            mBinding.testDes.text = context.resources.getString(R.string.air_h_test_pre_des)
        }
    }

    private fun startGetNotice() {
        lifecycleScope.launch {
            mBinding.testDb.visibility = View.GONE
            device?.mldNoiceDetect_SPL?.fetchFromDevice()
            // Seeds the shown level with 60.0 before any device reading arrives. Re-assigning
            // viewModel to the binding makes it pick up the new value.
            viewModel?.ambientNoiseDb?.value = 60.0
            mBinding.viewModel = viewModel
        }
    }

    private fun setListener() {
        mBinding.btnNext.setOnClickListener {
            setCurrentViewByStep()
        }
        // Each new state resource from the view model replaces the testState image.
        viewModel?.ambientNoiseStateRes?.observe(viewLifecycleOwner) {
            mBinding.testState.setImageResourceId(it)
        }
    }

    /**
     * Resets the screen to the pre-wear-test layout and arms the button for the STEP_WEAR_TEST
     * tap. It is reached from the noise step, from a retest, and from both dialogs.
     */
    private fun showTestWearStateView() {
        observeTestDebugCommand()
        mBinding.firstImg.visibility = View.GONE
        mBinding.unShowButton = false
        lifecycleScope.launch {
            mBinding.wearDetectLayout.visibility = View.GONE
            // Everything below runs 100 ms later, including the switch to STEP_WEAR_TEST, so a
            // button tap inside that window still acts on the previous step.
            delay(100)
            mBinding.testResultDes.text = ""
            mBinding.btnNext.visibility = View.VISIBLE
            mBinding.testingLayout.visibility = View.GONE
            mBinding.wearDetectLoading.visibility = View.VISIBLE
            mBinding.btnNext.text =  context.resources.getString(R.string.anc_fit_test_step1_btn)
            mBinding.testTitle.text =  context.resources.getString(R.string.air_h_test_step2)
            mBinding.testDes.text =  context.resources.getString(R.string.air_h_test_step2_des01)
            mBinding.wearDetectLoading.setImageResourceId(R.drawable.wearing_status_no_gif)
            // The button starts enabled only if allInEar() is already true; later AirUpdateEvents
            // toggle it.
            if (device!!.allInEar()) {
                btnCurrentState(true)
            } else {
                btnCurrentState(false)
            }
            currentTestingStep = STEP_WEAR_TEST
        }
    }

    /**
     * Shows a loading image for 2 s, then observes the device's noise value for the rest of the
     * view's life.
     */
    private fun startGetNoiseValue() {
        viewLifecycleOwner.lifecycleScope.launch {
            mBinding.testingLayout.visibility = View.GONE
            mBinding.loadNoise.visibility = View.VISIBLE
            mBinding.loadNoise.setImageResourceId(R.drawable.bg_noise_detect_default)
            delay(2000)
            mBinding.loadNoise.visibility = View.GONE
            mBinding.testingLayout.visibility = View.VISIBLE
            mBinding.testDb.visibility = View.VISIBLE
            device?.mldNoiceDetect_SPL?.observe(viewLifecycleOwner){
                GTLog.d("HANoiseDetectionFragment","notice: $it" + " currentTestingStep: $currentTestingStep")
                // Readings are drawn only during the noise step and while mIgnoreNoise is false,
                // so later changes of step stop updates without removing the observer.
                if (currentTestingStep == STEP_NOISE_TEST && !mIgnoreNoise) {
                    // The raw value is divided by 256. For example, 15360 / 256 = 60.0 reaches the
                    // threshold and picks des02, while 12800 / 256 = 50.0 picks des03.
                    val index = it / 256.0
                    if (index >= 60.0) {
                        mBinding.testResultDes.text = context.resources.getString(R.string.air_h_test_step_des02)
                    } else {
                        mBinding.testResultDes.text = context.resources.getString(R.string.air_h_test_step_des03)
                    }
                    viewModel?.ambientNoiseDb?.value = it / 256.0
                    mBinding.viewModel = viewModel
                }
            }
        }
    }

    /**
     * Handles a tap on btnNext. Every tap clears mIgnoreNoise, and each branch sets or schedules
     * the next step; STEP_WEAR_TEST is the only step whose next step comes later, from the
     * countdown.
     */
    private fun setCurrentViewByStep() {
        mBinding.firstImg.visibility = View.GONE
        mIgnoreNoise = false
        when (currentTestingStep) {
            STEP_SHOW_TIP -> {
                mBinding.unShowButton = true
                mBinding.testTitle.text = context.resources.getString(R.string.air_h_test_step1)
                mBinding.testDes.text = context.resources.getString(R.string.air_h_test_step_des01)
                mBinding.testingLayout.visibility = View.VISIBLE
                currentTestingStep = STEP_NOISE_TEST
                startGetNoiseValue()
            }
            STEP_NOISE_TEST -> {
                // A tap during the noise step goes to the wear view, which sets STEP_WEAR_TEST
                // after its delay.
                showTestWearStateView()
            }
            STEP_WEAR_TEST -> {
                mBinding.wearDetectLoading.visibility = View.VISIBLE
                mBinding.wearDetectLoading.setImageResourceId(R.drawable.wearing_status)
                mBinding.wearDetectLayout.visibility = View.GONE
                mBinding.testResultDes.text = ""
                device?.let {
                    // Starts detection on the device. The button stays hidden until
                    // wearStateUpdate shows it when the countdown ends.
                    it.setWearCoupleDetect(1)
                    mBinding.btnNext.visibility = View.INVISIBLE
                    startCountDown()
                }
            }
            STEP_WEAR_RESULT -> {
                stopAllTask(true)
                val mapSnToTest = SCManager.getInstance().mapSnToTest
                // The serial number is looked up in SCManager's map; only an entry equal to true
                // opens HAInDepthTestActivity, and a missing or false entry opens the description
                // screen.
                if (mapSnToTest[device!!.serialNum] != null && mapSnToTest[device!!.serialNum] == true) {
                    HAInDepthTestActivity.start(requireActivity(), device!!.key)
                } else {
                    HAInDepthTestDescriptionActivity.start(requireContext(), device!!.key)
                }
                context.finish()
            }
        }
    }

    /**
     * Any earlier countdown is cancelled first, so at most one countdown reaches wearStateUpdate.
     */
    private fun startCountDown() {
        mCountDown?.cancel()
        // The scope is not tied to the lifecycle; onDestroyView and continueTest cancel it through
        // stopAllTask. With 7, ticks 7 to 0 are emitted one second apart, so onFinish runs after
        // about 7 s.
        val countDownFlow = countDownByFlow(7, CoroutineScope(Dispatchers.Main), onTick = {
            GTLog.d("HANoiseDetectionFragment", "onTick: $it")
        }, onFinish = {
            GTLog.d("HANoiseDetectionFragment", "onFinish should play")
            wearStateUpdate()
        })
        mCountDown = countDownFlow
        mCountDown?.start()
    }

    private fun stopAllTask(send: Boolean = true) {
        mCountDown?.cancel()
        mWearResultJob?.cancel()
    }

    private fun setWearResult(time: Long) {
        mWearResultJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(time)
            wearStateUpdate(false)
        }
    }

    /**
     * Reads both couple-detect codes and draws the wear result. When called from the countdown,
     * noResultGet is true and allows one re-fetch. The delayed call passes false, so it can
     * trigger no further fetch.
     */
    internal fun wearStateUpdate(noResultGet: Boolean = true) {
        mIgnoreNoise = true
        stopAllTask()
        device?.let {
            val leftRes = it.airWearLeftCoupleDetect
            val rightRes = it.airWearRightCoupleDetect
            GTLog.d("HANoiseDetectionFragment", "leftRes: $leftRes rightRes: $rightRes")
            // Both -1 means no result yet: it asks the device again and re-runs this method after
            // 3 s with noResultGet false. The rest of this call still draws the -1 codes, which
            // getWearDetectResults treats like any unknown code.
            if (leftRes == -1 && rightRes == -1 && noResultGet) {
                it.fetchWearCoupleDetect()
                setWearResult(3000)
            }
            mBinding.wearDetectLoading.visibility = View.GONE
            mBinding.wearDetectLayout.visibility = View.VISIBLE
            mBinding.btnNext.visibility = View.VISIBLE
            val testLeftResult = getWearDetectResults(leftRes, true)
            mBinding.tvCentterLeftWearStatus.text = testLeftResult.first
            mBinding.ringLeft.setImageResource(testLeftResult.second)
            val testRightResult = getWearDetectResults(rightRes, false)
            mBinding.tvCenterRightWearStatus.text = testRightResult.first
            mBinding.ringRight.setImageResource(testRightResult.second)
            // Both sides flagged true go back to STEP_NOISE_TEST, so the next tap reopens the wear
            // view. Both false go to STEP_WEAR_RESULT, whose tap leaves the screen. A mixed result
            // also returns to STEP_NOISE_TEST.
            if (testLeftResult.third && testRightResult.third) {
                mBinding.btnNext.text = context.resources.getString(R.string.anc_test_btn02)
                currentTestingStep = STEP_NOISE_TEST
                updateWearResult(leftRes, rightRes)
            } else {
                if (!testLeftResult.third && !testRightResult.third) {
                    currentTestingStep = STEP_WEAR_RESULT
                    mBinding.testResultDes.text = context.resources.getString(R.string.air_h_test_step2_des02)
                    mCanSeeTip = false
                    mBinding.btnNext.text = context.resources.getString(R.string.btn_next)
                } else {
                    currentTestingStep = STEP_NOISE_TEST
                    updateWearResult(leftRes, rightRes)
                    mBinding.btnNext.text = context.resources.getString(R.string.anc_test_btn02)
                }
                // Detection is switched off only in the non-both-true branches; onDestroyView also
                // switches it off.
                it.setWearCoupleDetect(0)
            }
        }
    }

    /**
     * Returns the status text, the ring drawable and whether the ear still needs a better fit
     * for the given wear detection result.
     */
    private fun getWearDetectResults(res: Int?, isResultForLeft: Boolean): Triple<String, Int, Boolean> {
        // Codes 1 and 3 are the only ones whose third value is false; codes 2, 6 and anything
        // unlisted, including null and -1, share one text and drawable.
        return when (res) {
            0 -> Triple(
                context.resources.getString(R.string.anc_test_result02),
                R.drawable.wearing_test_poor_fit,
                true
            )
            1 -> Triple(
                context.resources.getString(R.string.anc_test_result01),
                R.drawable.wearing_test_good_fit,
                false
            )
            2,
            6 -> Triple(
                context.resources.getString(R.string.anc_test_result03),
                R.drawable.wearing_test_not_place,
                true
            )
            3 -> Triple(
                context.resources.getString(R.string.anc_test_result04),
                R.drawable.wearing_test_perfect_fit,
                false
            )
            4 -> Triple(
                context.resources.getString(R.string.anc_test_result05),
                R.drawable.wearing_test_not_place,
                true
            )
            5 -> Triple(
                context.resources.getString(R.string.anc_test_result07),
                R.drawable.wearing_test_not_place,
                true
            )
            else -> Triple(
                context.resources.getString(R.string.anc_test_result03),
                R.drawable.wearing_test_not_place,
                true
            )
        }
    }

    /**
     * Chooses a message from the first matching rule, so overlapping pairs take the earliest
     * branch. For example, left 0 and right 1 match the first rule, left 2 and right 1 the second,
     * and left 6 and right 0 the third. Left 3 and right 0 match none, leaving the text and
     * mCanSeeTip unchanged.
     */
    private fun updateWearResult(leftRes: Int?, rightRes: Int?) {
        mCanSeeTip = false
        GTLog.d("HANoiseDetectionFragment", "Detect: leftRes: $leftRes rightRes: $rightRes")
        when {
            (leftRes == 0 && rightRes == 0)
                    || (leftRes == 5 && rightRes == 5)
                    || ((leftRes == 0 || rightRes == 0) && (leftRes == 1 || rightRes == 1))
                    || ((leftRes == 0 || rightRes == 0 || leftRes == 1 || rightRes == 1) && (leftRes == 5 || rightRes == 5))
            -> {
                mCanSeeTip = true
                val sbder =
                    "<font color='#4A4A4A'>" + context.resources.getString(R.string.anc_smart_fit_des_not_fit) + "</font>" +
                            "<font color='#226dfb'>" + context.resources.getString(R.string.anc_test_btn_suggestion) + "</font>"
                // Html.fromHtml renders the two font spans, so the suggestion part appears in its
                // own colour.
                mBinding.testResultDes.text = Html.fromHtml(sbder)
            }
            ((leftRes == 2 || leftRes == 6) && (rightRes == 2 || rightRes == 6))
                    || ((leftRes == 2 || leftRes == 6) && rightRes == 1)
                    || ((rightRes == 2 || rightRes == 6) && leftRes == 1)
                    || leftRes == -1 || rightRes == -1
            -> {
                mCanSeeTip = true
                val sbder1 =
                    "<font color='#4A4A4A'>" + context.resources.getString(R.string.anc_smart_fit_des_fault) + "</font>" +
                            "<font color='#226dfb'>" + context.resources.getString(R.string.anc_test_btn_suggestion)
                mBinding.testResultDes.text = Html.fromHtml(sbder1)
            }
            (leftRes == 2 || leftRes == 6 || rightRes == 2 || rightRes == 6)
                    && (leftRes == 0 || rightRes == 0 || leftRes == 5 || rightRes == 5)
            -> {
                mCanSeeTip = true
                val sbder =
                    "<font color='#4A4A4A'>" + context.resources.getString(R.string.anc_smart_fit_des_not_fit) + "</font>" +
                            "<font color='#226dfb'>" + context.resources.getString(R.string.anc_test_btn_suggestion) + "</font>" +
                            "<br/>" +
                            "<font color='#4A4A4A'>" + context.resources.getString(R.string.anc_smart_fit_des_fault) + "</font>"
                mBinding.testResultDes.text = Html.fromHtml(sbder)
            }
            else -> {
            }
        }
        // Replaces any earlier click listener; mCanSeeTip is read at click time, so a later result
        // can turn the link off.
        mBinding.testResultDes.setOnClickListener {
            //不合适的话,点击查看
            if (mCanSeeTip) {
                // Raises a static flag on AncV4DetailFragment before opening WearingActivity with
                // this device's key.
                AncV4DetailFragment.showWearingPage = true
                val intent = Intent(requireActivity(), WearingActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device?.key)
                requireActivity().startActivity(intent)
            }
        }
    }

    private fun countDownByFlow(
        maxTime: Int,
        coroutineScope: CoroutineScope,
        onTick: (Int) -> Unit,
        onFinish: (() -> Unit)? = null
    ) = flow<Int> {
        // Counts from maxTime down to 0 inclusive, so maxTime + 1 values and maxTime one-second
        // delays.
        for (i in maxTime downTo 0) {
            emit(i)
            if (i != 0) { //减少一次不必要的delay
                delay(1000)
            }
        }
    }
        .flowOn(Dispatchers.Main)
        .onEach {
            onTick(it)
        }
        .onCompletion {
            // A null cause means the flow ran to the end; cancellation passes a non-null cause, so
            // stopAllTask keeps onFinish from firing.
            if (it == null) onFinish?.invoke()
        }
        .launchIn(coroutineScope)

    companion object {

        // Values of currentTestingStep, compared in setCurrentViewByStep and the event handler.
        const val STEP_SHOW_TIP = 0
        const val STEP_NOISE_TEST = 1
        const val STEP_WEAR_TEST = 2
        const val STEP_WEAR_RESULT = 3

        const val TAG = "HANoiseDetectionFragment"

        // Packs the id and the reTest flag into the arguments; onCreateView reads "reTest" with
        // false as its default.
        fun newInstance(id: String, reTest: Boolean = false): HANoiseDetectionFragment {
            val fragment = HANoiseDetectionFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("reTest", reTest)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Turns off device-side detection before cancelling the pending jobs, so leaving mid-test
        // does not keep it running.
        device?.setWearCoupleDetect(0)
        stopAllTask()
    }

    //戴戴到位
    private fun continueTest() {
        // Cancelling here stops a running countdown, so removing an earbud mid-test never reaches
        // wearStateUpdate.
        stopAllTask()
        // 戴戴到位的弹窗
        alertDialogHelper = AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.dialog_fit_notice),
            getString(R.string.btn_fit_test_not_wear),
            getString(R.string.speaker_detail_download_alert_tv)
        )

        alertDialogHelper?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener() {
            override fun onClickNext() {
                GTLog.d("HANoiseDetectionFragment", "onClickNext")
                // The dialog's next button restarts the wear view only at the two wear steps; at
                // the tip or noise step it only closes.
                if (currentTestingStep == STEP_WEAR_TEST || currentTestingStep == STEP_WEAR_RESULT) {
                    showTestWearStateView()
                }
            }
        })
    }

    private fun showWearState() {
        mAlertDialogHelper = AlertDialogHelper.askBuilder(
            requireActivity(),
            context.resources.getString(R.string.important_notice),
            context.resources.getString(R.string.notice_error_test_again),
            context.resources.getString(R.string.title_test_again),
            context.resources.getString(R.string.btn_quit_test)
        )
        mAlertDialogHelper?.setOnButtonClickListener(object :
            AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                showTestWearStateView()
            }

            // Quitting finishes the whole hosting activity.
            override fun onClickNo() {
                GTLog.d("HAInDepthTestActivity", "onClickNo")
                requireActivity().finish()
            }
        })
    }

    private fun firstInCheckEarOk() {
        // device is non-null here because onCreateView returns before this call when it is null.
        if (!device!!.allInEar()) {
            // Avoids stacking a second dialog when the previous one is still showing.
            if (alertDialogHelper == null ||
                (alertDialogHelper != null && !alertDialogHelper!!.isShowing)
            ) {
                continueTest()
            }
            btnCurrentState(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        if (event.key != device?.key) return
        GTLog.d("HANoiseDetectionFragment", "AirUpdateEvent" +  device!!.allInEar() + " currentTestingStep: $currentTestingStep")
        // Replaces the cached device with the manager's current instance before reading allInEar()
        // again; the log above still used the old instance.
        device = DeviceManager.getInstance().getDevice(device?.key) as? LSSDPNode?
        if (!device!!.allInEar()) {
            // At STEP_WEAR_RESULT the retry/quit dialog is used; every other step gets the
            // continue dialog, which also cancels a running countdown.
            if (currentTestingStep == STEP_WEAR_RESULT) { //测戴的界面
                // 告诉用户，耳机已经取下了，请重新开始测戴
                if (mAlertDialogHelper == null ||
                    (mAlertDialogHelper != null && !mAlertDialogHelper!!.isShowing)
                ) {
                    showWearState()
                }
            } else {
                if (alertDialogHelper == null ||
                    (alertDialogHelper != null && !alertDialogHelper!!.isShowing)
                ) {
                    continueTest()
                }
            }

            btnCurrentState(false)
        } else {
            // While the retry/quit dialog is showing, putting the earbuds back changes nothing;
            // the user must choose in that dialog.
            if (mAlertDialogHelper != null && mAlertDialogHelper?.isShowing == true) {
                return
            }
            alertDialogHelper?.closeDialog()
            // A null countdown counts as inactive. Without a running countdown, the wear view is
            // reset, so an interrupted test can be restarted; during a running countdown the view
            // is left alone.
            if (currentTestingStep == STEP_WEAR_TEST && mCountDown?.isActive != true) {
                showTestWearStateView()
            }
            btnCurrentState(true)
        }
    }

    /**
     * Swaps both the background and isEnabled, so the look always matches whether taps are
     * accepted.
     */
    private fun btnCurrentState(canClick: Boolean) {
        // 戴到位，重新开始 点击按钮
        if (canClick) {
            mBinding.btnNext.setBackgroundResource(R.drawable.drawable_round_corner_50_button)
            mBinding.btnNext.isEnabled = true
        } else {
            mBinding.btnNext.setBackgroundResource(R.drawable.drawable_round_corner_50_cannot_click)
            mBinding.btnNext.isEnabled = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: BTPlayControlEvent) {
        if (event.key != device?.key) return
        GTLog.d("HANoiseDetectionFragment","BTPlayControlEvent")
    }

    private fun observeTestDebugCommand() {
    }
}
