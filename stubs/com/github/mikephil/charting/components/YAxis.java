// Stand-in for MPAndroidChart (PhilJay), not served by Maven: a value axis; limit lines are not supported, so there are none to remove.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = true;
    private boolean mDrawLimitLinesBehindData = false;

    public void removeAllLimitLines() {
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }
}
