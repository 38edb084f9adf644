// Stand-in for the MPAndroidChart library: the line sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(ILineDataSet... sets) {
        dataSets.addAll(Arrays.asList(sets));
    }

    public LineData(List<ILineDataSet> sets) {
        dataSets.addAll(sets);
    }
}
