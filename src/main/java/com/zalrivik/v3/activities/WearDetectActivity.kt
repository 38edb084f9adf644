/*
 * Runs an in-ear fit test for a paired earbud device and shows a result for each side. The button
 * first checks that both buds are in the ear. It then opens a dialog that can't be cancelled,
 * sends setWearCoupleDetect(1), plays a test sound and shows a loading animation. When playback
 * finishes, the activity asks the device for results and schedules a fallback message 5 seconds
 * later. Whichever comes first, an AirWearEvent with open == 1 or that message, calls postPlay,
 * which turns the left and right codes into labels and ring images. The companion field
 * wearingDialog holds the open dialog, and it is cleared on dismiss, back, pause and stop.
 */
package com.zalrivik.v3.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalrivik.R
import com.zalrivik.v3.AirWearEvent
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.OnDismissListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WearDetectActivity: BaseDeviceActivity(), View.OnClickListener {

    companion object {
        /**
         * Fit codes reported per earbud. Only 1 (good) and 3 (perfect) count as no error, and
         * codes 2 and 6 share the same failed-test result.
         */
        const val DETECT_POOR_FIT_CODE = 0
        const val DETECT_GOOD_FIT_CODE = 1
        const val DETECT_TEST_FAIL_2_CODE = 2
        const val DETECT_PERFECT_FIT_CODE = 3
        const val DETECT_NOT_PLACE_CODE = 4
        const val DETECT_TEST_ERROR_CODE = 5
        const val DETECT_TEST_FAIL_6_CODE = 6
        private const val TAG = "WearDetectMediaPlayer"
        /**
         * Message "what" for the fallback that is sent 5000 ms after the test sound completes.
         */
        private const val HANDLER_DELAY_POST_PLAY = 6
        /**
         * Kept in the companion, so it is shared across instances; while it is non-null,
         * onWearingStatus returns without building a second dialog.
         */
        var wearingDialog: SmartDialog? = null

        private const val DETECT_FAQ_ANIMATION_TIME = 600L
    }

    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout
    private lateinit var tv_detail: TextView
    private lateinit var myHandler: MyHandler

    private lateinit var btn_detect: TextView
    private lateinit var ivCancel:View
    private lateinit var llBottom: LinearLayout
    private var showingCase: Boolean? = null
    private lateinit var tvSure: TextView
    private lateinit var windowView:View
    private lateinit var tvDesOk:View
    private lateinit var tvDetectFAQ:View
    /**
     * True from onStartPlay until postPlay runs or the dialog is dismissed; it gates postPlay, the
     * fallback message and closing by background tap.
     */
    private var isDetecting: Boolean = false
    /**
     * Set once the dialog is shown and cleared in onDismiss; onKeyDown reads it to block the
     * volume keys.
     */
    private var isSmartWearDetectionPlaying: Boolean = false;
    private var shouldCloseWear:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_wear_detect)
        title = getString(R.string.anc_test_title)
        tv_detail = findViewById(R.id.tv_detail)
        tv_detail.movementMethod = ScrollingMovementMethod.getInstance()
        myHandler = MyHandler(this)
        btn_detect = findViewById(R.id.btn_detect)
        btn_detect.setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        UI.updateBgAndStatusBarColor(this, device)
        // Audio focus is requested on every resume and given back with releaseSystemAudioSource in
        // onPause.
        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback and dismisses the dialog; the dismiss listener then
        // resets the detection state.
        WearDetectMediaPlayer.stop(deviceId)
        wearingDialog?.dismiss()
        wearingDialog = null
        MediaPlayerManager.getInstance().releaseSystemAudioSource()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buds must report in-ear before a test starts; otherwise only a notice dialog is
            // shown. The code assumes device is an LSSDPNode.
            R.id.btn_detect ->
                if((device as LSSDPNode).isAirLeftInEar() && (device as LSSDPNode).isAirRightInEar()){
                    onWearingStatus()
                }else{
                    AlertDialogHelper.nextBuilderNoback(this,
                        getString(R.string.dialog_title_notice),
                        getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok))
                }
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the shared reference so a later onWearingStatus call is not blocked by a dialog
        // that no longer shows.
        wearingDialog = null
    }

    private fun postPlay() {
        // Needs the views bound in onWearingStatus. Flipping isDetecting to false makes this run
        // once per test, so whichever trigger arrives second does nothing.
        if (!isDetecting) {
            return
        }
        isDetecting = false;
        ivCancel.visibility = View.VISIBLE;
        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)
        // Both sides are combined with OR. For example, left code 1 (good, false) and right code 0
        // (poor, true) give true, so tvSure and the FAQ link are shown instead of tvDesOk.
        var hasError = false;
        getWearDetectResults((device as LSSDPNode).airWearLeftCoupleDetect,true).also{
            tvLeftWearStatus.text = it.first
            ringLeft.setImageResource(it.second)
            hasError = hasError.or(it.third)
        }
        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)
        getWearDetectResults((device as LSSDPNode).airWearRightCoupleDetect,false).also{
            tvRightWearStatus.text = it.first
            ringRight.setImageResource(it.second)
            hasError = hasError.or(it.third)
        }

        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE
        if(hasError){
            //wearing error
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE
        }else{
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        }
        // Opening the FAQ leaves this activity, so onPause stops playback and dismisses the
        // dialog.
        tvDetectFAQ.setOnClickListener{
            shouldCloseWear = false
            startActivity(Intent(this,WearingActivity::class.java))
        }
    }

    /**
     * Returns (label, ring drawable, isError). A null code or any unlisted code falls to the else
     * branch and shows as a failed test. Code 5 has its own message only when isAirPlus3Series()
     * is true.
     */
    private fun getWearDetectResults(wearCode:Int?,isLeft:Boolean):Triple<String,Int,Boolean>{
        return when(wearCode){
            DETECT_POOR_FIT_CODE->return Triple(getString(R.string.anc_test_result02),R.drawable.wearing_test_poor_fit,true)
            DETECT_GOOD_FIT_CODE->return Triple(getString(R.string.anc_test_result01),R.drawable.wearing_test_good_fit,false)
            DETECT_TEST_FAIL_2_CODE,DETECT_TEST_FAIL_6_CODE->{
                return Triple(getString(R.string.anc_test_result03),R.drawable.wearing_test_fail, true)
            }
            DETECT_PERFECT_FIT_CODE -> {
                return Triple(getString(R.string.anc_test_result04), R.drawable.wearing_test_perfect_fit,false)
            }
            DETECT_NOT_PLACE_CODE -> {
                return Triple(getString(R.string.anc_test_result05), R.drawable.wearing_test_not_place, true)
            }
            DETECT_TEST_ERROR_CODE ->{
                return if(device?.isAirPlus3Series() == true){
                    Triple(getString(R.string.anc_test_result07),R.drawable.wearing_test_not_place,true)
                }else{
                    //test error on other devices shows as wearing test fail
                    Triple(getString(R.string.anc_test_result03),R.drawable.wearing_test_fail, true)
                }
            }
            else -> {return Triple(getString(R.string.anc_test_result03),R.drawable.wearing_test_fail, true)}
        }
    }

    /**
     * Puts the dialog back into its loading state, hiding the result view and bottom buttons, then
     * starts the device-side test and the test sound.
     */
    private fun start(){
        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        GTLog.d(TAG,"tvSure clicked")
        wearDetect2.visibility = View.GONE
        val animationTime = 4200L
        // Sets the label that tvSure will carry when the result view shows it again after an
        // error.
        tvSure.setText(R.string.anc_test_btn02)
        windowView.findViewById<TextView>(R.id.tvDescription).visibility = View.INVISIBLE
        llBottom.visibility = View.GONE
        wearDetect1.visibility = View.VISIBLE
        val loadingView = windowView.findViewById<GifView>(R.id.wearDetectLoading)
        loadingView.setImageResourceId(R.drawable.wearing_status)
        ValueAnimator.ofInt(0, 100).apply {
            duration = animationTime
        }.start()

        (device as LSSDPNode).setWearCoupleDetect(1)
        SystemClock.sleep(650)
        // animationTime (4200 ms) is handed to the player, so the sound and the loading animation
        // share one length.
        WearDetectMediaPlayer.play(deviceId,animationTime, object : WearDetectMediaPlayer.PlayCallback {
            override fun onStartPlay() {
                // Detection counts as started only once sound plays. The cancel icon is hidden and
                // background taps are ignored, so the dialog can't be closed mid-test.
                isDetecting = true;
                ivCancel.visibility = View.GONE
            }
            override fun onPlayCompletion() {
                GTLog.d(TAG,"AirWearEvent onPlayCompletion")
                (device as LSSDPNode).fetchWearCoupleDetect()
                myHandler.sendEmptyMessageDelayed(HANDLER_DELAY_POST_PLAY, 5000)
            }
        })

    }

    /**
     * Builds the dialog, binds its views into the lateinit fields, wires the listeners, runs
     * start() and only then shows the dialog, so it opens already in the loading state.
     */
    private fun onWearingStatus() {
        GTLog.d(TAG, "onWearingStatus: ${wearingDialog != null}")
        if (wearingDialog != null) {
            return
        }
        val builder = SmartDialog.newDialog(this)
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(this)
        windowView = inflater.inflate(R.layout.dialog_wearing_status, null)
        // Every way of closing the dialog ends up here. It cancels the pending fallback so a late
        // message can't call postPlay for a closed dialog.
        builder.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: SmartDialog) {
                WearDetectMediaPlayer.stop(deviceId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                wearingDialog = null
                isDetecting = false
                myHandler.removeMessages(HANDLER_DELAY_POST_PLAY)
                isSmartWearDetectionPlaying = false
            }
        })
        wearingDialog = builder.setContentHolder(ViewHolder(windowView))
            .create()
        builder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(smartDialog: SmartDialog) {
                WearDetectMediaPlayer.stop(deviceId)
                smartDialog.dismiss()
                wearingDialog = null
            }
        })

        // The views come from the newly inflated windowView on each call, so the fields always
        // point at the current dialog.
        tvDesOk = windowView.findViewById<View>(R.id.tv_detecting_des2).also { it.visibility = View.GONE }
        tvDetectFAQ = windowView.findViewById<View>(R.id.tv_detecting_des).also{it.visibility = View.GONE}
        ivCancel = windowView.findViewById(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)
        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById<ConstraintLayout>(R.id.wearDetect2).also{it.visibility = View.GONE}
        tvSure = windowView.findViewById(R.id.tvSure)

        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        SystemClock.sleep(200)
        (device as LSSDPNode).setWearCoupleDetect(1)
        // The in-ear check is repeated before each retry, with the same notice if either bud is
        // out.
        tvSure.setOnClickListener {
            if((device as LSSDPNode).isAirLeftInEar() && (device as LSSDPNode).isAirRightInEar()){
                start()
            }else{
                AlertDialogHelper.nextBuilderNoback(this,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.anc_test_tips),
                    getString(R.string.virtual_device_need_help_ok))
            }
        }

        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(deviceId)
            wearingDialog?.dismiss()
            wearingDialog = null
        }

        // Tapping outside the card closes the dialog only while no test is running.
        windowView.findViewById<View>(R.id.bgView).setOnClickListener {
            if(!isDetecting){
                WearDetectMediaPlayer.stop(deviceId)
                wearingDialog?.dismiss()
                wearingDialog = null
            }

        }
        // consume clicks on the card so they don't reach the background
        windowView.findViewById<View>(R.id.cardView).setOnClickListener {
        }

        start()

        wearingDialog?.run{
            show()
            isSmartWearDetectionPlaying = true
        }
    }

    /**
     * Holds the activity through a WeakReference, so a pending delayed message doesn't keep it
     * alive; if it has been collected, the message is dropped. The no-argument Handler uses the
     * looper of the thread that creates it, here onCreate's main thread.
     */
    private class MyHandler(context: WearDetectActivity) :
        Handler() {
        private val mContext: WeakReference<WearDetectActivity>

        override fun handleMessage(msg: Message) {
            val wearDetectActivity = mContext.get() ?: return
            try {
                when (msg.what) {
                    HANDLER_DELAY_POST_PLAY -> {
                        if(wearDetectActivity.isDetecting){
                            (wearDetectActivity.device as LSSDPNode).fetchWearCoupleDetect()
                            SystemClock.sleep(200)
                            wearDetectActivity.postPlay()
                        }

                    }
                    else ->
                        GTLog.e(TAG, "handler msg.what : " + msg.what)
                }
            } catch (e: Exception) {
                // Errors while handling the message are caught and printed, so they don't
                // propagate out of handleMessage.
                e.printStackTrace()
            }
        }

        init {
            mContext = WeakReference(context)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirWearEvent) {
        // Only events whose key matches this device are handled. With open == 1 the event carries
        // the results, so the fallback is cancelled, both codes are stored on the device and
        // postPlay renders them. Any other open value leaves through gotoSoundspace.
        if (event.key == device?.key) {
            if (event.open == 1) {
                myHandler.removeMessages(HANDLER_DELAY_POST_PLAY)
                GTLog.d(TAG, "AirWearEvent left:${event.left} right:${event.right}")

                (device as LSSDPNode).airWearLeftCoupleDetect = event.left
                (device as LSSDPNode).airWearRightCoupleDetect = event.right

                postPlay()
            } else {
                gotoSoundspace()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //Loudness cannot be changed at smart detection playing
        if (isSmartWearDetectionPlaying && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Consumes the volume keys while the dialog is showing; all other keys go to the
            // default handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
