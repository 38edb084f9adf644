/*
 * Draws a white square clipped to the overlap of a rounded square and a circle, then a smooth
 * black curve through four or five points across it. It also draws 25 thinner curves above and 25
 * below that step from that curve out to the top and bottom edges. init and setCoordinates turn
 * two level codes into target heights for the curve's inner points. Those heights depend on
 * centerY, which only the first draw sets, so earlier calls are held in pendingInit and replayed
 * by onDraw. setCoordinates also runs a looping animator whose value drawMain uses each frame to
 * pull the points toward their targets.
 */
package com.zalrivik.v3.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalrivik.v3.util.GTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SquareView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val squarePaint = Paint()
    /**
     * Bounds of the largest centered square in the canvas, which drawRectFirst recomputes on every
     * draw; centerY is half the view height and stays 0 until the first draw, which init uses as
     * its "not laid out yet" check.
     */
    private var leftX = 0f
    private var rightX = 0f
    private var topY = 0f
    private var bottomY = 0f
    private var centerY = 0f

    private val path = Path()
    private val paint = Paint()
    private val paint22 = Paint()
    /**
     * Curve points as (x, y). The first and last stay at the centerY of the init call, 100 px
     * outside the square, while index 1 and index 3 (five points) or 2 (four points) move toward
     * finalY1 and finalY2. The list is empty until init runs, and onDraw draws no curves while it
     * holds fewer than two points.
     */
    private var mutableList = mutableListOf<Pair<Float, Float>>()

    /**
     * 当前运行的动画
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * 动画的当前值
     */
    private var mCurrentValue = 0f

    private val linePaint = Paint()
    /**
     * Target heights for the two movable points, from getCurrentY; drawMain eases the points
     * toward them.
     */
    private var finalY1 = 0f
    private var finalY2 = 0f
    private var mPathMeasure = PathMeasure()
    private var mPathLength = 0F
    var animationDuration = 500
    var dY = 0f
    // Values given to init, or to setCoordinates after it, before the first draw has set the
    // geometry; onDraw applies them.
    private var pendingInit: Pair<Int, Int>? = null

    init {
        squarePaint.color = Color.WHITE
        squarePaint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.strokeWidth = 10F
        paint.style = Paint.Style.STROKE
        linePaint.color = Color.BLACK
        linePaint.strokeWidth = 5F
        linePaint.style = Paint.Style.STROKE
        paint22.color = Color.TRANSPARENT
        paint22.style = Paint.Style.STROKE
        paint22.strokeWidth = 10F
    }

    /**
     * Both ends start at centerY; in the four-point case the inner points start at y 0, and init
     * overwrites them straight after.
     */
    private fun createList(size: Int): ArrayList<Pair<Float, Float>> {
        val localList = ArrayList<Pair<Float, Float>>(size)
        if (size == 5) {
            localList.add(Pair(leftX - 100f, centerY))
            localList.add(Pair(centerY / 2f, centerY))
            localList.add(Pair(centerY, centerY))
            localList.add(Pair(centerY + centerY / 2f, centerY))
            localList.add(Pair(rightX + 100f, centerY))
        } else {
            localList.add(Pair(leftX - 100f, centerY))   // just first
            localList.add(Pair(centerY / 2f, 0f))
            localList.add(Pair(centerY + centerY / 2f, 0f))
            localList.add(Pair(rightX + 100f, centerY)) //just last

        }
        return localList
    }

    fun init(firstY: Int, secondY: Int) {
        if (centerY == 0f) {
            pendingInit = Pair(firstY, secondY)
            return
        }
        // Five points when both codes share a sign, otherwise four: (1, 2) and (-1, -2) give 5,
        // while (1, -1) or (0, 2) give 4, since 0 counts as neither sign.
        val numberPoints = if ((firstY > 0 && secondY > 0) || (firstY < 0 && secondY < 0)) {
            5
        } else {
            4
        }
        // Replacing the whole list drops any earlier positions, so the points sit at their targets
        // on the next draw.
        mutableList = createList(numberPoints)
        finalY1 = getCurrentY(firstY)
        finalY2 = getCurrentY(secondY)
        val pair1 = Pair(centerY / 2f, finalY1)
        val pair2 = Pair(centerY + centerY / 2f, finalY2)
        mutableList[1] = pair1
        if (numberPoints == 5) {
            mutableList[3] = pair2 // before last
        } else {
            mutableList[2] = pair2 // before last
        }

        invalidate()
    }

    fun setCoordinates(firstY: Int, secondY: Int) {
        // While a call is still pending, the new values replace it through init, which stores them
        // again if centerY is still 0.
        if (pendingInit != null) return init(firstY, secondY)
        val numberPoints = if ((firstY > 0 && secondY > 0) || (firstY < 0 && secondY < 0)) {
            5
        } else {
            4
        }

        // Switches between four and five points in place by adding or dropping index 2. The moved
        // points keep their current heights, so the animator continues from where they are.
        if (numberPoints == 5 && mutableList.size == 4) {
            mutableList.add(2, Pair(centerY, centerY))
        } else if (numberPoints == 4 && mutableList.size == 5) {
            mutableList.removeAt(2)
        }
        finalY1 = getCurrentY(firstY)
        finalY2 = getCurrentY(secondY)
        // Cancelling first keeps a single update listener alive; each run lasts 2000 ms and
        // repeats forever, restarting mCurrentValue from 0 each cycle.
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0F, 1F).also {
            it.duration = 2000L
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener { animator ->
                mCurrentValue = animator.animatedValue as Float
                invalidate()
            }
            it.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless animator so it no longer invalidates a view that has left the window.
        mAnimator?.cancel()
    }

    private fun setHighFrequency(oldY2: Float) {
        val controlPoint = (finalY2 + oldY2) / 2F
        val p = Path()
        p.moveTo(0F, oldY2)
        p.quadTo(animationDuration / 2f, controlPoint, animationDuration.toFloat(), finalY2)
        val pathMeasure = PathMeasure(p, false)
        CoroutineScope(Dispatchers.Main).launch {
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime <= animationDuration) {
                val progress = (System.currentTimeMillis() - startTime).toFloat() / animationDuration
                val position = FloatArray(2)
                pathMeasure.getPosTan(pathMeasure.length * progress, position, null)
                val pair = Pair(centerY + centerY / 2f, position[1])
                val index = if (mutableList.size == 5) {
                    3
                } else {
                    2
                }
                if (index in 0 until mutableList.size) {
                    mutableList[index] = pair
                }
                postInvalidate()
                delay(1)
            }
            val pair = Pair(centerY + centerY / 2f, finalY2)
            val index = if (mutableList.size == 5) {
                3
            } else {
                2
            }
            if (index in 0 until mutableList.size) {
                mutableList[index] = pair
            }
            postInvalidate()
        }
    }

    private fun setLowFrequency(oldY1: Float) {
        val controlPoint = (finalY1 + oldY1) / 2F
        val p = Path()
        p.moveTo(0F, oldY1)
        p.quadTo(animationDuration / 2F, controlPoint, animationDuration.toFloat(), finalY1)
        val pathMeasure = PathMeasure(p, false)
        CoroutineScope(Dispatchers.Main).launch {
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime <= animationDuration) {
                val progress = (System.currentTimeMillis() - startTime).toFloat() / animationDuration
                val position = FloatArray(2)
                pathMeasure.getPosTan(pathMeasure.length * progress, position, null)
                val pair = Pair(centerY / 2f, position[1])
                mutableList [1] = pair
                postInvalidate()
                delay(1)
            }
            val pair = Pair(centerY / 2f, finalY1)
            mutableList [1] = pair
            postInvalidate()

        }
    }

    override fun onDraw(canvas: Canvas) {
        // drawRectFirst must run before the pending values are applied, because it sets the
        // centerY and square bounds that init reads; its clip also stays in force for the curves
        // drawn after it.
        super.onDraw(canvas)
        drawRectFirst(canvas)
        pendingInit?.let {
            pendingInit = null
            init(it.first, it.second)
        }
        if (mutableList.size < 2) return
        drawMain(canvas)
        drawOther(canvas, true)
        drawOther(canvas, false)

    }

    private fun drawRectFirst(canvas: Canvas) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        // The side is the smaller dimension. For a 300 x 400 canvas: size 300, leftX 0, topY 50,
        // rightX 300, bottomY 350, centerY 200, radius 400 / 2.2 ≈ 181.8.
        val size = if (width < height) width else height
        leftX = (width - size) / 2
        topY =  (height - size) / 2
        rightX = leftX + size
        bottomY = topY + size

        GTLog.d("SquareView", " width: $width height: $height")
        centerY = height / 2f
        val radius = height / 2.2
        val path = Path()
        path.addRoundRect(RectF(leftX, topY, rightX, bottomY), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        val path2 = Path()
        path2.addCircle(width/2f , centerY, radius.toFloat(), Path.Direction.CW)

        // Everything drawn later in this frame is cut to the overlap of the rounded square and a
        // same-radius circle centered in the view.
        path.op(path2, Path.Op.INTERSECT)
        canvas.clipPath(path)
        canvas.drawRect(leftX, topY, rightX, bottomY, squarePaint)

    }

    /**
     * Builds cubic Bezier control points in Catmull-Rom style. For the segment from p1 to p2, cp1
     * = p1 + (p2 - p0) / 6 and cp2 = p2 - (p3 - p1) / 6, with neighbours clamped at the ends. For
     * (0,0), (100,60), (200,0), the first segment gets cp1 (16.7, 10) and cp2 (66.7, 60).
     */
    private fun computeControlPoints(points: List<Pair<Float, Float>>): List<Pair<Float, Float>> {
        val n = points.size
        if (n < 2) return emptyList()
        // Two points become a straight line drawn as one cubic, with control points at one third
        // and two thirds along it.
        if (n == 2) {
            val p0 = points[0]
            val p1 = points[1]
            val dx = (p1.first - p0.first) / 3f
            val dy = (p1.second - p0.second) / 3f
            return mutableListOf(
                p0,
                Pair(p0.first + dx, p0.second + dy),
                Pair(p1.first - dx, p1.second - dy),
                p1
            )
        }
        // Adds two control points per input point, 2n in total; callers read only the first 2(n -
        // 1), one pair per segment.
        val cps = mutableListOf<Pair<Float, Float>>()
        for (i in 0 until n) {
            val p0 = points[maxOf(i - 1, 0)]
            val p1 = points[i]
            val p2 = points[minOf(i + 1, n - 1)]
            val p3 = points[minOf(i + 2, n - 1)]

            val dx1 = (p2.first - p0.first) / 6f
            val dy1 = (p2.second - p0.second) / 6f
            val dx2 = (p3.first - p1.first) / 6f
            val dy2 = (p3.second - p1.second) / 6f

            cps.add(Pair(p1.first + dx1, p1.second + dy1))
            cps.add(Pair(p2.first - dx2, p2.second - dy2))
        }
        return cps
    }

    private fun drawMain(canvas: Canvas) {
        // Moves the point by the animator's fraction of its remaining distance and writes it back,
        // so the pull compounds over frames. A point at 200 with target 100 goes to 150 at a value
        // of 0.5, then to 120 at 0.6. With mCurrentValue 0, as before any animator runs, the
        // points stay where init put them.
        var dy = (finalY1 - mutableList[1].second) * mCurrentValue
        mutableList[1] = Pair(mutableList[1].first, mutableList[1].second + dy)

        if (mutableList.size == 5) {
            dy = (finalY2 - mutableList[3].second) * mCurrentValue
            mutableList[3] = Pair(mutableList[3].first, mutableList[3].second + dy)
        } else if (mutableList.size == 4) {
            dy = (finalY2 - mutableList[2].second) * mCurrentValue
            mutableList[2] = Pair(mutableList[2].first, mutableList[2].second + dy)
        }

        path.reset()
        val controlPoints = computeControlPoints(mutableList)

        path.moveTo(mutableList[0].first, mutableList[0].second)
        for (i in 0 until mutableList.size - 1) {
            val cp1 = controlPoints[i * 2]
            val cp2 = controlPoints[i * 2 + 1]
            val end = mutableList[i + 1]

            path.cubicTo(cp1.first, cp1.second, cp2.first, cp2.second, end.first, end.second)
        }
        canvas.drawPath(path, paint)
    }

    private fun drawOther(canvas: Canvas, up: Boolean) {
        // Each of the 25 curves per side is a copy of the current points, shifted by a growing
        // share of the gap to the edge.
        for (z in 0 until 25) {
            val pathCopy = Path()
            val copyOne = mutableListOf<Pair<Float, Float>>()
            mutableList.forEach { pair ->
                if (up) {
                    // Upward the gap is the point's own y: for y 200 the copies sit at 192, 184
                    // and so on, down to 0 at z 24, the top of the view.
                    val dy = (pair.second / 25)
                    copyOne.add(
                        Pair(
                            pair.first,
                            pair.second - dy * (z + 1)
                        )
                    )
                } else {
                    // Downward the gap is height minus y, so the 25th copy lands on the bottom
                    // edge; x values never change.
                    val dy = (height - pair.second) / 25f
                    copyOne.add(Pair(pair.first, pair.second + dy * (z + 1)))
                }
            }


            pathCopy.reset()
            val controlPoints = computeControlPoints(copyOne)

            pathCopy.moveTo(copyOne[0].first, copyOne[0].second)
            for (i in 0 until copyOne.size - 1) {
                val cp1 = controlPoints[i * 2]
                val cp2 = controlPoints[i * 2 + 1]
                val end = copyOne[i + 1]
                pathCopy.cubicTo(cp1.first, cp1.second, cp2.first, cp2.second, end.first, end.second)
            }
            canvas.drawPath(pathCopy, linePaint)
        }
    }

    /**
     * With centerY 200, -2 gives 300, -1 gives 250, 0 gives 200, 1 gives about 133.3 and 2 gives
     * 100; any other code falls back to the center. Larger codes sit higher on screen, since y
     * grows downward.
     */
    private fun getCurrentY(y: Int): Float {
        return when (y) {
            -2 -> centerY + centerY / 2f
            -1 -> centerY + centerY / 4f
            0 -> centerY
            1 -> centerY - centerY / 3f
            2 -> centerY / 2f
            else -> centerY
        }
    }
}
