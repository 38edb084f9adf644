package com.zalrivik.v3.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Icons drawn in a device's colour.
 */
public class ColorDrawableGenerator {
    /** A copy of the icon tinted with the colour; the original stays as it is. */
    public static Drawable coloredIcon(int color, Drawable icon) {
        if (icon == null) {
            return null;
        }
        Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon.mutate();
        copy.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return copy;
    }
}
