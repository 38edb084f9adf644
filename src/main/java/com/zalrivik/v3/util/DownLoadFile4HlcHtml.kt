/*
 * Fetches files over HTTP with OkHttp and keeps them in app storage: an image stored in a per-id
 * folder under the external pictures directory, and a single hlcVersion.html in the internal files
 * directory. The HTML file can be written from the network or from a bundled asset, and it can be
 * checked, deleted or read back as text. Every write or read runs in its own new coroutine on
 * Dispatchers.IO and returns at once, so a read issued right after a write may see the old file or
 * none. Failures are printed and otherwise dropped.
 */
package com.zalrivik.v3.util

import android.content.Context
import android.os.Environment
import com.zalrivik.v3.ZalrivikApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownLoadFile4HlcHtml {


    /**
     * Internal files directory of the app; every hlcVersion.html path is built from it.
     */
    private val downloadsPath :String =   ZalrivikApplication.getContext().filesDir.absolutePath


    /**
     * Falls back to a fixed path when getExternalFilesDir returns null, for example when external
     * storage is unavailable.
     */
    private val downloadsImgPath: String =
        ( ZalrivikApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath?:"/storage/emulated/0/Android/data/com.zalrivik/files/Pictures/")


    /**
     * Checks for an entry named sn; after a download that entry is the folder, not the .jpg inside
     * it.
     */
    fun checkFile(sn:String): Boolean {
        return File(downloadsImgPath, sn).exists()
    }

    /**
     * Returns before any bytes are written. For sn "A1" the image ends up at <pictures>/A1/A1.jpg.
     */
    fun downloadBoatImage(url: String,sn: String) {
        checkFile(sn)
        val client = OkHttpClient()
         val request = Request.Builder()
             .url(url)
             .build()


            CoroutineScope(Dispatchers.IO).launch {
                // enqueue runs the callbacks on OkHttp's own threads, not inside this coroutine.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Non-2xx responses are closed without creating any folder or file.
                        if (!response.isSuccessful) {
                            response.close()
                            return
                        }
                        response.body?.byteStream()?.use { inputStream ->
                            val targetDirectory = File(downloadsImgPath,sn)
                            // A plain file that has the same name is replaced by a folder, so the
                            // image can go inside it.
                            if (!targetDirectory.exists()) {
                                targetDirectory.mkdirs()
                            } else if (!targetDirectory.isDirectory) {
                                targetDirectory.delete()
                                targetDirectory.mkdirs()
                            }
                            // If the file already exists, createNewFile does nothing, and
                            // FileOutputStream truncates it, so a repeated download overwrites the
                            // old image.
                            val outputFile = File(targetDirectory, "${sn}.jpg")
                            outputFile.createNewFile()
                            FileOutputStream(outputFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                            GTLog.d("DownLoadFile4HlcHtml"," downloadFile4Html")
                        }
                    }
                })
            }

        }

    fun downloadFile4Html(docUrl:String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(docUrl).build()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // execute blocks the thread, which is why it runs on the IO dispatcher; use closes
                // the response on every path.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Failed to download file: $response")

                    // The whole body is buffered in memory, then replaces any previous copy.
                    response.body?.bytes()?.let {
                        FileOutputStream("$downloadsPath" + "/hlcVersion.html").use { os -> os.write(it) }
                        GTLog.d("HADHearingTestResultFragment"," downloadFile4Html")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    fun checkLocalFileExists(): Boolean {
        val file = File(downloadsPath + "/hlcVersion.html")
        return file.exists()
    }
    /**
     * Does nothing when the file is absent.
     */
    fun deleteLocalFile() {
        val file = File(downloadsPath + "/hlcVersion.html")
        if (file.exists()) {
            file.delete()
        }
    }
    /**
     * Calls convert2String on the main thread, with the file text or with an empty string when the
     * file is missing or reading throws IOException.
     */
    fun loadFile4Html(convert2String: (String) -> Unit) {


        CoroutineScope(Dispatchers.IO).launch {
            try{
                val file = File(downloadsPath + "/hlcVersion.html")
                if(file.exists()){
                    val fileIS = FileInputStream(
                        file
                    )
                    val buffer = ByteArray(fileIS.available())
                    // 读取 buffer 字节数组
                    fileIS.read(buffer)
                    fileIS.close()
                    // 将字节数组转化为字符串
                    val result: String = String(buffer, Charset.forName("UTF-8"))
                    withContext(Dispatchers.Main){
                        convert2String(result)
                    }
                }else {
                    withContext(Dispatchers.Main){
                        convert2String("")
                    }
                    GTLog.d("HADHearingTestResultFragment"," loadFile4Html !file.exists()")
                }

            } catch (e:IOException){
                e.printStackTrace()
                withContext(Dispatchers.Main){
                    convert2String("")
                }
            }

        }

    }

    /**
     * Overwrites hlcVersion.html with the bundled asset of the same name, replacing any downloaded
     * copy.
     */
    fun copyFromAsset(context:Context){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(downloadsPath + "/hlcVersion.html")
                //将文件写到本地
                FileOutputStream(file).use { os -> context.getAssets().open("hlcVersion.html").use { it.copyTo(os) } }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
