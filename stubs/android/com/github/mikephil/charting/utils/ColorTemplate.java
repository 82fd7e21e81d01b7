// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): ready-made colour sets.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {0xFFD6F0F2, 0xFF9CCFD6, 0xFF7FB0BD, 0xFF5A95A3, 0xFF2E6678};
    public static final int[] JOYFUL_COLORS = {0xFFE0457B, 0xFFFF9A1F, 0xFFFFE066, 0xFF5FB878, 0xFF3EB8D6};
    public static final int[] PASTEL_COLORS = {0xFF4E6A8F, 0xFF9BAE86, 0xFFDDBBA0, 0xFFC49292, 0xFFA84463};
    public static final int[] COLORFUL_COLORS = {0xFFC8304F, 0xFFF2711C, 0xFFF5C200, 0xFF6BA539, 0xFF9C5B33};
    public static final int[] VORDIPLOM_COLORS = {0xFFB8F5A0, 0xFFF7F2A0, 0xFFF7CFA0, 0xFFA0E2F7, 0xFFF7A0B0};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
