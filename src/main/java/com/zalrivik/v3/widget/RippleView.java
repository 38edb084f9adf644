/*
 * Draws a white circle that grows and fades from a touch point, and maps points to region numbers
 * through one of two region models that are rebuilt on every size change. triggerAnimate records
 * the point, cancels any running animator and starts a new 0-to-1 animator. That animator's
 * updates store the fraction and invalidate the view, and onDraw reads the fraction to size and
 * fade the circle. getRegionPosition gives -1 until onSizeChanged has created the regions.
 * Detaching the view cancels the animator.
 */
package com.zalrivik.v3.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.v3.model.ChildTouchRegion;
import com.zalrivik.v3.model.MusicTouchRegion;

/**
 * Layer over the music touch regions: tells which region a point is in, and shows a ripple that
 * spreads from the point where a valid touch starts or ends.
 */
public class RippleView extends View {
    /**
     * Length of one ripple in milliseconds, the unit ValueAnimator.setDuration takes.
     */
    private static final long RIPPLE_DURATION = 600;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MusicTouchRegion musicTouchRegion;
    private ChildTouchRegion childTouchRegion;
    /**
     * 1 selects the music regions and 2 the children's regions, as in MusicTouchRegionView.
     */
    private int serveType = 1;
    private float rippleX;
    private float rippleY;
    /**
     * Starts at 1 so nothing is drawn before the first ripple, and the animator's final value of 1
     * stops the drawing again.
     */
    private float rippleFraction = 1f;
    private ValueAnimator rippleAnimator;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both regions span the whole view and are replaced on each size change, so they follow
        // the current size; before the first layout both are null.
        musicTouchRegion = new MusicTouchRegion(new RectF(0, 0, w, h));
        childTouchRegion = new ChildTouchRegion(new RectF(0, 0, w, h));
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }

    /**
     * The number of the region under the point, or -1 outside every region.
     */
    public int getRegionPosition(float x, float y) {
        // A serveType other than 1 or 2 falls through to -1, as does a call made before layout.
        if (serveType == 1 && musicTouchRegion != null) {
            return musicTouchRegion.getRegionPosition(x, y);
        } else if (serveType == 2 && childTouchRegion != null) {
            return childTouchRegion.getRegionPosition(x, y);
        }
        return -1;
    }

    /**
     * Starts a ripple at the event's point.
     */
    public void triggerAnimate(MotionEvent event) {
        rippleX = event.getX();
        rippleY = event.getY();
        // Cancelling first keeps two animators from writing rippleFraction at the same time; the
        // new ripple always restarts from 0.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(animation -> {
            rippleFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleFraction < 1f) {
            // Alpha falls from 120 to 0 while the radius grows to half the larger side; e.g. at
            // fraction 0.5 in a 400x200 view, alpha is (int) (120 * 0.5) = 60 and the radius is
            // 200 * 0.5 = 100.
            ripplePaint.setAlpha((int) (120 * (1f - rippleFraction)));
            canvas.drawCircle(rippleX, rippleY, Math.max(getWidth(), getHeight()) / 2f * rippleFraction, ripplePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so its listener no longer invalidates a view that has left the
        // window.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
