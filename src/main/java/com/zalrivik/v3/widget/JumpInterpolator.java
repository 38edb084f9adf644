/*
 * Maps animation time 0..1 to progress that reaches 1 at 8/23, then dips and returns to 1 four
 * more times, each dip half as deep.
 */
package com.zalrivik.v3.widget;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public class JumpInterpolator implements TimeInterpolator, Interpolator {

    @Override
    public float getInterpolation(float input) {
        // The first parabola rises from 0 to 1 at 8/23; each later one equals 1 at both ends and
        // bottoms at 0.5, 0.75, 0.875, then 0.9375.
        if (input <= 8.0f / 23.0f) {
            return (8.265625f * input * input);
        } else if (input <= 16.0f / 23.0f) {
            return (16.53125f * (input - 12.0f / 23.0f) * (input - 12.0f / 23.0f) + 0.5f);
        } else if (input <= 20.0f / 23.0f) {
            return (33.0625f * (input - 18.0f / 23.0f) * (input - 18.0f / 23.0f) + 0.75f);
        } else if (input <= 22.0f / 23.0f) {
            return (66.125f * (input - 21.0f / 23.0f) * (input - 21.0f / 23.0f) + 0.875f);
        }
        return (132.25f * (input - 45.0f / 46.0f) * (input - 45.0f / 46.0f) + 0.9375f);
    }


}
