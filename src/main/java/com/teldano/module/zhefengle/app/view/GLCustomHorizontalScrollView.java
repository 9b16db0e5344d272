/*
 * A horizontal scroll view that shares touch handling with its parent. On touch down it asks the
 * parent not to intercept. On a move whose vertical distance exceeds its horizontal distance, it
 * withdraws that request so a vertically scrolling parent can take over the gesture. mLastX and
 * mLastY hold the previous event's coordinates.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class GLCustomHorizontalScrollView extends HorizontalScrollView {

    /**
     * The last event's view-local position, used to measure movement between consecutive events.
     */
    private int mLastX = 0;
    private int mLastY = 0;

    public GLCustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public GLCustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int deltaX = 0;
        int deltaY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a move from (100,50) to (103,60) gives deltaX 3 and deltaY 10, so the
                // parent may intercept. Equal deltas keep this view in control.
                deltaX = x - mLastX;
                deltaY = y - mLastY;
                // Mostly vertical movement: let the parent take over the gesture
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // Updated after every action, including DOWN, so the first MOVE is measured from the
        // touch-down point.
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
