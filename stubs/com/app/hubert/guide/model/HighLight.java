// Stand-in for huburt-Hu's NewbieGuide, not served by Maven: a view to be left uncovered by the
// guide's dim background, in a given shape.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE
    }

    private final View mView;
    private final Shape mShape;

    public HighLight(View view, Shape shape) {
        mView = view;
        mShape = shape;
    }

    public Shape getShape() {
        return mShape;
    }

    /** 高亮区域在 target 坐标系中的位置 */
    public RectF getRectF(View target) {
        int[] viewLoc = new int[2];
        int[] targetLoc = new int[2];
        mView.getLocationInWindow(viewLoc);
        target.getLocationInWindow(targetLoc);
        float left = viewLoc[0] - targetLoc[0];
        float top = viewLoc[1] - targetLoc[1];
        return new RectF(left, top, left + mView.getWidth(), top + mView.getHeight());
    }
}
