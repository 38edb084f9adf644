/*
 * Callback contract that forwards a raw Android MotionEvent to a listener.
 */
package com.zalrivik.v3.interfaces;

import android.view.MotionEvent;

public interface RegionTouchListener {

    void onItemTouched(MotionEvent ev);
}
