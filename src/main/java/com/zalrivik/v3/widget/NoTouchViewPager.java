/*
 * A ViewPager with a flag that, when cleared, makes interception and touch handling return false
 * before ViewPager sees the event. Swipes are then ignored while setCurrentItem still changes
 * pages. isTouchable exposes the flag to subclasses.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off: with setTouchable(false) it ignores touches and
 * only changes page through setCurrentItem.
 */
public class NoTouchViewPager extends ViewPager {
    private boolean isTouchable = true;

    public NoTouchViewPager(Context context) {
        super(context);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTouchable() {
        return isTouchable;
    }

    public void setTouchable(boolean touchable) {
        isTouchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so with touch off ViewPager never gets the event and cannot start a
        // drag.
        return isTouchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isTouchable && super.onTouchEvent(ev);
    }
}
