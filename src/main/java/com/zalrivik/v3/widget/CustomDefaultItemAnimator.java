package com.zalrivik.v3.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The speaker list's item animator: RecyclerView's default add, remove, move and change
 * animations.
 */
public class CustomDefaultItemAnimator extends DefaultItemAnimator {

    public CustomDefaultItemAnimator() {
        super();
    }
}
