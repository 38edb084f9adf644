/*
 * Draws a text view with a full ring and a clockwise arc over it, the arc's length in degrees
 * equal to the progress. setProgress clamps the value and redraws. onDraw lets the text draw
 * first, then the rim in its colour (transparent by default), then the bar on top.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a ring around it: the bar fills the ring (rim) clockwise from the top as the progress
 * grows from 0 to 360 (degrees).
 */
public class ProgressWheel extends AppCompatTextView {
    /**
     * Progress is counted in degrees, so 360 is a full circle.
     */
    private static final int MAX_PROGRESS = 360;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barBounds = new RectF();
    private int progress = 0;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        barPaint.setColor(Color.WHITE);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barPaint.getStrokeWidth());
        rimPaint.setColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..360; for example, 400 becomes 360 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the stroke inside
        // the view. The bounds follow width and height, so a non-square view gets an oval.
        float half = barPaint.getStrokeWidth() / 2;
        barBounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(barBounds, 0, 360, false, rimPaint);
        // -90 is the top in drawArc's angles and positive sweeps run clockwise; progress 90 fills
        // the top-right quarter.
        canvas.drawArc(barBounds, -90, progress, false, barPaint);
    }
}
