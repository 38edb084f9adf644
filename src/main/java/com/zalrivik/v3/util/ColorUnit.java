/*
 * Thin wrappers over Android's Color HSV conversions; HSVToColor packs hue, saturation and value
 * into the array Color expects.
 */
package com.zalrivik.v3.util;

import android.graphics.Color;

/**
 * Colour conversions of the night-light colour picker.
 */
public class ColorUnit {
    public static void colorToHSV(int color, float[] hsv) {
        Color.colorToHSV(color, hsv);
    }

    public static int HSVToColor(int alpha, float hue, float saturation, float value) {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }
}
