// Stand-in for the MPAndroidChart library: a chart that shows line data.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
