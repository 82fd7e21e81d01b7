// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): one slice and its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
