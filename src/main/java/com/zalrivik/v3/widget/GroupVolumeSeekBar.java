/*
 * Draws a horizontal volume slider. A track at least as thick as the rest runs from the left end
 * to a round thumb, and a second track runs from the thumb to the right end. An integer progress
 * between a float min and max maps linearly onto that pixel span. Sizes, colours and range come
 * from XML attributes or from a SeekBarConfigBuilder passed to config, and initConfigByPriority
 * normalises them either way. onMeasure fixes the thumb's travel limits, onDraw places the thumb
 * from progress unless a drag is under way, and onTouchEvent moves the thumb and converts its
 * position back to progress. Changes reach one OnSeekBarChangeListener from drags, setProgress,
 * config and state restore.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.UI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupVolumeSeekBar extends View {
    static final int NONE = -1;
    public static final String TAG = "BubbleSeekBar";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextPosition {
        int BOTTOM_SIDES = 1;
        int SIDES = 0;
    }

    private SeekBarConfigBuilder mConfigBuilder;
    /**
     * Width of the value range, max minus min. initConfigByPriority keeps it above zero, so the
     * divisions by it in drawing and hit testing stay finite.
     */
    private float mDelta;
    private boolean isThumbOnDragging;
    /**
     * mLeft and mRight are the leftmost and rightmost x the thumb centre may reach. They are inset
     * by the thumb radius from the padding so the whole thumb stays inside it, and are set in
     * onMeasure.
     */
    private float mLeft;
    private OnSeekBarChangeListener mProgressListener;
    private float mRight;
    private int mSecondTrackColor;
    /**
     * Current thumb centre in pixels. It follows the finger while dragging and is otherwise
     * recomputed from progress on each draw.
     */
    private float mThumbCenterX;
    private int mThumbColor;
    private float mTrackLength;
    private Paint mPaint;
    
    public GroupVolumeSeekBar(Context context) {
        this(context, null);
    }

    public GroupVolumeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupVolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GroupVolumeSeekBar, defStyleAttr, 0);
        mMin = ta.getFloat(R.styleable.GroupVolumeSeekBar_bsb_min, 0.0f);
        mMax = ta.getFloat(R.styleable.GroupVolumeSeekBar_bsb_max, 100.0f);
        mProgress = (int)ta.getFloat(R.styleable.GroupVolumeSeekBar_bsb_progress, mMin);

        //note that order having effection.
        mTrackSize = ta.getDimensionPixelSize(R.styleable.GroupVolumeSeekBar_bsb_track_size, UI.dp2px(2.0f));
        // Each size default builds on the one before: the second track defaults to the track size
        // plus 2dp, and the thumb radius to that plus another 2dp. This is why the three must be
        // read in this order.
        mSecondTrackSize = ta.getDimensionPixelSize(R.styleable.GroupVolumeSeekBar_bsb_second_track_size, mTrackSize + UI.dp2px(2.0f));
        mThumbRadius = ta.getDimensionPixelSize(R.styleable.GroupVolumeSeekBar_bsb_thumb_radius, mSecondTrackSize + UI.dp2px(2.0f));

        mTrackColor = ta.getColor(R.styleable.GroupVolumeSeekBar_bsb_track_color, ContextCompat.getColor(context, R.color.colorPrimary));
        mSecondTrackColor = ta.getColor(R.styleable.GroupVolumeSeekBar_bsb_second_track_color, ContextCompat.getColor(context, R.color.colorAccent));
        // With no thumb colour set, the thumb takes the second track colour read just above.
        mThumbColor = ta.getColor(R.styleable.GroupVolumeSeekBar_bsb_thumb_color, mSecondTrackColor);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);

        initConfigByPriority();
    }

    /**
     * Repairs range and sizes in place, whether they came from XML or from config. Equal bounds
     * fall back to 0..100, and reversed bounds are swapped, so min 100 and max 0 become 0 and 100.
     * Progress is then clamped into the range, the second track is made at least as thick as the
     * track, and the thumb radius is made larger than the second track size. mDelta is set last,
     * from the repaired bounds.
     */
    private void initConfigByPriority() {
        if (mMin == mMax) {
            mMin = 0.0f;
            mMax = 100.0f;
        }
        if (mMin > mMax) {
            float temp = mMax;
            mMax = mMin;
            mMin = temp;
        }
        if (mProgress < mMin) {
            mProgress = (int)mMin;
        }
        if (mProgress > mMax) {
            mProgress = (int)mMax;
        }
        if (mSecondTrackSize < mTrackSize) {
            mSecondTrackSize = mTrackSize + UI.dp2px(2);
        }
        if (mThumbRadius <= mSecondTrackSize) {
            mThumbRadius = mSecondTrackSize + UI.dp2px(2);
        }
        mDelta = mMax - mMin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is always the thumb diameter plus vertical padding, whatever the height spec asks for.
        int defaultHeight = mThumbRadius * 2 + getPaddingTop() + getPaddingBottom();

        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = defaultHeight;
        setMeasuredDimension(width, height);

        // The thumb's travel is inset by its radius on both sides. With 10px padding each side,
        // radius 18 and width 400, mLeft is 28, mRight 372 and mTrackLength 344.
        mLeft = getPaddingLeft() + mThumbRadius;
        mRight = getMeasuredWidth() - getPaddingRight() - mThumbRadius;
        mTrackLength = mRight - mLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float paddingLeft = getPaddingLeft();
        float paddingRight = getMeasuredWidth() - getPaddingRight();
        float top = getPaddingTop() + mThumbRadius;
        float left = paddingLeft + mThumbRadius;
        float right = paddingRight - mThumbRadius;

        GTLog.d(TAG, "onDraw isThumbOnDragging:" + isThumbOnDragging + "--mProgress:" + mProgress);

        // During a drag the finger-driven mThumbCenterX is kept; otherwise the thumb is placed
        // linearly from progress. For example, a 300px track, range 0..100 and progress 50 give
        // left + 150.
        if (!isThumbOnDragging) {
            mThumbCenterX = mTrackLength / mDelta * (mProgress - mMin) + left;
        }

        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        // The part up to the thumb uses the second track colour and size, showing how much of the
        // range is selected.
        canvas.drawLine(left, top, mThumbCenterX, top, mPaint);

        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(mThumbCenterX, top, right, top, mPaint);
        
        // The thumb layers scale with mThumbRadius, the halo filling it. A faint black halo, the thumb
        // colour and a darker centre are each drawn over the last.
        mPaint.setColor(Color.argb(13, 0, 0, 0));
        canvas.drawCircle(mThumbCenterX, top, mThumbRadius, mPaint);
        
        mPaint.setColor(mThumbColor);
        // With mThumbRadius 49 the three circles have radii 49, 36 and 16.
        canvas.drawCircle(mThumbCenterX, top, mThumbRadius * 36 / 49f, mPaint);
        
        mPaint.setColor(Color.argb(26, 0, 0, 0));
        canvas.drawCircle(mThumbCenterX, top, mThumbRadius * 16 / 49f, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Defers requestLayout until after the current pass, so a new measure recomputes mLeft,
        // mRight and mTrackLength for the new size.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asks ancestors, such as a scrolling parent, not to intercept the gesture; this
                // is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                isThumbOnDragging = isThumbTouched(event);
                if (isThumbOnDragging) {
                    invalidate();
                }
                // Offset between the thumb centre and the finger. Keeping it makes a drag move the
                // thumb by the finger's motion instead of snapping the centre under the finger.
                dx = mThumbCenterX - event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isThumbOnDragging) {

                    mThumbCenterX = event.getX() + dx;
                    if (mThumbCenterX < mLeft) {
                        mThumbCenterX = mLeft;
                    }
                    if (mThumbCenterX > mRight) {
                        mThumbCenterX = mRight;
                    }
                    // Maps the clamped x back to a rounded progress. With mLeft 28, mTrackLength
                    // 344, range 0..100 and the thumb at 200, (172 × 100 / 344) + 0 gives 50.
                    int progress = Math.round((mThumbCenterX - mLeft) * mDelta / mTrackLength + mMin);

                    // The listener fires only when the rounded value changes, but the thumb is
                    // redrawn on every move so it follows the finger between steps.
                    if (mProgress != progress) {
                        mProgress = progress;
                        GTLog.d(TAG, "onTouchEvent isThumbOnDragging:" + isThumbOnDragging + "--mProgress:" + mProgress);
                        if (mProgressListener != null) {
                            mProgressListener.onProgressChanged(this, mProgress, true);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isThumbOnDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // The end of a drag is reported through onStartTrackingTouch
                if (mProgressListener != null) {
                    mProgressListener.onStartTrackingTouch(this, mProgress);
                }
                break;
            default:
                isThumbOnDragging = false;
                break;
        }
        // Consumes the event while a drag is active; otherwise the default View handling decides.
        return isThumbOnDragging || super.onTouchEvent(event);
    }

    /**
     * Hit-tests against the thumb position derived from progress, not mThumbCenterX. It returns
     * false when the view is disabled, so a disabled bar never starts a drag.
     */
    private boolean isThumbTouched(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The radius is the thumb radius plus 8dp, independent of padding. Radius 18px and
        // 8dp = 24px give 42px.
        float touchRadius = mThumbRadius + UI.dp2px(8);

        float thumbX = mTrackLength / mDelta * (mProgress - mMin) + mLeft;
        float thumbY = getPaddingTop() + mThumbRadius;

        float sqLine = (event.getY() - thumbY) * (event.getY() - thumbY);
        float sqThumb = (event.getX() - thumbX) * (event.getX() - thumbX);

        // Comparing squared distances avoids a square root.
        return sqThumb + sqLine <= touchRadius * touchRadius;
    }

    /**
     * Finger-to-thumb offset recorded on ACTION_DOWN and added to each ACTION_MOVE x.
     */
    private float dx;


    /**
     * Tells the listener the new value with fromUser false, then calls onStopTrackingTouch.
     * postInvalidate allows calling from outside the UI thread. The next draw repositions the
     * thumb unless a drag is active.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        GTLog.d(TAG, "setProgress isThumbOnDragging:" + isThumbOnDragging + "--mProgress:" + mProgress);
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(this, mProgress, false);
            mProgressListener.onStopTrackingTouch(this, mProgress);
        }
        postInvalidate();
    }

    private int mThumbRadius;
    private int mTrackColor;
    private int mTrackSize;
    private int mSecondTrackSize;
    private float mMin;
    private float mMax;
    private int mProgress;

    /**
     * Applies every builder value and then normalises through initConfigByPriority, so builder
     * input is repaired the same way as XML input. The listener is told as in setProgress. The
     * cached builder is dropped, so the next getConfigBuilder creates a new one.
     */
    void config(SeekBarConfigBuilder builder) {
        mMin = builder.min;
        mMax = builder.max;
        mProgress = (int)builder.progress;
        GTLog.d(TAG, "config isThumbOnDragging:" + isThumbOnDragging + "--mProgress:" + mProgress);
        mTrackSize = builder.trackSize;
        mSecondTrackSize = builder.secondTrackSize;
        mThumbRadius = builder.thumbRadius;
        mTrackColor = builder.trackColor;
        mSecondTrackColor = builder.secondTrackColor;
        mThumbColor = builder.thumbColor;
        
        initConfigByPriority();
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(this, mProgress, false);
            mProgressListener.onStopTrackingTouch(this, mProgress);
        }
        mConfigBuilder = null;
        postInvalidate();
    }

    /**
     * Returns the cached builder, creating it on first use, with every field refreshed from the
     * current state so edits start from what the bar shows now.
     */
    public SeekBarConfigBuilder getConfigBuilder() {
        if (mConfigBuilder == null) {
            mConfigBuilder = new SeekBarConfigBuilder(this);
        }
        mConfigBuilder.min = mMin;
        mConfigBuilder.max = mMax;
        mConfigBuilder.progress = mProgress;
        mConfigBuilder.trackSize = mTrackSize;
        mConfigBuilder.secondTrackSize = mSecondTrackSize;
        mConfigBuilder.thumbRadius = mThumbRadius;
        mConfigBuilder.trackColor = mTrackColor;
        mConfigBuilder.secondTrackColor = mSecondTrackColor;
        mConfigBuilder.thumbColor = mThumbColor;
        return mConfigBuilder;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_instance", super.onSaveInstanceState());
        // Progress is stored as a float beside the superclass state under its own key;
        // onRestoreInstanceState reads both back.
        bundle.putFloat("progress", mProgress);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mProgress = (int)bundle.getFloat("progress");
            GTLog.d(TAG, "onRestoreInstanceState isThumbOnDragging:" + isThumbOnDragging + "--mProgress:" + mProgress);
            super.onRestoreInstanceState(bundle.getParcelable("save_instance"));
            // Restoring goes through setProgress, so the listener hears the restored value as a
            // programmatic change.
            setProgress(mProgress);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public float getMax() {
        return mMax;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mProgressListener = listener;
    }

    /**
     * An interface for callbacks when the progress has changed
     */
    public interface OnSeekBarChangeListener {

        /**
         * Notify the progress changed.
         *
         * @param bubbleSeekBar The seek bar whose progress changed.
         * @param progress The progress value.
         * @param fromUser The progress is changed from user touch or not.
         */
        void onProgressChanged(GroupVolumeSeekBar bubbleSeekBar, int progress, boolean fromUser);

        /**
         * Notify the touch action stopped.
         */
        void onStartTrackingTouch(GroupVolumeSeekBar bubbleSeekBar, int progress);

        /**
         * Notify the progress was set programmatically.
         */
        void onStopTrackingTouch(GroupVolumeSeekBar bubbleSeekBar, int progress);
    }
}
