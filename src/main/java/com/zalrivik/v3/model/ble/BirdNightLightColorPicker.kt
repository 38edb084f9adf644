/*
 * Draws a ring of six colored arcs with a round marker on it, and lets the user drag the marker
 * around the ring and snap it to the nearest section, whose index goes to a listener. The size
 * comes from setViewWidthAndHeight, and onMeasure turns it into the ring geometry. The marker's
 * angle is measured clockwise from the top. A drag updates that angle, onDraw places the marker
 * from it, and lifting or cancelling snaps it to a section center. setPositionByNightIndex sets
 * the marker from code, and setCanClick must be called with true before touches are handled.
 */
package com.zalrivik.v3.model.ble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalrivik.R
import com.zalrivik.v3.util.UI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class BirdNightLightColorPicker : View {
    private var mNightLightColorPickerListener: NightLightColorPickerChangeListener? = null
    /**
     * Six ARGB colors, one per ring section; their count sets sectionAngle, so 6 gives 60 degrees
     * per arc.
     */
    private val mCircleColors = intArrayOf(
        -0x5908, -0xe006b, -0x3a000a, -0x504, -0x3e8c,
        -0x62b9
    )
    private lateinit var paintSelector: Paint
    private lateinit var paintCircleRing: Paint
    private lateinit var mColorFragmentPaint: Paint
    private var viewWidth = 0
    private var viewHeight = 0
    private var circleX = 0f
    private var circleY = 0f
    /**
     * Sweep of one arc in degrees, derived in onMeasure from the color count.
     */
    private var sectionAngle = 0
    private var maskX = 0f
    private var maskY = 0f
    private var frameRadius = 0f
    private var outerRadius = 0f
    private var loopWight = 0
    private var markPointX = 0f
    private var markPointY = 0f
    /**
     * Marker angle in whole degrees, 0 at the top and growing clockwise; onDraw places the marker
     * from it.
     */
    private var angle = 0
    /**
     * Center angle of the snapped section, written by setPositionByNightIndex and
     * getNightIndexByDegrees.
     */
    private var mSelectPosition = 0
    private var drawColorFinish = false
    private lateinit var mOval: RectF
    private var canClick = false

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        paintCircleRing = Paint(Paint.ANTI_ALIAS_FLAG)
        paintCircleRing.isAntiAlias = true
        paintCircleRing.style = Paint.Style.STROKE
        paintSelector = Paint()
        paintSelector.isAntiAlias = true
        paintSelector.style = Paint.Style.FILL
        paintSelector.strokeWidth = 10f
        paintSelector.color = ContextCompat.getColor(context, R.color.bird_color_picker_selector)
        mColorFragmentPaint = Paint()
        mColorFragmentPaint.isAntiAlias = true
        mColorFragmentPaint.style = Paint.Style.STROKE
    }

    fun setViewWidthAndHeight(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        requestLayout()
    }

    /**
     * The measure specs are ignored and the size given to setViewWidthAndHeight is used, so the
     * view measures 0 by 0 until that call.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(viewWidth, viewHeight)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        circleX = (viewWidth / 2).toFloat()
        circleY = (viewHeight / 2).toFloat()
        maskX = ((viewWidth - viewHeight / 2) / 2).toFloat()
        maskY = (viewHeight / 4).toFloat()
        sectionAngle = 360 / mCircleColors.size
        val minWidth = if (viewWidth > viewHeight) viewHeight else viewWidth
        loopWight = minWidth / 5 - UI.dp2px(20f)
        frameRadius = (loopWight / 2).toFloat()
        // temporarily holds the inset used to size the color ring oval
        outerRadius = (minWidth / 5 - UI.dp2px(8f)).toFloat()
        mOval = RectF(
            maskX - outerRadius, maskY - outerRadius, (
                    viewWidth - (maskX - outerRadius)), (
                    viewHeight - (maskY - outerRadius))
        )
        mColorFragmentPaint.strokeWidth = loopWight.toFloat()
        // From here outerRadius is the radius of the marker's path, used by setInitMarkToXY, moved
        // and setPositionByNightIndex.
        outerRadius = (minWidth / 2 - UI.dp2px(21.5f)).toFloat()
        paintSelector.setShadowLayer(
            15f, 10f, 12f, ContextCompat.getColor(
                context, R.color.gray_text_color
            )
        )
    }

    /**
     * The marker is placed again from angle on every draw, so a position set directly in
     * markPointX and markPointY lasts only until the next frame.
     */
    override fun onDraw(canvas: Canvas) {
        setInitMarkToXY(angle)
        var n = 0
        for (i in mCircleColors) {
            mColorFragmentPaint.color = i
            // drawArc counts degrees from the positive x axis, so the first color starts at three
            // o'clock. Each sweep is one degree longer than sectionAngle so that neighbouring arcs
            // overlap and leave no gap.
            canvas?.drawArc(
                mOval, n * sectionAngle.toFloat(),
                (sectionAngle + 1).toFloat(), false, mColorFragmentPaint
            )
            n++
        }
        canvas?.drawCircle(
            markPointX, markPointY, frameRadius,
            paintSelector
        )
        super.onDraw(canvas)
    }

    /**
     * Converts a clockwise-from-top angle to a point on the ring: 90 gives (circleX + outerRadius,
     * circleY), and 180 gives the bottom.
     */
    private fun setInitMarkToXY(angle: Int) {
        markPointX =
            (circleX + outerRadius * sin(angle * Math.PI / 180)).toFloat()
        markPointY =
            (circleY - outerRadius * cos(angle * Math.PI / 180)).toFloat()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the gesture to other views.
        if (!canClick) {
            return false
        }
        val positionX = event.x
        val positionY = event.y
        val threshold =
            UI.dp2px(30f)
                .toFloat()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press within 30dp of the marker stops the parent from intercepting the rest of
                // the gesture, so a scrolling parent does not take the drag.
                if (positionX < markPointX + threshold
                    && positionX > markPointX - threshold
                    && positionY > markPointY - threshold
                    && positionY < markPointY + threshold
                ) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                moved(positionX, positionY, false)
            }
            MotionEvent.ACTION_MOVE -> {
                moved(positionX, positionY, false)
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger goes through the snap branch of moved, which reports the
                // section.
                moved(positionX, positionY, true)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                moved(positionX, positionY, true)
            }
        }
        return true
    }

    private fun isMarkPointRange(x: Float, y: Float): Boolean {
        val threshold =
            UI.dp2px(30f)
                .toFloat()
        return x > markPointX - threshold && x < markPointX + threshold && y > markPointY - threshold && y < markPointY + threshold
    }

    /**
     * During a drag (up false), a touch inside a band around the ring moves the marker. Otherwise
     * the marker snaps to the section holding the current angle and the listener is told.
     */
    private fun moved(x: Float, y: Float, up: Boolean) {
        val r =
            sqrt(((x - circleX).toDouble()).pow(2.0) + ((y - circleY).toDouble()).pow(2.0)).toFloat()
        val jump = 100
        // The band reaches 100 px beyond the marker radius and 100 px inside the ring's inner
        // edge.
        if (r < outerRadius + jump && r > outerRadius - loopWight - jump && !up) {
            // atan2(dx, circleY - y) gives the clockwise-from-top angle, and cos(θ - π/2) equals
            // sin θ, so this is the same mapping as setInitMarkToXY.
            markPointX = (circleX + outerRadius * cos(
                atan2(
                    (x - circleX).toDouble(),
                    (circleY - y).toDouble()
                ) - (Math.PI / 2)
            )).toFloat()
            markPointY = (circleY + outerRadius * sin(
                atan2(
                    (x - circleX).toDouble(),
                    (circleY - y).toDouble()
                ) - (Math.PI / 2)
            )).toFloat()
            // Adding 360 before the modulo maps atan2's range into 0..359. A touch left of center
            // gives -90, then 270.
            var f = ( 360 + Math.toDegrees(
                atan2(
                    (x - circleX).toDouble(),
                    (circleY - y).toDouble()
                )
            )).toFloat() % 360
            if (f < 0) {
                f += (2 * Math.PI).toFloat()
            }
            angle = f.roundToInt()
        } else {
            // snap the marker to the nearest color section and report it
            val nowNightIndex = getNightIndexByDegrees(angle)
            // setInitMarkToXY puts the marker exactly outerRadius from the center, so the nested
            // call falls inside the band and stores the snapped angle as angle.
            setInitMarkToXY(mSelectPosition)
            moved(markPointX, markPointY, false)
            mNightLightColorPickerListener?.onNightLightIndex(nowNightIndex)
        }
        invalidate()
    }

    /**
     * Only indices 1 to 6 change mSelectPosition, and any other value keeps the previous position.
     * The angle is then worked out back from the marker point. For index 3, the position 300 gives
     * an atan2 result of -60, which becomes 300 again.
     */
    fun setPositionByNightIndex(nightLightIndex: Int) {
        when (nightLightIndex) {
            1 -> mSelectPosition = 60
            2 -> mSelectPosition = 0
            3 -> mSelectPosition = 300
            4 -> mSelectPosition = 240
            5 -> mSelectPosition = 180
            6 -> mSelectPosition = 120
        }
        val markXY: Float =
            (circleX + outerRadius * sin(mSelectPosition * Math.PI / 180)).toFloat()
        val markYY: Float =
            (circleY - outerRadius * cos(mSelectPosition * Math.PI / 180)).toFloat()
        markPointX = (circleX + outerRadius * cos(
            atan2(
                (markXY - circleX).toDouble(),
                (circleY - markYY).toDouble()
            ) - (Math.PI / 2)
        )).toFloat()
        markPointY = (circleY + outerRadius * sin(
            atan2(
                (markXY - circleX).toDouble(),
                (circleY - markYY).toDouble()
            ) - (Math.PI / 2)
        )).toFloat()
        var f = (360 + Math.toDegrees(
            atan2(
                (markXY - circleX).toDouble(),
                (circleY - markYY).toDouble()
            )
        )).toFloat() % 360
        if (f < 0) {
            f += (2 * Math.PI).toFloat()
        }
        angle = f.roundToInt()
        // postInvalidate can be called off the UI thread, so this setter does not need the main
        // thread.
        postInvalidate()
    }

    private fun getAngle(): Int {
        return angle
    }

    /**
     * Kotlin's when takes the first range that matches, so a shared bound such as 90 belongs to
     * the earlier range (index 1). Angles from 0 to 29 and from 332 up fall to the else branch:
     * position 0, index 2.
     */
    private fun getNightIndexByDegrees(degree: Int): Int {
        var nowNightIndex: Int
        when (degree) {
            in 30..91 -> {
                mSelectPosition = 60
                nowNightIndex = 1
            }
            in 90..151 -> {
                mSelectPosition = 120
                nowNightIndex = 6
            }
            in 150..210 -> {
                mSelectPosition = 180
                nowNightIndex = 5
            }
            in 210..271 -> {
                mSelectPosition = 240
                nowNightIndex = 4
            }
            in 270..331 -> {
                mSelectPosition = 300
                nowNightIndex = 3
            }
            else -> {
                mSelectPosition = 0
                nowNightIndex = 2
            }
        }
        return nowNightIndex
    }

    /**
     * Touches are ignored until this is called with true.
     */
    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
    }

    fun setNightLightColorPickerChangeListener(nightLightColorPickerChangeListener: NightLightColorPickerChangeListener?) {
        mNightLightColorPickerListener = nightLightColorPickerChangeListener
    }

    /**
     * Receives the index of the section the marker snapped to, once per release or cancel.
     */
    interface NightLightColorPickerChangeListener {
        fun onNightLightIndex(nightLightIndex: Int)
    }
}
