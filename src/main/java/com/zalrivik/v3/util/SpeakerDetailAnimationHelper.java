/*
 * Drives one repeating alpha animation on the round control. controlDotAnimations starts it while
 * the device is unreachable and stops it once the device is connected. releaseFadeDotAnimator
 * drops the animation, so the next call builds a fresh one.
 */
package com.zalrivik.v3.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;

/**
 * The hint on a device screen's round control: while the device is not reachable, its control
 * dot fades in and out; once it is, the control shows steadily.
 */
public class SpeakerDetailAnimationHelper {
    private ObjectAnimator mFadeDotAnimator;

    public void controlDotAnimations(AbstractSpeakerDevice device, Fragment fragment, View rootView, CircularContinuousDotSeekBar bar) {
        // Nothing happens unless a bar is given and the fragment is added.
        if (bar == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        if (device != null && device.isConnected()) {
            stopFadeControlDot(bar);
            return;
        }
        // The animator is built once and bound to the first bar passed in; it fades alpha from 1
        // to 0.3 over 800 ms and back, endlessly.
        if (mFadeDotAnimator == null) {
            mFadeDotAnimator = ObjectAnimator.ofFloat(bar, View.ALPHA, 1f, 0.3f);
            mFadeDotAnimator.setDuration(800);
            mFadeDotAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mFadeDotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // isStarted keeps repeated refreshes from restarting the fade.
        if (!mFadeDotAnimator.isStarted()) {
            mFadeDotAnimator.start();
        }
    }

    public void stopFadeControlDot(CircularContinuousDotSeekBar bar) {
        if (mFadeDotAnimator != null) {
            mFadeDotAnimator.cancel();
        }
        if (bar != null) {
            // Cancelling leaves alpha wherever the fade stopped, so it is reset to fully opaque.
            bar.setAlpha(1f);
        }
    }

    public void releaseFadeDotAnimator() {
        if (mFadeDotAnimator != null) {
            mFadeDotAnimator.cancel();
            mFadeDotAnimator = null;
        }
    }
}
