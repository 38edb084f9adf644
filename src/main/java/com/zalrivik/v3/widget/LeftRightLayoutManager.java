package com.zalrivik.v3.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the rows out from left to right (or right to left when reverseLayout is true).
 */
public class LeftRightLayoutManager extends LinearLayoutManager {

    public LeftRightLayoutManager(Context context, boolean reverseLayout) {
        super(context, HORIZONTAL, reverseLayout);
    }
}
