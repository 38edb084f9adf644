/*
 * Fills the whole view with a touch-region drawing chosen by serveType. Type 1 draws a
 * MusicTouchRegion and type 2 a ChildTouchRegion, and any other value draws nothing.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrivik.v3.model.ChildTouchRegion;
import com.zalrivik.v3.model.MusicTouchRegion;

public class MusicTouchRegionView extends View {

    private MusicTouchRegion musicTouchRegion;
    private ChildTouchRegion childTouchRegion;

    /**
     * 默认值
     */
    private int serveType = 1;

    public MusicTouchRegionView(Context context) {
        super(context);
    }

    public MusicTouchRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicTouchRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (serveType == 1) {
            // A new region sized to the current view bounds is built on every draw, so it follows
            // size changes.
            musicTouchRegion = new MusicTouchRegion(new RectF(0, 0, getWidth(), getHeight()));
            musicTouchRegion.drawCanvas(canvas);
        } else if (serveType == 2) {
            childTouchRegion = new ChildTouchRegion(new RectF(0, 0, getWidth(), getHeight()));
            childTouchRegion.drawCanvas(canvas);
        }

    }

    public void setServeType(int serveType) {
        // Does not request a redraw; the new type appears on the next draw.
        this.serveType = serveType;
    }
}
