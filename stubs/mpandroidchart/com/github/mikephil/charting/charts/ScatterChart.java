// Stand-in for the MPAndroidChart library: a chart of separate points (only its shape names are used).
package com.github.mikephil.charting.charts;

public final class ScatterChart {
    private ScatterChart() {
    }

    public enum ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X }
}
