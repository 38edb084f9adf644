/*
 * Lets the user switch a sound mode flag on the current device, stored in the node's airAptxEnable
 * field as 1 for enabled and 0 for disabled. Tapping the row for the state that is not active
 * opens a confirmation dialog. Its Yes button calls setEnable, which stores the value, sends it
 * through the node, redraws both check marks and shows a progress spinner. The spinner closes when
 * an A2DP connected event arrives on the main thread.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zalrivik.R
import com.zalrivik.v3.BtA2dpStateChangeEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AptxModeActivity : BaseDeviceActivity(){
    private lateinit var ivAptxEnable: AppCompatImageView
    private lateinit var ivAptxDisable: AppCompatImageView
    private lateinit var node: LSSDPNode
    private var spinner: AlertDialogHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aptx_mode)
        title = getString(R.string.speaker_settings_sound_mode)
        val clEnable: ConstraintLayout = findViewById<View>(R.id.clEnable) as ConstraintLayout
        val clDisable: ConstraintLayout = findViewById<View>(R.id.clDisable) as ConstraintLayout
        ivAptxEnable = findViewById(R.id.ivAptxEnable)
        ivAptxDisable = findViewById(R.id.ivAptxDisable)
        // node is lateinit, so it must be assigned before drawSwitch or any click handler reads
        // it.
        if(device == null){
            finish()
            return
        }
        node = device as LSSDPNode
        drawSwitch()
        clEnable.setOnClickListener {
            // Tapping the state that is already active does nothing, so no dialog opens and
            // nothing is resent.
            if (node.airAptxEnable == 1){
                return@setOnClickListener
            }
            AlertDialogHelper.askBuilder(
                    this,
                    resources.getString(R.string.dialog_title_notice),
                    resources.getString(R.string.speaker_settings_sound_mode_dialog_des),
                    resources.getString(R.string.alert_yes),
                    instance.resources.getString(R.string.btn_cancel))
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener(){
                        override fun onClickYes() {
                            setEnable(1)
                        }
                    })
        }
        clDisable.setOnClickListener {
            if (node.airAptxEnable == 0){
                return@setOnClickListener
            }
            AlertDialogHelper.askBuilder(
                    this,
                    resources.getString(R.string.dialog_title_notice),
                    resources.getString(R.string.speaker_settings_sound_mode_dialog_des),
                    resources.getString(R.string.alert_yes),
                    instance.resources.getString(R.string.btn_cancel))
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener(){
                        override fun onClickYes() {
                            setEnable(0)
                        }
                    })
        }
    }

    /**
     * The local field is set before sending, so drawSwitch shows the choice at once without
     * waiting for the device.
     */
    fun setEnable(enable: Int) {
        node.airAptxEnable = enable
        node.setAptxEnable(enable)
        drawSwitch()
        // The reference is kept so the A2DP event handler can dismiss this spinner.
        spinner = AlertDialogHelper.spinnerBuilder(this,
                getString(R.string.speaker_settings_sound_mode_hint), 6000)
    }

    private fun drawSwitch() {
        // Any value other than 1 is drawn as disabled.
        if (node.airAptxEnable == 1){
            ivAptxEnable.setImageResource(R.drawable.drawable_checked)
            ivAptxDisable.setImageResource(R.drawable.drawable_uncheck)
        }else{
            ivAptxEnable.setImageResource(R.drawable.drawable_uncheck)
            ivAptxDisable.setImageResource(R.drawable.drawable_checked)
        }
    }

    // Close the progress spinner once the A2DP connection is back
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BtA2dpStateChangeEvent){
        // Disconnected events are ignored and leave the spinner up; a repeat connected event does
        // nothing because spinner is already null.
        if (event.isConnected){
            spinner?.dismiss()
            spinner = null
        }
    }
}
