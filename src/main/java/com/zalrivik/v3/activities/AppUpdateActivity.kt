/*
 * Shows an update prompt for the app firmware record held by AppUpgradeManager and lets the user
 * download and then install the new package. onCreate takes the record, closing at once if there
 * is none, and derives the package file name, version and release note that initView puts on
 * screen. At first the buttons start the download. Each onResume reads the manager's download
 * status and relabels the buttons, and once the download is finished it rebinds them to
 * installApp, which hands the saved file to the system installer. The isForced flag decides which
 * buttons show and whether Back closes the screen.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider

import com.zalrivik.R
import com.zalrivik.v3.model.GumAppFirmware
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.AppUpgradeManager

import java.io.File

class AppUpdateActivity : ToolBarActivity() {
    /**
     * When true, only the next button is shown, Back and Menu are swallowed and requesting the
     * download keeps the screen open; onCreate sets it to false.
     */
    private var isForced = false
    private var version: String? = null
    private var mSaveFileName: String? = null
    private var mReleaseNote: String? = null
    private var mAppFirmware: GumAppFirmware? = null
    private var mAlert: RelativeLayout? = null
    private lateinit var nextButton: TextView
    private lateinit var alertButton: RelativeLayout
    private lateinit var agreeButton: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAppFirmware = AppUpgradeManager.getInstance().appFirmware
        // The !! reads below rely on this early exit.
        if (mAppFirmware == null) {
            finish()
            return
        }
        // installApp looks for this exact name in FileUtil.getAppFilePath(); version 3.2.1 gives
        // Zalrivik_3.2.1.apk.
        mSaveFileName = "Zalrivik_" + mAppFirmware!!.version + ".apk"
        mReleaseNote = mAppFirmware!!.releasenotes
        version = mAppFirmware!!.version
        isForced = false
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.alert_dialog_app_fw)
        // initView reads version and mReleaseNote, so it must run after they are set.
        initView()
    }

    private fun initView() {
        mAlert = findViewById<View>(R.id.alert) as RelativeLayout
        val params = (mAlert as RelativeLayout).layoutParams
        val dm = DisplayMetrics()
        // Fills dm with the display size; the width below is divided before doubling, so 1000 px
        // gives 666, not 667.
        windowManager.defaultDisplay.getMetrics(dm)
        // Dialog takes two thirds of the screen width
        params.width = dm.widthPixels / 3 * 2
        (mAlert as RelativeLayout).layoutParams = params
        val alertTitle = findViewById<View>(R.id.tv_alert_title) as TextView
        val alertDes = findViewById<View>(R.id.tv_alert_des) as TextView
        val alertTips = findViewById<View>(R.id.tv_alert_tips) as TextView
        alertButton = findViewById<View>(R.id.alert_buttons) as RelativeLayout
        agreeButton = findViewById<View>(R.id.alert_button_yes) as Button
        val cancleButton = findViewById<View>(R.id.alert_button_no) as Button
        nextButton = findViewById<View>(R.id.tv_button_next) as TextView
        nextButton.visibility = View.GONE
        alertTips.visibility = View.VISIBLE
        alertTitle.text = resources.getString(R.string.app_update_tip) + version
        alertDes.text = resources.getString(R.string.ota_release_note)
        alertTips.text = mReleaseNote
        agreeButton.text = resources.getString(R.string.speaker_detail_update_title)
        cancleButton.text = resources.getString(R.string.app_update_cancle)
        nextButton.text = resources.getString(R.string.speaker_detail_update_title)
        // Either button acts at once; Yes starts the download until status 2 rebinds it to install.
        cancleButton.setOnClickListener { finish() }
        agreeButton.setOnClickListener { downloadService() }
        nextButton.setOnClickListener { downloadService() }
        // nextButton was hidden above and is shown again only in the forced case.
        if (isForced) {
            nextButton.visibility = View.VISIBLE
        } else {
            alertButton.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // The status is read only here, so the labels refresh when the screen returns to the
        // front, not while it stays open.
        updateDownloadStatus(AppUpgradeManager.getInstance().downloadStatus)
    }

    /**
     * Maps the manager's status code to one label and one clickable state for both buttons: 0 and
     * 2 show the update title, 1 shows the download text with clicks off, and 3 joins the continue
     * and download-firmware texts. Any other code leaves the label empty and the buttons
     * clickable.
     */
    private fun updateDownloadStatus(downloadStatus: Int) {
        var buttonTag = ""
        var isClickable = true
        when (downloadStatus) {
            0 -> buttonTag = resources.getString(R.string.speaker_detail_update_title)
            1 -> {
                buttonTag = resources.getString(R.string.upgrade_status_download)
                isClickable = false
            }
            // Download finished: the buttons now install the downloaded package
            2 -> {
                buttonTag = resources.getString(R.string.speaker_detail_update_title)
                // A button holds one listener, so this replaces the one set in initView.
                agreeButton.setOnClickListener { installApp() }
                nextButton.setOnClickListener { installApp() }
            }
            3 -> buttonTag = (resources.getString(R.string.device_setup_continue)
                    + resources.getString(R.string.title_download_firmware))
        }
        agreeButton.text = buttonTag
        nextButton.text = buttonTag
        agreeButton.isClickable = isClickable
        nextButton.isClickable = isClickable
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false without calling super keeps the default Back and Menu handling from
        // running in forced mode.
        if (isForced && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun downloadService() {
        // Outside forced mode the screen closes right after the request, and the progress is seen
        // only when it is opened again.
        AppUpgradeManager.getInstance().startDownloadApp()
        if (!isForced) {
            finish()
        }
    }

    private fun installApp() {
        val saveFile = File(FileUtil.getAppFilePath() + File.separator + mSaveFileName)
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        // The read grant lets the installer open the content URI that FileProvider returns for the
        // private file.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // getUriForFile throws IllegalArgumentException if this authority is not declared or the
        // file lies outside the provider's configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.zalrivik.provider", saveFile), "application/vnd.android.package-archive")
        startActivity(intent)
    }
}
