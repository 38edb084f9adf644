/*
 * Seek bar that snaps to fixed stops when released and reports which stop was chosen. With three
 * set, the stops are 0, 50 and 100; otherwise they are only 0 and 100. onProgressChanged keeps the
 * latest progress in newProgress, and onStopTrackingTouch snaps from it and calls the matching
 * SeekTouchListener method.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

class ThirdSwitchSeekBar1G : AppCompatSeekBar, SeekBar.OnSeekBarChangeListener {
    companion object {
        private const val LEFT_RIGHT_PADDING = 0
    }

    private var newProgress = 0
    private var touchListener: SeekTouchListener? = null
    /**
     * Chooses three-stop or two-stop snapping. setSwitchMode affects only later releases and does
     * not re-snap the current progress.
     */
    private var three = true
    fun setSwitchMode(three: Boolean) {
        this.three = three
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setOnSeekBarChangeListener(this)
        // Starts at the first stop, the position that onStartSelected reports.
        progress = 0
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (three) {
            // Example: a release at 69 is below 70 but not below 30, so it snaps to 50 and calls
            // onMiddleSelected.
            if (newProgress < 30) {
                // 如果放下时滑块小于30，则复位滑块到0%
                newProgress = 0
                setProgress(0)
                if (touchListener != null) {
                    touchListener!!.onStartSelected(seekBar)
                }
            } else if (newProgress >= 70) {
                // 如果放下时滑块大于70，则复位滑块到100%
                newProgress = 100
                setProgress(100)
                if (touchListener != null) {
                    touchListener!!.onEndSelected(seekBar)
                }
            } else {
                // 如果放下时滑块大于30并小于70，则复位滑块到50%
                newProgress = 50
                setProgress(50)
                if (touchListener != null) {
                    touchListener!!.onMiddleSelected(seekBar)
                }
            }
        } else {
            // Two-stop mode never calls onMiddleSelected, and a release at exactly 50 goes to 100.
            if (newProgress < 50) {
                // 如果放下时滑块小于50，则复位滑块到0%
                newProgress = 0
                setProgress(0)
                if (touchListener != null) {
                    touchListener!!.onStartSelected(seekBar)
                }
            } else {
                // 如果放下时滑块大于等于50，则复位滑块到100%
                newProgress = 100
                setProgress(100)
                if (touchListener != null) {
                    touchListener!!.onEndSelected(seekBar)
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        newProgress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    fun setSeekTouchListener(touchListener: SeekTouchListener) {
        this.touchListener = touchListener
    }

    /**
     * Each method receives the released seek bar; nothing is called while no listener is
     * registered.
     */
    interface SeekTouchListener {
        fun onStartSelected(seekBar: SeekBar)
        fun onMiddleSelected(seekBar: SeekBar)
        fun onEndSelected(seekBar: SeekBar)
    }
}
