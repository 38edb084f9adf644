/*
 * Draws a circular gauge: a clipped white disc holds a smooth curve through five points, with 25
 * curves fanning from it to the top edge and 25 to the bottom edge. When the selector is shown, a
 * ticked arc sits on each side of the disc, each with a draggable dot. setCoordinates maps two
 * step values to target heights for the curve and to dot indices, then animates the curve toward
 * those targets over 600 ms. Layout fields are only computed inside onDraw, and createList reads
 * them, so initView must run after at least one draw or the points are built from zeroed fields.
 * Dragging a dot changes only that dot and its highlighted arc, and reports the new index to the
 * listener; the curve moves only through setCoordinates.
 */
package com.zalrivik.v3.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import com.zalrivik.R
import com.zalrivik.v3.util.GTLog
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The disc, arcs, dots and touch hit tests all use (centerY, centerY) as their centre, so the
 * horizontal centre is half the view height, not half the width.
 */
class EffectViewNewProgress(context: Context, attrs: AttributeSet) : View(context, attrs) {


    /**
     * Recreated on every setCoordinates call after the previous one is cancelled, so only one
     * animation writes mCurrentValue at a time.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Animated fraction in 0..1 that drawMain reads to step each point toward its target.
     */
    private var mCurrentValue = 0f

    private val paint = Paint()
    private val mainPaint = Paint()
    private val paintSelector = Paint()

    private var radius = 0f
    /**
     * Left edge of the largest centred square, set in onDraw; createList places the first point 60
     * px inside it.
     */
    private var leftX = 0f //水平X坐标
    private var rightX = 0f //水平X坐标
    private var topY = 0f
    private var bottomY = 0f
    private var centerY = 0f

    /**
     * Target y of the curve's left pair of points (finalY1), right pair (finalY2) and middle point
     * (finalY3), all set by setCoordinates.
     */
    private var finalY1 = 0f
    private var finalY2 = 0f
    private var finalY3 = 0f

    /**
     * Five curve points from left to right; drawMain rewrites their y on every frame, so the list
     * holds the current shape, not the starting one.
     */
    private var points: MutableList<Pair<Float, Float>> = mutableListOf()

    private val path = Path()
    private val linePaint = Paint()
    private val squarePaint = Paint()

    init {
        squarePaint.color = Color.WHITE
        squarePaint.style = Paint.Style.FILL

        paint.style = Paint.Style.STROKE
        paint.color = Color.RED
        paint.strokeWidth = 5f

        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.strokeWidth = 5f

        // mainPaint strokes the central curve at 10 px; linePaint strokes the 50 fan curves at 5
        // px.
        mainPaint.color = Color.BLACK
        mainPaint.strokeWidth = 10f
        mainPaint.style = Paint.Style.STROKE


        paintSelector.style = Paint.Style.FILL
        paintSelector.color = Color.BLACK

        linePaint.color = Color.BLACK
        linePaint.strokeWidth = 5f
        linePaint.style = Paint.Style.STROKE

    }

    /**
     * Also gates touch: while hidden, onTouchEvent returns false at once.
     */
    fun showSelector(show: Boolean) {
        mShowSelector = show
        invalidate()
    }


    fun initView() {
        points = createList(5)
        invalidate()
    }

    /**
     * Always builds five points at mid-height; i only sets the list capacity. Example for a
     * 600×600 view: leftX 0, rightX 600 and centerY 300 give x values 60, 150, 300, 450, 540.
     */
    private fun createList(i: Int): ArrayList<Pair<Float, Float>> {
        val target = ArrayList<Pair<Float, Float>>(i)

        target.add(
            Pair<Float, Float>(
                leftX + 60,
                centerY
            )
        )
        target.add(
            Pair<Float, Float>(
                centerY / 2,
                centerY
            )
        )
        target.add(
            Pair<Float, Float>(
                centerY,
                centerY
            )
        )
        target.add(
            Pair<Float, Float>(
                centerY + centerY / 2,
                centerY
            )
        )
        target.add(
            Pair<Float, Float>(
                rightX - 60,
                centerY
            )
        )

        GTLog.d(
            "EffectViewNewProgress",
            "list: $target"
        )
        return target
    }

    /**
     * Expects step values in -3..3. The left dot index is firstY+3 (-3→0, 3→6), while
     * getRightPosition reverses secondY (3→0, -3→6), so on both arcs a higher value puts the dot
     * higher. Each value also picks a curve height through getCurrentY.
     */
    fun setCoordinates(firstY: Int, secondY: Int) {
        rightSelectorPosition = getRightPosition(secondY)
        leftSelectorPosition = firstY + 3

        GTLog.d(
            "EffectViewNewProgress",
            "leftSelectorPosition: $leftSelectorPosition"
        )
        GTLog.d(
            "EffectViewNewProgress",
            "rightSelectorPosition: $rightSelectorPosition"
        )
        // Reads centerY from the last draw, so before any draw every target is 0.
        finalY1 = getCurrentY(firstY)
        finalY2 = getCurrentY(secondY)
        finalY3 = centerY

        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0f, 1f)
        mAnimator?.duration = 600
        // Each frame only stores the fraction and redraws; drawMain does the actual movement.
        mAnimator?.addUpdateListener { animation ->
            mCurrentValue = animation.animatedValue as Float

            invalidate()
        }
        mAnimator?.start()


    }


    /**
     * Geometry is computed first because createList, drawing and touch hit tests all depend on it.
     * The outline is drawn before clipping so the clip cannot cut it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()

        // Example with a 600 px tall view: radius 250, centerY 300, arcRadius 290.
        radius = (height / 2.4).toFloat() //半径

        centerY = height / 2.0f
        arcRadius = 40 + radius
        val squareSize = if (width < height) width else height
        leftX = (width - squareSize) / 2 // 正方形左上角水平X坐标
        topY = (height - squareSize) / 2 // 正方形左上角垂直Y坐标
        rightX = leftX + squareSize
        bottomY = topY + squareSize

        canvas.drawCircle(centerY, centerY, radius, paint) //左圆
        if (mShowSelector) {
            drawArcCustomLeft(canvas)
            drawArcCustomRight(canvas)
        }

        // 剪裁绘制内容在圆内
        canvas.save()
        // The clip radius is 3 px smaller than the outline, so the white fill does not cover the
        // inner half of the outline's 5 px stroke.
        mCirclePath = Path()
        mCirclePath.addCircle(centerY, centerY, radius - 3, Path.Direction.CW)
        canvas.clipPath(mCirclePath)
        canvas.drawColor(Color.WHITE)
        drawMain(canvas)
        drawAllLine(canvas)
        canvas.restore()


    }

    //画线
    private fun drawMain(canvas: Canvas) {
        // Returns early until initView has filled the points.
        if (points.size < 2) return

        // Each frame moves y by the fraction mCurrentValue of the remaining distance and stores
        // the result back, so each step is measured from the previous frame's y, and a fraction of
        // 1 lands exactly on the target. Example: y 300, target 150: fraction 0.2 gives 270, then
        // 0.5 gives 210, then 1 gives 150.
        val offsetY1 = (finalY1 - points[1].second) * mCurrentValue
        // Point 0 copies point 1's new y, which keeps the left end level with it.
        points[0] = Pair(points[0].first, points[1].second + offsetY1)
        points[1] = Pair(points[1].first, points[1].second + offsetY1)

        val offsetY3 = (finalY3 - points[2].second) * mCurrentValue
        // The middle point's target is centerY, so it is pulled back to mid-height.
        points[2] = Pair(points[2].first, points[2].second + offsetY3)

        val offsetY2 = (finalY2 - points[3].second) * mCurrentValue
        points[3] = Pair(points[3].first, points[3].second + offsetY2)
        // The right end copies point 3's already-updated y.
        points[4] = Pair(points[4].first, points[3].second)

        // The path is a field reused on every frame, so old segments must be cleared.
        path.reset() // Clear any previous path data
        path.moveTo(points[0].first, points[0].second)

        // Each segment uses a point as its control and the midpoint to the next point as its end,
        // giving a smooth curve through the midpoints. The first segment's control equals its
        // start, so that segment is straight.
        for (i in 0 until points.size - 1) {
            val controlX = (points[i].first + points[i + 1].first) / 2
            val controlY = (points[i].second + points[i + 1].second) / 2
            path.quadTo(points[i].first, points[i].second, controlX, controlY)
        }

        // y一定要是最后一点，不然就是弧度
        val lastPoint = points[points.size - 1]
        // With control and end both at the last point, this closing segment is a straight line
        // from the last midpoint to the end point.
        path.quadTo(lastPoint.first, lastPoint.second, lastPoint.first, lastPoint.second)
        canvas.drawPath(path, mainPaint)

    }

    //画线
    private fun drawAllLine(canvas: Canvas) {
        // Draws 25 curves above the main curve, then 25 below it.
        drawOther(canvas, true)
        drawOther(canvas, false)
    }

    //画25条线
    private fun drawOther(canvas: Canvas, up: Boolean) {
        if (points.isEmpty()) return


        // Curve i moves every point (i+1)/25 of the way from the main curve to the view's top (up)
        // or bottom edge, so curve 24 lies on the edge itself. Example: point y 300, up: curve 0
        // at 288, curve 24 at 0.
        for (i in 0 until 25) {

            // This local path shadows the field that drawMain uses.
            val path = Path()
            val newPoints = ArrayList<Pair<Float, Float>>()

            points.forEach {
                if (up) {
                    val distance = it.second / 25
                    newPoints.add(Pair(it.first, it.second - distance * (i + 1)))
                } else {
                    // height here is the View's own height, because onDraw's local height is not
                    // in scope.
                    val distance = (height - it.second) / 25
                    newPoints.add(Pair(it.first, it.second + distance * (i + 1)))
                }
            }
            path.reset()
            path.moveTo(newPoints[0].first, newPoints[0].second)

            // Same midpoint smoothing as drawMain, so every fan curve follows the main curve's
            // shape.
            for (k in 0 until newPoints.size - 1) {
                val controlX = (newPoints[k].first + newPoints[k + 1].first) / 2
                val controlY = (newPoints[k].second + newPoints[k + 1].second) / 2
                path.quadTo(newPoints[k].first, newPoints[k].second, controlX, controlY)
            }

            // 最后一段曲线绘制
            val lastPoint = newPoints[newPoints.size - 1]
            path.quadTo(lastPoint.first, lastPoint.second, lastPoint.first, lastPoint.second)

            canvas.drawPath(path, linePaint)
        }
    }

    /**
     * Replaced on each onDraw and used only for clipping.
     */
    private var mCirclePath = Path()


    /**
     * Canvas angles grow clockwise because y points down. The left arc runs from 130° to 230° with
     * 180° due left; the right arc is the same span turned 180°, from 310° to 410° (50°).
     * intervalAngle splits the 100° span into 6 steps, giving ticks 0..6 with tick 3 on the
     * horizontal.
     */
    private val startAngle: Float = 130f
    private val sweepAngle: Float = 100f
    private val intervalAngle: Float = 100 / 6f

    //跟随游标的右边
    private var rightSelectStartAngle: Float = 0f
    private var rightSelectSweepAngle: Float = 0f

    //跟随游标的左边
    private var leftSelectSweepAngle: Float = 0f
    /**
     * Start angle of the left highlight, recomputed by getLeftSelectRang on each draw.
     */
    private var leftSelectStateAngle: Float = 180f

    /**
     * Tick indices of the two dots; dragging keeps them in 0..6.
     */
    private var leftSelectorPosition: Int = 0
    private var rightSelectorPosition: Int = 0
    private var mShowSelector: Boolean = false

    /**
     * Paint for the plain arcs and the unhighlighted ticks.
     */
    private val arcPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.ring_out_gray)

        strokeWidth = 8f
    }
    /**
     * Paint for the highlighted ticks and arc span between tick 3 and a dot.
     */
    private val arcPaintSelector = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 8f
    }


    /**
     * Set in onDraw to 40 px beyond the disc radius, so the arcs sit outside the outline.
     */
    private var arcRadius: Float = 0f
    /**
     * Each tick is 20 px long and centred on the arc, running from arcRadius-10 to arcRadius+10.
     */
    private fun drawArcCustomLeft(canvas: Canvas) {
        val rectF = RectF(
            centerY - arcRadius, centerY - arcRadius,
            centerY + arcRadius, centerY + arcRadius
        )

        // 绘制左半圆弧
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint)

        for (i in 0..6) {
            val angle: Float = startAngle + i * intervalAngle
            val startX = centerY + (arcRadius - 10) * cos(Math.toRadians(angle.toDouble())).toFloat()
            val startY = centerY + (arcRadius - 10) * sin(Math.toRadians(angle.toDouble())).toFloat()
            val endX = centerY + (arcRadius - 10 + 20) * cos(Math.toRadians(angle.toDouble())).toFloat()
            val endY = centerY + (arcRadius - 10 + 20) * sin(Math.toRadians(angle.toDouble())).toFloat()


            // 绘制短线

            canvas.drawLine(
                startX, startY, endX, endY,
                setLineColor(true, i)
            )
        }

        /********画左选择的区域**************************/
        getLeftSelectRang(rectF, canvas)

        // 计算左边选中位置的坐标
        val selectedAngleLeft: Float = startAngle + leftSelectorPosition * intervalAngle

        // The dot centre lies on the arc at the selector's tick angle; for example, index 6 is at
        // 130+100 = 230°, on the upper left.
        val dotX1 = centerY + arcRadius * cos(Math.toRadians(selectedAngleLeft.toDouble())).toFloat()
        val dotY1 = centerY + arcRadius * sin(Math.toRadians(selectedAngleLeft.toDouble())).toFloat()

        // 绘制左边代表位置的点
        canvas.drawCircle(dotX1, dotY1, 22f, paintSelector)
    }


    private fun drawArcCustomRight(canvas: Canvas) {
        val rectF = RectF(
            centerY - arcRadius, centerY - arcRadius,
            centerY + arcRadius, centerY + arcRadius
        )
        // 绘制右半圆弧
        canvas.drawArc(rectF, startAngle + 180, sweepAngle, false, arcPaint)

        for (i in 0..6) {
            // Right tick i sits at 310° + i × 16.67°, so tick 3 is at 360°, due right.
            val angle: Float = startAngle + 180 + i * intervalAngle

            val startX = centerY + (arcRadius - 10) * cos(Math.toRadians(angle.toDouble())).toFloat()
            val startY = centerY + (arcRadius - 10) * sin(Math.toRadians(angle.toDouble())).toFloat()
            val endX = centerY + (arcRadius - 10 + 20) * cos(Math.toRadians(angle.toDouble())).toFloat()
            val endY = centerY + (arcRadius - 10 + 20) * sin(Math.toRadians(angle.toDouble())).toFloat()

            // 绘制短线
            canvas.drawLine(
                startX, startY, endX, endY,
                setLineColor(false, i)
            )
        }

        /********画右选择的区域**************************/
        getRightSelectRang(rectF, canvas)

        // 计算右边选中位置的坐标
        val selectedAngleRight: Float = startAngle + 180 + rightSelectorPosition * intervalAngle

        val dotX2 = centerY + arcRadius * cos(Math.toRadians(selectedAngleRight.toDouble())).toFloat()
        val dotY2 =
            centerY + arcRadius * sin(Math.toRadians(selectedAngleRight.toDouble())).toFloat()

        // 绘制右边代表位置的点
        canvas.drawCircle(dotX2, dotY2, 22f, paintSelector)

    }

    /**
     * Highlights from the horizontal (180°, tick 3) to the dot, with a sweep that is never
     * negative. Above 3 it sweeps forward from 180°; below 3 it starts at the dot and sweeps up to
     * 180°. Example: index 1 gives a 33.3° sweep starting at 146.7°, covering ticks 1 to 3.
     */
    private fun getLeftSelectRang(rectF: RectF, canvas: Canvas) {
        if (leftSelectorPosition > 3) {
            leftSelectSweepAngle = intervalAngle * (leftSelectorPosition - 3)

            leftSelectStateAngle = 180f
        } else if (leftSelectorPosition < 3) {
            leftSelectSweepAngle = intervalAngle * (3 - leftSelectorPosition)
            leftSelectStateAngle = 180f - leftSelectSweepAngle

        } else {
            leftSelectSweepAngle = 0f
            leftSelectStateAngle = 180f
        }
        canvas.drawArc(
            rectF, leftSelectStateAngle, leftSelectSweepAngle, false,
            arcPaintSelector
        )
    }

    /**
     * Mirrors the left side, with tick 3 at 0°/360°. Below 3 the arc ends at 360°; for example,
     * index 0 starts at 310° and sweeps 50°. Above 3 it starts at 0°, and any index of 6 or more
     * sweeps three steps (50°).
     */
    private fun getRightSelectRang(rectF: RectF, canvas: Canvas) {
        if (rightSelectorPosition < 3) {
            rightSelectSweepAngle =
                intervalAngle * (3 - rightSelectorPosition)
            rightSelectStartAngle = 360 - rightSelectSweepAngle

        } else if (rightSelectorPosition > 3) {
            rightSelectStartAngle = 0f
            val multiple = when (rightSelectorPosition) {
                4 -> 1
                5 -> 2
                else -> 3
            }

            rightSelectSweepAngle = multiple * intervalAngle
        } else {
            rightSelectSweepAngle = 0f
            rightSelectStartAngle = 0f
        }
        canvas.drawArc(
            rectF, rightSelectStartAngle, rightSelectSweepAngle, false,
            arcPaintSelector
        )
    }

    /**
     * ACTION_DOWN returns true only when it lands within 80 px of a dot; otherwise control falls
     * to super.onTouchEvent. If that returns false, the framework sends no further events of this
     * gesture here. While a dot is held, the ancestor is told not to intercept, so no ancestor can
     * take over the drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mShowSelector) return false
        // Needs the view to sit at least three levels deep; the disallow request goes to that
        // ancestor and propagates upward from there.
        val touchParent: ViewParent = parent.parent.parent

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Set before the hit test and undone below if neither dot was hit.
                touchParent.requestDisallowInterceptTouchEvent(true)

                // Check if the touch is on the left selector or right selector
                if (isTouchOnLeftSelector(event.x, event.y)) {
                    isTouchingLeftSelector = true
                    return true
                } else if (isTouchOnRightSelector(event.x, event.y)) {
                    isTouchingRightSelector = true
                    return true
                }
                touchParent.requestDisallowInterceptTouchEvent(false)
                // Touch is not on either selector, allow parent to handle the touch events
                GTLog.d("EffectViewNewProgress", "ACTION_DOWN$touchParent")
            }

            // Only the dot grabbed on ACTION_DOWN moves; both flags stay set until ACTION_UP.
            MotionEvent.ACTION_MOVE -> {
                // Move the selector that was grabbed on ACTION_DOWN
                touchParent.requestDisallowInterceptTouchEvent(true)
                if (isTouchingLeftSelector) {
                    updateLeftSelectorPosition(event.x, event.y)
                    invalidate()
                    return true
                } else if (isTouchingRightSelector) {
                    updateRightSelectorPosition(event.x, event.y)
                    invalidate()
                    return true
                }
                touchParent.requestDisallowInterceptTouchEvent(false)
                GTLog.d("EffectViewNewProgress", "ACTION_MOVE")
                // Touch is not on either selector, allow parent to handle the touch events
            }

            // Always consumes the event, clears every grab flag and lets ancestors intercept
            // again.
            MotionEvent.ACTION_UP -> {
                // Release the selectors and let the parent intercept again
                isTouchingLeftSelector = false
                isTouchingRightSelector = false
                isTouchingSelector = false
                touchParent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }

        return super.onTouchEvent(event)
    }


    private var isTouchingLeftSelector: Boolean = false
    private var isTouchingRightSelector: Boolean = false
    private var isTouchingSelector: Boolean = false


    /**
     * Recomputes the dot centre exactly as drawArcCustomLeft does. The 80 px hit radius is much
     * larger than the 22 px dot, so a near miss still grabs it.
     */
    private fun isTouchOnLeftSelector(x: Float, y: Float): Boolean {
        // Calculate left selector's position
        val selectedAngleLeft: Float = startAngle + leftSelectorPosition * intervalAngle

        val dotX1 = centerY + arcRadius * cos(Math.toRadians(selectedAngleLeft.toDouble())).toFloat()
        val dotY1 =
            centerY + arcRadius * sin(Math.toRadians(selectedAngleLeft.toDouble())).toFloat()

        // Check if the touch is near the left selector position
        val distance =
            sqrt((x - dotX1).pow(2) + (y - dotY1).pow(2).toDouble())
        return distance.toFloat() <= 80f
    }

    private fun isTouchOnRightSelector(x: Float, y: Float): Boolean {
        // Calculate right selector's position
        val selectedAngleRight: Float = startAngle + 180 + rightSelectorPosition * intervalAngle
        val dotX2 = centerY + arcRadius * cos(Math.toRadians(selectedAngleRight.toDouble())).toFloat()
        val dotY2 =
            centerY + arcRadius * sin(Math.toRadians(selectedAngleRight.toDouble())).toFloat()

        // Check if the touch is near the right selector position
        val distance =
            sqrt((x - dotX2).pow(2) + (y - dotY2).pow(2).toDouble())
        return distance.toFloat() <= 80f
    }

    /**
     * Stores the index for the side named by left, then calls the listener every time, even when
     * the index is unchanged. A drag therefore fires it on every move event that falls within the
     * arc's range.
     */
    private fun callBackLeftSelectorPosition(left: Boolean, newPosition: Int) {
        if (left) {
            if (leftSelectorPosition != newPosition) {
                leftSelectorPosition = newPosition
            }
        } else {
            if (rightSelectorPosition != newPosition) {
                rightSelectorPosition = newPosition
            }
        }

        onLeftSelectorPositionChangedListener?.invoke(left, newPosition)
    }

    /**
     * Turns the touch into an angle around the disc centre, measured clockwise from the arc start
     * at 130°, and truncates it to a tick index. atan2 returns -180..180, so after subtracting 130
     * the loop wraps the result into 0..360. Example: a touch at 200° gives 70°, 70/16.67 = 4.2,
     * so index 4.
     */
    private fun updateLeftSelectorPosition(x: Float, y: Float) {
        // Calculate new position based on touch coordinates
        var angle =
            Math.toDegrees(
                atan2(
                    y.toDouble() - centerY,
                    x.toDouble() - centerY
                )
            ).toFloat() - startAngle
        while (angle < 0) {
            angle += 360f
        }
        val newPosition: Int = (angle / intervalAngle).toInt()

        // Ignores angles more than 10° past the arc end, which keeps the index in 0..6.
        if (angle <= 110) {
            callBackLeftSelectorPosition(true, newPosition)
        }
    }

    /**
     * Works like the left side with the start at 310°. Example: a touch due right (0°) gives -310,
     * which the loop wraps to 50°, so index 3.
     */
    private fun updateRightSelectorPosition(x: Float, y: Float) {
        // Calculate new position based on touch coordinates
        var angle =
            Math.toDegrees(
                atan2(
                    y.toDouble() - centerY,
                    x.toDouble() - centerY
                )
            ).toFloat() - (startAngle + 180)
        // atan2's -180..180 range minus 310 can be as low as -490, so this may add 360 twice.
        while (angle < 0) {
            angle += 360f
        }
        val newPosition: Int = (angle / intervalAngle).toInt()

        if (angle <= 110) {
            callBackLeftSelectorPosition(false, newPosition)
        }
    }


    /**
     * Receives true for the left dot or false for the right, plus the new tick index.
     */
    private var onLeftSelectorPositionChangedListener: ((Boolean, Int) -> Unit)? = null

    /**
     * Positive steps move up (smaller y) and negative steps move down. With centerY 300: -3→525,
     * -2→450, -1→375, 0 or any other value→300, 1→200, 2→150, 3→75.
     */
    private fun getCurrentY(y1: Int): Float {
        return when (y1) {
            -3 -> {
                val newY = centerY / 4
                centerY + newY * 3
            }

            -2 -> {
                val newY = centerY / 2
                centerY + newY
            }

            -1 -> {
                val newY = centerY / 4
                centerY + newY
            }

            -0 -> centerY
            1 -> {
                val newY = centerY / 3
                centerY - newY
            }


            2 -> centerY / 2
            3 -> centerY / 4
            else -> centerY
        }
    }

    /**
     * Reverses the step so a higher value maps to a higher tick on the right arc; 0 and any value
     * outside -3..3 map to 3.
     */
    private fun getRightPosition(y2: Int): Int {
        return when (y2) {
            -3 -> 6
            -2 -> 5
            -1 -> 4
            1 -> 2
            2 -> 1
            3 -> 0
            else -> 3
        }
    }

    /**
     * Highlights ticks from the centre tick out to the dot, and tick 3 is always highlighted.
     * Example: dot at 5 highlights 3, 4, 5; dot at 1 highlights 2 and 3.
     */
    private fun setLineColor(isLeft: Boolean, i: Int): Paint {
        return if (isLeft) {
            if (i > 3) {
                if (i <= leftSelectorPosition) arcPaintSelector else arcPaint
            } else {
                if (i == 3 || i > leftSelectorPosition) arcPaintSelector else arcPaint
            }
        } else {
            if (i > 3) {
                if (i <= rightSelectorPosition) arcPaintSelector else arcPaint
            } else {
                if (i == 3 || i > rightSelectorPosition) arcPaintSelector else arcPaint

            }
        }
    }

    private var tempPaint: Paint? = Paint()

    private val tempLine = Paint()

    fun setOnLeftSelectorPositionChangedListener(listener: (Boolean, Int) -> Unit) {
        onLeftSelectorPositionChangedListener = listener
    }

}
