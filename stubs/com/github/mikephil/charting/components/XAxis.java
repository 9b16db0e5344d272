// Stand-in for MPAndroidChart (PhilJay), not served by Maven: the x axis (labels at the bottom or top of the chart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * The library also has inside and both-sided positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
