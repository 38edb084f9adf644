package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zalrivik.R
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.WearingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.OnDismissListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder
import org.greenrobot.eventbus.EventBus

class AncV3DetailFragment : BaseDetailFragment() {

    private lateinit var headsetDetailActivity: HeadsetDetailActivity
    var isDetecting: Boolean = false//让播放只触发一次

    private lateinit var windowView: View
    private lateinit var tvDesOk: View
    private lateinit var tvDetectFAQ: View
    lateinit var ivCancel: View
    private lateinit var llBottom: LinearLayout
    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout
    private lateinit var tvSure: TextView

    private var shouldCloseWear = true


    companion object {
        fun newInstance(id: String): AncV3DetailFragment {
            val ancDetailFragment =
                AncV3DetailFragment()
            val arguments = Bundle()
            // The speaker id is passed under the "id" key.
            arguments.putString("id", id)
            ancDetailFragment.setArguments(arguments)
            return ancDetailFragment
        }
    }

    // Shows the dialog that checks how both earbuds are worn
    private fun onWearingStatus() {
        // Only one wearing dialog exists at a time, shared through HeadsetDetailActivity; it is
        // cleared again in every close path so the check can open a new one.
        if (HeadsetDetailActivity.wearingDialog != null) {
            return
        }
        val builder = SmartDialog.newDialog(headsetDetailActivity)
        builder.setCancelable(false)
        windowView =
            LayoutInflater.from(headsetDetailActivity).inflate(R.layout.dialog_wearing_status, null)
        builder.setOnDismissListener(object : OnDismissListener {
            // Every close path ends here: it stops the tone, releases audio, frees the shared
            // dialog slot and posts the end of playback.
            override fun onDismiss(dialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog = null
                EventBus.getDefault().post(SmartWearDetectionPlayingEvent(false))
            }
        })
        HeadsetDetailActivity.wearingDialog = builder.setContentHolder(ViewHolder(windowView)).create()
        builder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(smartDialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                smartDialog.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        })

        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk.visibility = View.GONE

        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ.visibility = View.GONE


        ivCancel = windowView.findViewById(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)
        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)

        wearDetect2.visibility = View.GONE

        tvSure = windowView.findViewById(R.id.tvSure)

        MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        // This blocks the calling thread for 200 ms right after audio focus is requested.
        SystemClock.sleep(200)


        device?.setWearCoupleDetect(1)
        tvSure.setOnClickListener {

            // The test runs only with both earbuds in ear; otherwise a notice is shown and nothing
            // starts.
            if (!device.isAirLeftInEar || !device.isAirRightInEar) {
                AlertDialogHelper.nextBuilderNoback(
                    activity,
                    getString(R.string.dialog_title_notice),
                    getString(R.string.anc_test_tips),
                    getString(R.string.virtual_device_need_help_ok)
                )
                return@setOnClickListener
            }

            wearDetect2.visibility = View.GONE
            // tvSure is reused as the retest button once a result is in.
            tvSure.setText(R.string.anc_test_btn02)
            MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
            windowView.findViewById<TextView>(R.id.tvDescription).visibility = View.INVISIBLE
            llBottom.visibility = View.GONE
            wearDetect1.visibility = View.VISIBLE
            val loadingImage = windowView.findViewById<GifView>(R.id.wearDetectLoading)
            loadingImage.setImageResourceId(R.drawable.wearing_status)

            // The animation and the playback share this duration, so the loading animation and the
            // tone end together.
            val animationTime = 4200
            val animation : ValueAnimator = ValueAnimator.ofInt(0, 100)
            animation.setDuration(animationTime.toLong())
            animation.start()
            device?.setWearCoupleDetect(1)

            // This sleep blocks the UI thread for 650 ms after the animation starts and before the
            // tone plays.
            SystemClock.sleep(650)
            WearDetectMediaPlayer.play(
                speakerId,
                animationTime.toLong(),
                object : WearDetectMediaPlayer.PlayCallback {
                    override fun onStart() {
                        // postPlay checks this flag, so results are shown only after playback has
                        // actually started.
                        isDetecting = true
                    }

                    override fun onComplete() {
                        postPlay()
                    }
                }
            )

        }
        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(speakerId)
            MediaPlayerManager.getInstance().releaseSystemAudioSource()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog = null
        }

        windowView.findViewById<View>(R.id.bgView).setOnClickListener {
            // Tapping the backdrop closes the dialog only while no test is running.
            if (!isDetecting) {
                WearDetectMediaPlayer.stop(speakerId)
                HeadsetDetailActivity.wearingDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }
        // An empty listener consumes taps on the card so they don't fall through to bgView and
        // close the dialog.
        windowView.findViewById<View>(R.id.cardView)
            .setOnClickListener {
            }

        // Show only if create() produced a dialog; the matching false event is posted on dismiss.
        HeadsetDetailActivity.wearingDialog?.let {
            it.show()
            EventBus.getDefault()
                .post(SmartWearDetectionPlayingEvent(true))
        }

    }

    private fun postPlay() {
        if (!isDetecting) {
            return
        }

        // Resetting here makes a repeated onComplete a no-op until the next run starts.
        isDetecting = false
        ivCancel.visibility = View.VISIBLE

        val ringLeft = windowView.findViewById<ImageView>(R.id.ringLeft)
        val tvLeftWearStatus = windowView.findViewById<TextView>(R.id.tvLeftWearStatus)
        val resultLeft = getWearDetectResults(device?.airWearLeftCoupleDetect, true)

        tvLeftWearStatus.text = resultLeft.first
        ringLeft.setImageResource(resultLeft.second)

        val ringRight = windowView.findViewById<ImageView>(R.id.ringRight)
        val tvRightWearStatus = windowView.findViewById<TextView>(R.id.tvRightWearStatus)
        val resultRight = getWearDetectResults(device?.airWearRightCoupleDetect, false)

        tvRightWearStatus.text = resultRight.first
        ringRight.setImageResource(resultRight.second)

        llBottom.visibility = View.VISIBLE
        wearDetect1.visibility = View.INVISIBLE
        wearDetect2.visibility = View.VISIBLE

        // If either side's third value is true, the FAQ link and the retest button stay; otherwise
        // only the OK text shows.
        if (resultLeft.third || resultRight.third) {
            tvDetectFAQ.visibility = View.VISIBLE
            tvSure.visibility = View.VISIBLE
            tvDesOk.visibility = View.GONE

        } else {
            tvDetectFAQ.visibility = View.GONE
            tvSure.visibility = View.GONE
            tvDesOk.visibility = View.VISIBLE
        }



        tvDetectFAQ.setOnClickListener {
            // Cleared when the FAQ screen is opened from the result.
            shouldCloseWear = false
            startActivity(Intent(activity, WearingActivity::class.java))
        }

    }
}
