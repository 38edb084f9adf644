// Stand-in for the MPAndroidChart library: the data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> dataSets = new ArrayList<>();

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void notifyDataChanged() {
    }
}
