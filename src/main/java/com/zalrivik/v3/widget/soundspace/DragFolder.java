/*
 * Folder tile that starts with a radius of 128 and ignores drops.
 */
package com.zalrivik.v3.widget.soundspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;

public class DragFolder extends BaseDraggableView {



    public DragFolder(Context context,AttributeSet attrs) {
        super(context,attrs);
        // The next onMeasure replaces this with half the offered width.
        mRadius = 128;

    }

    @Override
    public void processDrop(DragEvent event) {
    }


}
