/*
 * Runs a background loop that, when the user is signed in and on Wi-Fi, prepares the log directory
 * by zipping crash logs and renaming rolled logs, then sends up to five matching files per pass
 * through AudioGumRequest. Ordinary and crash log files are uploaded as files with a log type.
 * PlayLog and AppFunctionLog roll files are instead parsed line by line into JSON events and
 * posted as a list. A shared atomic count of pending requests keeps a new pass from starting while
 * any request counted there is still unanswered. A separate one-shot thread uploads OTA logs on
 * demand, and a companion helper posts device events.
 */
package com.zalrivik.v3.util.loghutils

import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GlobalStore
import com.zalrivik.v3.model.GumEvent
import com.zalrivik.v3.model.gumevent.AppFunctionEvent
import com.zalrivik.v3.model.gumevent.EventCommon
import com.zalrivik.v3.model.gumevent.PlayEvent
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.GTLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class LogUploadManager private constructor() {

    /**
     * Set to true only by setSoundSpaceIsIdle and never cleared in this class; while the app is in
     * the foreground, it gates every pass after the first one.
     */
    private var mSoundSpaceIsIdle = false
    private var mThreadUpLoad: Thread? = null
    /**
     * True until the first foreground check, which then uploads at once without waiting for the
     * idle flag.
     */
    private var mFirstCheck = true
    /**
     * Read by the loop before each cycle; clearing it lets the thread finish its current sleep and
     * pass, then exit.
     */
    private var mLoop = true
    /**
     * Delay in milliseconds before each check; it starts at 10000, and each pass that runs sets it
     * to 10000 or 60000.
     */
    private var mSleepTime = SlEEP_TIME_SHORT
    /**
     * Number of upload requests sent but not yet answered; uploadFileToGum raises it before each
     * request and lowers it in the callbacks.
     */
    val mCountUploading = AtomicInteger(0)
    /**
     * check if app is background
     */
    fun startCheckIsBackground() {
        // The thread is built only once, so a call after stopUpLoadThread finds it TERMINATED, and
        // the state check below does not start it again.
        if (mThreadUpLoad == null) {
            mThreadUpLoad = Thread {
                while (mLoop) {
                    try {
                        // Sleeping before the first check means nothing is looked at until 10
                        // seconds after start.
                        SystemClock.sleep(mSleepTime)
                        val hasSignedIn = AudioGumRequest.isSignin()
                        val wifiConnectivity = NetworkProber.isWifiConnectivity(ZalrivikApplication.getContext())
                        GTLog.d(TAG,
                            "hasSignedIn:$hasSignedIn wifiConnectivity:$wifiConnectivity")
                        var iSReadyForUplog = false
                        if (hasSignedIn && wifiConnectivity) {
                            val isHome = GlobalStore.isForeGround
                            GTLog.d(TAG, "foreGround:$isHome")
                            if (isHome) {
                                GTLog.d(TAG,
                                    "mSoundSpaceIsIdle:$mSoundSpaceIsIdle mFirstCheck:$mFirstCheck")
                                // In the foreground, the first check uploads straight away; after
                                // that, a pass runs only once the idle flag has been set.
                                if (mFirstCheck) {
                                    mFirstCheck = false
                                    iSReadyForUplog = true
                                } else if (mSoundSpaceIsIdle) {
                                    iSReadyForUplog = true
                                }
                            } else {
                                // In the background, every ready cycle records an appinbackground
                                // navigation entry and then uploads without waiting for the idle
                                // flag.
                                NavigationLogUtil.saveLogByButtonInSamePage(null,
                                    "appinbackground")
                                iSReadyForUplog = true
                            }
                        }
                        GTLog.d(TAG, "ready for upload log:$iSReadyForUplog")
                        if (iSReadyForUplog) {
                            organizeLogFileAndUploadFile()
                        }
                    } catch (e: Exception) {
                        // Any exception ends only this cycle; the loop goes on to its next sleep.
                        e.printStackTrace()
                    }

                }
            }
        }
        if (mThreadUpLoad!!.state == Thread.State.NEW) {
            mThreadUpLoad!!.start()
        }
    }

    /**
     * get the log file and upload
     */
    private fun organizeLogFileAndUploadFile() {
        // A new pass starts only when no upload is pending. The counter rises before each request
        // and falls when a request finishes, whether it succeeds, fails or times out.
        if(mCountUploading.get() ==0){
            val fileList = ArrayList<File>()
            val newLogFolderPath = FileUtil.getLogDir()
            val fileNewFolder = File(newLogFolderPath)
            val logDirFile = fileNewFolder.list()
            for (logFileName in logDirFile.orEmpty()) {
                File(newLogFolderPath + "/" + logFileName)
            }
            // A missing folder or an empty listing leaves fileList empty; a null listing from an
            // existing folder still goes through organizeLogFiles.
            if (fileNewFolder.exists()) {
                val arrayFiles = fileNewFolder.list()
                if (arrayFiles == null || arrayFiles.size != 0) {
                    val arrayFilesNew = organizeLogFiles(newLogFolderPath, fileNewFolder,
                        false)
                    // organizeLogFiles returns an empty array rather than null when its listing
                    // fails, so this non-null assertion holds.
                    fileList.addAll(arrayFilesNew!!)
                }
            }
            val size = fileList.size
            if (size == 0) {
                // Example: with 8 matching files, the first 5 are sent now and the sleep drops to
                // 10 seconds; the other 3, plus any that failed, are found again on a later pass
                // once the count is back to zero.
                mSleepTime = SlEEP_TIME_LONG
                GTLog.d(TAG, "no file to upload")
            } else {
                mSleepTime = SlEEP_TIME_SHORT
                for (i in 0 until Math.min(size, MAX_FILE_SUM_ONCE)) {
                    val filePath = fileList[i].absolutePath
                    uploadFileToGum(filePath)
                }
            }
        }else{
            GTLog.d(TAG, "has log uploading")
        }

    }

    /**
     * Prepares the folder and returns the files to send: it zips .log files into a CrashLog zip,
     * renames rolled logs, optionally zips the four text log kinds, and then filters the folder
     * listing by name.
     */
    private fun organizeLogFiles(filePath: String, fileFolder: File?,
                                 isOldLogDir: Boolean): Array<File>? {
        var arrayFiles: Array<File> = arrayOf()

        //zip the crash log files
        FileUtil.zipFiles(filePath, FileUtil.formatZipFilePath("CrashLog"),
            MAX_FILE_SIZE.toLong(), "CrashLog",
            { _, filenameAndPath ->
                filenameAndPath.endsWith(".log")
            },
            true)

        renameRolledNormalLog(filePath)

        //compress and rename file
        if (isOldLogDir) {
            // organizeLogFileAndUploadFile passes false for isOldLogDir, so these four calls do
            // not run on that path; each would get the same .txt filter and the MAX_FILE_SIZE
            // limit.
            FileUtil.zipFiles(filePath,
                FileUtil.formatZipFilePath("NormalLog"), MAX_FILE_SIZE.toLong(),
                "NormalLog",
                { _, filenameAndPath -> filenameAndPath.endsWith(".txt") },
                true)
            FileUtil.zipFiles(filePath,
                FileUtil.formatZipFilePath("AuthLog"), MAX_FILE_SIZE.toLong(),
                "AuthLog",
                { _, filenameAndPath -> filenameAndPath.endsWith(".txt") },
                true)
            FileUtil.zipFiles(filePath,
                FileUtil.formatZipFilePath("NavigationLog"), MAX_FILE_SIZE.toLong(),
                "NavigationLog",
                { _, filenameAndPath -> filenameAndPath.endsWith(".txt") },
                true)
            FileUtil.zipFiles(filePath,
                FileUtil.formatZipFilePath("OTALog"), MAX_FILE_SIZE.toLong(),
                "OTALog",
                { _, filenameAndPath -> filenameAndPath.endsWith(".txt") },
                true)
        }


        // onlyCollectCrashLog returns false, so the second branch applies. It takes CrashLog zips,
        // names carrying the -AppVersion form of NormalLog, NavigationLog, AuthLog or OTALog, and
        // raw PlayLog.roll and AppFunctionLog.roll files; for example, NormalLog.roll.1 does not
        // match.
        val arrayFilesOld = fileFolder?.listFiles { _, filename ->
            if (onlyCollectCrashLog()) {
                return@listFiles (isFileNameStartWith(filename, "CrashLog") && filename.endsWith("zip"))
            } else {
                return@listFiles (isFileNameStartWith(filename,
                    "CrashLog") && filename.endsWith(
                    "zip")) || isFileNameStartWith(filename, "NormalLog")
                        || filename.startsWith("PlayLog.roll")
                        || filename.startsWith(
                    "AppFunctionLog.roll")
                        || isFileNameStartWith(filename,
                    "NavigationLog") || isFileNameStartWith(
                    filename, "AuthLog") || isFileNameStartWith(
                    filename, "OTALog")
            }
        }
        // listFiles gives null when the folder cannot be listed, and the method then returns an
        // empty array.
        if (arrayFilesOld != null) {
            arrayFiles = arrayFilesOld
        }
        return arrayFiles
    }

    private fun isFileNameStartWith(filename: String, crashlogNameStart: String): Boolean {
        // Example: with prefix CrashLog, a name must begin with CrashLog-AppVersion; a bare
        // CrashLog.zip does not match.
        return filename.startsWith(crashlogNameStart + "-AppVersion")
    }

    private fun copyTheFileToRootPath(fileToUpLoadPath: String) {
        val externalCache = ZalrivikApplication.getContext().externalCacheDir
        val externalCacheDir = if (externalCache != null) {
            externalCache.absolutePath + File.separator + "bZalrivik"
        } else {
            null
        }
        if (externalCacheDir != null) {
            CoroutineScope(Dispatchers.IO).launch { FileUtil.copyFile(fileToUpLoadPath, externalCacheDir) }
        }
    }

    /**
     * Renames every rolled NormalLog, AuthLog, NavigationLog and OTALog file through
     * findFileRolledAndRename; PlayLog and AppFunctionLog rolls keep their names and are matched
     * by their .roll prefix instead.
     */
    private fun renameRolledNormalLog(filePath: String) {
        try {
            val fileNewFolder = File(filePath)
            if (fileNewFolder.exists()) {
                val array = fileNewFolder.listFiles()
                if (array != null) {
                    for (file in array) {
                        val filename = file.name
                        when {
                            filename.startsWith("NormalLog" + ".roll.") -> {
                                findFileRolledAndRename(file, "NormalLog")
                            }
                            filename.startsWith("AuthLog" + ".roll.") -> {
                                findFileRolledAndRename(file, "AuthLog")
                            }
                            filename.startsWith("NavigationLog" + ".roll.") -> {
                                findFileRolledAndRename(file, "NavigationLog")
                            }
                            filename.startsWith("OTALog" + ".roll.") -> {
                                findFileRolledAndRename(file, "OTALog")
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // A failure here is logged and swallowed, so the listing and upload steps in
            // organizeLogFiles still run.
            e.printStackTrace()
        }

    }

    private fun findFileRolledAndRename(childFile: File, normallogNameStart: String) {
        // Every occurrence of the rolled prefix in the absolute path is replaced by the name from
        // FileUtil.initLogFileNameWithUserData plus a dash; for a built name N,
        // /logs/OTALog.roll.2 becomes /logs/N-2.
        val oldStart = normallogNameStart + ".roll."
        val fromPath = childFile.absolutePath
        val filePathNew = FileUtil.initLogFileNameWithUserData(null, false,
            normallogNameStart) + "-"
        val toPath = fromPath.replace(oldStart, filePathNew)
        // renameTo reports failure only through its result, which is logged; after a failed
        // rename, the file keeps its rolled name.
        val result = childFile.renameTo(File(toPath))
        GTLog.d(TAG, "findFileRolledAndRename->from $fromPath to $toPath result:$result")
    }

    /**
     * Synchronized because both the periodic thread and the thread started by uploadOTALog call
     * it.
     */
    @Synchronized
    private fun uploadFileToGum(filePath: String) {
        val fileUpload = File(filePath)
        // An empty file is deleted at once and is never sent or counted.
        if (fileUpload.length() == 0L) {
            val result = fileUpload.delete()
            GTLog.d(TAG, "uploadFileToGum->delete file $filePath result:$result")
            return
        }
        // The path is checked with contains, so a roll marker anywhere in the path selects the
        // event route.
        val isPlayLogFile = filePath.contains("PlayLog.roll")
        val isAppFunctionLog = filePath.contains(
            "AppFunctionLog.roll")
        if (!isPlayLogFile && !isAppFunctionLog) {
            val fileName = fileUpload.name
            // Example: CrashLog-AppVersion… is sent as crashdump, and NormalLog-AppVersion… is
            // sent as log.
            val logType = getLogTypeFromFileName(fileName)
            // Raised before the request, so a pass starting on the loop thread sees this upload as
            // pending even before its callback arrives.
            mCountUploading.incrementAndGet()
            AudioGumRequest.putLogfile(filePath, logType,
                object : GumCallback<ResponseBody> {
                    override fun onSuccess(responseObj: ResponseBody) {
                        GTLog.d(TAG, "upload file success !!! \n zippedFilePath==$filePath")
                        if (fileUpload.exists()) {
                            // The delete runs on an IO coroutine, so the file can still exist for
                            // a moment after this callback returns.
                            CoroutineScope(Dispatchers.IO).launch{
                                val result = fileUpload.delete()
                                GTLog.d(TAG, "uploadFileToGum->delete file $filePath result:$result")
                            }

                            mCountUploading.decrementAndGet()
                        }
                    }

                    // On failure or timeout, the file stays on disk and is offered again on a
                    // later pass.
                    override fun onFailure(code: Int, body: ResponseBody) {
                        GTLog.d(TAG,
                            "upload file onFailure !!! \n zippedFilePath==$filePath")
                        mCountUploading.decrementAndGet()
                    }

                    override fun onTimeout(message: String) {
                        GTLog.d(TAG,
                            "upload file onFailure time out \n error==$filePath")
                        mCountUploading.decrementAndGet()
                    }
                })
        } else {
            // Each non-blank line is one JSON event, parsed as PlayEvent or AppFunctionEvent
            // depending on the file name.
            val readlines = getReadLines(fileUpload)
            if (readlines.size > 0) {
                val gson = Gson()
                val list = ArrayList<EventCommon>()
                val clazz: Class<out EventCommon>
                if (isPlayLogFile) {
                    clazz = PlayEvent::class.java
                } else {
                    clazz = AppFunctionEvent::class.java
                }
                for (line in readlines) {
                    GTLog.d(TAG, "readline $line")
                    try {
                        val analyticsEvent = gson.fromJson(line, clazz)
                        list.add(analyticsEvent)
                    } catch (e: JsonSyntaxException) {
                        GTLog.d(TAG, "from json e=" + e.message)
                        // A line that is not valid JSON is skipped, and the lines after it are
                        // still read and posted.
                    }

                }
                // All parsed events of the file go out in a single request, counted like a file
                // upload.
                mCountUploading.incrementAndGet()
                AudioGumRequest.postAnalyticsEvents(list,
                    object : GumCallback<GumEvent> {
                        override fun onSuccess(responseObj: GumEvent) {
                            GTLog.d(TAG, "upload play log success !!! list size: " + list.size + " filePath==" + filePath)
                            CoroutineScope(Dispatchers.IO).launch{
                                val result = fileUpload.delete()
                                GTLog.d(TAG, "uploadFileToGum->delete file $filePath result:$result")
                            }
                            mCountUploading.decrementAndGet()
                        }

                        // Only a 400 response deletes the file; any other code keeps it, and its
                        // events are read and posted again on a later pass.
                        override fun onFailure(code: Int, body: ResponseBody) {
                            GTLog.d(TAG,
                                "upload play log onFailure !!! \n zippedFilePath==$filePath")
                            if (code == 400) {//the log content is malformed, drop the file
                                GTLog.i(TAG,
                                    "upload play log failed-> code format issue->ResponseBody :\n$body")
                                CoroutineScope(Dispatchers.IO).launch {
                                    val result = fileUpload.delete()
                                    GTLog.d(TAG, "uploadFileToGum->delete file $filePath result:$result")
                                }

                            }
                            mCountUploading.decrementAndGet()
                        }

                        override fun onTimeout(message: String) {
                            GTLog.d(TAG, "upload play log time out \n error==$filePath")
                            mCountUploading.decrementAndGet()
                        }
                    })
            } else {
                // A file with no non-blank lines is deleted without a request or any change to the
                // count.
                GTLog.d(TAG,
                    "upload play logupload log list size == 0 \nfilePath==$filePath")
                val result = fileUpload.delete()
                GTLog.d(TAG, "uploadFileToGum->delete file $filePath result:$result")
            }
        }
    }

    /**
     * Returns the non-blank lines in order; if opening or reading fails, it returns the lines read
     * so far, and a null file gives an empty list.
     */
    private fun getReadLines(fileUpload: File?): ArrayList<String> {
        var data: ArrayList<String> = arrayListOf()
        var read: BufferedReader? = null
        try {
            read = BufferedReader(FileReader(fileUpload))
            var lineStr = read.readLine();
            while (lineStr != null) {
                if (!TextUtils.isEmpty(lineStr)) {
                    data.add(lineStr)
                }
                lineStr = read.readLine();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                read?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return data
    }

    /**
     * Called with the bare file name; only names beginning with CrashLog are sent as crashdump,
     * and every other name is sent as log.
     */
    private fun getLogTypeFromFileName(filePath: String): String {
        return if (filePath.startsWith("CrashLog")) {
            "crashdump"
        } else {
            "log"
        }
    }

    /**
     * Starts a new thread on each call, outside the periodic loop's sign-in, Wi-Fi, idle and count
     * checks, so it can overlap a pass; the lock on uploadFileToGum serializes their calls.
     */
    fun uploadOTALog() {
        Thread {
            val newLogFolderPath = FileUtil.getLogDir()
            val fileNewFolder = File(newLogFolderPath)
            if (fileNewFolder.exists()) {
                val array = fileNewFolder.listFiles()
                if (array != null) {
                    for (file in array) {
                        val filename = file.name
                        when {
                            filename.startsWith("OTALog" + ".roll.") -> {
                                findFileRolledAndRename(file, "OTALog")
                            }
                            // zipFiles is called once for each file whose name starts with OTALog,
                            // including names already in the -AppVersion form, each time with a
                            // filter for OTALog .txt files.
                            filename.startsWith("OTALog") -> {
                                FileUtil.zipFiles(newLogFolderPath,
                                    FileUtil.formatZipFilePath("OTALog"),
                                    MAX_FILE_SIZE.toLong(),
                                    "OTALog",
                                    { _, filename ->
                                        filename.startsWith(
                                            "OTALog") && filename.endsWith(
                                            ".txt")
                                    },
                                    false)
                            }
                        }
                    }
                }
                // Only names beginning with OTALog-AppVersion are uploaded, each by the same route
                // as a periodic pass and without the limit of five.
                val arrayOTA = fileNewFolder.listFiles { _, filename ->
                    isFileNameStartWith(filename, "OTALog")
                }
                if (arrayOTA != null && !arrayOTA.isNullOrEmpty()) {
                    for (otaLog in arrayOTA) {
                        uploadFileToGum(otaLog.absolutePath)
                    }
                }
            }
        }.start()
    }

    fun onlyCollectCrashLog(): Boolean {
        return false
    }

    /**
     * Sets the idle flag for good; nothing in this class clears it, so every later foreground
     * check can upload.
     */
    fun setSoundSpaceIsIdle() {
        this.mSoundSpaceIsIdle = true
    }

    fun stopUpLoadThread() {
        // No interrupt is sent, so the loop stops only after its current sleep and pass.
        mLoop = false
    }


    companion object {
        const val TAG = "LogUploadManager"
        /**
         * 800 * 1024 = 819200, passed as the size argument to every zipFiles call in this class.
         */
        const val MAX_FILE_SIZE = 800 * 1024
        private var mInstance: LogUploadManager? = null
        /**
         * Upper bound on the files sent by one periodic pass.
         */
        private const val MAX_FILE_SUM_ONCE = 5
        private const val SlEEP_TIME_LONG = 60000L//one minute
        private const val SlEEP_TIME_SHORT = 10000L//10 second

        /**
         * Creates the single instance on the first call; the lock makes concurrent first calls
         * share it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): LogUploadManager {
            if (mInstance == null) {
                mInstance = LogUploadManager()
            }
            return mInstance!!
        }

        @JvmStatic
        fun uploadDeviceEventsToGum(uid: String, jsonString: String, device: AbstractSpeakerDevice?) {
            // Nothing is sent when the device is null or the JSON string is null or empty; success
            // calls setCleanDeviceEvent(0) on the device, and failures and timeouts are ignored.
            if (device != null && !TextUtils.isEmpty(jsonString)) {
                AudioGumRequest.postDeviceEvents(uid, jsonString, object : GumCallback<Void?> {
                    override fun onSuccess(responseObj: Void?) {
                        device.setCleanDeviceEvent(0)
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {}
                    override fun onTimeout(message: String) {}
                })
            }
        }
    }

}
