// Stands in for MPAndroidChart's Easing (not served): the easing curve the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease in, then ease out. */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
}
