/*
 * Draws the same clipped white badge with one thick black curve and 25 thin copies fanned toward
 * each edge, but builds every curve from quadratic segments through the midpoints of a fixed list
 * of five anchors. initView fills the anchors from the geometry of the latest onDraw, so it needs
 * one draw first to place them inside the square. setCoordinates stores targets for the second and
 * fourth anchors and starts a one-second animator. On each frame drawMain steps the three inner
 * anchors toward their targets, and the middle one goes toward just below the centre.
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

class EffectViewNew(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val squarePaint = Paint()
    private val paint = Paint()
    private val path  = Path()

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

    /**
     * Stays empty until initView runs, and the curves are skipped while it is empty.
     */
    private var points = mutableListOf<Pair<Float, Float>>()
    private val linePaint = Paint()

    init {
        squarePaint.color = Color.WHITE
        squarePaint.style = Paint.Style.FILL

        paint.color = Color.BLACK
        paint.strokeWidth = 10f
        paint.style = Paint.Style.STROKE

        linePaint.color = Color.BLACK
        linePaint.strokeWidth = 5f
        linePaint.style = Paint.Style.STROKE
    }

    fun initView() {
        points = createList(5)
        invalidate()
    }

    /**
     * The size argument only sets the initial capacity, and five anchors are always added. For a
     * 400-wide square starting at 0, the x values are -100, 100, 200, 300 and 500, all at centerY.
     */
    private fun createList(size: Int): ArrayList<Pair<Float, Float>> {
        val list = ArrayList<Pair<Float, Float>>(size)
        list.add(Pair(leftX - 100, centerY))
        list.add(Pair((leftX + rightX) / 2 - (rightX - leftX) / 4, centerY))
        list.add(Pair((leftX + rightX) / 2, centerY))
        list.add(Pair((leftX + rightX) / 2 + (rightX - leftX) / 4, centerY))
        list.add(Pair(rightX + 100, centerY))
        return list
    }


    fun setCoordinates(first:Int, second:Int) {

        finalY1 = getCurrentY(first)
        finalY2 = getCurrentY(second)
        // The middle anchor is pulled toward finalY3 + 10, which is 10 px below the vertical
        // centre whatever the levels are.
        finalY3 = centerY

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

        drawMain(canvas)
        drawOther(canvas,true)
        drawOther(canvas,false)
    }



    private fun drawMain(canvas: Canvas){
        if (points.size < 2) {
            return
        }
        // On each frame every inner anchor closes mCurrentValue of its remaining gap and the
        // result is written back. The anchors therefore converge, and at fraction 1 they land on
        // their targets.
        val dy1 = (finalY1 - points[1].second) * mCurrentValue
        points[1] = Pair(points[1].first, points[1].second + dy1)
        val dy2 = (finalY3  + 10- points[2].second) * mCurrentValue
        GTLog.d("drawMain", "dy2 = $dy2")
        points[2] = Pair(points[2].first, points[2].second + dy2)
        val dy3 = (finalY2 - points[3].second) * mCurrentValue
        points[3] = Pair(points[3].first, points[3].second + dy3)
        GTLog.d("drawMain", "points = $points")

        path.reset()
        points[0].let { path.moveTo(it.first, it.second) }
        // Each anchor is used as the control point, and the midpoint to the next anchor as the end
        // point, so the curve passes through midpoints rather than through the anchors. For
        // example, anchors (100,200) and (200,100) give a segment ending at (150,150).
        for (i in 0 until points.size - 1) {
            val startX = points[i].first
            val startY = points[i].second
            val endX = points[i + 1].first
            val endY = points[i + 1].second
            val controlX = (startX + endX) / 2
            val controlY = (startY + endY) / 2
            path.quadTo(startX, startY, controlX, controlY)
        }
        // 连接到最后一个点
        val thirdPoint = points[points.size - 1]
        // Because the control point equals the end point, this last segment is a straight line
        // from the final midpoint to the last anchor.
        path.quadTo(thirdPoint.first, thirdPoint.second, thirdPoint.first, thirdPoint.second)

        canvas.drawPath(path, paint)
    }

    private fun drawOther(canvas: Canvas, isY: Boolean) {
        if(points.isEmpty()) return
            // Draws 25 copies. The upward copies use y − y·(i+1)/25 and the downward copies use y
            // + (height − y)·(i+1)/25, so the 25th copy lies on the top or bottom edge.
            for (i in 0..24) {
                val lPath = Path()
                val newMutableList = mutableListOf<Pair<Float, Float>>()
            GTLog.d("drawOther", "points = $points")
            points.forEach { pair->
                    if (isY) {
                        val y = (pair.second) / 25
                        newMutableList.add(Pair(pair.first, pair.second - y * (i + 1)))
                    } else {
                        val y = (height - pair.second) / 25
                        newMutableList.add(Pair(pair.first, pair.second + y * (i + 1)))
                    }
                }
            GTLog.d("drawOther", "i = $newMutableList")
            lPath.reset()
                newMutableList[0].let { lPath.moveTo(it.first, it.second) }
                for (i in 0 until newMutableList.size - 1) {
                    val startX = newMutableList[i].first
                    val startY = newMutableList[i].second
                    val endX = newMutableList[i + 1].first
                    val endY = newMutableList[i + 1].second
                    val controlX = (startX + endX) / 2
                    val controlY = (startY + endY) / 2
                    lPath.quadTo(startX, startY, controlX, controlY)
                }
                // 连接到最后一个点
                val thirdPoint = newMutableList[newMutableList.size - 1]
                lPath.quadTo(thirdPoint.first, thirdPoint.second, thirdPoint.first, thirdPoint.second)

                canvas.drawPath(lPath, linePaint)
            }
    }


    /**
     * Must run before the curves, because it refreshes leftX, rightX and centerY, which they read.
     * Its clip applies to everything drawn later in this pass.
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
     * With centerY at 200: −2 gives 300, −1 gives 250, 0 gives 200, 1 gives about 133.3, 2 gives
     * 100, and any other level gives 200.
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
