// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): a line chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
