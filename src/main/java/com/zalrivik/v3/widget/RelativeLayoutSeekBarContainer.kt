/*
 * Shows a device's playback position as a seek bar the user cannot drag, with labels for elapsed
 * and total time. A posted block finds the child views and loads the stored offset for the current
 * device id, and setDeviceId picks the device that decides visibility. Callers push positions in
 * seconds through updateAllViews or updateProgressAndText, and updateColor tints the bar and
 * labels.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.zalrivik.R
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.PlayOffsetManager
import com.zalrivik.v3.util.UI

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RelativeLayoutSeekBarContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    /**
     * The posted init block reads this, so an id set before that block runs selects the stored
     * play offset.
     */
    private var mDeviceId: String? = null
    private var mDevice: AbstractSpeakerDevice? = null
    private var mProgressBar: AppCompatSeekBar? = null

    private var mTvPlayProgress: TextView? = null
    private var mTvPlayTotal: TextView? = null

    /**
     * Last position, in seconds, that the bar reported as changed by the user.
     */
    var mProgress = 0
    private var mProgressOld = 0
    private var mTempTimer: CountDownTimer? = null

    init {
        // Deferred with post so that the inflated children exist when findViewById runs; until
        // then the view fields are null and the update calls leave them untouched.
        post {
            mProgressBar = findViewById(R.id.seek_bar)
            mProgressBar?.setOnTouchListener(this@RelativeLayoutSeekBarContainer)
            mProgressBar?.thumb = null
            mProgressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        mTvPlayProgress?.text = secToTime(progress.toLong())
                        mProgress = progress
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            mTvPlayProgress = findViewById(R.id.tv_play_progress)
            mTvPlayTotal = findViewById(R.id.tv_play_total)
            val playOffsetObject = PlayOffsetManager.getPlayOffsetObject(mDeviceId)
            // totalTime is divided by 1000 to give seconds for the bar's max, and playOffset is
            // passed through unchanged; with no stored object both are 0, which hides the labels.
            val totalLength = (playOffsetObject?.totalTime ?: 0L) / 1000
            val playOffset = playOffsetObject?.playOffset ?: 0L
            updateAllViews(playOffset, totalLength)
            updateVisibility()
            updateColor(UI.getColor(R.color.white))
        }
    }

    fun setDeviceId(deviceId: String) {
        mDeviceId = deviceId
        mDevice = DeviceManager.getInstance().getDevice(mDeviceId)
        updateVisibility()
    }

    // Consumes touches on the seek bar so the user cannot drag it.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return v?.id == R.id.seek_bar
    }

    /**
     * A total of 0 hides both labels and resets the bar to 0; otherwise the total label shows the
     * length, e.g. 3725 as 01:02:05.
     */
    fun updateAllViews(playOffset: Long, totalLength: Long) {
        mProgressBar?.max = totalLength.toInt()
        val totalLengthZero = totalLength.toInt() == 0
        updateProgressAndText(playOffset, totalLengthZero)
        if (totalLengthZero) {
            mTvPlayTotal?.visibility = INVISIBLE
        } else {
            mTvPlayTotal?.visibility = VISIBLE
            mTvPlayTotal?.text = secToTime(totalLength)
        }
    }

    /**
     * The offset uses the same unit as max, which updateAllViews sets in seconds.
     */
    fun updateProgressAndText(offset: Long, totalLengthZero: Boolean) {
        if (totalLengthZero) {
            mTvPlayProgress?.visibility = INVISIBLE
            mProgressBar?.progress = 0
        } else {
            mTvPlayProgress?.visibility = VISIBLE
            mProgressBar?.progress = offset.toInt()
            mTvPlayProgress?.text = secToTime(offset)
        }
    }


    /**
     * Formats the seconds as a GMT time of day, then drops a zero hour: 75 becomes 00:01:15 and
     * then 01:15, while 3725 stays 01:02:05.
     */
    fun secToTime(timeInSecond: Long): String {
        return SimpleDateFormat("HH:mm:ss", Locale.ROOT).apply {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00"))
        }.format(timeInSecond * 1000).run {
            if (startsWith("00:")) {
                substring(3, length)
            } else {
                this
            }
        }
    }

    fun updateVisibility() {
        // Visible only for DeltaN or DeltaX devices whose play info is AVS and not empty; a null
        // device or null play info gives GONE.
        if (mDevice?.isDeltaNDevice == true || mDevice?.isDeltaXDevice == true) {
            val playInfo = mDevice?.playInfo
            if (playInfo?.isAvs == true && !playInfo.isEmpty) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        } else {
            visibility = GONE
        }
    }

    fun updateColor(mainColor: Int) {
        val drawable = mProgressBar?.progressDrawable
        if (drawable is LayerDrawable) {
            val layerDrawable = drawable
            // Layer 2 gets the full color and layer 0 gets the same RGB at alpha 127 of 255; a
            // drawable with fewer than three layers is left unchanged.
            if (layerDrawable.numberOfLayers >= 3) {
                val progressDrawable = layerDrawable.getDrawable(2)
                progressDrawable?.setColorFilter(mainColor, PorterDuff.Mode.SRC)
                val secondaryProgressDrawable = layerDrawable.getDrawable(0)
                secondaryProgressDrawable?.setColorFilter(Color.argb(127,Color.red(mainColor),
                    Color.green(mainColor),Color.blue(mainColor)), PorterDuff.Mode.SRC)
            }
        }
        mProgressBar?.thumb?.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP)
        mProgressBar?.invalidate()
        mTvPlayProgress?.setTextColor(mainColor)
        mTvPlayTotal?.setTextColor(mainColor)
    }
}
