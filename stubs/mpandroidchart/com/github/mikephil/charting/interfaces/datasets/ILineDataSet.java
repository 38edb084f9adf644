// Stand-in for the MPAndroidChart library: a set of points drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();
}
