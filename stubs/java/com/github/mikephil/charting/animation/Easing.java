// Stand-in for MPAndroidChart 2.x: easing curves for chart animations. Written from the app's calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        Linear,
        EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        if (option == EasingOption.EaseInOutQuad) {
            // Accelerates over the first half and decelerates over the second.
            return t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
        }
        return t -> t;
    }
}
