// Stand-in for MPAndroidChart 3.0.x (not served by Maven; a renderer, not rebuilt): easing names, kept only.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
