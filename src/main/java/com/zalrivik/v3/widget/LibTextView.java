/*
 * An AppCompatTextView subclass whose three constructors pass their arguments straight to the
 * parent, so it can be built in code or inflated from layout XML.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the list rows' second (description) line.
 */
public class LibTextView extends AppCompatTextView {

    public LibTextView(Context context) {
        super(context);
    }

    public LibTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
