/*
 * A TextView that loads a font named by the Typefaced XML attribute from the app's assets through
 * Assets.getTypeface. Only the constructors that receive attributes apply it; setCustomTypeface
 * can also be called later with a font name.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalrivik.R;
import com.zalrivik.v3.util.Assets;

public class StylableTextView extends AppCompatTextView {
    public StylableTextView(Context context) {
        super(context);
    }

    public StylableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context, attrs);
    }

    public StylableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context, attrs);
    }

    public void setCustomTypeface(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Typefaced);

        // Index 0 is the first attribute in the Typefaced styleable. It is null when the layout
        // does not set it, which keeps the default font.
        final String cFont = a.getString(0);
        if (cFont != null) {
            setCustomTypeface(context, cFont);
        }

        // The TypedArray must be recycled after reading so it can be reused.
        a.recycle();
    }

    public boolean setCustomTypeface(Context context, String cFont) {
        Typeface typeface = Assets.getTypeface(context.getAssets(), cFont);
        // An unknown or unloadable font returns false and keeps the current typeface.
        if (typeface == null) return false;

        setTypeface(typeface);
        return true;
    }
}
