/*
 * Fetches one image over HTTP with OkHttp and hands it to a MainFragment as a ByteBuffer, posting
 * every result to the main looper. Each load first cancels the previous request, and the failure
 * of a cancelled call is not reported. destroy cancels the call and drops the fragment reference,
 * so any posted result arriving later reaches nothing.
 */
package com.zalrivik.v3.fragments

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Downloads the animated tab icons of MainFragment one at a time and hands each file back on the
 * main thread.
 */
class GifDownloader(private var fragment: MainFragment?) {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    fun load(isSelected: Boolean, url: String) {
        call?.cancel()
        // The previous call is already cancelled at this point. A malformed URL makes url() throw,
        // and the failure is reported right away on the calling thread.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            fragment?.onDownloadFailed(e)
            return
        }
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A failure caused by cancelling this call is dropped.
                    if (!call.isCanceled()) mainHandler.post { fragment?.onDownloadFailed(e) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every path, including both early returns.
                    response.use {
                        if (!it.isSuccessful) {
                            // Example: a 404 reply is reported as "HTTP 404".
                            val e = IOException("HTTP " + it.code)
                            mainHandler.post { fragment?.onDownloadFailed(e) }
                            return
                        }
                        val buffer = try {
                            ByteBuffer.wrap(it.body!!.bytes())
                        } catch (e: IOException) {
                            // A read error goes through onFailure so that the same cancel check
                            // applies.
                            onFailure(call, e)
                            return
                        }
                        // isSelected is passed back unchanged, along with the whole file.
                        mainHandler.post { fragment?.onGifDownloaded(isSelected, buffer) }
                    }
                }
            })
        }
    }

    fun destroy() {
        call?.cancel()
        call = null
        // With the fragment null, any lambda already posted does nothing.
        fragment = null
    }
}
