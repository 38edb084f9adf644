/*
 * Runs the detail screen of a hearing headset. The screen has a three-position mode selector, a
 * volume stepper, a fit-detection dialog, an entry to the hearing test, and battery and firmware
 * indicators. Device state arrives as LiveData on an LSSDPNode; the observers are registered in
 * onCreateView and repaint the views. User actions go back to the device through setToDevice calls
 * and are logged through postEventContent. Several pieces of state are shared between methods:
 * mMode, mMaxVolumeCount, leftIsGood/rightIsGood, and the static
 * HeadsetDetailActivity.wearingDialog, which the host activity also reads. EventBus handlers
 * refresh the battery dialog, the upgrade icon and the cached device whenever an event's key
 * matches this device.
 */
package com.zalrivik.v3.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivik.R
import com.zalrivik.databinding.DialogBottomSheet4SeekbarBinding
import com.zalrivik.databinding.FragmentHaMainDetailBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.FWUpdateNotifyEvent
import com.zalrivik.v3.PowerLevelGetEvent
import com.zalrivik.v3.PowerLevelNotifyEvent
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.DeviceDebugActivity
import com.zalrivik.v3.activities.HAHearingAudiogramActivity
import com.zalrivik.v3.activities.HAHearingAudiogramBaseInfoActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.PreMiniProgramActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.WebViewJSRunner
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DownLoadFile4HlcHtml
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.Manifest
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.util.objects_item
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.OnDismissListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder

import ext.allInEar

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host must be a HeadsetDetailActivity, because onAttach casts the context to that type. The
 * screen reads its device through the inherited device property and treats it as an LSSDPNode
 * wherever LiveData is needed.
 */
class HAMainDetailFragment : BaseDetailFragment() {
    companion object {
        const val TAG = "HADMainDetailFragment"
        const val SHOW_NOISE_DEFAULT_DB = 60f
        /**
         * Puts the id into the arguments bundle under "id". Android restores arguments when it
         * recreates a fragment, so create this fragment through this factory rather than through
         * the bare constructor.
         */
        fun newInstance(id: String): HAMainDetailFragment {
            val fragment = HAMainDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the current mode index: 0 vocal, 1 general, 2 music. It starts at -1, so the first
     * psapModeIndex value always differs from it and always triggers updateSwitchSeekBar.
     * wearGood, wearNoGood and isCallIng read it to pick the layout and colours.
     */
    private var mMode = -1

    /**
     * True from the moment tvSure starts a detection until postPlay consumes the result. While it
     * is true, a tap on the dimmed background does not close the wearing dialog, and the handler
     * only acts on message 6.
     */
    var isDetecting:Boolean = false
    /**
     * ivCancel, llBottom, wearDetect1/2, tvSure and windowView are assigned only inside
     * onWearingStatus. postPlay reads them, so postPlay must never run before a wearing dialog has
     * been built.
     */
    lateinit var ivCancel: View
    lateinit var llBottom: LinearLayout
    lateinit var wearDetect1: Group
    lateinit var wearDetect2: ConstraintLayout
    lateinit var tvSure: TextView
    lateinit var windowView: View
    /**
     * Highest volume index the plus button may reach. It is the level count from
     * psapLevelModeVolumeMaxCount minus one; for example, a count of 8 gives 7. It stays 0 until
     * that LiveData first emits a positive count.
     */
    private var mMaxVolumeCount:Int = 0
    private lateinit var tvDesOk: TextView
    private lateinit var tvDetectFAQ: View
    private lateinit var mBinding: FragmentHaMainDetailBinding
    private var mDialogShowTips: AlertDialogHelper? = null
    /**
     * Set just before a hearing-test activity is launched. onResume then turns the PSAP switch
     * back on once and clears the flag.
     */
    private var mReOpenPsap = false
    private var mNode: LSSDPNode? = null
    private var batteryDialog: AirDialogHelper? = null
    private lateinit var headsetDetailActivity: HeadsetDetailActivity

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment alive. A collected fragment makes the message a no-op. The no-argument
     * Handler binds to the looper of the thread that creates it, and the fragment creates it
     * during construction.
     */
    class MyHandler(context: HAMainDetailFragment) : Handler() {
        private val mContext: WeakReference<HAMainDetailFragment> = WeakReference(context)
        override fun handleMessage(msg: Message) {
            val fragment = mContext.get() ?: return
            try {
                when (msg.what) {
                    // Message 6 is sent from the tvSure click. It asks the device for the
                    // couple-detect result, waits 200 ms, then lets postPlay read the left and
                    // right values. It does nothing if the detection was already consumed.
                    6 -> {
                        if (fragment.isDetecting) {
                            fragment.device?.fetchWearCoupleDetect()
                            SystemClock.sleep(200)
                            fragment.postPlay()
                        }
                    }
                    else -> GTLog.e(TAG, "handler msg.what : ${msg.what}")
                }
            } catch (e: Exception) {
                // Any exception while handling a message is printed and not rethrown, so a failed
                // read never crashes the UI thread.
                e.printStackTrace()
            }
        }
    }

    /**
     * Created together with the fragment, so the handler exists before any click can send message
     * 6.
     */
    val myHandler: MyHandler = MyHandler(this)


    /**
     * With no device, the user is sent back to HomeActivity. CLEAR_TOP with SINGLE_TOP reuses an
     * existing home instance and removes the activities above it. Creation still continues after
     * this, which is why later code reaches the device through null-safe calls in many places.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        // Inflates with the fragment's own layoutInflater and without attaching to container; the
        // fragment manager adds the returned root itself.
        mBinding = FragmentHaMainDetailBinding.inflate(layoutInflater)
        // mNode stays null when the device is not an LSSDPNode; in that case observeAll, the
        // volume writes and the wear logic all do nothing.
        mNode = if (device is LSSDPNode) device as LSSDPNode? else null
        // initView must run before setListener and updateState, because it assigns the inherited
        // ivUpgrade that both of them touch.
        initView()
        setListener()
        showTipDialogByLocal()
        observeAll()
        observeTestDebugCommand()
        updateState()
        return mBinding.root
    }

    /**
     * Shows the upgrade icon only when updateInfo is present and reports showUpgradeIcon(); a
     * missing updateInfo hides it. With no device, the icon keeps its layout visibility.
     */
    private fun updateState() {
        device?.let {
            if (it.updateInfo != null) {
                if (it.updateInfo.showUpgradeIcon()) {
                    ivUpgrade.visibility = View.VISIBLE
                    ivUpgrade.setImageResource(R.drawable.musicview_btn_update)
                } else {
                    ivUpgrade.visibility = View.GONE
                }
            } else {
                ivUpgrade.visibility = View.GONE
            }
        }
    }

    /**
     * The mode is re-read from the device each time the screen returns to the front, so a change
     * made elsewhere is picked up. mReOpenPsap restores PSAP after a hearing test turned it off.
     */
    override fun onResume() {
        super.onResume()
        fetchModeByDevice()
        GTLog.d(TAG, "onResume: $mReOpenPsap")
        if (mReOpenPsap) {
            device?.setPsapSwitch(true)
            mReOpenPsap = false
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so all of them are removed when the view is
     * destroyed and registered again on the next onCreateView.
     */
    private fun observeAll() {
        mNode?.let { node ->
            node.psapSpeakerReference?.observe(
                viewLifecycleOwner
            ) {
            }
            node.psapModeIndex.observe(
                viewLifecycleOwner
            ) { index: Int? ->
                GTLog.d(TAG, "mode Index: $index")
                // Skips the repaint when the device reports the mode already shown. This avoids
                // calling switchTo again right after a user selection that has just set mMode.
                if (index != null && mMode != index) {
                    updateSwitchSeekBar(index)
                }
            }
            // When PSAP volume is disabled, the selector is dimmed to half alpha and turned off.
            // showEarOutTip then installs a click listener on its container, so a tap explains why
            // the selector is off.
            node.mPsapVolumeEnable.observe(
                viewLifecycleOwner
            ) { booleanValue: Boolean ->
                GTLog.d(TAG, "mPsapVolumeEnable: $booleanValue")
                if (booleanValue) {
                    mBinding.thirdSwitchSeekBarContainer.alpha = 1.0f
                } else {
                    mBinding.thirdSwitchSeekBarContainer.alpha = 0.5f
                    showEarOutTip()
                }
                mBinding.thirdSwitchSeekBar.isEnabled = booleanValue
            }
            // third is the number of volume levels; only positive counts are used. For example, a
            // count of 8 gives a maximum of 7. With the display showing 7, the plus button dims;
            // with 0, the minus button dims. The current volume is parsed from volumeValue's text,
            // so that text must always hold an integer.
            node.psapLevelModeVolumeMaxCount.observe(
                viewLifecycleOwner
            ) { deviceModelLevelVolume: Triple<Int, Int, Int> ->
                if (deviceModelLevelVolume.third > 0) {
                    mMaxVolumeCount = deviceModelLevelVolume.third - 1
                    var volume = mBinding.volumeValue.text.toString().toInt()
                    if (volume >= mMaxVolumeCount) {
                        mBinding.agVolumePlus.alpha = 0.5f
                    } else {
                        mBinding.agVolumePlus.alpha = 1.0f
                    }
                    if (volume <= 0) {
                        mBinding.agVolumeMinus.alpha = 0.5f
                    } else {
                        mBinding.agVolumeMinus.alpha = 1.0f
                    }
                }
            }
            // Only the first value of the pair is shown; setVolume always sends the same value for
            // both sides. The plus and minus alpha is then recomputed against mMaxVolumeCount in
            // the same way as in the max-count observer.
            node.psapVolumeIndex.observe(
                viewLifecycleOwner
            ) { volumePair: Pair<Int, Int> ->
                GTLog.d(TAG, "psapVolumeIndex: $volumePair")
                mBinding.volumeValue.text = volumePair.first.toString()
                var volume = mBinding.volumeValue.text.toString().toInt()
                if (volume >= mMaxVolumeCount) {
                    mBinding.agVolumePlus.alpha = 0.5f
                }else{
                    mBinding.agVolumePlus.alpha = 1.0f
                }

                if (volume <= 0) {
                    mBinding.agVolumeMinus.alpha = 0.5f
                }else{
                    mBinding.agVolumeMinus.alpha = 1.0f
                }
            }

            // The left and right dB results are persisted to SCManager before showTipDialog runs.
            // When clearAllData is set, the stored lists are emptied only after that check.
            node.mLeftAndRightAudiogram.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "mLeftAndRightAudiogram: $it")
                if (it == null){
                    return@observe
                }
                SCManager.getInstance().leftDbResultMMkv = it.leftDb
                SCManager.getInstance().rightDbResultMMkv = it.rightDb
                showTipDialog()
                if (it.clearAllData) {
                    SCManager.getInstance().leftDbResultMMkv = ArrayList()
                    SCManager.getInstance().rightDbResultMMkv = ArrayList()
                }
            }
            //wear
            node.mPsapWearCoupleDetect.observe(
                viewLifecycleOwner
            ) { wearState: Pair<Boolean, Boolean>? ->
                if (wearState == null) {
                    return@observe
                }
                GTLog.d(TAG, "psapWearCoupleDetect: $wearState")
                // While the wearing dialog is open, fit updates are ignored. The dialog's dismiss
                // listener calls updateByWearState, so the screen catches up once the dialog
                // closes.
                if (HeadsetDetailActivity.wearingDialog != null && HeadsetDetailActivity.wearingDialog!!.isShowing) {
                    return@observe
                }
                updateByWearState()
            }
            // Changing the single-in-ear switch changes which buds must be worn, so the tip and
            // layout are re-evaluated.
            node.dmSingleInEarPsapSwitch.observe(viewLifecycleOwner) {
                updateByWearState()
            }

            node.mBTCallMode.observe(viewLifecycleOwner) { aBoolean: Boolean ->
                GTLog.d(TAG, "calling: $aBoolean")
                isCallIng(aBoolean)
            }
            node.mPsapHlcVersion.observe(viewLifecycleOwner) {
            }
            node.reOpenPsap.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "reOpenPsap: $it")
                if (it) {
                    // The switch is written inside lifecycleScope, so the call is cancelled if the
                    // fragment is destroyed first.
                    lifecycleScope.launch { node.setPsapSwitch(true) }
                }
            }
        }
    }

    /**
     * Also wires the footer: the hearing-test button, the settings button and the wearing-status
     * button. The source-switch and favourite rows are hidden here.
     */
    private fun initView() {
        ivUpgrade = mBinding.speakerDetailFirmwareUpdate
        mBinding.includeFootDetailFragment.run {
            lyDeviceSwitch.visibility = View.VISIBLE
            tvDeviceSwitch.text =
                context.resources.getString(R.string.air_h_hearing_test)
            imgDeviceSwitch.setImageResource(R.drawable.toolbar_btn_hearing_test)
            lyDeviceSwitch.setOnClickListener {
                // With a stored audiogram, the button opens result page type 2, which needs
                // neither ears nor network. Otherwise it opens type 3, the test itself, which
                // statIntentToResultPage guards.
                statIntentToResultPage(if (SCManager.getInstance().showAudiogram) 2 else 3)
            }
            speakerDetailSettings.setOnClickListener {
                val intent = Intent(requireActivity(), SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                requireActivity().startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }
            speakerDetailSourceSwitch.visibility = View.GONE
            rlAddFavorite.visibility = View.GONE
            wearingStatus.visibility = View.VISIBLE
            wearingStatus.setOnClickListener {
                // The wearing-status dialog opens only when both buds are in the ear; either bud
                // out shows a notice instead.
                if (!device.isAirLeftInEar || !device.isAirRightInEar) {
                    AlertDialogHelper.nextBuilderNoback(
                        activity, getString(R.string.dialog_title_notice),
                        getString(R.string.anc_test_tips), getString(R.string.virtual_device_need_help_ok))
                    return@setOnClickListener
                }
                onWearingStatus()
            }
        }
        initSeekBar()
        device?.fetchGestureCurrent()
    }

    private fun initViewDebugClick(context: HAMainDetailFragment, view: View?) {
        DeviceDebugActivity.start(context.requireActivity(), context.device.key)
    }

    /**
     * Throws ClassCastException if the host is not a HeadsetDetailActivity; onWearingStatus uses
     * this reference to build its dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        headsetDetailActivity = context as HeadsetDetailActivity
    }

    /**
     * Builds and shows the fit-detection dialog, at most one at a time, guarded by the static
     * wearingDialog. The dialog cannot be cancelled and its back-press listener is empty. Closing
     * paths are ivCancel, a background tap while no detection runs, and onPause/onDestroyView.
     * Every dismissal runs the listener, which sets detect mode 0, releases audio, clears the
     * static, re-evaluates the wear state and posts a playing=false event.
     */
    private fun onWearingStatus() {
        if (HeadsetDetailActivity.wearingDialog != null)
            return
        val dialogBuilder = SmartDialog.newDialog(headsetDetailActivity)
        dialogBuilder.setCancelable(false)
        val inflater = LayoutInflater.from(headsetDetailActivity)
        windowView = inflater.inflate(R.layout.dialog_wearing_status, null)
        dialogBuilder.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: SmartDialog) {
                device?.setWearCoupleDetect(0)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog = null
                updateByWearState()
                EventBus.getDefault().post(SmartWearDetectionPlayingEvent(false))
            }
        })
        // The static is assigned before the views are wired, so the dismiss listener and the click
        // handlers below can all reach the same dialog.
        HeadsetDetailActivity.wearingDialog =
            dialogBuilder.setContentHolder(ViewHolder(windowView)).create()
        dialogBuilder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(dialog: SmartDialog) {
            }
        })
        windowView.findViewById<TextView>(R.id.tvDescription)
            .setText(context.getString(R.string.anc_test_des01_airh))
        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk.visibility = View.GONE
        tvDesOk.text = context.getString(R.string.anc_test_result_des_airh)
        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ.visibility = View.GONE
        ivCancel = windowView.findViewById(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)
        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)
        wearDetect2.visibility = View.GONE
        tvSure = windowView.findViewById(R.id.tvSure)
        // Transient audio focus is requested before the dialog is shown and released in the
        // dismiss listener; the 200 ms pause follows the request.
        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        SystemClock.sleep(200)
        // Unlike the footer button, starting a detection needs only one bud in the ear; with
        // neither in, a notice is shown. Starting a detection sets isDetecting, switches detect
        // mode on and queues message 6 for MyHandler.
        tvSure.setOnClickListener(View.OnClickListener { view: View? ->
            if (!device.isAirLeftInEar && !device.isAirRightInEar) {
                AlertDialogHelper.nextBuilderNoback(
                    activity, getString(R.string.dialog_title_notice), getString(R.string.anc_test_tips),
                    getString(R.string.virtual_device_need_help_ok))
                return@OnClickListener
            }
            CoroutineScope(Dispatchers.Main).launch {
                // start the fit detection, MyHandler shows the result
                isDetecting = true
                device?.setWearCoupleDetect(1)
                myHandler.sendEmptyMessage(6)
            }
        })
        // The cancel icon always closes the dialog, even during a detection, which the background
        // tap does not allow.
        ivCancel.setOnClickListener {
            if (HeadsetDetailActivity.wearingDialog != null) {
                HeadsetDetailActivity.wearingDialog!!.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }
        windowView.findViewById<View>(R.id.bgView).setOnClickListener(View.OnClickListener {view: View? ->
            if (!isDetecting) {
                if (HeadsetDetailActivity.wearingDialog != null) {
                    HeadsetDetailActivity.wearingDialog!!.dismiss()
                    HeadsetDetailActivity.wearingDialog = null
                }
            }
        })
        // An empty listener on the card consumes taps inside it, so only taps outside the card
        // reach bgView and close the dialog.
        windowView.findViewById<View>(R.id.cardView).setOnClickListener(View.OnClickListener {})


        // Shows the dialog and announces that wear detection is playing; the dismiss listener
        // posts the matching false event.
        if (HeadsetDetailActivity.wearingDialog != null) {
            HeadsetDetailActivity.wearingDialog!!.show()
            EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
        }
    }

    /**
     * Consumes one detection result. The isDetecting guard makes a second message 6 a no-op. The
     * results of both sides are combined with OR. For example, left code 1 (good) and right code 0
     * (poor) give fitFailed true, which shows the FAQ link and the retry button instead of the
     * success text.
     */
    private fun postPlay() {
        //wear check
        if (!isDetecting) {
            return
        }
        isDetecting = false
        ivCancel.visibility = View.VISIBLE
        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)
        val (first, second, third) = getWearDetectResults(device?.airWearLeftCoupleDetect, true)
        var fitFailed = third
        tvLeftWearStatus.text = first
        ringLeft.setImageResource(second)
        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)
        val (first1, second1, third1) = getWearDetectResults(device?.airWearRightCoupleDetect, false)
        fitFailed = fitFailed or third1
        tvRightWearStatus.text = first1
        ringRight.setImageResource(second1)
        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE
        if (!fitFailed) {
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        } else {
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE
        }
        // shouldCloseWear is cleared so that the onPause caused by opening WearingActivity leaves
        // the dialog open under it.
        tvDetectFAQ.setOnClickListener(View.OnClickListener {
            shouldCloseWear = false
            startActivity(Intent(activity, WearingActivity::class.java))
        })
    }

    /** Returns the text, the ring image and whether the fit is not good. */
    private fun getWearDetectResults(
        airWearCoupleDetect: Int?,
        isLeft: Boolean,
    ): Triple<String, Int, Boolean> {
        // Only codes 1 and 3 count as a good fit. Codes 2 and 6, null, and any code not listed
        // share the not-placed ring and text; codes 4 and 5 also use the not-placed ring but with
        // their own texts.
        return when {
            airWearCoupleDetect == 0 ->
                Triple(
                    getString(R.string.anc_test_result02),
                    R.drawable.wearing_test_poor_fit,
                    true,
                )
            airWearCoupleDetect == 1 ->
                Triple(
                    getString(R.string.anc_test_result01),
                    R.drawable.wearing_test_good_fit,
                    false,
                )
            airWearCoupleDetect == 2 || airWearCoupleDetect == 6 ->
                Triple(
                    getString(R.string.anc_test_result03),
                    R.drawable.wearing_test_not_place,
                    true,
                )
            airWearCoupleDetect == 3 ->
                Triple(
                    getString(R.string.anc_test_result04),
                    R.drawable.wearing_test_perfect_fit,
                    false,
                )
            airWearCoupleDetect == 4 ->
                Triple(
                    getString(R.string.anc_test_result05),
                    R.drawable.wearing_test_not_place,
                    true,
                )
            airWearCoupleDetect == 5 ->
                Triple(
                    getString(R.string.anc_test_result07),
                    R.drawable.wearing_test_not_place,
                    true,
                )
            else ->
                Triple(
                    getString(R.string.anc_test_result03),
                    R.drawable.wearing_test_not_place,
                    true,
                )
        }
    }

    /**
     * Pausing closes the wearing dialog unless the FAQ link just opened WearingActivity. The flag
     * is reset afterwards, so only that one pause is skipped.
     */
    override fun onPause() {
        super.onPause()
        if (shouldCloseWear) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
        shouldCloseWear = true
    }

    /**
     * Closes any open wearing dialog along with the view, since that dialog refers to views of
     * this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        HeadsetDetailActivity.wearingDialog?.dismissNow()
    }

    /**
     * Does nothing without a device. The selector's positions start at 1, so position 3 becomes
     * mode index 2 (music). The UI is updated first, then the index is sent to the device, then
     * the event is logged with mMode already set.
     */
    private fun initSeekBar() {
        val dev = device?: return
        mBinding.thirdSwitchSeekBar.apply {
            init(dev.deviceColor, mBinding.ivThirdSwitchBg)
            setSwitchMode(ThirdSwitchSeekBarModel.SeekBarTypeBladesA)
            setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
                override fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int) {
                    val i = position - 1
                    updateSwitchSeekBar(i)
                    dev.psapModeIndex?.setToDevice(i)
                    postEventContent("mode_select")
                }
            })
        }
    }

    /**
     * Maps mode index 0, 1 and 2 to selector positions 11, 12 and 13 and to their titles. Any
     * other index shows the vocal visuals, yet mMode still stores the raw index.
     */
    private fun updateSwitchSeekBar(index: Int) {
        when (index) {
            0 -> {
                mBinding.ancTitle.text = context.resources.getString(R.string.air_h_mode_vocal)
                mBinding.thirdSwitchSeekBar.switchTo(11)
            }
            1 -> {
                mBinding.ancTitle.text = context.resources.getString(R.string.air_h_mode_general)
                mBinding.thirdSwitchSeekBar.switchTo(12)
            }
            2 -> {
                mBinding.ancTitle.text = context.resources.getString(R.string.air_h_mode_music)
                mBinding.thirdSwitchSeekBar.switchTo(13)
            }
            else -> {
                mBinding.ancTitle.text = context.resources.getString(R.string.air_h_mode_vocal)
                mBinding.thirdSwitchSeekBar.switchTo(11)
            }
        }
        mMode = index
        setMainBackgroundColor(index)
    }

    /**
     * Green is the default, so mode 0 and any unknown index share it. While the poor-fit tip is
     * visible, the volume and music panels are left alone and wearGood decides them later.
     */
    private fun setMainBackgroundColor(position: Int) {
        var backgroundSrcResId = R.drawable.bg_green_vocal
        when (position) {
            1 -> backgroundSrcResId = R.drawable.bg_blue_common
            2 -> backgroundSrcResId = R.drawable.bg_orange_music
        }
        mBinding.ancCity.setImageResource(backgroundSrcResId)
        mBinding.tipLayout.setBackgroundResource(backgroundSrcResId)

        if (mBinding.tipLayout.visibility == View.VISIBLE) {
            return
        }
        // Music mode replaces the volume stepper with the music panel; the other modes show the
        // stepper.
        if (position ==2){
            mBinding.volumeLayout.visibility = View.GONE
            mBinding.text1.visibility = View.GONE
            mBinding.modeMusic.visibility = View.VISIBLE
        }else{
            mBinding.volumeLayout.visibility = View.VISIBLE
            mBinding.text1.visibility = View.VISIBLE
            mBinding.modeMusic.visibility = View.GONE
        }
    }

    /**
     * Runs the inherited fetchModeByDeviceNode in lifecycleScope; with no LSSDPNode, nothing is
     * fetched.
     */
    private fun fetchModeByDevice() {
        mNode?.apply {
            lifecycleScope.launch { fetchModeByDeviceNode(this@apply) }
        }
    }

    /**
     * Installs a tap explanation on the disabled selector container. A call in progress suppresses
     * it. With the single-in-ear switch on, it says to wear the earphones if no bud is in, or
     * reports poor fit if a worn bud fits badly. With the switch off, both buds must be in,
     * otherwise it shows a second wearing text.
     */
    private fun showEarOutTip() {
        mBinding.thirdSwitchSeekBarContainer.setOnClickListener {
            val psapEnable =
                mNode?.mPsapVolumeEnable?.value
            GTLog.d(TAG, "thirdSwitchSeekBarContainer: $psapEnable")
            val calling = mNode?.mBTCallMode?.value?:false
            if (calling){
                return@setOnClickListener
            }
            var des = ""
            mNode?.apply {
                if (this.dmSingleInEarPsapSwitch?.value == true) {
                    des = if (isAirLeftInEar || isAirRightInEar) {
                        // && binds tighter than ||, so this reads as (left in and left poor) or
                        // (right in and right poor); a bud that is out never counts as poor fit.
                        if (isAirLeftInEar && !leftIsGood || isAirRightInEar && !rightIsGood) {
                            //显示 耳机贴合度不佳
                            context!!.resources.getString(R.string.air_h_poor_fit_des)
                        } else {
                            ""
                        }
                    } else {
                        //显示 请先戴好耳机
                        context!!.resources.getString(R.string.dialog_notice_wearing_earphones)
                    }
                } else {
                    if (isAirLeftInEar && isAirRightInEar) {
                        des = if (!leftIsGood || !rightIsGood) {
                            //显示 耳机贴合度不佳
                            context!!.resources.getString(R.string.air_h_poor_fit_des)
                        } else {
                            ""
                        }
                    } else {
                        //显示 请先戴好耳机
                        des =  context!!.resources.getString(R.string.dialog_notice_wearing_earphones02)

                    }
                }
            }
            // An empty description means nothing is wrong with the fit, so no dialog opens.
            if (des.isBlank()){
                return@setOnClickListener
            }
            AlertDialogHelper.nextWrapHeightBuilder(
                requireActivity(),
                getString(R.string.dialog_fit_notice), des,
                getString(R.string.speaker_detail_download_alert_tv)
            )

        }
    }

    /**
     * ivUpgrade must already be assigned by initView. The feedback buttons open the questionnaire
     * with mode 2 (voice) or mode 3 (common).
     */
    private fun setListener() {
        mBinding.agVolumeMinus.setOnClickListener {
            setVolume(false)
        }
        mBinding.agVolumePlus.setOnClickListener {
            setVolume(true)
        }
        mBinding.ivCheckBattery.setOnClickListener {
            // The dialog is kept so that updateBatteryDialog can refresh it and DeviceRemovedEvent
            // can close it.
            batteryDialog = AirDialogHelper.deviceNoMarginAirBatteryBuilders(context, device)
        }
        ivUpgrade.setOnClickListener {
            checkNetwork()
        }
        mBinding.feedBack1.setOnClickListener {
            gotoMiniProgramByMode(2)
        }
        mBinding.feedBack2.setOnClickListener {
            gotoMiniProgramByMode(3)
        }

    }

    /**
     * The seek bar is disabled so that only the down and up buttons move it. The first
     * setAncProgress call steps once upwards from the progress the layout starts with.
     */
    @SuppressLint("SetTextI18n")
    private fun showBottomSheetDialog() {
        var mBottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogStyle)
        var binding = DialogBottomSheet4SeekbarBinding.inflate(layoutInflater)
        binding.close.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        binding.seekBar.setPadding(0, 0, 0, 0)
        binding.seekBar.isEnabled = false
        setAncProgress(binding, false)
        binding.ancDown.setOnClickListener {
            setAncProgress(binding, true)
        }
        binding.ancUp.setOnClickListener {
            setAncProgress(binding, false)
        }

        mBottomSheetDialog.setContentView(binding.root)
        mBottomSheetDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun setAncProgress(binding: DialogBottomSheet4SeekbarBinding, isDown: Boolean) {
        var currentProgress = binding.seekBar.progress
        currentProgress =
            if (isDown) {
                var temp = currentProgress - 50
                if (temp < 0) {
                    0
                } else {
                    temp
                }
            } else {
                var temp = currentProgress + 50
                if (temp > 100) {
                    100
                } else {
                    temp
                }
            }
        var showText = "0dB"
        when (currentProgress) {
            0 -> {
                showText = "0dB"
            }

            50 -> {
                showText = "10dB"
            }

            100 -> {
                showText = "20dB"
            }
        }

        // All three dots are reset to black first: progress 0 turns all three grey, 50 turns only
        // the third grey, and 100 leaves all black.
        binding.view1.setBackgroundResource(R.drawable.favourite_switch_dot_black)
        binding.view2.setBackgroundResource(R.drawable.favourite_switch_dot_black)
        binding.view3.setBackgroundResource(R.drawable.favourite_switch_dot_black)

        when (currentProgress) {
            0 -> {
                binding.view1.setBackgroundResource(R.drawable.seekbar_scale_4_psap_anc_grey)
                binding.view2.setBackgroundResource(R.drawable.seekbar_scale_4_psap_anc_grey)
                binding.view3.setBackgroundResource(R.drawable.seekbar_scale_4_psap_anc_grey)
            }

            50 -> {
                binding.view3.setBackgroundResource(R.drawable.seekbar_scale_4_psap_anc_grey)
            }
        }

        binding.selectTxt.text = showText
        binding.seekBar.progress = currentProgress
    }

    /**
     * The shown volume never leaves 0..mMaxVolumeCount. For example, with max 7 and 7 shown, plus
     * computes 8, leaves the text at 7 and dims plus, yet still logs volume_up and sends 7 again.
     * The opposite button is brightened only when the new value lies strictly inside the range.
     */
    private fun setVolume(isAdd: Boolean) {
        var volume = mBinding.volumeValue.text.toString().toInt()
        if (isAdd) {
            ++volume
            if (volume <= mMaxVolumeCount) {
                mBinding.volumeValue.text = "$volume"
            }
            if (volume >= mMaxVolumeCount) {
                mBinding.agVolumePlus.alpha = 0.5f
            }else{
                mBinding.agVolumeMinus.alpha = 1.0f
                mBinding.agVolumePlus.alpha = 1.0f
            }
            postEventContent("volume_up")
        } else {
            --volume
            if (volume >= 0) {
                mBinding.volumeValue.text = "$volume"
            }
            if (volume <= 0) {
                mBinding.agVolumeMinus.alpha = 0.5f
            }else{
                mBinding.agVolumePlus.alpha = 1.0f
                mBinding.agVolumeMinus.alpha = 1.0f
            }
            postEventContent("volume_down")
        }
        // The value is read back from the text so that the clamped value, not the stepped one, is
        // what the device receives, as a matching pair.
        volume = mBinding.volumeValue.text.toString().toInt()
        mNode?.psapVolumeIndex?.setToDevice(Pair(volume, volume))

    }

    /**
     * Builds one psap_event log record. It holds the tapped control, the serial number (empty
     * without a device), the volume and mode at that moment, the HLC version, and both stored
     * audiograms joined with "_". The firmware versions are joined with "-" here, while the
     * questionnaire URL uses "_".
     */
    private fun postEventContent(clickEvent: String) {
        val psapIndexVersion = getPsapIndexVersion()
        val ts = System.currentTimeMillis()
        val key= device?.serialNum ?: ""
        val oldVolume = mBinding.volumeValue.text.toString().toInt()
        val model = mMode
        val leftShowFit: String = TextUtils.join("_", SCManager.getInstance().leftDbResultMMkv)
        val rightShowFit: String = TextUtils.join("_", SCManager.getInstance().rightDbResultMMkv)
        val fw_version = "${device?.airLeftVersion}-${device?.airRightVersion}-${device?.airCaseVersion}"
        val item = objects_item(
            "psap_event",
            "",
            ts,
            clickEvent,
            key,
            oldVolume,
            model,
            psapIndexVersion,
            leftShowFit,
            rightShowFit,
            fw_version
        )
        GTLog.d(TAG, "postEventContent: $item")
        ActionLogManager.get()?.addEventObjectItem_ClickButton4BladesA(item)
    }

    /**
     * A cached audiogram with both sides empty means no hearing test has been stored.
     * showAudiogram is cleared and the first-use prompt may appear; a missing value does nothing.
     */
    private fun showTipDialogByLocal() {
        mNode?.let {
            val result = it.mLeftAndRightAudiogram.value
            if (result != null) {
                if (result.leftDb.isEmpty() && result.rightDb.isEmpty()) {
                    SCManager.getInstance().showAudiogram = false
                    showTipDialog()
                }
            }
        }
    }

    /**
     * Prompts at most once per serial number, using mapPsapDialogShow, and only while no audiogram
     * is stored. Either button records the prompt as shown; "test now" also opens test page type
     * 3.
     */
    private fun showTipDialog() {
        val mapPair = SCManager.getInstance().mapPsapDialogShow
        val showed = mapPair[mNode?.serialNum] ?: false
        if (!SCManager.getInstance().showAudiogram && !showed) {
            if (mDialogShowTips?.isShowing() == true) return
            mDialogShowTips = AlertDialogHelper.askBuilder(
                activity,
                resources.getString(R.string.dialog_title_notice),
                resources.getString(R.string.air_h_first_popup_des),
                resources.getString(R.string.air_h_test_now),
                resources.getString(R.string.air_h_test_later)
            )
            mDialogShowTips?.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    saveMapPasp()
                    statIntentToResultPage(3)
                }

                override fun onClickNo() {
                    saveMapPasp()
                }
            })
        }
    }

    /**
     * Type 3 needs every bud in the ear and a working network, and fails with a dialog or a toast.
     * Type 2 skips both checks, so an offline user can still view a stored audiogram. mReOpenPsap
     * is set just before either activity starts.
     */
    private fun statIntentToResultPage(showPageType: Int) {

        if (showPageType == 3) {
            if (!device.allInEar()) {
                inEarStateDialog()
                return
            }
        }

        if (!NetworkProber.isNetworkAvailable(context)) {
            if (showPageType == 3) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.network_connect_fail_des),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        mReOpenPsap = true
        if (showPageType ==2) {
            HAHearingAudiogramActivity.start(requireActivity(), device.key, showPageType)
        } else {
            HAHearingAudiogramBaseInfoActivity.start(requireActivity(), device.key, showPageType)
        }
    }

    private fun inEarStateDialog() {
        AlertDialogHelper.nextWrapHeightBuilder(
            requireActivity(),
            getString(R.string.dialog_fit_notice),
            getString(R.string.btn_fit_test_not_wear),
            getString(R.string.speaker_detail_download_alert_tv)
        )
    }

    /**
     * Copies the map, marks this serial number, and assigns the whole map back so that the
     * SCManager setter receives the change. With no node, the unchanged copy is written back.
     */
    private fun saveMapPasp() {
        val mapPair = SCManager.getInstance().mapPsapDialogShow.toMutableMap()
        mNode?.run {
            mapPair[this.serialNum] = true
        }
        SCManager.getInstance().mapPsapDialogShow = mapPair
    }

    /**
     * Refreshes mNode from DeviceManager, then updates the battery dialog, for Air devices only. A
     * side counts as charging in the case only when case power exceeds 5 and the bud is in the
     * case or charging. For example, case power 4 gives false for both sides.
     */
    private fun updateBatteryDialog() {
        device?.let {
            mNode = DeviceManager.getInstance().getDevice(it.key) as LSSDPNode?
            if (it.isAir()) {
                val leftCaseCharging: Boolean =
                    it.airCasePower > 5 && (it.isAirLeftInCase || it.airLeftCharging)
                val rightCaseCharging: Boolean =
                    it.airCasePower > 5 && (it.isAirRightInCase || it.airRightCharging)
                batteryDialog?.updateNoMargin(
                    it,
                    leftCaseCharging,
                    rightCaseCharging,
                    it.isAirLeftConnected,
                    it.isAirRightConnected,
                    false
                )
            }
        }
    }

    /**
     * A removal event whose key matches either bud's address closes the battery dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: DeviceRemovedEvent) {
        super.onEventMainThread(event)
        if (event.getKey() == device.airLeftAddr || event.getKey() == device.airRightAddr) {
            batteryDialog?.run { dismiss() }
        }

    }

    /**
     * Only events for this device count. updateStatus 75 or result 0 shows the firmware icon, any
     * other result hides it, and an event without info changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FWUpdateNotifyEvent) {
        if (event.key == device.getKey()) {
            GTLog.d(TAG, "onEventMainThread: ${event.mInfo}")
            event.mInfo?.apply {
                if (updateStatus == 75) {
                    showFMUpdateIcon()
                } else if (result == 0) {
                    showFMUpdateIcon()
                } else {
                    ivUpgrade.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Both power events refresh the open battery dialog only when their key matches this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: PowerLevelGetEvent) {
        super.onEventMainThread(event)
        if (device != null && event.key == device.key) {
            updateBatteryDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PowerLevelNotifyEvent) {
        if (device != null && event.key == device.key) {
            updateBatteryDialog()
        }
    }

    /**
     * The device is re-read from DeviceManager, so the in-ear flags used afterwards are current.
     * updateBatteryDialog has already refreshed mNode from the same registry just before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: AirUpdateEvent) {
        super.onEventMainThread(event)
        if (event.key == device.key) {
            updateBatteryDialog()
            device = DeviceManager.getInstance().getDevice(device?.key) as LSSDPNode?
            mBinding.debugInEarInfo.text = " leftIn: ${device.isAirLeftInEar}" + " rightIn: ${device.isAirRightInEar}"
        }
    }

    private fun observeTestDebugCommand() {
    }

    /**
     * The counter starts at 1, so the seventh call overall raises it to 7 and turns on
     * SCManager.debugVisibility.
     */
    private fun observeTestDebugCommandClick(context: HAMainDetailFragment, view: View?) {
        context.apply {
            mDebugClickCount++
            GTLog.d(TAG, "mDebugClickCount:$mDebugClickCount")
            if (mDebugClickCount >= 7) {
                SCManager.getInstance().debugVisibility = true
                updateByWearState()
            }
        }
    }

    private fun getAudiogramHlcByFwVersion() {
    }

    private fun getDeviceColor(): DeviceColor? {
        return device?.deviceColor
    }

    /**
     * The poor-fit tip replaces the volume stepper; in music mode the music panel is hidden as
     * well.
     */
    private fun wearNoGood() {
        mBinding.tipLayout.visibility = View.VISIBLE
        mBinding.volumeLayout.visibility = View.GONE
        mBinding.text1.visibility = View.GONE
        if (mMode == 2) {
            mBinding.modeMusic.visibility = View.GONE
        }
    }

    /**
     * Restores the mode-specific panel, the same choice setMainBackgroundColor makes once the tip
     * is hidden.
     */
    private fun wearGood() {
        mBinding.tipLayout.visibility = View.GONE
        if (mMode == 2){
            mBinding.volumeLayout.visibility = View.GONE
            mBinding.text1.visibility = View.GONE
            mBinding.modeMusic.visibility = View.VISIBLE
        }else{
            mBinding.volumeLayout.visibility = View.VISIBLE
            mBinding.text1.visibility = View.VISIBLE
            mBinding.modeMusic.visibility = View.GONE
        }
    }

    /**
     * The fit of each side, cached from the last mPsapWearCoupleDetect pair. Both start false, so
     * before any result arrives, a headset worn on both ears still shows the poor-fit tip for both
     * sides.
     */
    private var leftIsGood = false
    private var rightIsGood = false
    /**
     * Cleared only by the FAQ link; onPause checks it and sets it back to true.
     */
    private var shouldCloseWear = true
    private var mDebugClickCount = 1
    private var mUpdateCount = 1
    /**
     * Turns the wear state into the tip, the layout and the message. With the single-in-ear switch
     * on: both in needs both good; one in names that side if its fit is poor; otherwise wearNoGood
     * is overridden by wearGood and the message is empty; none in shows the noise notice. With the
     * switch off, both must be in and both good. For example, switch off, both in, only the right
     * poor: the message names the right side.
     */
    private fun updateByWearState() {
        mNode?.apply {
            val singleInEarPsapSwitch = this.dmSingleInEarPsapSwitch.value ?: false
            val psapEnable = this.mPsapVolumeEnable.value ?: false
            val isLeftInEar = this.isAirLeftInEar
            val isRightInEar = this.isAirRightInEar
            val psapWearCoupleDetect= this.mPsapWearCoupleDetect.value
            if (psapWearCoupleDetect!= null) {
                this@HAMainDetailFragment.leftIsGood = psapWearCoupleDetect.first
                this@HAMainDetailFragment.rightIsGood = psapWearCoupleDetect.second
            }
            GTLog.d(
                TAG,
                "psapEnable: $psapEnable singleInEarPsapSwitch: $singleInEarPsapSwitch " +
                        " isLeftInEar: $isLeftInEar isRightInEar: $isRightInEar leftIsGood: $leftIsGood rightIsGood: $rightIsGood"
            )
            GTLog.e(
                TAG,
                "psapEnable: $psapEnable singleInEarPsapSwitch: $singleInEarPsapSwitch " +
                        " isLeftInEar: $isLeftInEar isRightInEar: $isRightInEar leftIsGood: $leftIsGood rightIsGood: $rightIsGood"
            )
            var message = ""
            if (singleInEarPsapSwitch) {
                if (isLeftInEar && isRightInEar) {
                    if (!leftIsGood || !rightIsGood) {
                        wearNoGood()
                        message = if (!leftIsGood && rightIsGood) {
                            context!!.resources.getText(R.string.air_h_poor_fit_left).toString()
                        } else if (leftIsGood && !rightIsGood) {
                            context?.resources?.getText(R.string.air_h_poor_fit_right).toString()
                        } else {
                            context?.resources?.getText(R.string.air_h_poor_fit_both).toString()
                        }
                    } else {
                        wearGood()
                    }
                } else {
                    wearNoGood()
                    message = if (!isRightInEar && !isLeftInEar) {
                        context?.resources?.getText(R.string.anc_noise_cancelling_notice02).toString()
                    } else if (isLeftInEar && !leftIsGood) {
                        context?.resources?.getText(R.string.air_h_poor_fit_left).toString()
                    } else if (isRightInEar && !rightIsGood) {
                        context?.resources?.getText(R.string.air_h_poor_fit_right).toString()
                    } else {
                        wearGood()
                        ""
                    }
                }
            } else {
                if (isLeftInEar && isRightInEar) {
                    if (!leftIsGood || !rightIsGood) {
                        wearNoGood()
                        message = if (!rightIsGood && !leftIsGood) {
                            //显示 耳机贴合度不佳
                            context?.resources?.getText(R.string.air_h_poor_fit_both).toString()
                        } else if (!leftIsGood) {
                            context?.resources?.getText(R.string.air_h_poor_fit_left).toString()

                        } else {
                            context?.resources?.getText(R.string.air_h_poor_fit_right).toString()
                        }
                    } else {
                        wearGood()
                    }
                } else {
                    wearNoGood()
                    message =  context?.resources?.getText(R.string.anc_noise_cancelling_notice02).toString()
                }
            }

            // The tip text is always overwritten; an empty message clears any earlier warning.
            mBinding.tipTxt.text = message
        }

    }

    /**
     * During a call, the overlay is tinted by mMode: 1 blue, 2 orange, anything else green, and
     * the mode selector is turned off. When the call ends, the overlay is hidden and the selector
     * is re-enabled at full alpha.
     */
    private fun isCallIng(isIng: Boolean) {
        if (isIng) {
            mBinding.callLayout.visibility = View.VISIBLE
            mBinding.callLayout.visibility = View.VISIBLE
            var color = R.drawable.bg_green_vocal
            var callImg = R.drawable.calling_green

            when(mMode){
                1->{
                    callImg = R.drawable.calling_blue
                    color = R.drawable.bg_blue_common
                }
                2->{
                    callImg = R.drawable.calling_orange
                    color = R.drawable.bg_orange_music
                }
            }

            mBinding.callBg.setImageResource(color)
            mBinding.callImg.setImageResourceId(callImg)

            mBinding.thirdSwitchSeekBar.isEnabled = false
            mBinding.thirdSwitchSeekBarContainer.alpha = 0.5f
        } else {
            mBinding.callLayout.visibility = View.GONE
            mBinding.thirdSwitchSeekBar.isEnabled = true
            mBinding.thirdSwitchSeekBarContainer.alpha = 1f
        }
    }

    /**
     * Copies the bundled HLC page from assets only when there is no network and no local copy
     * exists.
     */
    private fun loadHlcWithoutNoNetWorkAndLocalFile() {
        val isNetX =NetworkProber.isNetworkAvailable(context)
        if (!isNetX&& !DownLoadFile4HlcHtml.checkLocalFileExists()) {
            DownLoadFile4HlcHtml.copyFromAsset(context)
        }
    }

    /**
     * Suspends until the JavaScript runner returns the result string.
     */
    private suspend fun callFunction(webViewJs: WebViewJSRunner, version: String, saudFreqs: String, db: String): String {
        return webViewJs.callFunctionSuspend(version, saudFreqs, db)
    }

    /**
     * The firmware version is taken from the left bud, or from the right bud when the left reads
     * 0. The first entry whose inclusive min..max range holds that version is used. For example,
     * left 0 and right 120 with a range of 100..150 matches. The url is always stored; the
     * download callback runs and the version is updated only when the version differs or no local
     * file exists.
     */
    private fun getUrlAndDownLoad(algList: List<AlgList>?, function: (String) -> Unit) {
        device?.apply {
            val leftOrRight = if (airLeftVersion == 0) {
                airRightVersion
            } else {
                airLeftVersion
            }
            algList ?: return
            val findData: AlgList? = algList.firstOrNull { leftOrRight >= it.fw_version_min && leftOrRight <= it.fw_version_max }
            findData ?: return
            val localHlcVersion = SCManager.getInstance().hlcVersion
            GTLog.d(TAG, "findData: $findData")
            GTLog.d(TAG, "getUrlAndDownLoad: $localHlcVersion")
            localHlcVersion.run {
                url = findData.url
                if (version != findData.alg_version || !DownLoadFile4HlcHtml.checkLocalFileExists()) {
                    GTLog.d(TAG,"has new version hlc")
                    function(findData.url)
                    version = findData.alg_version
                }
                SCManager.getInstance().hlcVersion = localHlcVersion
                GTLog.d(TAG,"getUrlAndDownLoad after: $localHlcVersion")
            }
        }
    }
    /**
     * Mode 2 selects the voice questionnaire, mode 3 the common one, and any other mode the base
     * one. The audiogram parameter is empty without a stored audiogram; otherwise it holds the
     * left values, then the right, all joined with "_".
     */
    private fun gotoMiniProgramByMode(mode: Int) {
        var addStr = "package22/pages/questionnaire?type=blades_a&"
        when(mode){
            2->{
                addStr = "package22/pages/questionnaire?type=blades_a_mode_voice&"
            }
            3->{
                addStr = "package22/pages/questionnaire?type=blades_a_mode_common&"
            }
        }
        val aud_fit =
            if (!SCManager.getInstance().showAudiogram) {
                ""

            } else {
                "${TextUtils.join("_", SCManager.getInstance().leftDbResultMMkv)}_${
                    TextUtils.join(
                        "_",
                        SCManager.getInstance().rightDbResultMMkv
                    )
                }"
            }
        val alg_version = getPsapIndexVersion()
        val mobile_number = SCManager.getInstance().userData.mobilenumber
        val sns =device?.allSN
        val app_version = Manifest.getVersion()
        val fw_version = "${device?.airLeftVersion}_${device?.airRightVersion}_${device?.airCaseVersion}"
        var url = "${addStr}mobile_number=${mobile_number}&sns=${sns}&audiogram=$aud_fit&" +
                "app_version=$app_version&fw_version=$fw_version&alg_version=$alg_version"
        PreMiniProgramActivity.gotoMiniProgram(requireActivity(),url)
    }


    /**
     * Formats the stored HLC version as "left_right"; both the event log and the questionnaire URL
     * use this string.
     */
    private fun getPsapIndexVersion(): String {
        val hlcVersion = SCManager.getInstance().hlcVersion
        return hlcVersion.leftHlcVersion.toString()+"_"+hlcVersion.rightHlcVersion
    }


}
