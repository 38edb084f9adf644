/*
 * Shows a progress screen while a cue is applied to a connected device, then opens
 * UpdateFinish4CueActivity and closes itself. Callers open it through start, which packs the
 * extras that loadFile reads back after onCreate has resolved the device node and set up the
 * views. With isUpgrade set, the cue file is downloaded and MD5-checked, device memory is erased
 * through mCueEraseMemory, and the bytes are sent while the bar tracks the reported percentage.
 * Without it, a timed three-second run fills the bar and then calls setChangeCustomAudioCue with
 * the item id.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.zalrivik.R
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.DownLoadCue4Boat
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.GlobalLifecycleOwner
import com.zalrivik.v3.util.SubPackageToDevice
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.GifView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CueUpdateActivity : BaseDeviceActivity() {
    /**
     * Assigned in onCreate only after the device check passes, so every later use depends on
     * onCreate having returned normally.
     */
    internal lateinit var mNode: LSSDPNode
    internal var tvProgress: TextView? = null
    internal var upgradeProgress: RoundCornerProgressBar? = null
    private var mIsUpgrade = false
    /**
     * Empty when the extra is missing; only the timed path uses it, passing it to
     * setChangeCustomAudioCue.
     */
    internal var mItemId = ""

    companion object {
        const val TAG = "CueUpdateActivity"
        /**
         * The extra keys written here must match the keys loadFile reads; a null itemId is read
         * back as an empty string.
         */
        fun start(
            context: Context,
            key: String,
            cueUrl: String,
            md5: String,
            isUpgrade: Boolean = false,
            itemId: String? = null
        ) {
            val intent = Intent(context, CueUpdateActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            intent.putExtra("cueUrl", cueUrl)
            intent.putExtra("md5", md5)
            intent.putExtra("isUpgrade", isUpgrade)
            intent.putExtra("itemId", itemId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_gaiav3_update)
        setTitle(resources.getString(R.string.up_cue_change_title))
        // device and deviceId come from BaseDeviceActivity; returning here keeps the cast and the
        // mNode uses below from running without a device.
        if (device == null || deviceId.isBlank()) {
            finish()
            return
        }
        mNode = DeviceManager.getInstance().getDevice(deviceId) as LSSDPNode
        initView()
        loadFile()
    }

    private fun initView() {
        titlebarBack?.visibility = View.INVISIBLE
        titlebarBird?.visibility = View.INVISIBLE

        val mUpstatus = findViewById<TextView>(R.id.update_info)
        val mProgressbar = findViewById<GifView>(R.id.dialog_progressbar)
        upgradeProgress = findViewById(R.id.upgrade_progress)
        tvProgress = findViewById(R.id.tv_progress)

        // The process description is filled in with the step value "1".
        mUpstatus.text = String.format(resources.getString(R.string.up_cue_change_process_des), "1")
        mProgressbar.setImageResourceId(R.drawable.bird_loading_600)
        // A maximum of 100 lets both paths write their 0 to 100 percentages straight into the bar.
        upgradeProgress?.max = 100f
        tvProgress?.text = "0%"
    }

    private fun loadFile() {
        val cueUrl = intent.getStringExtra("cueUrl") ?: ""
        val md5 = intent.getStringExtra("md5") ?: ""
        mIsUpgrade = intent.getBooleanExtra("isUpgrade", false)
        mItemId = intent.getStringExtra("itemId") ?: ""
        if (mIsUpgrade) {
            DownLoadCue4Boat.downloadCue(cueUrl) {
                // If the MD5 check fails, a failure toast is shown and the screen closes.
                if (DownLoadCue4Boat.checkCueBinFileAndCheckMd5(md5)) {
                    // The file read and the erase request run on the IO dispatcher, but
                    // GlobalLifecycleOwner.onStart is switched to Main first; onDestroy later
                    // calls the matching GlobalLifecycleOwner.onDestroy.
                    CoroutineScope(Dispatchers.IO).launch {//切换到IO线程
                        withContext(Dispatchers.Main) {
                            // resume lifecycle
                            GlobalLifecycleOwner.onStart()
                        }
                        val mFile = DownLoadCue4Boat.getCueBinFile()
                        GTLog.d(TAG, "downloadBoatCue mFile: ${mFile.absolutePath}")
                        val bytes = mFile.readBytes()
                        // The erase request goes out first and the result is observed afterwards
                        // on Main. A null result is ignored, true starts the transfer, and false
                        // shows the failure toast and closes.
                        mNode.mCueEraseMemory.setToDevice(null as Void?)
                        withContext(Dispatchers.Main) {
                            mNode.mCueEraseMemory.observe(this@CueUpdateActivity, Observer {
                                GTLog.d(TAG, "downloadBoatCue success: $it")
                                if (it != null) {
                                    if (it == true) {
                                        // splitAndSend receives 256 and three callbacks, in order:
                                        // progress percentage, success and failure.
                                        SubPackageToDevice.splitAndSend(this@CueUpdateActivity,
                                            bytes,
                                            mNode,
                                            256,
                                            {
                                                GTLog.d(TAG, "downloadBoatCue progress: $it")
                                                tvProgress?.text = "$it%"
                                                upgradeProgress?.progress = it.toFloat()
                                            }, {
                                                // On success the device result is fetched again
                                                // before the finish screen opens without the extra
                                                // flag; the failure callback sets mCueChangeResult
                                                // to false and passes true instead.
                                                mNode.mCueToDeviceResult.fetchFromDevice()
                                                UpdateFinish4CueActivity.start(this@CueUpdateActivity, deviceId)
                                                finish()
                                            }, {
                                                mNode.mCueChangeResult?._setFromDevice(false)
                                                UpdateFinish4CueActivity.start(this@CueUpdateActivity, deviceId, true)
                                                finish()
                                            })
                                    } else {
                                        ToastHelper.showMsg(getString(R.string.up_cue_change_fail))
                                        finish()
                                    }
                                }
                            })
                        }
                    }
                } else {
                    // The toast and finish are posted with runOnUiThread because this branch runs
                    // inside the download callback.
                    runOnUiThread {
                        ToastHelper.showMsg(getString(R.string.up_cue_change_fail))
                        finish()
                    }
                }
            }
        } else {
            val handler = Handler(Looper.getMainLooper())
            lifecycleScope.launch {
                handler.post {
                    // Worked timing: delay = 3000 / 100 = 30 ms, and repeat runs 101 times, so
                    // progress 0 to 100 is scheduled at 0, 30, …, 3000 ms. coerceAtMost caps the
                    // largest delay at 3000.
                    val total = 3000L
                    val step = 100
                    val delay = total / step
                    repeat(step + 1) { progress ->
                        handler.postDelayed({
                            upgradeProgress?.progress = progress.toFloat()
                            tvProgress?.text = "${progress}%"
                            if (progress == 100) {
                                // Once progress reaches 100, any callback or message still queued
                                // on this handler is cleared before the cue is changed and the
                                // screen finishes.
                                handler.removeCallbacksAndMessages(null)
                                mNode.setChangeCustomAudioCue(mItemId)
                                UpdateFinish4CueActivity.start(this@CueUpdateActivity, deviceId, true)
                                finish()
                            }
                        }, (delay * progress).coerceAtMost(total))
                    }
                }
            }
        }
    }


    /**
     * Back and menu presses return false here and never reach the default handling, so neither key
     * is passed on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including an early finish in onCreate and the timed path, neither
        // of which calls GlobalLifecycleOwner.onStart.
        GlobalLifecycleOwner.onDestroy()
    }
}
