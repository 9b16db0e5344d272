// Stand-in for MPAndroidChart (PhilJay), not served by Maven: the kinds of touch gestures a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        /**
         * Only three kinds here; the library also reports zoom, fling, double-tap and long-press
         * gestures.
         */
        NONE, DRAG, SINGLE_TAP
    }
}
