package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.zalrivik.R
import com.zalrivik.v3.SmartWearDetectionPlayingEvent
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity
import com.zalrivik.v3.activities.HeadsetDetailActivity
import com.zalrivik.v3.activities.SpeakerSettingsActivity
import com.zalrivik.v3.activities.VSSettingActivity
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.GifView
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.OnDismissListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder

import org.greenrobot.eventbus.EventBus

class AirPlusDetailFragment : BaseDetailFragment() {

    private lateinit var headsetDetailActivity: HeadsetDetailActivity
    private lateinit var llBottom: LinearLayout
    private lateinit var tvSure: TextView
    private lateinit var tvDetectFAQ: View
    private lateinit var tvDesOk: View
    private lateinit var ivCancel: View
    private lateinit var windowView: View

    private lateinit var wearDetect1: Group
    private lateinit var wearDetect2: ConstraintLayout

    private val configManager = SCManager.getInstance()

    private var isDetecting = false

    companion object {
        fun newInstance(id: String): AirPlusDetailFragment {
            val fragment = AirPlusDetailFragment()
            val bundle = Bundle()
            // The id is read back from the arguments under the "id" key.
            bundle.putString("id", id)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var batteryDialog: AirDialogHelper? = null

    override fun onClick(v: View?) {
        val intent = Intent()
        when (v?.id) {

            R.id.speaker_detail_settings -> {
                intent.setClass(activity!!, SpeakerSettingsActivity::class.java)
                intent.putExtra("SOUNDSPACE_ITEM", device.key)
                startActivity(intent)
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId)
            }

            R.id.speaker_detail_firmware_update -> {
                checkNetwork()
            }

            R.id.rl_add_favorite -> {
                stopShakeFavouriteIcon()
                // There are three outcomes: show the saved channels, or show one of two toasts
                // depending on whether the channel data is empty or missing.
                if (FavoriteChannelUtil.haveChannelInfoExist(device.key)) {
                    channelDisplay()
                } else {
                    if (FavoriteChannelUtil.emptyChannelData(device.key)) {
                        ToastHelper.showToast(
                            activity as Activity,
                            context.resources.getString(R.string.bt_radio_notice_empty_channle),
                            null
                        )
                    } else {
                        ToastHelper.showToast(
                            activity as Activity,
                            context.resources.getString(R.string.bt_radio_notice_no_channle_data),
                            null
                        )
                    }
                }
            }

            R.id.rl_select_plus -> {
                // The guide screen is shown while isShowPlus1Tips is set; otherwise selection
                // opens directly.
                if (configManager.isShowPlus1Tips) {
                    val intent = Intent(context, BTSelectSlaveGuideActivity::class.java)
                    intent.putExtra("SOUNDSPACE_ITEM", device.key)
                    startActivity(intent)
                }
                else {
                    startActivity(Intent(context, BTSelectSlaveActivity::class.java))
                }
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId)
            }

            R.id.playback_detail_center -> {
                // A "PLAY" tag means the device is paused, so the play command is sent; any other
                // tag sends pause.
                if (ivPlay?.tag == "PLAY") {
                    device.setPlayControlBT35(playCommand)
                    animationPlay = UI.animationStart(ivPlay)

                }
                else {
                    device.setPlayControlBT35(pauseCommand)
                    animationPause = UI.animationStart(ivPlay)
                }
            }

            R.id.playback_detail_prev -> {
                device.setPlayControlBT35(prevCommand)
                animationPrev = UI.animationStart(ivPrev)
            }

            R.id.playback_detail_next -> {
                device.setPlayControlBT35(nextCommand)
                animationNext = UI.animationStart(ivNext)
            }
            R.id.cityMixMax -> {
                AirDialogHelper.deviceAirMaxBuilders(context, device as LSSDPNode)
            }
            R.id.wearingStatus -> {
                val leftInEar = device.isAirLeftInEar
                val rightInEar = device.isAirRightInEar
                // With neither earbud in the ear the test cannot run, so only a notice is shown.
                if (!leftInEar && !rightInEar) {
                    AlertDialogHelper.nextBuilderNoback(activity as Activity, getString(R.string.dialog_title_notice), getString(R.string.anc_test_tips),
                        getString(R.string.virtual_device_need_help_ok))
                } else {
                    onWearingStatus()
                }
            }
            R.id.ivCheckBattery -> {
                // The reference is kept so the battery dialog can be reached after it is built.
                batteryDialog = AirDialogHelper.deviceAirBatteryBuilders(context, device as LSSDPNode)
            }
            R.id.ivVS -> {
                intent.putExtra("SOUNDSPACE_ITEM", speakerId)
                intent.setClass(headsetDetailActivity, VSSettingActivity::class.java)
                headsetDetailActivity.startActivity(intent)
            }

            R.id.anc_music_switch -> {
                switchControlContainer()
            }
            else -> {
                super.onClick(v)
            }
        }
    }

    private fun onWearingStatus() {
        // HeadsetDetailActivity.wearingDialog is static and only one wearing dialog may be open at
        // a time, so a second tap returns here. Every close path (dismiss, back press, cancel,
        // background tap) must reset it to null, or this dialog can never be opened again.
        if (HeadsetDetailActivity.wearingDialog != null) return
        val builder = SmartDialog.newDialog(headsetDetailActivity)
        builder.setCancelable(false)
        windowView = LayoutInflater.from(headsetDetailActivity)
            .inflate(com.zalrivik.R.layout.dialog_wearing_status, null)
        builder.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog = null

                // Pairs with the true event posted when the dialog is shown, so listeners always
                // see detection end on dismiss.
                EventBus.getDefault().post(SmartWearDetectionPlayingEvent(false))
            }
        })
        HeadsetDetailActivity.wearingDialog = builder.setContentHolder(ViewHolder(windowView)).create()
        builder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(smartDialog: SmartDialog) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                smartDialog.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        })


        tvDesOk = windowView.findViewById(R.id.tv_detecting_des2)
        tvDesOk.visibility = View.GONE
        tvDetectFAQ = windowView.findViewById(R.id.tv_detecting_des)
        tvDetectFAQ.visibility = View.GONE
        ivCancel = windowView.findViewById<View>(R.id.ivCancel)
        llBottom = windowView.findViewById(R.id.llBottom)

        wearDetect1 = windowView.findViewById(R.id.wearDetect1)
        wearDetect2 = windowView.findViewById(R.id.wearDetect2)
        wearDetect2.visibility = View.GONE
        tvSure = windowView.findViewById(R.id.tvSure)

        MediaPlayerManager.getInstance()
            .requestGainTransientAudioFocus()
        // Blocks the calling thread for 200 ms right after the transient audio focus request,
        // before the detection flag is set.
        SystemClock.sleep(200)

        // A local copy allows the null-safe assignment below.
        val device = device
        device?.wearCoupleDetect = 1

        tvSure.setOnClickListener {
            wearDetect2.visibility = View.GONE
            tvSure.setText(R.string.anc_test_btn02)
            windowView.findViewById<TextView>(R.id.tvDescription).visibility =
                View.INVISIBLE
            llBottom.visibility = View.GONE
            wearDetect1.visibility = View.VISIBLE
            (windowView.findViewById<View>(R.id.wearDetectLoading) as GifView).setImageResourceId(
                com.zalrivik.R.drawable.wearing_status
            )
            val animator = ValueAnimator.ofInt(0, 100)
            // 4200 ms, the same duration passed to WearDetectMediaPlayer.play below, so the
            // progress animation and the tone span the same time.
            animator?.duration = (4200).toLong()
            animator?.start()
            val device = this.device
            // The flag is set again before each run, so pressing the button a second time starts a
            // new detection.
            device?.wearCoupleDetect = 1
            // Blocks the click handler for 650 ms after the animation starts, so the tone begins
            // that much after the loading animation.
            SystemClock.sleep(650)
            // Play the wear-detection tone while the loading animation runs
            WearDetectMediaPlayer.play(
                speakerId,
                4200,
                WearingStatusPlayCallback(this)
            )
        }


        ivCancel.setOnClickListener {
            WearDetectMediaPlayer.stop(speakerId)
            MediaPlayerManager.getInstance().releaseSystemAudioSource()
            HeadsetDetailActivity.wearingDialog?.dismiss()
            HeadsetDetailActivity.wearingDialog = null
        }
        windowView.findViewById<View>(R.id.bgView).setOnClickListener {
            // Tapping outside the card closes the dialog only while isDetecting is false.
            if (!isDetecting) {
                WearDetectMediaPlayer.stop(speakerId)
                MediaPlayerManager.getInstance().releaseSystemAudioSource()
                HeadsetDetailActivity.wearingDialog?.dismiss()
                HeadsetDetailActivity.wearingDialog = null
            }
        }

        // An empty listener consumes taps on the card, so they do not fall through to bgView and
        // close the dialog.
        windowView.findViewById<View>(R.id.cardView).setOnClickListener {}
        // Shows the dialog and posts the start event only when a dialog was created.
        HeadsetDetailActivity.wearingDialog?.let {
            it.show()
            EventBus.getDefault().post(SmartWearDetectionPlayingEvent(true))
        }
    }

}
