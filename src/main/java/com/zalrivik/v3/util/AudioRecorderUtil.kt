/*
 * Records microphone audio to a timestamped cache file and, while recording, polls peak amplitude
 * on the main thread to report an averaged level through a callback. Start, pause and stop all
 * share this singleton's state, so only one recording runs at a time.
 */
package com.zalrivik.v3.util

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.zalrivik.v3.ZalrivikApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.log10

object AudioRecorderUtil {
    private var mAudioRecorder: MediaRecorder? = null
    private var handler: Handler? = null
    private var isLoopStarted = false
    private var soundSum = 0
    private var soundSumCounter = 0

    fun initAndStartAudioRecorder(postDb: ((db: Double) -> Unit)) {
        val time = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(Date())
        val audioFile =
            ZalrivikApplication.getContext().cacheDir.absolutePath + "/recording_" + time + ".mp4"
        mAudioRecorder?.release()
        mAudioRecorder = MediaRecorder(ZalrivikApplication.getContext())

        try {
            // MediaRecorder requires this order: source, then format, then file and encoder, then
            // prepare before start.
            mAudioRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setOutputFile(audioFile)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                prepare()
                start()
            }
            // Polling runs on the main looper, so postDb is called on the main thread.
            handler = Handler(Looper.getMainLooper())
            isLoopStarted = true
            handler!!.post(object : Runnable {
                override fun run() {
                    if (mAudioRecorder == null) return
                    var db =
                        mAudioRecorder!!.maxAmplitude - 300

                    if (db < 0) {
                        db = mAudioRecorder!!.maxAmplitude
                    }
                    // 33 ticks are summed and the next tick averages and resets. A sum of 3300
                    // gives 3300 / 33 = 100 (integer), then 100 / 0.1 = 1000, and 20 * log10(1000)
                    // = 60.
                    if (soundSumCounter < 33) {
                        soundSum += db
                        soundSumCounter++
                    } else {
                        val sum = soundSum
                        val db2 = 20 * log10((sum / 33) / 0.1)
                        // An average of 0 gives negative infinity and is not reported.
                        if (db2 >= 0 &&
                            db2 < 1000
                        ) {
                            postDb(db2)
                        }
                        soundSum = 0
                        soundSumCounter = 0
                    }
                    // After pauseRecord, the tick already posted runs once and then stops
                    // reposting.
                    if (isLoopStarted) {
                        handler?.postDelayed(this, 30)
                    }
                }
            })
        } catch (e: Throwable) {
            // recording failures are ignored
            mAudioRecorder?.release()
            // prepare or start fails before the handler exists, so no loop is left running.
            mAudioRecorder = null
        }
    }

    fun stopRecord() {
        mAudioRecorder?.stop()
        mAudioRecorder?.release()
        mAudioRecorder = null
        // A tick that still runs finds the recorder null and returns.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        isLoopStarted = false
    }

    fun pauseRecord() {
        isLoopStarted = false
        mAudioRecorder?.pause() //api24及以上才能调用
    }
}
