/*
 * Turns a seek bar into a three-position mode switch whose thumb shows the label of the current
 * mode. When a drag is released, progress snaps to 0, 50 or 100 and mode 1, 2 or 3 is reported
 * through SeekTouchListener. switchTo instead sets progress to 10, 50 or 90 and redraws the thumb
 * with that mode's label. The view is its own change listener: onProgressChanged records progress
 * in newProgress, and onStopTrackingTouch reads it to pick the stop.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.zalrivik.R
import com.zalrivik.v3.util.UI

class SwitchSeekBarNormalView : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    companion object {
        private const val LEFT_RIGHT_PADDING = 0
    }

    /**
     * Holds the last progress seen by onProgressChanged; onStopTrackingTouch snaps from this
     * value.
     */
    private var newProgress = 0
    private var touchListener: SeekTouchListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setOnSeekBarChangeListener(this)
        // This plain thumb is replaced at once when switchTo(1) below draws a labelled copy.
        thumb = UI.getDrawable(R.drawable.bird_light_model_thumb)
        progress = 10
        switchTo(1)
    }

    /**
     * Modes outside 1 to 3 set progress to 0 and leave the thumb unchanged.
     */
    fun switchTo(mode: Int) {
        progress = getProgress(mode)
        when (mode) {
            1 -> {
                val string = context.getString(R.string.bird_light_mainpage_btn_effect1)
                thumb = buildDrawableWithText(string)
            }
            2 -> {
                val string = context.getString(R.string.bird_light_mainpage_btn_effect2)
                thumb = buildDrawableWithText(string)
            }
            3 -> {
                val string = context.getString(R.string.bird_light_mainpage_btn_effect3)
                thumb = buildDrawableWithText(string)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Example: a release at 45 is neither below 30 nor at least 70, so it snaps to 50 and
        // reports mode 2.
        if (newProgress < 30) {
            // 如果放下时滑块小于30，则复位滑块到0%
            newProgress = 0
            setProgress(0)
            // The cast holds because this view registers only itself as its change listener.
            touchListener?.onSelected(seekBar as SwitchSeekBarNormalView, 1)
        } else if (newProgress >= 70) {
            // 如果放下时滑块大于70，则复位滑块到100%
            newProgress = 100
            setProgress(100)
            touchListener?.onSelected(seekBar as SwitchSeekBarNormalView, 3)
        } else {
            // 如果放下时滑块大于30并小于70，则复位滑块到50%
            newProgress = 50
            setProgress(50)
            touchListener?.onSelected(seekBar as SwitchSeekBarNormalView, 2)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        newProgress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    private fun buildDrawableWithText(content: String): Drawable? {
        // The resource must be a BitmapDrawable, or the cast throws. Its bitmap is copied as
        // mutable ARGB_8888 because a Canvas can only draw into a mutable bitmap.
        val bitmapDrawable =
            ContextCompat.getDrawable(context, R.drawable.bird_light_model_thumb) as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        val textSize = UI.sp2px(10).toFloat()
        paint.textSize = textSize
        paint.color = context.getColor(R.color.text_title)
        val textWidth = paint.measureText(content)
        // Text is centred horizontally, with its baseline half the text size below the middle and
        // raised 5 px. For example, a 100x40 bitmap with 30 px text 40 px wide draws at x = 30, y
        // = 30.
        canvas.drawText(
            content,
            bitmap.width / 2 - textWidth / 2,
            bitmap.height / 2 + textSize / 2 - 5,
            paint
        )
        return if (bitmap != null) BitmapDrawable(resources, bitmap) else null
    }

    private fun getProgress(modeIndex: Int): Int {
        return when (modeIndex) {
            1 -> 10
            2 -> 50
            3 -> 90
            else -> 0
        }
    }

    fun setSeekTouchListener(touchListener: SeekTouchListener) {
        this.touchListener = touchListener
    }

    interface SeekTouchListener {
        fun onSelected(seekBar: SwitchSeekBarNormalView, position: Int)
    }
}
