/*
 * Shows whether a cue change on a speaker succeeded or failed, then lets the user close the
 * screen. On open it looks up the device by deviceId. If the device is an LSSDPNode, it observes
 * one of two results, chosen by the changeItem extra. Either result sets a complete or fail
 * picture and text and reveals the close button. That button clears the node's cue state, asks the
 * device for the cue-to-device result again, waits 200 ms and finishes.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.zalrivik.R
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.GifView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateFinish4CueActivity : BaseDeviceActivity() {
    var gifUpdateFinished: GifView? = null
    var updateInfoTxt: TextView? = null
    private var gifUpdateLoading: GifView? = null

    private var btnCancelOta: TextView? = null

    /**
     * Read from the "changeItem" extra; true means observe mCueChangeResult, false means observe
     * mCueToDeviceResult.
     */
    private var mChangeItem = false

    companion object {
        const val TAG = "UpdateFinish4CueActivity"
        /**
         * changeItem defaults to false, so callers that omit it get a screen that waits on
         * mCueToDeviceResult.
         */
        fun start(context: Context, key: String, changeItem: Boolean = false) {
            val intent = Intent(context, UpdateFinish4CueActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            intent.putExtra("changeItem", changeItem)
            context.startActivity(intent)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_finished)
        title = getString(R.string.up_cue_change_success)
        // INVISIBLE hides both title bar icons but keeps their layout space, unlike GONE.
        titlebarBack?.visibility = View.INVISIBLE
        titlebarBird?.visibility = View.INVISIBLE
        initView()
    }

    private fun initView() {
        gifUpdateFinished = findViewById<GifView>(R.id.gif_update_finished)
        gifUpdateLoading = findViewById<GifView>(R.id.gif_update_loading)
        updateInfoTxt = findViewById<TextView>(R.id.update_info)
        btnCancelOta = findViewById<TextView>(R.id.btn_cancel_ota)

        mChangeItem = intent.getBooleanExtra("changeItem", false)
        // If the device is not an LSSDPNode, no observer is registered, so none of the result
        // views below are ever updated.
        val abstractSpeakerDevice = DeviceManager.getInstance().getDevice(deviceId)
        when (abstractSpeakerDevice) {
            is LSSDPNode -> {

                if (mChangeItem) {
                    // Observation follows this activity's lifecycle; a null value is skipped by
                    // the let, so only a real true or false changes the views.
                    abstractSpeakerDevice.mCueChangeResult.observe(this) { success ->
                        GTLog.d(TAG, "mCueChangeResult:$success")
                        success?.let {
                            // Both branches make the close button visible, so it appears only
                            // after some result has arrived.
                            lifecycleScope.launch {
                                if (it) {
                                    gifUpdateFinished?.setImageResourceId(R.drawable.pic_complete)
                                    gifUpdateFinished?.visibility = View.VISIBLE
                                    updateInfoTxt?.text =
                                        getString(R.string.up_cue_change_succcess_des)
                                    btnCancelOta?.visibility = View.VISIBLE
                                } else {
                                    gifUpdateFinished?.setImageResourceId(R.drawable.pic_fail)
                                    gifUpdateFinished?.visibility = View.VISIBLE
                                    updateInfoTxt?.text = getString(R.string.up_cue_change_fail_des)
                                    btnCancelOta?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else {
                    // Unlike the Boolean above, this result carries a success field that selects
                    // the picture and text.
                    abstractSpeakerDevice.mCueToDeviceResult.observe(this) { success ->
                        GTLog.d(TAG, "mCueToDeviceResult:$success")
                        success?.let {
                            if (it.success) {
                                gifUpdateFinished?.setImageResourceId(R.drawable.pic_complete)
                                gifUpdateFinished?.visibility = View.VISIBLE
                                updateInfoTxt?.text = getString(R.string.up_cue_change_succcess_des)
                                btnCancelOta?.visibility = View.VISIBLE
                            } else {
                                gifUpdateFinished?.setImageResourceId(R.drawable.pic_fail)
                                gifUpdateFinished?.visibility = View.VISIBLE
                                updateInfoTxt?.text = getString(R.string.up_cue_change_fail_des)
                                btnCancelOta?.visibility = View.VISIBLE
                            }
                        }
                    }
                }

            }
        }



        // The listener is set even when the device is not an LSSDPNode; in that case it only waits
        // and finishes.
        btnCancelOta?.setOnClickListener {
            lifecycleScope.launch {
                if (abstractSpeakerDevice is LSSDPNode) {
                    // Nulling these values means observers that skip null, like the one above, do
                    // not react to them until a new value is posted.
                    abstractSpeakerDevice.mCueAck?.value = null
                    abstractSpeakerDevice.mCueEraseMemory?.value = null
                    abstractSpeakerDevice.mCueChangeResult?.value = null


                    // mCueToDeviceResult is not nulled here; it is asked for a fresh value from
                    // the device instead.
                    abstractSpeakerDevice.mCueToDeviceResult.fetchFromDevice()
                }
                // Finishing waits 200 ms after the requests above are issued.
                delay(200)
                finish()

            }


        }


    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // For back and menu keys the superclass handler is not called and false is returned;
            // every other key goes to the superclass.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU -> false
            else -> super.onKeyDown(keyCode, event)
        }
    }


}
