/*
 * ScrollView with its vertical scrollbar hidden that takes touch events from its children only
 * when the base ScrollView would intercept them and its GestureDetector also reports a scroll. The
 * detector's listener answers true only for moves more vertical than horizontal, so mostly
 * sideways drags stay with the child.
 */
package com.jalrevio.installmentpay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    private GestureDetector gestureDetector = null;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setVerticalScrollBarEnabled(false);
        this.gestureDetector = new GestureDetector(context,
                new ScrollGestureListener());
    }

    public VerticalScrollView(Context context) {
        super(context);
        this.setVerticalScrollBarEnabled(false);
        this.gestureDetector = new GestureDetector(context,
                new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the detector receives an event only after super has
        // returned true for it.
        return super.onInterceptTouchEvent(ev)
                && gestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceY 12 and distanceX 5 give true; a tie gives false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

    }
}
