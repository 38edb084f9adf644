// Stand-in for the MPAndroidChart library: settings of a chart axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float axisMaximum;
    private float axisMinimum;
    private float gridLineWidth = 1f;
    private ValueFormatter valueFormatter;

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Empty here; the library stores the label count and drawing options, and removeAllLimitLines
     * clears its limit lines.
     */
    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawLabels(boolean draw) {
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
    }

    public void removeAllLimitLines() {
    }
}
