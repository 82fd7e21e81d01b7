// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    private final List<T> dataSets;
    private boolean highlightEnabled;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    /** The colours of all data sets, set after set. */
    public int[] getColors() {
        List<Integer> colors = new ArrayList<>();
        for (T set : dataSets) colors.addAll(set.getColors());
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) result[i] = colors.get(i);
        return result;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
