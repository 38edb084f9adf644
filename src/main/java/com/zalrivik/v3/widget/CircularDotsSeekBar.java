/*
 * Shows progress as a ring of dots. onDraw moves the origin to the view center and draws
 * getProgressDotsCount dots in the progress paint, then getBackgroundDotsCount dots in red. It
 * rotates the canvas one fixed step after every dot, so the two loops together walk once around
 * the ring. setProgress snaps the value down to a multiple of mProgressInterval and redraws. Both
 * counts are derived from mProgress and mProgressInterval. At 100 a larger dot is drawn over the
 * final position.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrivik.R;

/**
 * 灵动波轮的进度条
 *
 */

public class CircularDotsSeekBar extends View {

    /**
     * default maximum progress
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * default interval
     */
    private static final int DEFAULT_INTERVAL = 5;
    /**
     * Both loops use this radius for every dot, progress and background alike.
     */
    private static final int BACKGROUND_DOT_RADIUS = 3;
    /**
     * progress dot radius
     */
    private static final int PROGRESS_DOT_RADIUS = 8;
    /**
     * maximum progress dot radius,only be draw at 100% progress
     */
    private static final int PROGRESS_MAX_DOT_RADIUS = 12;

    private static final float BAR_WIDTH = 8;

    /**
     * Paint for the remaining dots; onDraw colors it red, and its default fill style draws solid
     * dots.
     */
    Paint paint = new Paint();

    /**
     * current progress
     */
    private int mProgress;
    /**
     * progress interval
     */
    private int mProgressInterval;

    private Paint progressPaint;

    private Context mContext;

    public CircularDotsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CircularDotsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularDotsSeekBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * initialize progress bar params
     * @param context context
     */
    private void init(Context context) {

        mContext = context;

        // progressPaint uses STROKE style, so progress dots are drawn as outlined rings of this
        // width.
        float stroke_width = context.getResources().getDimension(R.dimen.now_playing_ring_width);
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.now_playing_progress_bar_second_color));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(stroke_width);
        progressPaint.setStyle(Paint.Style.STROKE);

        // With interval 5 the ring has 100 / 5 = 20 positions.
        mProgressInterval = DEFAULT_INTERVAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        int minWidth = width > height ? height : width;
        // width / 2 is integer division before widening to float, so odd sizes lose half a pixel.
        float centerX = width / 2;
        float centerY = height / 2;

        float stroke_width = mContext.getResources().getDimension(R.dimen.now_playing_ring_width);
        // 圆点所在圆的半径
        int progressR = minWidth / 2 - getPaddingLeft() - PROGRESS_MAX_DOT_RADIUS;

        // progressR, computed above, keeps the largest dot and the left padding inside the smaller
        // side. Because positive y points down, the first dot sits straight below the center, and
        // the positive rotations then move clockwise.
        canvas.translate(centerX, centerY);
        // 绘制进度点点的数量
        int progressDotsCount = getProgressDotsCount();
        int backDotsCount = getBackgroundDotsCount();

        // 总角度度(360) / 总进行图片点点的数量(20)
        float dotsInterval = 360 / ((MAX_PROGRESS / mProgressInterval));

        // dotsInterval is computed in integers: interval 5 gives 360 / 20 = 18 degrees. Interval 7
        // gives 100 / 7 = 14 positions at 25 degrees, covering 350 degrees.
        paint.setColor(Color.RED);

        // 绘制进度点点
        for (int i = 0; i < progressDotsCount; i++) {

            // Each dot is drawn at the same local point; the rotation that follows accumulates on
            // the canvas, which moves the next dot along the ring.
            canvas.drawCircle(0, progressR, BACKGROUND_DOT_RADIUS, progressPaint);
            canvas.rotate(dotsInterval);
        }

        // 绘制剩余点点
        for (int i = 0; i < backDotsCount; i++) {

            canvas.drawCircle(0, progressR, BACKGROUND_DOT_RADIUS, paint);
            canvas.rotate(dotsInterval);
        }

        // 进度为100时绘制最后一个大点
        if (mProgress == 100) {
            // At progress 100 there are 21 progress dots and -1 background dots, so the second
            // loop is skipped. The canvas has turned 21 × 18 = 378 degrees, and rotating back one
            // step lands at 360, so the big dot covers the first dot.
            canvas.rotate(-dotsInterval);
            canvas.drawCircle(0, progressR, PROGRESS_MAX_DOT_RADIUS, progressPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * set current progress
     */
    public void setProgress(int progress) {
        // Values above MAX_PROGRESS are ignored and leave mProgress unchanged.
        if (progress > MAX_PROGRESS) {
            return;
        }
        if (mProgress != progress) {
            // Snaps down to the interval: 47 becomes 45. The comparison above uses the unsnapped
            // value, so setting 47 again while 45 is stored still redraws.
            mProgress = progress - (progress % mProgressInterval);
            invalidate();
        }
    }

    /**
     * get progress dot number
     */
    private int getProgressDotsCount() {
        // The +1 counts the dot at zero: progress 40 with interval 5 gives 9 progress dots.
        return (mProgress / mProgressInterval) + 1;
    }

    /**
     * get remaining background dot number
     */
    private int getBackgroundDotsCount() {
        // The -1 keeps the total at 100 / interval: progress 40 gives 60 / 5 - 1 = 11, and 9 + 11
        // = 20.
        return (MAX_PROGRESS - mProgress) / mProgressInterval - 1;
    }


    /**
     * get current progress
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * set interval of progress
     */
    public void setProgressInterval(int interval) {
        // Does not re-snap mProgress or redraw. The value divides in setProgress and in both count
        // methods, so it must be non-zero.
        mProgressInterval = interval;
    }
}
