package com.zalrivik.v3.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.util.AirDialogHelper
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.MarqueeTextView
import java.lang.ref.WeakReference

class AirPlusDetailFragment() : BaseDetailFragment() {
    private var isDetecting: Boolean = false
    protected lateinit var tvLeft: MarqueeTextView
    protected lateinit var tvRight: MarqueeTextView
    protected lateinit var ivLeft: ImageView
    protected lateinit var ivRight: ImageView

    protected lateinit var autoSwitchLayout: ConstraintLayout
    private lateinit var ancBar: CircularContinuousDotSeekBar
    private var animRotateIn: ValueAnimator? = null
    private var animRotateOut: ValueAnimator? = null
    private var animFadeIn: ValueAnimator? = null
    private var animFadeOut: ValueAnimator? = null
    private lateinit var progressAnimatorHelper: ProgressAnimatorHelper
    private var progress: Int = 0
    private var waitingUpdateAncLevel: Boolean = false
    private var ancLevelValue: Int = 1
    private var ancEightLevel: Int = 1
    private var ancWearStatus = true

    private var batteryDialog: AirDialogHelper? = null

    private val configManager = SCManager.getInstance()

    /**
     * 释放动画
     */
    internal fun releaseAnimators() {
        // Listeners are removed before each reference is dropped, so a running animator stops
        // calling back into this fragment.
        if (animRotateIn != null) {
            animRotateIn!!.removeAllUpdateListeners()
        }
        animRotateIn = null

        if (animRotateOut != null) {
            animRotateOut!!.removeAllUpdateListeners()
        }
        animRotateOut = null

        if (animFadeIn != null) {
            animFadeIn!!.removeAllUpdateListeners()
        }
        animFadeIn = null

        if (animFadeOut != null) {
            animFadeOut!!.removeAllUpdateListeners()
        }
        animFadeOut = null


        // The progress helper is released only when a device is set.
        if (device != null) {
            progressAnimatorHelper.release()
        }
    }

    private fun animationStop() {
        // Zero duration makes each control animation finish at once.
        animationPlay?.duration = 0
        animationPause?.duration = 0
        animationPrev?.duration = 0
        animationNext?.duration = 0
    }

    private fun getDeviceColor(): DeviceColor? {
        var deviceColor: DeviceColor? = null
        if (device != null) {
            deviceColor = device!!.deviceColor
        }
        return deviceColor
    }

    private class MyHandler(context: AirPlusDetailFragment) : Handler() {
        private val mContext: WeakReference<AirPlusDetailFragment>

        init {
            mContext = WeakReference(context)
        }

        override fun handleMessage(msg: Message) {
            // Only a weak reference is held, so queued messages never keep the fragment alive;
            // once it is collected they are dropped.
            val theClass = mContext.get() ?: return
            try {
                when (msg.what) {
                    1 -> {
                        //拖动过程中设置气压
                        theClass.ancBar.progress = msg.arg1
                        theClass.progress = msg.arg1
                        theClass.talkThroughSwitch()
                        theClass.onProgressChangeToSetAncLevel(msg.arg1)
                    }
                    2 -> {
                        theClass.ancBar.progress = msg.arg1 //刷新气压圆圈
                        theClass.progress = msg.arg1
                    }
                    3 -> {
                        //设置气压环位置和气压
                        theClass.waitingUpdateAncLevel = false
                        // In auto mode the level comes from airAutoAncLevel, otherwise from
                        // currAncLevel.
                        theClass.ancLevelValue = if (theClass.device!!.autoAncStatus)
                            theClass.device!!.airAutoAncLevel
                        else
                            theClass.device!!.currAncLevel
                        theClass.progressAnimatorHelper.setNextProgress(theClass.ancLevelValue)
                        theClass.ancEightLevel = theClass.device!!.currAncEightLevel
                        theClass.ancWearStatus = true

                        // The ring animates to the new level only when auto ANC is off.
                        if (!theClass.device!!.autoAncStatus) {
                            theClass.animateToProgress()
                        }
                        theClass.judgeDeviceAndStatus()
                    }
                    4 -> {
                        //拖动过程中刷新ANC气压，每隔 500ms 在气压拖动时发送消息
                        sendEmptyMessageDelayed(4, 500)
                        theClass.device!!.currAncLevel = theClass.ancBar.progress
                    }
                    5 -> {
                        // A negative auto level triggers fetchAirMovement before the ANC mode is
                        // fetched.
                        if (theClass.device!!.airAutoAncLevel < 0) {
                            theClass.device!!.fetchAirMovement()
                        }
                        theClass.device!!.fetchAncMode()
                    }
                    6 -> //佩戴检测
                        if (theClass.isDetecting) {
                            theClass.device?.fetchWearCoupleDetect()
                            // Blocks the handler's thread for 200 ms between the wear fetch and
                            // postPlay.
                            SystemClock.sleep(200)
                            theClass.postPlay()
                        }
                    else ->
                        GTLog.e("[AirPlusDetailFragment]", "handler msg.what : " + msg.what)
                }
            }catch (e:Exception){
                e.printStackTrace()

            }
        }
    }

    private fun showAutoANCTipDialog(){
        AlertDialogHelper.askBuilder(
            getActivity(),
            getString(R.string.alert_profile_register_title),
            getString(R.string.track1_auto_hint_des)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener {
            // Declining keeps the reminder on and leaves auto ANC unchanged.
            override fun onClickNo() {
                configManager.showSmartCityMixRemind = true
                updateThirdSeekBar()
            }
            // Accepting turns the reminder off and enables auto ANC after the third seek bar is
            // refreshed.
            override fun onClickYes() {
                configManager.showSmartCityMixRemind = false
                updateThirdSeekBar()
                device!!.autoAncStatus = true
            }
        })
    }

    private fun updateBatteryLevel() {
        if (device == null) return
        // An earbud counts as in the case only while the case reports power above zero.
        val inLeftCase = device!!.airCasePower > 0 && device!!.isAirLeftInCase
        val inRightCase = device!!.airCasePower > 0 && device!!.isAirRightInCase
        batteryDialog?.update(device, inLeftCase, inRightCase, device!!.isAirLeftConnected, device!!.isAirRightConnected, false)
    }

    companion object {

        fun newInstance(id: String): AirPlusDetailFragment {
            val args = Bundle()
            // The device id is stored under the "id" argument key.
            args.putString("id", id)
            val fragment = AirPlusDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
