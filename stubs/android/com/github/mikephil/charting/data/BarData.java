// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): the data of a bar chart.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
