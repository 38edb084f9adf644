// Stand-in for the MPAndroidChart library: one point.
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Library entries also have setX and setY.
     */
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
