// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): a pie chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends PieRadarChartBase<PieData> {
    private String centerText;
    private float centerTextSize;
    /**
     * Starts at 0 and is never drawn here, while MPAndroidChart's hole defaults to half the
     * radius.
     */
    private float holeRadius;
    private float transparentCircleRadius;
    private int holeColor;
    private boolean highlightPerTapEnabled;
    private boolean drawEntryLabels;
    private int entryLabelColor;
    private float extraLeftOffset;
    private float extraRightOffset;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }
}
