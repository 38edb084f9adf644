/*
 * Downloads a single cue.bin file into the app's external "cue" directory and checks a stored copy
 * against an expected MD5. The directory path is resolved once and shared by the download, the
 * lookup and the check. The HTTP call runs asynchronously on a lazily built OkHttp client, and
 * failures surface only as a toast.
 */
package com.zalrivik.v3.util

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.ota.util.FileMD5Encode
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object DownLoadCue4Boat {

    const val TAG="DownLoadCue4Boat"

    /**
     * One client is created on first use and reused by every download.
     */
    private val mClient: OkHttpClient by lazy { OkHttpClient() }
    /**
     * Resolved once, when the object first initializes; getExternalFilesDir can return null when
     * external storage is unavailable.
     */
    private val downloadCueBin = ZalrivikApplication.getContext().getExternalFilesDir("cue")?.absolutePath
    fun checkCueBinFileAndCheckMd5(md5:String): Boolean {
       val file = File(downloadCueBin, "cue.bin")
       // The hash is compared case-insensitively, so "ABC1…" matches "abc1…".
       val md5Checked = FileMD5Encode.getFileMD5(file.absolutePath).lowercase(Locale.ROOT).equals(md5, true)
       GTLog.d(TAG,"checkCueBinFileAndCheckMd5 md5 checked : ${md5Checked} ")
       // Both conditions must hold; the hash is computed before existence is tested.
       return file.exists() && md5Checked
   }

   fun getCueBinFile() : File{
      return File(downloadCueBin, "cue.bin")
   }

   /**
    * downloadComplete runs on OkHttp's callback thread, not Main, and is never called on failure
    * or a non-2xx response.
    */
   fun downloadCue(url: String,downloadComplete: () -> Unit) {
       GTLog.d(TAG,"downloadCue url:${url}")
       val request = Request.Builder().url(url).build()
       CoroutineScope(Dispatchers.IO).launch{
           // enqueue returns immediately, so the IO coroutine only hands the call to OkHttp.
           mClient.newCall(request).enqueue(object : Callback {
               override fun onFailure(call: Call, e: IOException) {
                   GTLog.d(TAG,"downloadCue onFailure")
                   // Toasts must be shown from the main thread.
                   CoroutineScope(Dispatchers.Main).launch {
                       ToastHelper.showMsg(ZalrivikApplication.getContext().getString(R.string.error_connect_failed))
                   }
               }

               override fun onResponse(call: Call, response: Response) {
                   if (response.isSuccessful) {
                       GTLog.d(TAG,"downloadCue isSuccessful")
                       response.body?.byteStream()?.use { input ->
                           val cueDir = File(downloadCueBin)
                           if (!cueDir.exists()) { //判断文件目录是否存在
                               cueDir.mkdirs()
                           }else if(!cueDir.isDirectory){
                               cueDir.delete()
                               cueDir.mkdirs()
                           }

                           val cueFile = File(cueDir, "cue.bin")
                           cueFile.createNewFile()
                           // outputStream truncates any existing cue.bin, so an older download is
                           // overwritten.
                           cueFile.outputStream().use { output ->
                               input.copyTo(output)
                               downloadComplete()
                           }
                       }
                   } else {
                       // This branch releases the unused response body.
                       response.close()
                       CoroutineScope(Dispatchers.Main).launch {
                           ToastHelper.showMsg(ZalrivikApplication.getContext().getString(R.string.error_connect_failed))
                       }
                   }
               }
           })
       }
   }
}
