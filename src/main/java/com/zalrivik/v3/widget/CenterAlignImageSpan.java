/*
 * Draws the image so its vertical middle sits on the middle of the text's ascent-to-descent band
 * instead of resting on the baseline. Only draw is overridden, so sizing stays with ImageSpan.
 */
package com.zalrivik.v3.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Image in a line of text, centred on the text's height instead of sitting on the baseline.
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so this averages the text's bottom and top,
        // then lifts by half the image height. Example: y=100, ascent=-30, descent=10, bottom=20
        // gives (110+70)/2-10 = 80.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save/restore keep the translation from leaking into later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
