/*
 * Listens for the global layout passes of the activity's decor view. On each pass it measures how
 * much of the root view lies below the visible window frame, and it tells the listener only when
 * the keyboard's open or closed state flips.
 */
package com.zalrivik.v3.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, and how high it is.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContent;
    private KeyBoardListener mListener;
    private boolean mShowing = false;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContent = activity.getWindow().getDecorView();
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContent.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // A gap of more than a quarter of the root height counts as the keyboard; for example, a
        // root of 2000 px with a visible bottom of 1300 gives 700 > 500, so it is shown.
        boolean showing = keyboardHeight > screenHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                // The height is reported as 0 when the keyboard closes.
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
