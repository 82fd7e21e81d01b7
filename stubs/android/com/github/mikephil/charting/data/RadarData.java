// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): the data of a radar chart.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(RadarDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
