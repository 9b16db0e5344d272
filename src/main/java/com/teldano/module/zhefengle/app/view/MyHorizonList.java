/*
 * Records where each touch begins and, on every move, compares sideways travel with vertical
 * travel. Once the sideways travel exceeds both the touch slop and the vertical travel, the list
 * asks its ancestors to stop intercepting. The check runs in dispatchTouchEvent, before any
 * ancestor makes its next intercept decision, and every event then continues through normal
 * dispatch.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Horizontal list nested in a vertical one: once a drag is mainly sideways the parents may not
 * take it, so the row scrolls instead of the page.
 */
public class MyHorizonList extends UltimateRecyclerView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MyHorizonList(Context context) {
        this(context, null);
    }

    public MyHorizonList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizonList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // For example, with a 16 px slop, a move 20 px sideways and 10 px down makes the
                // request. A move 20 px sideways and 25 px down does not, so a parent may still
                // treat it as a vertical scroll.
                if (dx > mTouchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
