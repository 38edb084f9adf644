/*
 * Turns a circular drag around the view's centre into a brightness value from 0 to 100, starting
 * at 10. onLayout sizes the touch ring. A press must land inside that ring. onTouchEvent then
 * tracks the gesture in mStatus and passes each move to handleBrightnessChange. That method turns
 * the angle swept since the last reference point into a percentage, and setBrightness clamps it
 * and reports it. Gestures that leave the ring, or that look like straight swipes, are handed to
 * an OnUnknownEventHandle instead.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.v3.util.GTLog;

/**
 * 通过环形手势调节 LED 亮度的控件
 */
public class LedBrightnessSettingView extends View {
    private static final String TAG = "LedBrightnessSettingView";

    private final boolean DEBUG = false;

    private final int MAX_VOLUME = 100;

    private final int STATUS_DEFAULT    = 0;
    private final int STATUS_START      = 1;
    private final int STATUS_UNKNOWN    = 2;

    /**
     * Starts as 3 in dp and becomes pixels in init; each constructor calls init exactly once.
     */
    private int STRAIGHT_BOUNDARY = 3;

    private Context mContext = null;
    private int circleX         = 0;
    private int circleY         = 0;
    /**
     * The press reference point; -1/-1 marks that no ring gesture is active or that it has left
     * the ring.
     */
    private float downX         = -1;
    private float downY         = -1;

    private int bigRadius       = 0;
    private int smallRadius     = 0;

    /**
     * Set to a third of bigRadius in onLayout; only checked while mStatus is STATUS_START.
     */
    private int smallAdjustRadius   = 0; /* 小于半径时，不响应方向改变 */

    /**
     * Ring half-width in dp, converted to px in onLayout.
     */
    private int ANNULUS_RADIUS = 20;

    private int mVolume = 0; /* 亮度 */
    /**
     * Holds STATUS_DEFAULT, STATUS_START (a brightness listener was present at press time) or
     * STATUS_UNKNOWN (the gesture belongs to the unknown-event handler).
     */
    private int mStatus = 0; /* 状态 */

    private boolean mAllowStraight = false;

    private OnBrightnessControlListener mBrightnessControlListener = null;
    private OnUnknownEventHandle mUnknownEventHandler = null;

    /**
     * Private copy of the last press, kept so it can be replayed to the unknown-event handler
     * later in the same gesture.
     */
    private MotionEvent mDownEvent = null;

    public LedBrightnessSettingView(Context context) {
        super(context);
        init(context);
    }

    public LedBrightnessSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LedBrightnessSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /******************************************************************************
     * 描述: dip转为PX
     ******************************************************************************/
    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi over the 160-dpi baseline; for example, 20dp at 480dpi gives 20 * 3
        // = 60px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private void init(Context context) {
        mContext = context;

        mVolume = 10;

        GTLog.d(TAG, "init - mVolume : " + mVolume);

        STRAIGHT_BOUNDARY = (int) convertDpToPixel(STRAIGHT_BOUNDARY, context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            int width = right - left;
            int height = bottom - top;

            /* 计算中心 */
            circleX = width / 2;
            circleY = height / 2;

            /* 变换成px */
            int ANNULUS_RADIUS_PX = (int)convertDpToPixel(ANNULUS_RADIUS, mContext);

            /* 获得最小边 */
            int minlen = width;
            if (width > height) {
                minlen = height;
            }

            /* 计算半径 */
            bigRadius = minlen / 2 + ANNULUS_RADIUS_PX;
            smallRadius = minlen / 2 - ANNULUS_RADIUS_PX * 2;
            // Example: a 300x200 view at 320dpi gives ANNULUS_RADIUS_PX 40 and minlen 200, so
            // bigRadius is 140, smallRadius is 100 - 80 = 20 and smallAdjustRadius is 46.
            smallAdjustRadius = bigRadius / 3;
            smallAdjustRadius = bigRadius / 3;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GTLog.d(TAG, "onTouchTest - volume - x : " + event.getX() + ", y : " + event.getY()
                + ", action : " + event.getActionMasked());

        // Switches on the raw action, so actions that carry pointer-index bits match no case and
        // reach the final return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != mDownEvent) {
                    // Frees the previous copy before replacing it; obtain makes a copy that stays
                    // valid after the framework reuses the original event.
                    mDownEvent.recycle();
                }
                mDownEvent = MotionEvent.obtain(event);

                /* 必须在环形区域 */
                if (!isInBigCircle(event.getX(), event.getY()) || !isOutSmallCircle(event.getX(), event.getY())) {
                    // Returning false for a press outside the ring means this view receives no
                    // further events of that gesture.
                    return false;
                }

                /* 开始持有 */
                downX = event.getX();
                downY = event.getY();

                // Without a listener the status stays DEFAULT. That is the only status in which
                // the straight-swipe check in handleBrightnessChange applies.
                mStatus = STATUS_DEFAULT;
                if (null != mBrightnessControlListener) {
                    mStatus = STATUS_START;
                    mBrightnessControlListener.onBrightnessControlStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (STATUS_UNKNOWN == mStatus) {
                    if (null != mUnknownEventHandler) {
                        return mUnknownEventHandler.handleUnknownEvent(event);
                    }
                    return false;
                }

                /* 是否按着环形区域 */
                if (-1 == downX && -1 == downY) {
                    if (STATUS_START == mStatus) {
                        if (null != mBrightnessControlListener) {
                            mStatus = STATUS_UNKNOWN;
                            mBrightnessControlListener.onBrightnessControlEnd();
                        }
                    }
                    return false;
                }
                handleBrightnessChange(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the reference here means the next gesture needs a fresh press inside
                // the ring.
                downX = -1;
                downY = -1;

                if (STATUS_UNKNOWN == mStatus) {
                    if (null != mUnknownEventHandler) {
                        return mUnknownEventHandler.handleUnknownEvent(event);
                    }
                    return true;
                }

                if (STATUS_START == mStatus) {
                    if (null != mBrightnessControlListener) {
                        mStatus = STATUS_DEFAULT;
                        mBrightnessControlListener.onBrightnessControlEnd();
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Clamps to 0..MAX_VOLUME; for example, 98 + 5 gives 100. Only a gesture in STATUS_START
     * reports the new value.
     */
    private void setBrightness(int deltaBr) {
        mVolume += deltaBr;
        if (mVolume < 0) {
            mVolume = 0;
        }

        if (MAX_VOLUME < mVolume) {
            mVolume = MAX_VOLUME;
        }

        if (STATUS_START == mStatus) {
            if (null != mBrightnessControlListener) {
                mBrightnessControlListener.onBrightnessChange(mVolume);
            }
        }
    }

    private void handleBrightnessChange(float x, float y) {
        /* 刚才点击是否在环形区域? */
        if (-1 == downX && -1 == downY) {
        	GTLog.w(TAG, "ACTION_MOVE - touch move not down in annulus");
            return;
        }

        /* 是否大圆内？ */
        if (!isInBigCircle(x, y)) {
            downX = -1;
            downY = -1;
        	GTLog.w(TAG, "handleVolumeChange - not in big circle");
            return;
        }

        if (STATUS_START == mStatus) {
            /* 是否大圆内？并且是在小圆外還是小圆内？ */
            if (!isInBigCircle(x, y) || !isOutSmallAdjustCircle(x, y)) {
                downX = -1;
                downY = -1;
                GTLog.d(TAG, "handleVolumeChange - touch out of annulus");
                return;
            }
        }

        /* 参照点的角度 */
        double
        angleRef = Math.atan2(circleY - downY, downX - circleX);

        /* 触摸移动点的角度 */
        double
        angleP = Math.atan2(circleY - y, x - circleX);

        /* 参考点和移动点的角度差 */
        double	angleTemp = angleP - angleRef;

        /* 保持在-PI ~ PI之间, y轴效验的比较方便(异常1) */
        if (angleTemp > Math.PI) {
            // These corrections undo the jump where atan2 wraps at ±PI. Example: reference 170°
            // and touch -170° give -340°; the second check adds 360° and leaves +20°.
            angleTemp = angleTemp - Math.PI * 2;
        }

        /* 保持在-PI ~ PI之间, y轴效验的比较方便(异常2) */
        if (angleRef - angleP > Math.PI) {
            angleTemp = angleTemp + Math.PI * 2;
        }

        /* 判断移动是否够长 (约3.96度) */
        if (STATUS_DEFAULT == mStatus
                && Math.abs(angleTemp) > 0.06911503987700357
                && !mAllowStraight) {
            float absDx = Math.abs(downX - x);
            float absDy = Math.abs(downY - y);
            /* 角度变化超过阈值且接近横向或竖向滑动时，交给未知事件处理(允许垂直或水平移动时不判断) */
            GTLog.d(TAG, "handleVolumeChange - min dx : " + absDx
                    + ", dy : " + absDy + ", STRAIGHT_BOUNDARY : " + STRAIGHT_BOUNDARY);
            // A move counts as straight when its smaller axis component is under STRAIGHT_BOUNDARY
            // px; equal components match neither side.
            if ((absDx < absDy && absDx < STRAIGHT_BOUNDARY) || (absDy < absDx && absDy < STRAIGHT_BOUNDARY)) {
                mStatus = STATUS_UNKNOWN;
                /* 分发事件 */
                if (null != mUnknownEventHandler) {
                    GTLog.d(TAG, "handleVolumeChange - mUnknownEventHandler - handle DownEvent");
                    // Replays the stored press so the handler sees the gesture from its start.
                    mUnknownEventHandler.handleUnknownEvent(mDownEvent);
                }

                return;
            }
        }

        /* 计算需要改变的幅度 */
        int percentage = (int)((angleTemp) / (Math.PI * 2) * 100);

        /* 防止数值太小 */
        if (Math.abs(percentage) > 0) {
            /* 保存参照值 */
            downX = x;
            // The reference only moves when at least 1% is applied, so smaller moves add up
            // against the old point instead of being lost.
            downY = y;

            // The sign is negated, so counterclockwise turns lower brightness and clockwise turns
            // raise it.
            setBrightness(-percentage);
        }
    }

    /******************************************************************************
     * 描述: 是否在大圆内？
     ******************************************************************************/
    private boolean isInBigCircle(float x, float y) {
        /* 获取触摸点到中心的距离 */
        double distance = getDistance(x, y, circleX, circleY);
        return (distance <= bigRadius);
    }

    /******************************************************************************
     * 描述: 是否在小圆外？
     ******************************************************************************/
    private boolean isOutSmallCircle(float x, float y) {
        /* 获取触摸点到中心的距离 */
        double distance = getDistance(x, y, circleX, circleY);
        // Used only for the initial press; during moves the larger smallAdjustRadius is checked
        // instead.
        return (distance >= smallRadius);
    }

    private boolean isOutSmallAdjustCircle(float x, float y) {
        /* 获取触摸点到中心的距离 */
        double distance = getDistance(x, y, circleX, circleY);
        return (distance >= smallAdjustRadius);
    }

    /******************************************************************************
     * 描述: 两点距离
     ******************************************************************************/
    private double getDistance(float x1, float y1, float x2, float y2) {
        /* 获取直角边 */
        float dx = x1 - x2;
        float dy = y1 - y2;

        /* 计算斜边 */
        return Math.sqrt(dx * dx + dy * dy);
    }

    /******************************************************************************
     * 描述: 允许水平或者垂直移动
     ******************************************************************************/
    public void setAllowStraight(boolean allowStraight) {
        // When true, the straight-swipe check is skipped and every move in the ring adjusts
        // brightness.
        mAllowStraight = allowStraight;
    }

    /******************************************************************************
     * 说明: 亮度变化监听
     ******************************************************************************/
    public void setBrightnessChangeListener(OnBrightnessControlListener listener) {
        mBrightnessControlListener = listener;
    }

    /******************************************************************************
     * 说明: 未知事件处理
     ******************************************************************************/
    public void setUnknownEventHandler(OnUnknownEventHandle handler) {
        mUnknownEventHandler = handler;
    }

    /******************************************************************************
     * 说明: 亮度调整监听器
     ******************************************************************************/
    public interface OnBrightnessControlListener {
        public void onBrightnessControlStart();/* 控制开始 */
        public void onBrightnessControlEnd();/* 控制结束 */
        public void onBrightnessChange(int brightness);
    }

    /******************************************************************************
     * 说明: 未知事件处理
     ******************************************************************************/
    public interface OnUnknownEventHandle {
        /**
         * The return value becomes onTouchEvent's result for move and up events while the gesture
         * is UNKNOWN.
         */
        public boolean handleUnknownEvent(MotionEvent event);
    }
}
