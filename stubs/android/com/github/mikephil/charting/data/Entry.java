// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): one value of a data set, at position x.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
