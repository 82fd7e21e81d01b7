// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): a data set's colours.
package com.github.mikephil.charting.interfaces.datasets;

import java.util.List;

public interface IDataSet {
    List<Integer> getColors();
}
