// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): entries with their label, colours and value-drawing flag, kept as given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    /**
     * Starts false, while MPAndroidChart draws values by default.
     */
    private boolean drawValues;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
        // A grey default colour, while MPAndroidChart starts with a light blue.
        colors.add(0xFF808080);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public int getColor() {
        return colors.get(0);
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : entries) {
            max = Math.max(max, entry.getY());
        }
        return max;
    }
}
