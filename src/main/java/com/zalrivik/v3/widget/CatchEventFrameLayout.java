/*
 * Frame layout that lets an optional listener see each touch event before the children do, and
 * take over the gesture if it chooses.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 拦截ACTION_DOWN,ACTION_MOVE,ACTION_UP等事件
 */

public class CatchEventFrameLayout extends FrameLayout {
    protected OnPreTouchListener mOnPreTouchListener = null;

    public CatchEventFrameLayout(Context context) {
        super(context);
    }

    public CatchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true result intercepts the gesture: the children get a cancel, and the rest of the
        // gesture goes to this layout's onTouchEvent. A false result, or no listener, falls back
        // to the default behavior.
        if (mOnPreTouchListener != null && mOnPreTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnPreTouchListener(OnPreTouchListener listener) {
        this.mOnPreTouchListener = listener;
    }

    public interface OnPreTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }
}
