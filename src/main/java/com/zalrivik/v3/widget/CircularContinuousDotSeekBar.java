/*
 * Draws a circular seek bar and turns drags on its ring into progress values. onSizeChanged fixes
 * the centre and ring radius. onDraw turns progress into an arc sweep and stores the thumb
 * position it computes. onTouchEvent maps touch angles back to progress through progressAt and
 * updateFromTouch, and updateFromTouch reads that stored thumb position. A drag is tracked from an
 * accepted press until up or cancel, and the listener hears its start, each change and its end.
 * setProgress changes the value without calling the listener.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar: the progress runs clockwise as a continuous arc over a ring of dots, with a
 * thumb at its end. Dragging along the ring changes the progress and reports it to the
 * OnProgressControlListener. startAngle is where progress 0 sits (drawArc angles, 90 = bottom);
 * deltaAngle leaves that many degrees free on each side of it.
 */
public class CircularContinuousDotSeekBar extends View {
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private static final int DEFAULT_START_ANGLE = 90;
    /**
     * A full circle holds this many dot slots, so the dots are 360/60 = 6 degrees apart; only
     * slots past the progress arc are drawn.
     */
    private static final int DOT_COUNT = 60;

    protected Context context;
    protected Paint progressPaint;
    private Paint secondPaint;
    protected Paint thumbPaint;
    protected float circleRadius;
    protected float thumbRadius;
    protected float centerX;
    protected float centerY;
    /**
     * thumbX and thumbY are in view coordinates and are written by every onDraw, so touch handling
     * compares against the last drawn frame.
     */
    protected float thumbX;
    protected float thumbY;
    protected int startAngle = DEFAULT_START_ANGLE;
    private int deltaAngle = 0;
    protected int maxProgress = DEFAULT_MAX_PROGRESS;
    protected int progress;

    private OnProgressControlListener progressChangeListener;
    private final RectF arcRect = new RectF();
    private boolean controllable = true;
    private boolean enable = true;
    private boolean drawThumb = true;
    private boolean thumbInside = true;
    private boolean drawSecondProgress = true;
    private boolean drawBackGroundCycle = false;
    private boolean showProgress = true;
    private boolean isDrawLine = false;
    private boolean isDrawAncRotate = false;
    /**
     * Set from an accepted ACTION_DOWN until UP or CANCEL; MOVE events change progress only while
     * it is set.
     */
    private boolean tracking = false;

    public interface OnProgressControlListener {
        void onProgressControlStart(View view);

        void onProgressChange(View view, int newProgress);

        void onProgressControlEnd(View view, int progress);
    }

    public CircularContinuousDotSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CircularContinuousDotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularContinuousDotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        // Stroke widths and the thumb radius are converted from dp, so they scale with screen
        // density.
        float strokeWidth = dp(3);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(strokeWidth / 2);
        secondPaint.setColor(Color.WHITE);
        // The alpha is set after the colour because setColor replaces the whole ARGB value, alpha
        // included.
        secondPaint.setAlpha(80);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);

        thumbRadius = dp(6);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Leaves room for the larger of thumb radius and stroke width, and for the left padding
        // only. Example: a 200x300 px view with thumb 18, stroke 9 and no padding gives 100-18 =
        // 82.
        circleRadius = Math.min(w, h) / 2f - Math.max(thumbRadius, progressPaint.getStrokeWidth()) - getPaddingLeft();
    }

    private float totalSweep() {
        // Degrees open to progress: a full turn minus deltaAngle on each side. For example,
        // deltaAngle 30 gives 300.
        return 360 - 2 * deltaAngle;
    }

    private float progressSweep() {
        // Caps progress at maxProgress, and a max of 0 or less yields 0 rather than dividing by
        // zero. Example: 25 of 100 over 300 degrees gives 75.
        return maxProgress <= 0 ? 0 : totalSweep() * Math.min(progress, maxProgress) / maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Everything after this translate is drawn relative to the centre. That is why arcRect is
        // symmetric about 0 and the thumb is drawn at thumbX-centerX.
        canvas.translate(centerX, centerY);
        arcRect.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
        // Progress 0 sits deltaAngle degrees clockwise past startAngle.
        float start = startAngle + deltaAngle;
        float sweep = progressSweep();

        // A disabled bar draws its progress and thumb at alpha 80 of 255; secondPaint keeps its
        // own alpha.
        int alpha = enable ? 255 : 80;
        progressPaint.setAlpha(alpha);
        thumbPaint.setAlpha(alpha);

        if (drawBackGroundCycle) {
            canvas.drawArc(arcRect, start, totalSweep(), false, secondPaint);
        }
        if (drawSecondProgress) {
            if (isDrawLine) {
                canvas.drawArc(arcRect, start + sweep, totalSweep() - sweep, false, secondPaint);
            } else {
                float step = 360f / DOT_COUNT;
                // Dots start one step past the arc's end, so none lies under it, and stop at
                // totalSweep. Example: sweep 75 and step 6 put the first dot 81 degrees from
                // start. Dot radius reuses the thin stroke width.
                for (float a = sweep + step; a <= totalSweep(); a += step) {
                    double rad = Math.toRadians(start + a);
                    canvas.drawCircle((float) (circleRadius * Math.cos(rad)), (float) (circleRadius * Math.sin(rad)),
                            secondPaint.getStrokeWidth(), secondPaint);
                }
            }
        }
        if (showProgress && sweep > 0) {
            canvas.drawArc(arcRect, start, sweep, false, progressPaint);
        }

        double rad = Math.toRadians(start + sweep);
        // With thumbInside, the thumb moves inward by its radius plus the stroke width so it sits
        // inside the ring; otherwise it rides on the ring.
        float r = thumbInside ? circleRadius - thumbRadius - progressPaint.getStrokeWidth() : circleRadius;
        // Computed even when no thumb is drawn, because updateFromTouch reads these values.
        thumbX = centerX + (float) (r * Math.cos(rad));
        thumbY = centerY + (float) (r * Math.sin(rad));
        if (drawThumb && showProgress) {
            if (isDrawAncRotate) {
                // a short mark across the ring instead of a dot
                float in = circleRadius - thumbRadius * 2, out = circleRadius + thumbRadius;
                // The mark runs radially from two thumb radii inside the ring to one thumb radius
                // outside it, in the progress colour.
                canvas.drawLine((float) (in * Math.cos(rad)), (float) (in * Math.sin(rad)),
                        (float) (out * Math.cos(rad)), (float) (out * Math.sin(rad)), progressPaint);
            } else {
                canvas.drawCircle(thumbX - centerX, thumbY - centerY, thumbRadius, thumbPaint);
            }
        }
        canvas.restore();
    }

    /**
     * A press counts when it lands on the ring (within three thumb radii of it).
     */
    protected boolean isInMarkerPressed(float eventX, float eventY) {
        // Measured from the centre rather than from the thumb, so a press anywhere around the band
        // is accepted.
        double distance = Math.hypot(eventX - centerX, eventY - centerY);
        return Math.abs(distance - circleRadius) <= thumbRadius * 3;
    }

    private int progressAt(float eventX, float eventY) {
        // Because view y grows downward, atan2 gives degrees from -180 to 180 measured clockwise
        // from the right, the same convention drawArc uses.
        double angle = Math.toDegrees(Math.atan2(eventY - centerY, eventX - centerX));
        // Java's % keeps a negative sign, so adding 360 and taking % again lands in 0..360.
        // Example: angle -90 with start 120 gives ((-210)%360+360)%360 = 150.
        double fromStart = ((angle - startAngle - deltaAngle) % 360 + 360) % 360;
        // Example with totalSweep 300: fromStart 310 is 10 past the end and 50 before the start,
        // so it returns maxProgress.
        if (fromStart > totalSweep()) {
            // in the free gap: snap to the nearer end
            return fromStart - totalSweep() < (360 - fromStart) ? maxProgress : 0;
        }
        // Rounds to the nearest whole step; fromStart 150 of 300 with max 100 gives 50.
        return (int) Math.round(fromStart * maxProgress / totalSweep());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views.
        if (!controllable || !enable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Declining the DOWN means no further events of this gesture reach this view.
                if (!isInMarkerPressed(event.getX(), event.getY())) {
                    return false;
                }
                tracking = true;
                // Keeps scrolling parents from taking over the drag; the UP/CANCEL branch releases
                // this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressControlStart(this);
                }
                // The press itself can move the thumb, unless updateFromTouch rejects the jump.
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateFromTouch(event);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (progressChangeListener != null) {
                        progressChangeListener.onProgressControlEnd(this, progress);
                    }
                    return true;
                }
                return false;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is
                // tracked.
                return tracking;
        }
    }

    private void updateFromTouch(MotionEvent event) {
        int newProgress = progressAt(event.getX(), event.getY());
        // no jump across the gap from one end to the other in a single move, nor on a press beside
        // the thumb (within a radius of it), which grabs the thumb where it is
        if ((event.getAction() == MotionEvent.ACTION_MOVE
                || Math.hypot(event.getX() - thumbX, event.getY() - thumbY) <= circleRadius)
                && Math.abs(newProgress - progress) > maxProgress / 2) {
            return;
        }
        // The redraw and the listener fire only on a real change, so repeated events at the same
        // angle stay silent.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChange(this, progress);
            }
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..maxProgress; no listener call.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // progress keeps its value; progressSweep caps the drawn arc at the new maximum, and a
        // maximum of 0 or less draws no progress.
        this.maxProgress = maxProgress;
        invalidate();
    }

    public OnProgressControlListener getProgressChangeListener() {
        return progressChangeListener;
    }

    public void setProgressChangeListener(OnProgressControlListener listener) {
        this.progressChangeListener = listener;
    }

    /**
     * First colour for the progress arc and thumb, second for the rest of the ring.
     */
    public void setColor(int progressColor, int secondColor) {
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(progressColor);
        secondPaint.setColor(secondColor);
        // setColor reset the alpha, so the ring's 80 is applied again.
        secondPaint.setAlpha(80);
        invalidate();
    }

    public void setProgressPaintSquare() {
        // No invalidate here, so the square cap appears on the next redraw.
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public int getDeltaAngle() {
        return deltaAngle;
    }

    public void setDeltaAngle(int deltaAngle) {
        // Both drawing and progressAt go through totalSweep, so this changes the drawn span and
        // the touch mapping together.
        this.deltaAngle = deltaAngle;
        invalidate();
    }

    public void setControllable(boolean controllable) {
        // Only onTouchEvent reads this; drawing is unchanged.
        this.controllable = controllable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    public void setDrawThumb(boolean drawThumb) {
        // This and the flag setters below, except showProgress, don't invalidate, so their effect
        // shows on the next redraw.
        this.drawThumb = drawThumb;
    }

    public void setThumbInside(boolean thumbInside) {
        this.thumbInside = thumbInside;
    }

    public void setDrawSecondProgress(boolean drawSecondProgress) {
        this.drawSecondProgress = drawSecondProgress;
    }

    public void setDrawBackGroundCycle(boolean drawBackGroundCycle) {
        this.drawBackGroundCycle = drawBackGroundCycle;
    }

    public void showProgress(boolean show) {
        // Hides both the arc and the thumb; the dots or line still draw.
        this.showProgress = show;
        invalidate();
    }

    public void setIsDrawLine(boolean isDrawLine) {
        this.isDrawLine = isDrawLine;
    }

    public void setIsDrawAncRotate(boolean isDrawAncRotate) {
        this.isDrawAncRotate = isDrawAncRotate;
    }
}
