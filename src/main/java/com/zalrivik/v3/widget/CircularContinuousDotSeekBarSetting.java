/*
 * Display-only circular progress ring built on CircularContinuousDotSeekBar. It draws a 2dp white
 * arc for progress out of 10800, starting at 270 degrees. init replaces the parent's range, start
 * angle and paint settings, and onDraw draws only this arc without calling the parent's drawing.
 * Touch input is refused.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalrivik.R;
import com.zalrivik.v3.util.UI;

public class CircularContinuousDotSeekBarSetting extends CircularContinuousDotSeekBar {
    private static final int TIMER_SHUTDOWN_SETTING_MAX_PROGRESS = 10800;
    private static final int TIMER_SHUTDOWN_SETTING_START_ANGLE = 270;
    private RectF progressRect = new RectF();

    public CircularContinuousDotSeekBarSetting(Context context) {
        super(context);
    }

    public CircularContinuousDotSeekBarSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularContinuousDotSeekBarSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // The parent's init runs first, so the assignments below overwrite its defaults rather
        // than being overwritten by them.
        super.init(context);
        maxProgress = TIMER_SHUTDOWN_SETTING_MAX_PROGRESS;
        startAngle = TIMER_SHUTDOWN_SETTING_START_ANGLE;
        progressPaint.setColor(getResources().getColor(R.color.white));
        final int strokeWidth = UI.dp2px(2.0F);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //translate(with) to center
        canvas.translate(centerX, centerY);
        progressRect.set(-circleRadius, -circleRadius, circleRadius, circleRadius);

        // The float casts avoid integer division. Example: progress 2700 gives 2700*360/10800 = 90
        // degrees, a quarter ring running clockwise from the top.
        float sweepAngle = (float) progress * 360 / (float) maxProgress;
        canvas.drawArc(progressRect, startAngle, sweepAngle, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming touches leaves them to the parent views, so the ring can't be dragged.
        return false;
    }
}
