// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
