/*
 * Draws a white badge clipped to a rounded square and a circle, crossed by one thick black curve,
 * with 25 thinner copies fanned toward the top edge and 25 toward the bottom. onDraw recomputes
 * the square geometry into fields on each pass, and init, setCoordinates and getCurrentY read
 * those fields, so they use the values from the latest draw, which are zero before the first one.
 * init and setCoordinates choose a 5-anchor shape when both levels share a nonzero sign and a
 * 4-anchor shape otherwise. setCoordinates also starts a one-second animator, and each frame
 * drawMain uses its fraction to step the moving anchors toward finalY1 and finalY2.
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
import android.view.View
import com.zalrivik.v3.util.GTLog

class EffectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val squarePaint = Paint()
    private var mAnimator: ValueAnimator? = null
    private var mCurrentValue : Float = 0f

    private var leftX  = 0f
    private var topY = 0f
    private var rightX  = 0f
    private var bottomY = 0f
    private var centerY =0f
    private var finalY1 = 0f
    private var finalY2 = 0f
    private var finalY3 = 0f

    var dY = 0f

    private val path  = Path()
    private val paint = Paint()
    private val paint22 = Paint()

    private val linePaint = Paint()

    /**
     * Curve anchors from left to right. The moving anchors are indices 1 and 3 in the 5-anchor
     * shape, and 1 and 2 in the 4-anchor shape. drawMain writes new positions back into this list
     * on each frame.
     */
    private var mutableList = mutableListOf<Pair<Float, Float>>()

    init {
        squarePaint.color = Color.WHITE
        squarePaint.style = Paint.Style.FILL

        paint.color = Color.BLACK
        paint.strokeWidth = 10f
        paint.style = Paint.Style.STROKE

        linePaint.color = Color.BLACK
        linePaint.strokeWidth = 5f
        linePaint.style = Paint.Style.STROKE
        paint22.color = Color.TRANSPARENT
        paint22.style = Paint.Style.STROKE
        paint22.strokeWidth = 10f
    }

    /**
     * Example for a 400x400 view (leftX 0, centerY 200): the x values are -100, 100, 200, 300 and
     * 500, all at y 200. The 4-anchor form leaves out the x 200 anchor and puts the inner anchors
     * at y 0 until init replaces them. The end anchors sit 100 px outside the square, so the curve
     * runs past the clip edge.
     */
    private fun createList(size: Int): ArrayList<Pair<Float, Float>> {
        val list = ArrayList<Pair<Float, Float>>(size)
        if (size == 5) {
            list.add(Pair(leftX - 100, centerY))
            list.add(Pair(leftX + centerY / 2, centerY))
            list.add(Pair(leftX + centerY, centerY))
            list.add(Pair(leftX + centerY + centerY / 2, centerY))
            list.add(Pair(rightX + 100, centerY))
        } else {
            list.add(Pair(leftX - 100, centerY))
                list.add(Pair(leftX + centerY / 2, 0f))
            list.add(Pair(leftX + centerY + centerY / 2, 0f))
            list.add(Pair(rightX + 100, centerY))
        }
        return list
    }

    fun init(first:Int, second:Int){
        // Two levels with the same nonzero sign, such as (1, 2) or (-1, -2), give 5 anchors. Mixed
        // signs or a zero, such as (1, -1) or (0, 2), give 4.
        val size = if ((first > 0 && second > 0) || (first  < 0  &&  second < 0)) 5 else 4
        mutableList =  createList(size)
        finalY1 = getCurrentY(first)
        finalY2 = getCurrentY(second)
        val newPair2 = Pair(leftX + centerY / 2, finalY1)
        val newPair3 = Pair(leftX + centerY + centerY / 2, finalY2)
        // The targets are written straight into the anchors with no animation. In the 4-anchor
        // shape the second moving anchor is at index 2 because there is no middle anchor.
        mutableList[1] = newPair2
        if (size == 5) {
            mutableList[3] = newPair3
        } else {
            mutableList[2] = newPair3
        }

        invalidate()
    }

    fun setCoordinates(first:Int, second:Int) {
        val size = if ((first > 0 && second > 0) || (first  < 0  &&  second < 0)) 5 else 4
        // Switches the shape in place by inserting or removing the middle anchor at index 2. The
        // moving anchors keep their current y values, so the next animation starts from where the
        // curve already is.
        if (size == 5 && mutableList.size == 4) {
            mutableList.add(2,Pair(leftX + centerY, centerY))
        } else if (size == 4 && mutableList.size == 5) {
            mutableList.removeAt(2)
        }
        finalY1 = getCurrentY(first)
        finalY2 = getCurrentY(second)

        GTLog.d("SquareView", "finalY1 = $finalY1, finalY2 = $finalY2, finalY3 = $finalY3")
        // The previous animator is cancelled before it is replaced, so only one listener writes
        // mCurrentValue.
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0f, 1f)
        mAnimator?.duration = 1000
        mAnimator?.addUpdateListener {
            mCurrentValue = it.animatedValue as Float
            invalidate()
        }
        mAnimator?.start()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRectFirst(canvas)

        // If there are fewer than two anchors, only the clipped background is drawn.
        if (mutableList.size < 2) {
            return
        }

        drawMain(canvas)
        drawOther(canvas, true)
        drawOther(canvas, false)
    }

    /**
     * Must run first in onDraw, because it refreshes leftX, rightX and centerY, which the curves
     * read. The clip it sets stays on the canvas for every later drawing in this pass.
     */
    private fun drawRectFirst (canvas: Canvas) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()

        val rectSize = if  (width < height) {
            width
         } else {
                    height
        }

        leftX = (width - rectSize) / 2
        topY = (height - rectSize) / 2
        rightX = leftX + rectSize
        bottomY = topY + rectSize

        GTLog.d("SquareView", " width: $width height: $height")

        centerY = height / 2
        // For a height of 400 the radius is about 181.8. Only the area inside both the rounded
        // square and a circle of this radius at the view centre is left visible.
        val cornerRadius = (height / 2.2).toFloat() // 圆角半径

        val rect = RectF(leftX, topY, rightX, bottomY)
        val roundedRectPath = Path()
        roundedRectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        val circlePath = Path()

        circlePath.addCircle(width / 2, centerY, cornerRadius, Path.Direction.CW)

        roundedRectPath.op(circlePath, Path.Op.INTERSECT)
        canvas.clipPath(roundedRectPath)

        canvas.drawRect(leftX , topY  , rightX, bottomY, squarePaint)
    }

    /**
     * Turns the anchors into cubic Bezier control points using the Catmull-Rom rule: segment i
     * uses p1 + (p2 − p0)/6 and p2 − (p3 − p1)/6, and neighbour indices are clamped at the ends.
     * Example with anchors (0,0), (100,0) and (200,60): segment 0 gets the controls (16.7, 0) and
     * (66.7, -10). It returns two pairs per anchor, and the callers read the first 2·(count−1) of
     * them.
     */
    private fun computeControlPoints(points: List<Pair<Float, Float>>): List<Pair<Float, Float>> {
        val count = points.size
        if (count < 2) {
            return emptyList()
        }
        // With exactly two anchors, the straight line between them is split at its thirds and
        // returned as start, two controls and end.
        if (count == 2) {
            val (startX, startY) = points[0]
            val (endX, endY) = points[1]
            val controlX1 = startX + (endX - startX) / 3
            val controlY1 = startY + (endY - startY) / 3
            val controlX2 = endX - (endX - startX) / 3
            val controlY2 = endY - (endY - startY) / 3
            return mutableListOf(
                Pair(startX, startY),
                Pair(controlX1, controlY1),
                Pair(controlX2, controlY2),
                Pair(endX, endY)
            )
        }
        val controlPoints = mutableListOf<Pair<Float, Float>>()
        for (i in 0 until count) {
            val p0 = points[(i - 1).coerceAtLeast(0)]
            val p1 = points[i]
            val p2 = points[(i + 1).coerceAtMost(count - 1)]
            val p3 = points[(i + 2).coerceAtMost(count - 1)]
            val controlX1 = p1.first + (p2.first - p0.first) / 6
            val controlY1 = p1.second + (p2.second - p0.second) / 6
            val controlX2 = p2.first - (p3.first - p1.first) / 6
            val controlY2 = p2.second - (p3.second - p1.second) / 6
            controlPoints.add(Pair(controlX1, controlY1))
            controlPoints.add(Pair(controlX2, controlY2))
        }
        return controlPoints
    }

    private fun drawMain(canvas: Canvas){
        GTLog.d("SquareView", "mutableList: $mutableList")
        // On each frame the anchor moves by mCurrentValue times its remaining gap, and the result
        // is stored. The motion therefore compounds: with a gap of 100 and a fraction of 0.3 it
        // moves 30, leaving 70 for the next frame. At fraction 1 the anchor lands exactly on the
        // target, and later redraws keep it there.
        val dy1 = (finalY1 - mutableList[1].second) * mCurrentValue
        mutableList[1] = Pair(mutableList[1].first, mutableList[1].second + dy1)

        if (mutableList.size == 5){
            val dy2 = (finalY2 - mutableList[3].second) * mCurrentValue
            mutableList[3] = Pair(mutableList[3].first, mutableList[3].second + dy2)
        }else if (mutableList.size == 4){
            val dy2 = (finalY2 - mutableList[2].second) * mCurrentValue
            mutableList[2] = Pair(mutableList[2].first, mutableList[2].second + dy2)
        }

        path.reset()
        val controlPoints = computeControlPoints(mutableList)
        path.moveTo(mutableList[0].first, mutableList[0].second)
        // Draws one cubic segment for each pair of neighbouring anchors, using control points 2i
        // and 2i+1.
        for (i in 0 until mutableList.size - 1) {
            val controlPoint1 = controlPoints[i * 2]
            val controlPoint2 = controlPoints[i * 2 + 1]
            val endPoint = mutableList[i + 1]
            path.cubicTo(
                controlPoint1.first, controlPoint1.second,
                controlPoint2.first, controlPoint2.second,
                endPoint.first, endPoint.second
            )
        }
        canvas.drawPath(path, paint)
    }

    private fun drawOther(canvas: Canvas, isY: Boolean) {
        // Draws 25 copies, each moving every anchor's y toward an edge by (i+1)/25 of its distance
        // to that edge; the x values stay the same. With y at 200, the upward copies sit at 192,
        // 184 and so on up to 0. In a 400-high view the downward copies sit at 208 and so on down
        // to 400.
        for (i in 0..24) {
            val path = Path()
            val newMutableList = mutableListOf<Pair<Float, Float>>()
            for (pair in mutableList) {
                if (isY) {
                    val y = (pair.second) / 25
                    newMutableList.add(Pair(pair.first, pair.second - y * (i + 1)))
                } else {
                    // The distance to the bottom is taken from the view's height, not from the
                    // canvas height read in drawRectFirst.
                    val y = (height - pair.second) / 25
                    newMutableList.add(Pair(pair.first, pair.second + y * (i + 1)))
                }
            }
            path.reset()
            val controlPoints = computeControlPoints(newMutableList)
            path.moveTo(newMutableList[0].first, newMutableList[0].second)
            for (i in 0 until newMutableList.size - 1) {
                val controlPoint1 = controlPoints[i * 2]
                val controlPoint2 = controlPoints[i * 2 + 1]
                val endPoint = newMutableList[i + 1]
                path.cubicTo(
                    controlPoint1.first, controlPoint1.second,
                    controlPoint2.first, controlPoint2.second,
                    endPoint.first, endPoint.second
                )
            }
            canvas.drawPath(path, linePaint)
        }
    }

    /**
     * Maps a level to a target y, with higher levels placed higher on screen. With centerY at 200:
     * −2 gives 300, −1 gives 250, 0 gives 200, 1 gives about 133.3, 2 gives 100, and any other
     * value gives 200.
     */
    private fun getCurrentY(first:Int) :Float{
        val currentY = when(first) {
            -2 -> centerY + centerY / 2
            -1 -> centerY + centerY / 4
            0 -> centerY
            1 -> centerY - centerY / 3
            2 -> centerY / 2
            else -> centerY
        }
        return currentY
    }
}
