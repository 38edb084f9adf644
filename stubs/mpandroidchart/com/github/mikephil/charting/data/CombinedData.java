// Stand-in for the MPAndroidChart library: data of a chart that mixes kinds of sets (here: lines).
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<Object> {
    private LineData lineData;

    public void setData(LineData data) {
        lineData = data;
        dataSets.clear();
        for (int i = 0; i < data.getDataSetCount(); i++) dataSets.add(data.getDataSetByIndex(i));
    }

    public LineData getLineData() {
        return lineData;
    }
}
