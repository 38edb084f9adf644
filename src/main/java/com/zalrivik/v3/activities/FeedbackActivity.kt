/*
 * Runs a bug-report screen where the user switches email log recording on or off, sees the
 * combined size of the crash and email log files, deletes them, or sends them as zip attachments
 * through an email app. One LiveData, fileSize, holds the byte total; getFileSize refreshes it
 * after each action, and its observer updates the size label. Sending zips the logs in the log
 * directory, copies non-empty archives into the app's external files directory, turns them into
 * FileProvider URIs and starts a multi-attachment send intent. onResume deletes those archives
 * again. After a send attempt the code turns the recording switch off, so its listener is where
 * the recording flag and the shared email stream change.
 */
package com.zalrivik.v3.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.kyleduo.switchbutton.SwitchButton
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.Manifest
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.StringClickableSpan
import ext.copyText
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : ToolBarActivity() {
    private val TAG = "FeedbackActivity"
    /**
     * Total bytes of CrashLog and EmailLog files. It starts at 0, so the label reads "0k" until
     * the first scan posts a value.
     */
    private val fileSize = MutableLiveData(0L)

    /**
     * Builds the tip text with two links, fills in the labels of the record, delete and send rows,
     * and connects those rows to the switch listener, deleteFile and sendEmail.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val tip = findViewById<TextView>(R.id.tvTip)

        val des01 = getString(R.string.bug_report_ios_des01)
        val des02 = getString(R.string.bug_report_ios_des02)
        val des03 = getString(R.string.bug_report_ios_des03)

        val termTxt = getString(R.string.my_profile_setup_Term)
        val policy = getString(R.string.my_profile_setup_Private_policy)

        // Each link text gets its own SpannableString, so the clickable span covers only that word
        // while the surrounding descriptions are appended as plain text.
        val spanRef = SpannableString(termTxt)
        val spanPolicy = SpannableString(policy)
        val refURL = Constants.getTermURL()
        val policyURL = Constants.getPolicyURL()

        val spanTermRef = StringClickableSpan(termTxt, this, refURL, false, Color.BLUE)
        val spanPolicyRef = StringClickableSpan(policy, this, policyURL, true, Color.BLUE)

        // The range 0 to length covers the whole link text.
        spanRef.setSpan(spanTermRef, 0, termTxt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanPolicy.setSpan(spanPolicyRef, 0, policy.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        tip.text = des01
        tip.append(spanRef)
        tip.append(des02)
        tip.append(spanPolicy)
        tip.append(des03)

        // Without LinkMovementMethod the spans are drawn, but taps on them are never delivered.
        tip.movementMethod = LinkMovementMethod.getInstance()


        setTitle(resources.getString(R.string.bug_report_ios_title))


        val feedbackRecord = findViewById<TextView>(R.id.feedback_record_title)
        val recordSwitch = findViewById<SwitchButton>(R.id.feedback_record_switch)

        val feedbackDelete = findViewById<TextView>(R.id.feedback_delete_title)
        val feedbackDeleteSize = findViewById<TextView>(R.id.feedback_delete_detail)

        val feedbackSend = findViewById<TextView>(R.id.feedback_send_title)

        val feedbackSendNext = findViewById<ImageView>(R.id.feedback_send_next)
        val feedbackDeleteLabel = findViewById<ImageView>(R.id.feedback_delete_next)

        val containerRecord = findViewById<View>(R.id.container_feedback_record)
        val containerDelete = findViewById<View>(R.id.container_feedback_delete)
        val containerSend = findViewById<View>(R.id.container_feedback_send)

        feedbackRecord.text = getString(R.string.bug_report_ios_recording)
        feedbackRecord.visibility = View.VISIBLE

        // The switch is set from the stored flag before its listener is attached below, so this
        // assignment does not run the listener.
        recordSwitch.isChecked = SCManager.getInstance().isEmailLogging
        // First size scan. getFileSize does the listing on IO, and postValue hands the result to
        // the main-thread observer.
        lifecycleScope.launch {
            fileSize.postValue(getFileSize())
        }

        // The old flag is compared with the new checked state before it is overwritten. Only the
        // off-to-on and on-to-off changes do file work. Setting the same state again, such as the
        // programmatic uncheck in sendEmail when recording is already off, only rescans the size.
        recordSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            CoroutineScope(Dispatchers.Main).launch {
                //状态发生改变，关闭之前的文件
                if (!SCManager.getInstance().isEmailLogging && isChecked) {

                    // When recording turns on, existing EmailLog files are deleted and FileUtil's
                    // shared email stream is closed and cleared, so recording starts over.
                    val files = FileUtil.listAllFiles(File(FileUtil.getLogDir()), "EmailLog*.txt")
                    for (f in files) {
                        GTLog.v(TAG, "DELETE FILE -- " + f.absolutePath)
                        f.delete()
                        FileUtil.emailFos?.close()
                        FileUtil.emailFos = null
                    }
                }

                // When recording turns off, the log is closed through FileUtil.closeEmailLog and
                // the files are kept, so they can still be sent or deleted.
                if (SCManager.getInstance().isEmailLogging && !isChecked) {
                    FileUtil.closeEmailLog()
                }
                // Written only after both checks above, because they read the previous value.
                SCManager.getInstance().isEmailLogging = isChecked
                val size = getFileSize()
                fileSize.postValue(size)
            }
        }
        feedbackDelete.text = getString(R.string.bug_report_ios_record_delete)
        feedbackDelete.visibility = View.VISIBLE

        fileSize.observe(
            this
        ) { size ->
            GTLog.d(TAG, "filesize $size")
            // Integer division rounds down: 2047 bytes shows "1k", and anything below 1024 bytes
            // shows "0k".
            feedbackDeleteSize.text = "${size / 1024}k"
        }
        containerDelete.setOnClickListener {
            deleteFile()
        }

        feedbackSend.text = getString(R.string.bug_report_ios_send_to_zalrivik)
        containerSend.setOnClickListener {
            sendEmail()
        }
        feedbackSend.visibility = View.VISIBLE

    }

    /**
     * Every zip in the external files directory is deleted on IO. sendEmail attaches all zips
     * found there, so archives left from an earlier send would otherwise be attached again. This
     * runs on each resume, including the return from the email app.
     */
    override fun onResume() {
        super.onResume()
        // 删除多余的zip
        CoroutineScope(Dispatchers.IO).launch {
            val zipDir = applicationContext.getExternalFilesDir(null)
            GTLog.d(TAG, "applicationContext.getExternalFilesDir $zipDir")
            // getExternalFilesDir can return null when shared storage is unavailable; then nothing
            // is deleted.
            zipDir ?: return@launch
            val zipFile = FileUtil.listAllFiles(zipDir, "*.zip")
            zipFile.forEach {
                it.delete()
            }
        }
    }

    /**
     * Adds the lengths of all CrashLog and EmailLog files in the log directory on IO. For example,
     * a 3000-byte crash log plus a 500-byte email log gives 3500, shown as "3k". Callers must be
     * in a coroutine.
     */
    suspend fun getFileSize(): Long {
        return withContext(Dispatchers.IO) {
            var size: Long = 0
            FileUtil.listAllFiles(File(FileUtil.getLogDir()), "CrashLog*.txt")
                .onEach {
                    GTLog.d(TAG, "FILE -- " + it.absolutePath)
                    size += it.length()
                }
            FileUtil.listAllFiles(File(FileUtil.getLogDir()), "EmailLog*.txt")
                .onEach {
                    GTLog.d(TAG, "FILE -- " + it.absolutePath)
                    size += it.length()
                }
            return@withContext size
        }
    }

    /**
     * Rescans first, so the choice uses the files on disk rather than the last posted value. Under
     * 1024 bytes it shows the same empty notice as sending; for example, 800 bytes shows the
     * notice and deletes nothing.
     */
    private fun deleteFile() {
        CoroutineScope(Dispatchers.Main).launch {
            val size = getFileSize()
            fileSize.postValue(size)
            // fileSize.value may still hold the earlier number here, because postValue is
            // delivered later.
            GTLog.d(TAG, "filesize in deletefile ${fileSize.value} $size ")
            if (size < 1024) {
                AlertDialogHelper.nextWrapHeightBuilder(
                    this@FeedbackActivity,
                    getString(R.string.bug_report_ios_send_to_zalrivik_empty_title),
                    getString(R.string.bug_report_ios_send_to_zalrivik_empty_des),
                    getString(R.string.speaker_detail_download_alert_tv),
                )
            } else {
                AlertDialogHelper.askBuilder(
                    this@FeedbackActivity,
                    getString(R.string.bug_report_ios_record_delete_title),
                    getString(R.string.bug_report_ios_record_delete_des)
                ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickNo() {
                    }

                    // After confirmation, crash logs and then email logs are deleted on IO, and
                    // the email stream is cleared as in the switch listener. The recording flag is
                    // not changed. The rescan normally posts 0 unless new logs were written in the
                    // meantime.
                    override fun onClickYes() {
                        CoroutineScope(Dispatchers.Main).launch {
                            withContext(Dispatchers.IO) {
                                val files =
                                    FileUtil.listAllFiles(File(FileUtil.getLogDir()), "CrashLog*.txt")
                                for (f in files) {
                                    GTLog.v(TAG, "DELETE FILE -- " + f.absolutePath)
                                    f.delete()
                                }

                                val emailFiles =
                                    FileUtil.listAllFiles(File(FileUtil.getLogDir()), "EmailLog*.txt")
                                for (f in emailFiles) {
                                    GTLog.v(TAG, "DELETE FILE -- " + f.absolutePath)
                                    f.delete()
                                    FileUtil.emailFos?.close()
                                    FileUtil.emailFos = null
                                }
                                val size = getFileSize()
                                fileSize.postValue(size)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Checks the size, zips the logs, collects the archive URIs, builds a body with device details
     * and starts a send chooser. Recording is switched off at the end.
     */
    private fun sendEmail() {
        CoroutineScope(Dispatchers.Main).launch {
            val size = getFileSize()
            fileSize.postValue(size)
            // Same 1024-byte threshold as deleteFile; below it the user only sees the empty notice
            // and nothing is zipped.
            if (size < 1024) {
                AlertDialogHelper.nextWrapHeightBuilder(
                    this@FeedbackActivity,
                    getString(R.string.bug_report_ios_send_to_zalrivik_empty_title),
                    getString(R.string.bug_report_ios_send_to_zalrivik_empty_des),
                    getString(R.string.speaker_detail_download_alert_tv),
                )
                return@launch
            }
            // Archives are shared from this app-specific external directory, which is then exposed
            // through the FileProvider.
            val emailZipDir = ZalrivikApplication.getContext().getExternalFilesDir(null)
            if (emailZipDir == null) {
                GTLog.d(TAG, "null externalDir")
                return@launch
            }
            // 先压缩CrashLog再压缩EmailLog
            FileUtil.zipDir(
                FileUtil.getLogDir(),
                "email",
                1024L * 1024 * 1024,
                "CrashLog*.txt"
            )
            FileUtil.zipDir(
                FileUtil.getLogDir(),
                "email",
                1024L * 1024 * 1024,
                "EmailLog*.txt"
            )
            // Filled inside the IO block and read by the intent afterwards.
            val zipUris = ArrayList<Uri>()
            withContext(Dispatchers.IO) {
                val zipFileTmp =
                    FileUtil.listAllFiles(File(FileUtil.getLogDir()), "*.zip")

                for (f in zipFileTmp) {
                    // Empty archives are not copied, but every archive is removed from the log
                    // directory, so no zips are left there.
                    if (f.length() > 0) {
                        FileUtil.copyFile(
                            f.absolutePath,
                            emailZipDir.absolutePath
                        )
                    }
                    f.delete()
                }
                // Lists every zip in the external directory, not just the ones copied here, which
                // is why onResume clears it.
                val zipFile = FileUtil.listAllFiles(emailZipDir, "*.zip")

                for (f in zipFile) {
                    // The authority must match a provider declared as packageName plus
                    // ".provider"; otherwise getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(
                        this@FeedbackActivity,
                        packageName + ".provider", f
                    )
                    zipUris.add(uri)
                    GTLog.d(TAG, "zip info: " + f.absolutePath + " " + f.length())
                }
            }
            // App version, manufacturer, model, channel and OS release are placed above a prompt
            // for the user's description.
            val body = StringBuilder()
            body.append("App Version: " + Common.getVerName() + "\n")
                .append("Hardware: " + Build.MANUFACTURER + "-" + Build.MODEL + " " + Manifest.getChannel() + "\n")
                .append("Android: " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT + "\n")
                .append("\nPlease describe your problem here. (Tip: Long press the body to insert a screenshot)\n")

            // ACTION_SEND_MULTIPLE carries the URIs as an ArrayList in EXTRA_STREAM. If no archive
            // was found, the list is empty and the mail has no attachment.
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            // The recipient is chosen by Util.isNcn().
            val receiverAddress =
                if (Util.isNcn()) "support@vendor.example" else "appdev@vendor-cn.example"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiverAddress))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Bug Report")
            intent.putExtra(Intent.EXTRA_TEXT, body.toString())
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, zipUris)
            intent.type = "application/zip"

            // resolveActivity returns null when no installed app handles this intent; in that case
            // a toast is shown instead.
            if (intent.resolveActivity(packageManager) != null) {
                // The recipient address is also copied to the clipboard through the copyText
                // extension before the chooser opens.
                receiverAddress.copyText()
                val chooser = Intent.createChooser(intent, "Choose Email Client")
                startActivity(chooser)
            } else {
                ToastHelper.showToast(this@FeedbackActivity, "无法拉起邮件客户端")
            }
            // Recording is switched off once sending has been attempted, whether or not a mail
            // client was found. The switch's listener closes the log and clears the flag.
            findViewById<SwitchButton>(R.id.feedback_record_switch).isChecked = false

        }


    }

    /**
     * Builds a single-attachment email share with ShareCompat and opens the chooser. Only
     * zipUris[0] is attached, so an empty list throws IndexOutOfBoundsException.
     */
    private fun sendEmailByShare(body: String, zipUris: ArrayList<Uri>) {
        val intent = ShareCompat.IntentBuilder.from(this)
            .setType("message/rfc822")
            .addEmailTo("appdev@vendor-cn.example")
            .setSubject("Bug Report")
            .setText(body)
            .setStream(
                zipUris[0]
            )
            .setChooserTitle("chooserTitle")
            .startChooser()
    }

}
