// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): one corner of a radar.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
