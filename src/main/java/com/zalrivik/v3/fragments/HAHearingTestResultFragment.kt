/*
 * Shows the result of a hearing test and sends hearing-loss compensation data built from it to a
 * paired device. When the view is created, the left and right dB lists are read either from the
 * device's live test data or from stored values. They are averaged, graded into text and drawn on
 * a chart. The save action asks a server, or in another path a script run in a WebView, for
 * compensation data. doubleEarResult then writes the audiogram and registers an observer that
 * steps through the device writes as the device responds. The two dB lists, the HLC fields and
 * dialogType are shared state, read by click handlers and callbacks after onCreateView has set
 * them.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import com.zalrivik.R
import com.zalrivik.databinding.FragmentHearTestAudiogramBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.activities.HAHearingAudiogramBaseInfoActivity
import com.zalrivik.v3.activities.HAInDepthTestActivity
import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.activities.HearingLossGradingActivity
import com.zalrivik.v3.activities.getAverage
import com.zalrivik.v3.activities.saudFreqs
import com.zalrivik.v3.channel.WebViewJSRunner
import com.zalrivik.v3.model.HlcByNet
import com.zalrivik.v3.model.HlcData
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.ZalrivikMallRequest
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DownLoadFile4HlcHtml
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.objects_item
import ext.allInEar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response

/**
 * Needs the device supplied by BaseDetailFragment; nearly every write and click path reads device
 * or device.key.
 */
class HAHearingTestResultFragment : BaseDetailFragment() {
    companion object {
        const val AUDIOGRAM_RESULT_FROM_DETAIL = 1
        const val AUDIOGRAM_RESULT_FROM_TEST = 2
        const val TAG = "HADHearingTestResultFragment"
        /**
         * `from` should be AUDIOGRAM_RESULT_FROM_DETAIL or AUDIOGRAM_RESULT_FROM_TEST, and
         * onCreateView reads it back under the "ARG_FROM" key. The "id" argument is stored here
         * but is not read in this class.
         */
        fun newInstance(id: String, from: Int): HAHearingTestResultFragment {
            val fragment = HAHearingTestResultFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putInt("ARG_FROM", from)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mBinding: FragmentHearTestAudiogramBinding
    private var dialogTitle = ""
    private var dialogMessage = ""
    private var btnYse = ""
    /**
     * Selects the action of the shared tip dialog: 1 means test again, 2 means leave without
     * saving, 3 means save. showTipDialog and its yes handler read it when they run, so the last
     * button pressed decides the action.
     */
    private var dialogType = 0
    /**
     * syncHlcVersion copies this number into every version field of the stored HLC version and
     * into the device.
     */
    var mWriteHlcVersion = 0
    /**
     * While true, getResultByHtml runs only the first gain rule and writes that result; when false
     * it also runs the second rule.
     */
    private var onlyWriteFirstFun = true
    /**
     * Holds one of the two AUDIOGRAM_RESULT_FROM_* constants and is bound to the layout to choose
     * which bottom buttons appear.
     */
    private var bottomViewShowByFrom = 1
    private var currentLevelIndex = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentHearTestAudiogramBinding.inflate(layoutInflater)
        // A missing key or null arguments both fall back to 1, which is the detail case.
        bottomViewShowByFrom = arguments?.getInt(
            "ARG_FROM",
            AUDIOGRAM_RESULT_FROM_DETAIL,
        ) ?: 1
        // Must run before any listener fires, because it assigns the lateinit dB lists that every
        // listener reads.
        getInitDataAndView()
        setListener()
        return mBinding.root
    }

    private fun foundNewVersionAndSendToDevice() {
        SCManager.getInstance().hlcVersion
    }

    private fun getInitDataAndView() {
        // Coming from a test, the lists are the values the device has just measured; otherwise
        // they are the results stored in SCManager.
        if (bottomViewShowByFrom == AUDIOGRAM_RESULT_FROM_TEST) {
            device?.apply {
                leftDBResult = leftDbLiveData
                rightDBResult = rightDbLiveData
            }
        } else {
            leftDBResult = SCManager.getInstance().leftDbResultMMkv
            rightDBResult = SCManager.getInstance().rightDbResultMMkv
        }
        mBinding.showBottomViewByType = bottomViewShowByFrom
        // If either ear has no data, the average texts, the description and the chart keep their
        // layout defaults.
        if (leftDBResult.isEmpty() || rightDBResult.isEmpty()) {
            return
        }
        val leftAverage = getAverage(leftDBResult)
        val rightAverage = getAverage(rightDBResult)
        mBinding.leftText.text = String.format(
            context!!.getString(R.string.air_h_test_result),
            leftAverage,
        )
        mBinding.rightText.text = String
            .format(context!!.getString(R.string.air_h_test_result), rightAverage)
        // For example, a left average of 27 and a right average of 52 give the left mild text and
        // the right mid-severe text, one per line.
        val desc = getHeaingLossDes(leftAverage, rightAverage)
        // Only the result screen shown after a test adds the extra result description below the
        // grading lines.
        val tetxs =
            if (bottomViewShowByFrom == AUDIOGRAM_RESULT_FROM_TEST) {
                desc + "\n" + context!!.resources.getString(R.string.air_h_result_des)
            } else {
                desc
            }
        mBinding.testResultDes.text = tetxs
        // The chart receives mutable copies, so it cannot change the lists this fragment keeps.
        mBinding.combinedChartNew.drawByResult(
            leftDBResult.toMutableList(),
            rightDBResult.toMutableList(),
        )
    }

    /**
     * Calls the named script function with comma-separated frequencies and dB values and returns
     * its string result. Callers treat a blank result as a failure.
     */
    private suspend fun callFunction(
        webViewJs: WebViewJSRunner,
        versionHlc: String,
        freqValue: String,
        intList: String,
    ): String {
        val hlc = webViewJs.callFunctionSuspend(versionHlc, freqValue, intList)
        return hlc
    }

    /**
     * Only builds and shows the dialog; no button listener is attached here.
     */
    fun contactCustomerService() {
        AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.aircolor_dialog_error_btn_contact),
            getString(R.string.aircolor_dialog_error_des05),
            getString(R.string.speaker_detail_download_alert_tv),
        )
    }

    /**
     * Assigned in getInitDataAndView. Read by the button handlers, both result-fetching paths,
     * doubleEarResult, and the data written to the device.
     */
    lateinit var leftDBResult: List<Int>
    lateinit var rightDBResult: List<Int>
    /**
     * First-rule HLC results for each ear; createHlcPair proceeds only when both are set.
     */
    var hlcLeft01: HLC? = null
    var hlcRight01: HLC? = null
    /**
     * Second-rule results, filled only when onlyWriteFirstFun is false.
     */
    private var hlcLeft02: HLC? = null
    private var hlcRight02: HLC? = null

    /**
     * Fetches HLC data from the server. GetResultByHtmlNewCallback receives each HlcData that
     * getAudiogramHlcByFwVersion emits.
     */
    private fun getResultByHtmlNew() {
        if (leftDBResult.isNullOrEmpty()) {
            return
        }
        if (rightDBResult.isNullOrEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            getAudiogramHlcByFwVersion(GetResultByHtmlNewCallback(this@HAHearingTestResultFragment))
        }
    }

    //    不分固件版本 统一走一遍流程
    private fun getResultByHtml(useNetWork: Boolean = false) {
        // Computes HLC values by running gain-rule functions in a WebView. The page comes either
        // from a locally downloaded file or from the URL held in the stored HLC version.
        if (leftDBResult.isNullOrEmpty()) {
            return
        }
        if (rightDBResult.isNullOrEmpty()) {
            return
        }
        val webview = WebView(context)
        val runner = WebViewJSRunner(webview)

        // The network path is taken when no local file exists or when useNetWork is true. For
        // example, an existing file with useNetWork false uses the local path.
        if (!(DownLoadFile4HlcHtml.checkLocalFileExists() && !useNetWork)) {
            GTLog.d(TAG, "网络算法")
            if (!NetworkProber.isNetworkAvailable(context)) {
                ToastHelper.showToast(context, context.resources.getString(R.string.speaker_unknown_reason_notice))
                return
            }
            // A blank URL leaves nothing to load, so the user sees the generic notice and nothing
            // is computed.
            if (SCManager.getInstance().hlcVersion.url.isNullOrBlank()) {
                ToastHelper
                    .showToast(context, context.resources.getString(R.string.speaker_unknown_reason_notice))
                return
            }
            runner.setHtml(SCManager.getInstance().hlcVersion.url)
        } else {
            GTLog.d(TAG, "本地算法")
            // The local page is loaded through the callback, which is given the runner that the
            // script calls below use.
            DownLoadFile4HlcHtml.loadFile4Html(GetResultByHtmlCallback(runner, this))
        }
        // Each list is joined with commas; for example, dB values [10, 20] become "10,20".
        val freqValue = TextUtils.join(",", saudFreqs)
        val leftInt = TextUtils.join(",", leftDBResult)
        val rightInt = TextUtils.join(",", rightDBResult)

        CoroutineScope(Dispatchers.Main).launch {
            // Waits a fixed second after the page load is started instead of waiting for a
            // load-finished signal, then runs each script call in turn.
            delay(1000)
            val left1 = callFunction(
                runner,
                "gainrules_LbtFit_1st",
                freqValue,
                leftInt,
            )
            val right1 = callFunction(
                runner,
                "gainrules_LbtFit_1st",
                freqValue,
                rightInt,
            )
            GTLog.d("HADHearingTestResultFragment", "left1: $left1 right1: $right1")
            if (onlyWriteFirstFun) {
                if (left1.isNotBlank() && right1.isNotBlank()) {
                    // Disables the buttons while the device write is in progress. The failure
                    // branch below enables them again, and so does state 0 in
                    // setPsapHearThroughSwitchNewObserver.
                    btnEnableState(false)
                    hlcLeft01 = HLC.parseHlc(true, left1)
                    hlcRight01 = HLC.parseHlc(true, right1)
                    createHlcPair()
                } else {
                    btnEnableState(true)
                    ToastHelper
                        .showToast(
                            context,
                            context.resources.getString(R.string.speaker_unknown_reason_notice),
                        )
                }
            } else {
                // The second-rule path requires all four results to be non-blank. Unlike the first
                // path, it does not change the button state.
                val left2 = callFunction(
                    runner,
                    "gainrules_LbtFit_2nd",
                    freqValue,
                    leftInt,
                )
                val right2 = callFunction(
                    runner,
                    "gainrules_LbtFit_2nd",
                    freqValue,
                    rightInt,
                )
                if (left1.isNotBlank() && left2.isNotBlank() && right1.isNotBlank() && right2.isNotBlank()) {
                    hlcLeft01 = HLC.parseHlc(true, left1)
                    hlcRight01 = HLC.parseHlc(true, right1)
                    hlcLeft02 = HLC.parseHlc(false, left2)
                    hlcRight02 = HLC.parseHlc(false, right2)
                    createHlcPair()
                } else {
                    ToastHelper
                        .showToast(
                            context,
                            context.resources.getString(R.string.speaker_unknown_reason_notice),
                        )
                }
            }
        }
    }

    /**
     * Passes only the first-rule pair and no second pair. If either ear is missing, the buttons
     * are enabled again and a notice is shown.
     */
    fun createHlcPair() {
        if (hlcLeft01 != null && hlcRight01 != null) {
            doubleEarResult(Pair(hlcLeft01!!, hlcRight01!!), null)
        } else {
            btnEnableState(true)
            ToastHelper
                .showToast(context, context!!.getString(R.string.bt_radio_notice_no_channle_data))
        }
    }

    private fun inEarStateDialog() {
        AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.dialog_fit_notice),
            getString(R.string.btn_fit_test_not_wear),
            getString(R.string.speaker_detail_download_alert_tv),
        )
    }

    /**
     * Binds every action button. Each handler reads the dB lists when it is clicked, not when it
     * is bound.
     */
    private fun setListener() {
        mBinding.btnNewVersion.setOnClickListener {
            // `or` evaluates both sides, so both lists are checked before either one is used.
            if (leftDBResult.isNullOrEmpty() or rightDBResult.isNullOrEmpty()) {
                ToastHelper.showToast(context, context!!.getString(R.string.bt_radio_notice_no_channle_data))
            } else {
                getResultByHtmlNew()
            }
        }

        mBinding.btnBuy.setOnClickListener {
            // Continuing to the base-info screen in mode 3 needs both earpieces in the ear and a
            // network connection. This fragment's activity then closes.
            if (!device.allInEar()) {
                inEarStateDialog()
            } else {
                if (NetworkProber.isNetworkAvailable(context)) {
                    HAHearingAudiogramBaseInfoActivity.start(requireActivity(), device.key, 3)
                    requireActivity().finish()
                } else {
                    Toast.makeText(context, context!!.resources.getString(R.string.network_connect_fail_des), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        mBinding.btnReset.setOnClickListener {
            dialogTitle = context!!.resources.getString(R.string.title_test_again)
            dialogMessage = context!!.resources.getString(R.string.test_again_des)
            btnYse = context!!.resources.getString(R.string.title_test_again)
            dialogType = 1
            showTipDialog(dialogTitle, dialogMessage, btnYse)
        }
        mBinding.btnUnSave.setOnClickListener {
            dialogTitle = context!!.resources.getString(R.string.title_do_not_save)
            dialogMessage = context!!.resources.getString(R.string.do_not_save_des)
            btnYse = context!!.resources.getString(R.string.btn_do_not_save)
            dialogType = 2
            showTipDialog(dialogTitle, dialogMessage, btnYse)
        }
        // The network is checked when the button is tapped; the dialog's next button starts the
        // server request without checking again.
        mBinding.btnSave.setOnClickListener {
            if (NetworkProber.isNetworkAvailable(context)) {
                dialogTitle = context!!.resources.getString(R.string.title_save_result)
                dialogMessage = context!!.resources.getString(R.string.save_result_des)
                btnYse = context!!.resources.getString(R.string.virtual_device_need_help_ok)
                dialogType = 3
                showTipDialog(dialogTitle, dialogMessage, btnYse)
            } else {
                Toast.makeText(context, context!!.resources.getString(R.string.network_connect_fail_des), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        mBinding.explain.setOnClickListener {
            HearingLossGradingActivity.start(context, device.key)
        }
    }

    /**
     * Type 3 uses a single next-button dialog whose button starts the server fetch. Every other
     * type uses a yes/no dialog whose yes button acts on dialogType when it is clicked.
     */
    private fun showTipDialog(title: String, des: String, yesBtn: String) {
        if (dialogType == 3) {
            val dialog = AlertDialogHelper.nextWrapHeightBuilder(
                activity, title, des,
                yesBtn,
            )
            dialog.setOnButtonClickListener(
                object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickNext() {
                        if (leftDBResult.isNullOrEmpty() or rightDBResult.isNullOrEmpty()) {
                            ToastHelper
                                .showToast(context, context!!.getString(R.string.bt_radio_notice_no_channle_data))
                        } else {
                            getResultByHtmlNew()
                        }
                    }
                },
            )
        } else {
            val dialog = AlertDialogHelper.askBuilder(
                activity, title, des,
                yesBtn,
            )
            dialog.setOnButtonClickListener(
                object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        when (dialogType) {
                            1 -> {
                                // Turns psapSwitch off on the device before the in-depth test
                                // starts, then closes this screen.
                                device.psapSwitch = false
                                HAInDepthTestActivity.start(requireActivity(), device.key)
                                requireActivity().finish()
                            }
                            2 -> {
                                requireActivity().finish()
                            }
                            else -> {
                            }
                        }
                    }

                    // Choosing no only closes the dialog.
                    override fun onClickNo() {
                    }
                },
            )
        }
    }

    /**
     * Sends the audiogram first, then resets the response values and attaches the observer that
     * carries out the write steps. hlcV1 must not be null, because it is force-unwrapped. hlcV2 is
     * only logged.
     */
    private fun doubleEarResult(
        hlcV1: Pair<HLC, HLC>?,
        hlcV2: Pair<HLC, HLC>?,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val leftAndRightAudiogram = AudiogramValue(leftDBResult.toMutableList(), rightDBResult.toMutableList())
            device?.mLeftAndRightAudiogram?.setToDevice(leftAndRightAudiogram)
            val left = hlcV1!!.first
            val right = hlcV1.second
            GTLog.d("HADHearingTestResultFragment", "pairHlc left: $left right: $right")
            if (hlcV2 != null) {
                val leftV2 = hlcV2.first
                val rightV2 = hlcV2.second
                GTLog.d("HADHearingTestResultFragment", "pairHlc left2: $leftV2 right2: $rightV2")
            }
            device?.run {
                // Clears both values before the observer is attached, so it starts from 0 rather
                // than from a result left by an earlier write.
                lbtNvkResponseSuccessNew?.value = 0
                lbtThroughSwitchNew?.value = null
                // The step actions are given in order: left HLC, right HLC, two skipped level
                // steps, left audiogram, right audiogram, then the switch-closing step.
                setNvkResponseObserver(
                    DoubleEarResultWriteLeftHlc(this, left),
                    DoubleEarResultWriteRightHlc(this, right),
                    DoubleEarResultSkipHlcTwo,
                    DoubleEarResultSkipHlcThree,
                    DoubleEarResultWriteLeftAudiogram(this, this@HAHearingTestResultFragment),
                    DoubleEarResultWriteRightAudiogram(this, this@HAHearingTestResultFragment),
                    DoubleEarResultClosePsapSwitch(this@HAHearingTestResultFragment),
                )
            }
        }
    }

    /**
     * Reacts to the through-switch progress value. A value of 0 means the sequence is finished:
     * buttons are enabled, hear-through is turned on and a saved notice is shown. A value of 1
     * only turns hear-through on. A value of 2 starts the audiogram write and fetch. Null values
     * are skipped.
     */
    fun setPsapHearThroughSwitchNewObserver() {
        device?.run {
            lbtThroughSwitchNew?.observe(
                requireActivity()
            ) { it: Int? ->
                GTLog.d(TAG, "lbtThroughSwitchNew: $it")
                it?.apply {
                    when (it) {
                        0 -> {
                            btnEnableState(true)
                            this@HAHearingTestResultFragment.device?.psapHearThroughSwitch?.setToDevice(true)
                            // Resetting to null keeps the finished state from being handled again
                            // by an observer that is added later.
                            this@HAHearingTestResultFragment.device?.lbtThroughSwitchNew?.value = null
                            ToastHelper
                                .showToast(
                                    requireActivity(),
                                    context!!.resources.getString(R.string.myprofile_save_settings),
                                )
                        }
                        1 -> {
                            GTLog.d(TAG, "1 psapHearThroughSwitch : open")
                            this@HAHearingTestResultFragment.device?.psapHearThroughSwitch?.setToDevice(true)
                        }
                        2 -> {
                            setNvkAudiogramAndFetch()
                            GTLog.d(TAG, "lbtThroughSwitchNew: 都传完了")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the level-one, audiogram and final actions reach NvkResponseObserver, together with
     * this fragment. It is bound to the activity's lifecycle, not to the fragment view.
     */
    private fun setNvkResponseObserver(
        leftLevel1: () -> Unit,
        rightLevel1: () -> Unit,
        leftlevel2: () -> Unit,
        rightlevel2: () -> Unit,
        leftAudiogram: () -> Unit,
        rightAudiogram: () -> Unit,
        otherAciton: () -> Unit,
    ) {
        device?.run {
            lbtNvkResponseSuccessNew?.observe(
                requireActivity(),
                NvkResponseObserver(
                    leftLevel1,
                    rightLevel1,
                    leftAudiogram,
                    rightAudiogram,
                    otherAciton,
                    this@HAHearingTestResultFragment,
                ),
            )
        }
    }

    /**
     * Posts to the main thread, so it can be called from IO coroutines and network callbacks.
     */
    fun btnEnableState(enable: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            applyBtnEnableState(enable)
        }
    }

    /**
     * Runs the suspend overload on the IO dispatcher, using the device held at the time of the
     * call.
     */
    private fun setNvkAudiogramAndFetch() {
        device?.let { lssdpNode ->
            CoroutineScope(Dispatchers.IO).launch {
                setNvkAudiogramAndFetch(lssdpNode)
            }
        }
    }

    /**
     * Copies mWriteHlcVersion into the stored left, right and overall versions and sends the same
     * value for both ears. For example, 5 stores 5/5/5 and sends the pair (5, 5).
     */
    fun syncHlcVersion() {
        GTLog.d(TAG, "mWriteHlcVersion: $mWriteHlcVersion")
        var hlcVersion = SCManager.getInstance().hlcVersion
        hlcVersion.leftHlcVersion = mWriteHlcVersion
        hlcVersion.rightHlcVersion = mWriteHlcVersion
        hlcVersion.version = mWriteHlcVersion
        SCManager.getInstance().hlcVersion = hlcVersion
        GTLog.d(TAG, "syncHlcVersion: $hlcVersion")
        val version = Pair(mWriteHlcVersion, mWriteHlcVersion)
        device?.mPsapHlcVersion?.setToDevice(version)
    }

    /**
     * Maps an average in dB to a grading string for the given ear, with the lower bound of each
     * range included. For example, 19 is normal, 20 is mild and 64 is mid-severe. Values of 80 or
     * more, and any negative value, fall to else and use the severe text.
     */
    private fun byAverage(leftAverage: Int, left: Boolean): String {
        return when (leftAverage) {
            in 0 until 20 -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_normal)
                } else {
                    context!!.resources.getString(R.string.air_h_r_normal)
                }
            }
            in 20 until 35 -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_mild)
                } else {
                    context!!.resources.getString(R.string.air_h_r_mild)
                }
            }
            in 35 until 50 -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_moderate)
                } else {
                    context!!.resources.getString(R.string.air_h_r_moderate)
                }
            }
            in 50 until 65 -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_midsevere)
                } else {
                    context!!.resources.getString(R.string.air_h_r_midsevere)
                }
            }
            in 65 until 80 -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_severe)
                } else {
                    context!!.resources.getString(R.string.air_h_r_severe)
                }
            }
            else -> {
                if (left) {
                    context!!.resources.getString(R.string.air_h_l_severe)
                } else {
                    context!!.resources.getString(R.string.air_h_r_severe)
                }
            }
        }
    }

    private fun getHeaingLossDes(leftAverage: Int, rightAverage: Int): String {
        return byAverage(leftAverage, true) + "\n" + byAverage(rightAverage, false)
    }

    /**
     * When an update concerns this device's key, the device is fetched again from DeviceManager.
     * The safe cast sets device to null if the result is not an LSSDPNode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        if (event.key == device.key) {
            device = DeviceManager.getInstance().getDevice(device?.key) as? LSSDPNode
        }
    }

    /**
     * Builds an algorithm-selection event from the stored results, with each list joined by
     * underscores, for example [10, 20] becomes "10_20". After queuing the event, it clears the
     * stored gender and birth year, so a later event cannot reuse them.
     */
    fun postSaveLogToService() {
        val time = System.currentTimeMillis()
        (device as LSSDPNode).run {
            val postEventContent = objects_item(
                name = "psap_event",
                type = "",
                ts = time,
                event = "alg_select",
                serial_number = serialNum ?: "",
                volume = psapVolumeIndex.value?.first ?: 0,
                mode = psapModeIndex.value ?: 0,
                alg_version = this@HAHearingTestResultFragment.getVersion(),
                audiogram_left = TextUtils.join("_", SCManager.getInstance().leftDbResultMMkv),
                audiogram_right = TextUtils.join("_", SCManager.getInstance().rightDbResultMMkv),
                gender = SCManager.getInstance().airHGender,
                year = SCManager.getInstance().airHBirth,
            )
            GTLog.d(TAG, "postEventContent: $postEventContent")
            val actionLogManager = ActionLogManager.get()
            actionLogManager?.addEventObjectItem_ClickButton4BladesA(postEventContent)
            SCManager.getInstance().airHGender = null
            SCManager.getInstance().airHBirth = null
        }
    }

    /**
     * Joins the left and right stored versions; for example, 3 and 4 give "3_4".
     */
    private fun getVersion(): String {
        val hlVersion = SCManager
            .getInstance().hlcVersion
        return hlVersion.leftHlcVersion.toString() + "_" + hlVersion.rightHlcVersion
    }

    /**
     * Sends the serial number, the firmware version, the stored HLC version and the joined values
     * to the server, and calls emit only for a successful result that has data. Any other outcome
     * shows a network notice. Nothing happens when device is null or either list is empty.
     */
    private fun getAudiogramHlcByFwVersion(emit: (HlcData) -> Unit) {
       device?.let { device ->
           if (leftDBResult.isNullOrEmpty() or rightDBResult.isNullOrEmpty()) {
               return
           }
           val freqValue = TextUtils.join(",", saudFreqs)
           val leftInt = TextUtils.join(",", leftDBResult)
           val rightInt = TextUtils.join(",", rightDBResult)
           // The left firmware version is used unless it is 0. For example, left 0 and right 12
           // send 12, and left 7 sends 7.
           val fwVersion = if (device.airLeftVersion == 0) {
               device.airRightVersion
           } else {
               device.airLeftVersion
           }
           ZalrivikMallRequest.getHlcByNetwork(
               device.serialNum,
               fwVersion,
               SCManager.getInstance().hlcVersion.version,
               freqValue,
               leftInt,
               rightInt,
               object : retrofit2.Callback<HlcByNet> {
                   override fun onResponse(call: Call<HlcByNet>, response: Response<HlcByNet>) {
                       val responseObj = response.body()
                       val responseCode = response.code()
                       GTLog.d(TAG, "responseObj: $responseObj $responseCode")
                       if (response.body() == null) {
                           Toast.makeText(
                               context,
                               context!!.resources.getString(R.string.network_connect_fail_des),
                               Toast.LENGTH_SHORT,
                           ).show()
                       } else {
                           response.body()?.run {
                               // A null code makes the comparison with 0 true, so a missing code
                               // is treated as an error just like a non-zero one.
                               if (code?.toInt() != 0 || data == null) {
                                   Toast.makeText(
                                       context,
                                       context!!.resources.getString(R.string.network_connect_fail_des),
                                       Toast.LENGTH_SHORT,
                                   ).show()
                               } else {
                                   emit(data!!)
                               }
                           }
                       }
                   }

                   override fun onFailure(call: Call<HlcByNet?>, t: Throwable) {
                       GTLog.d(TAG, "onFailure: " + t.message)
                       // If the fragment is no longer attached, the failure is only logged.
                       val ctx = context ?: return
                       Toast.makeText(
                           ctx,
                           ctx.resources.getString(R.string.network_connect_fail_des),
                           Toast.LENGTH_SHORT,
                       ).show()
                   }
               },
           )
       }
    }
}
