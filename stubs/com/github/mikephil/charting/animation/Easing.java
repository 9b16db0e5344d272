// Stand-in for MPAndroidChart (PhilJay), not served by Maven: easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * This stub has only two of the library's many easing options.
     */
    public enum EasingOption {
        Linear, EaseInOutQuart
    }

    /** 动画进度 input(0..1) 经缓动后的值 */
    public static float getValue(EasingOption option, float input) {
        if (option == EasingOption.EaseInOutQuart) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t * t * t;
            }
            t -= 2f;
            return -0.5f * (t * t * t * t - 2f);
        }
        return input;
    }
}
