// Stand-in for the MPAndroidChart library: a labelled set of points and how it is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet {
    private final String label;
    private List<Entry> values;
    private int color = 0xFF8CEAFF;

    protected DataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawIcons(boolean draw) {
    }

    public void setDrawValues(boolean draw) {
    }

    /**
     * Empty here; the library recomputes the set's x and y bounds from its entries.
     */
    public void notifyDataSetChanged() {
    }
}
