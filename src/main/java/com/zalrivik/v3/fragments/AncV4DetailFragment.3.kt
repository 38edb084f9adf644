package com.zalrivik.v3.fragments

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalrivik.R
import com.zalrivik.v3.activities.DeviceDebugActivity
import com.zalrivik.v3.activities.SoundEffectSettingActivity
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G

class AncV4DetailFragment : BaseDetailFragment() {
    private var btSelectMaxAncLevel: ImageView? = null
    private lateinit var imgDeviceSwitch: ImageView
    private lateinit var imgWear: ImageView
    private var isWaitingFromAutoAncResult = false
    private lateinit var lyDeviceSwitch: LinearLayout
    private lateinit var soundEffectLayout: LinearLayout
    private lateinit var thirdSwitchSeekBar: ThirdSwitchSeekBar2G
    private lateinit var thirdSwitchSeekBarContainer: View
    private lateinit var tvDeviceSwitch: MarqueeTextView
    private lateinit var tvWearStatus: MarqueeTextView
    private lateinit var wearingStatus: LinearLayout


    /**
     * Manual mode (3) gets its level forced to 100 before the debug screen opens for this device
     * key.
     */
    private fun handleDebugClick(fragment: AncV4DetailFragment, view: View) {
        if (fragment.device.mAncV3_Mode == 3) {
            fragment.device.ancV3_ManualLevel = 100
        }
        DeviceDebugActivity.start(fragment.requireActivity(), fragment.device.key)
    }

    /**
     * 从设备获取最新的状态
     */
    private fun getDataAgain() {
        device.fetchConnectedDeviceListWithMac()
        device.air3TrialStatus?.fetchFromDevice()
        device?.air3CleanMetalMesh?.fetchFromDevice()

        // Voicings are fetched again when the list is empty or has one entry; with two or more,
        // the cached list is kept.
        if (device.allVoicings.isEmpty() || device.allVoicings.size == 1) {
            device.fetchAllVoicing()
        }
    }

    /**
     * 通知用户戴上耳机
     */
    private fun shouldShowWearTipDialog() {
        if (device.isAirPlus3S) {
            var needShow = true
            device.air3WearDetectDiff.fetchFromDevice()
            device.air3WearDetectDiff.observe(
                requireActivity()
            ) {
                GTLog.d("AncV4DetailFragment", "ShowWearTip: $it")
                if (it.first || it.second) {
                    if (SCManager.getInstance().needShowAir3WearStateDialog) {

                        // 判断用户是否戴耳机
                        // 用户戴了耳机，弹窗
                        device.air3WearDetectDiff._setFromDevice(Pair(false, false))

                        AlertDialogHelper.askBuilder(
                            requireActivity(),
                            null,
                            resources.getString(R.string.dialog_fit_notice),
                            resources.getString(R.string.dialog_fit_notice_des),
                            resources.getString(R.string.dialog_fit_notice_btn_test),
                            resources.getString(R.string.alert_no),
                            resources.getString(R.string.popup_do_not_remind),
                            false
                        ).setOnButtonClickListener(object :
                                AlertDialogHelper.OnButtonClickListener {
                                override fun onButtonClicked(type: Int) {
                                    when (type) {
                                        AlertDialogHelper.BUTTON_RIGHT -> {
                                            // The right button turns the reminder back on
                                            // regardless of the checkbox state.
                                            SCManager.getInstance().needShowAir3WearStateDialog = true
                                        }
                                        AlertDialogHelper.BUTTON_LEFT -> {

                                        }
                                        // needShow starts true and flips on each checkbox click,
                                        // so an even number of clicks leaves the reminder on.
                                        AlertDialogHelper.BUTTON_CHECKBOX -> {
                                            needShow = !needShow
                                            SCManager.getInstance().needShowAir3WearStateDialog =
                                                needShow
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * 是否两个耳机在线
     */
    private fun isBothAirOk(): Boolean = (device.airLeftPower != 0 && device.airRightPower != 0
            && device.isAirLeftConnected && device.isAirRightConnected)

    /**
     * 弹窗提示
     */
    private fun airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(
            activity, 0, getString(
                R.string.dialog_title_notice
            ), getString(R.string.dialog_please_make_sure_active_02), resources.getString(R.string.virtual_device_need_help_ok)
        )
    }

    /**
     * ANC 模式切换和音效设置入口的监听
     */
    private fun setListener () {
        thirdSwitchSeekBar.setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
            override fun onSelected(seekBar: ThirdSwitchSeekBar2G, position: Int) {
                // Positions 1 to 3 map to the seek bar model's slot values. Any other position
                // falls back to 1, which is handled as the wind branch below.
                val mode = when (position) {
                    1 -> seekBar.thirdSwitchSeekBarModel.sf_1st
                    2 -> seekBar.thirdSwitchSeekBarModel.sf_2st
                    3 -> seekBar.thirdSwitchSeekBarModel.sf_3st
                    else -> 1
                }
                btSelectMaxAncLevel?.visibility = View.GONE
                // Slot values are translated to device modes: 3→1, 2→4, 5→3, 9→7, 7→6, 1→5. The
                // mode is written only when it differs from the current one, but the UI is always
                // refreshed.
                when (mode) {
                    3 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch tt")
                        if (device.mAncV3_Mode != 1) {
                            device.ancV3_Mode = 1
                        }
                        uiSwitchToTalkThrought(seekBar)
                    }

                    2 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch auto")
                        if (device.mAncV3_Mode != 4) {
                            // Set before the device call so that an auto ANC result arriving for
                            // this request is seen as awaited.
                            isWaitingFromAutoAncResult = true
                            device._setAncV3_FromApp(4)
                            device.ancV3_Mode = 4
                        }
                        uiSwitchToAncAuto(seekBar)
                    }

                    5 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch manual")
                        device.model
                        val model = SpeakerModel.AIRPLUS35141
                        if (device.mAncV3_Mode != 3) {
                            device.ancV3_Mode = 3
                        }
                        uiSwitchToManual(seekBar)
                    }

                    9 -> {
                        GTLog.d("AncV4DetailFragment", "3rd switch auto")
                        if (device.mAncV3_Mode != 7) {
                            // A null disabled state is not treated as false, so no result is
                            // awaited in that case.
                            if (device.mAncV3_CITIMIX_Disabled.value == false) {
                                isWaitingFromAutoAncResult = true
                            }
                            device._setAncV3_FromApp(7)
                            device.ancV3_Mode = 7
                        }
                        uiSwitchToAncAll(seekBar)
                    }

                    7 -> {
                        if (device.mAncV3_Mode != 6) {
                            device.ancV3_Mode = 6
                        }
                        uiSwitchToAncSport(seekBar)
                    }

                    1 -> {
                        if (device.mAncV3_Mode != 5) {
                            device.ancV3_Mode = 5
                        }
                        uiSwitchToWind(seekBar)
                    }

                    else -> {
                        GTLog.e("AncV4DetailFragment", "should not be here, mode:$mode")
                        // Unknown slot values change nothing locally and re-read the ANC state
                        // from the device instead.
                        device.fetchANCV3()
                    }
                }
            }

        })

        soundEffectLayout.setOnClickListener {
            SoundEffectSettingActivity.start(context, device.key)
        }
    }

    /**
     * 通话时置灰并禁用相关控件，否则恢复
     */
    private fun callStateObserve() {

        // These four views are reset to full opacity first, so the non-calling branch does not
        // have to restore them.
        imgDeviceSwitch.alpha = 1.0f
        imgWear.alpha = 1.0f
        tvWearStatus.alpha = 1.0f
        tvDeviceSwitch.alpha = 1.0f

        if (isAirP3Calling()) {
            // 通话中关闭播放器
            stopMediaPlayerAndDismissDialog()

            thirdSwitchSeekBarContainer.alpha = 0.5f // 50%透明度 置灰

            thirdSwitchSeekBar.isEnabled = false

            lyDeviceSwitch.isEnabled = false // 置灰设备名切换
            wearingStatus.isEnabled = false  // 置灰佩戴状态

            wearingStatus.alpha = 0.5f
            imgDeviceSwitch.alpha = 0.5f
            imgWear.alpha = 0.5f
            tvWearStatus.alpha = 0.5f
            tvDeviceSwitch.alpha = 0.5f
        } else {
            thirdSwitchSeekBarContainer.alpha = 1.0f

            thirdSwitchSeekBar.isEnabled = true

            lyDeviceSwitch.isEnabled = true
            wearingStatus.isEnabled = true

            wearingStatus.alpha = 1.0f
        }

        // Runs after both branches so the playback and call check sees the final enabled state.
        checkCurrentPlayAndCalling()
    }


    companion object {
        var showWearingPage = false
        var mOnPauseState = false

        fun newInstance(id: String): AncV4DetailFragment {
            val fragment = AncV4DetailFragment()
            val bundle = Bundle()
            // The id is stored under the "id" key.
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
