/*
 * Draws a circular sleep-timer dial on top of the parent seek bar. init replaces the parent's
 * range and start angle and sets up the paints. onDraw paints a white arc from the top for the
 * current progress and a faint black arc for the rest, draws the thumb at the arc's end, and
 * stores thumbX/thumbY. isInMarkerPressed hit-tests against those stored values, so presses are
 * judged against wherever the last onDraw placed the thumb. setPressTouchEventEnabled both dims
 * the drawing and stops touches from reaching the parent.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalrivik.R;
import com.zalrivik.v3.util.UI;

/**
 * function: 播放界面睡眠定时器拨轮，连续画点，起点角度270
 *
 */

public class CircularContinuousDotSeekBarSleepTimer extends CircularContinuousDotSeekBar {
    /**
     * In Canvas.drawArc angles, 0 is three o'clock and angles run clockwise, so 270 starts the arc
     * at the top.
     */
    protected static final int TIMER_SHUTDOWN_START_ANGLE = 270;
    /**
     * A full turn equals this many progress units: progress 2700 sweeps 90 degrees and 5400 sweeps
     * 180.
     */
    protected static final int TIMER_SHUTDOWN_MAX_PROGRESS = 10800;
    /**
     * Given in dp and converted with UI.dp2px in onDraw; it pulls the stored thumb position inward
     * from the ring.
     */
    private static final int MARGIN_BETWEEN_DOT_AND_RING = 13;
    private Paint mWhiteLinePaint;
    private Paint mBlackLinePaint;
    private RectF progressRect = new RectF();
    private boolean mEnabled = true;

    public CircularContinuousDotSeekBarSleepTimer(Context context) {
        super(context);
    }

    public CircularContinuousDotSeekBarSleepTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularContinuousDotSeekBarSleepTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Assigned after super.init so these values replace whatever the parent's init left.
        maxProgress = TIMER_SHUTDOWN_MAX_PROGRESS;
        startAngle = TIMER_SHUTDOWN_START_ANGLE;

        progressPaint.setColor(getResources().getColor(R.color.white));

        float stroke_width = this.context.getResources()
                .getDimension(R.dimen.now_playing_ring_width);

        mWhiteLinePaint = new Paint();
        mWhiteLinePaint.setStyle(Paint.Style.STROKE);
        mWhiteLinePaint.setAlpha(0);
        mWhiteLinePaint.setStrokeWidth(stroke_width);

        mBlackLinePaint = new Paint();
        mBlackLinePaint.setColor(getResources().getColor(R.color.black));
        mBlackLinePaint.setAntiAlias(true);
        mBlackLinePaint.setStrokeWidth(stroke_width);
        mBlackLinePaint.setStyle(Paint.Style.STROKE);
        // Alpha 10 of 255 makes the unfilled part of the track very faint.
        mBlackLinePaint.setAlpha(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After this translate, progressRect and the thumb math use coordinates relative to the
        // view center.
        canvas.translate(centerX, centerY);
        progressRect.set(-circleRadius, -circleRadius,
                circleRadius, circleRadius);

        //画progress
        float progressSweepAngle = (float) progress * 360 / maxProgress;

        // A disabled dial is drawn at alpha 50 instead of 255; setPressTouchEventEnabled calls
        // invalidate so this branch runs again.
        if(mEnabled) {
            progressPaint.setAlpha(255);
            thumbPaint.setAlpha(255);
        } else {
            progressPaint.setAlpha(50);
            thumbPaint.setAlpha(50);
        }

        // Example: progress 5400 gives a sweep of 180, so the white arc runs from 270 to 90 and
        // the black arc covers the other 180 degrees.
        canvas.drawArc(progressRect, startAngle, progressSweepAngle, false, progressPaint);

        //画剩余部分的刻度
        canvas.drawArc(progressRect, startAngle + progressSweepAngle,
                360 - progressSweepAngle, false, mBlackLinePaint);


        //画thumb 这里要求位于progress的尽头而不是跟随触碰点，单独计算
        float x = (float) (circleRadius * Math.sin(Math.toRadians(180 - progressSweepAngle)));
        float y = (float) (circleRadius * Math.cos(Math.toRadians(180 - progressSweepAngle)));
        // The x and y values above put the thumb at the arc's end. Sweep 0 gives (0, -r), the top,
        // which matches start angle 270. Sweep 90 gives (r, 0). Scaling by 0.92 draws the thumb at
        // 92% of the radius, inside the ring.
        canvas.drawCircle((float) (x * 0.92), (float) (y * 0.92), thumbRadius, thumbPaint);

        //计算thumb位置写这里，确保TextView和thumb同步
        int squeezeMargin = UI.dp2px(MARGIN_BETWEEN_DOT_AND_RING);
        // thumbX/thumbY are the top-left corner of a thumbRadius box around a point on a smaller
        // radius. centerX/centerY are added back because the canvas translate does not apply to
        // stored values.
        double distance = circleRadius - squeezeMargin;
        float squeezeThumbLeftX = (float) (distance * Math.sin(Math.toRadians(180 - progressSweepAngle)) - thumbRadius);
        float squeezeThumbLeftY = (float) ((circleRadius - squeezeMargin) * Math.cos(Math.toRadians(180 - progressSweepAngle)) - thumbRadius);
        thumbX = centerX + squeezeThumbLeftX;
        thumbY = centerY + squeezeThumbLeftY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, events are consumed here and never reach the parent, so progress cannot
        // change by touch.
        if(!mEnabled) return true;
        return super.onTouchEvent(event);
    }

    public void setPressTouchEventEnabled(boolean enable) {
        mEnabled = enable;
        invalidate();
    }

    @Override
    protected boolean isInMarkerPressed(float eventX, float eventY) {
        // The hit square has a half-side of 20 thumb radii around thumbX/thumbY; with thumbRadius
        // 10 the square is 400 pixels wide.
        int interpolation = 20;
        RectF markRegion = new RectF(thumbX - thumbRadius * interpolation, thumbY - thumbRadius * interpolation,
                thumbX + thumbRadius * interpolation, thumbY + thumbRadius * interpolation);
        return markRegion.contains(eventX, eventY);
    }

}
