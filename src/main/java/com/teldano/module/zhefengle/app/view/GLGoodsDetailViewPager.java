/*
 * Changes a ViewPager's touch interception so that, during a move, it claims the gesture from its
 * children only when the finger travels further horizontally than vertically. The raw screen
 * position of the previous event is kept in fields and compared with the current event on each
 * move.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GLGoodsDetailViewPager extends ViewPager {
    /**
     * Holds the previous event's raw position and is updated after every event, so each move is
     * compared with the immediately preceding event, not with the down point.
     */
    private int mLastX;
    private int mLastY;
    private int mDx;
    private int mDy;
    private int mCurX;
    private int mCurY;
    public GLGoodsDetailViewPager(Context context) {
        this(context, null);
    }
    public GLGoodsDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept;
        mCurX = (int) event.getRawX();
        mCurY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down, up and other actions still pass through ViewPager's own logic, so it keeps
                // its gesture bookkeeping.
                isIntercept = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动距离大于纵向时拦截
                mDx = mCurX - mLastX;
                mDy = mCurY - mLastY;
                // Ties are not intercepted: dx 5 and dy 5 returns false, while dx −12 and dy 4
                // returns true, whatever the direction.
                isIntercept = Math.abs(mDx) > Math.abs(mDy);
                break;
            case MotionEvent.ACTION_UP:
                isIntercept = super.onInterceptTouchEvent(event);
                break;
            default:
                isIntercept = super.onInterceptTouchEvent(event);
        }
        mLastX = mCurX;
        mLastY = mCurY;
        return isIntercept;
    }
}
