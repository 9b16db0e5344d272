/*
 * A RecyclerView that takes a gesture away from its children once the finger has moved further
 * sideways than vertically, and past the system touch slop, so horizontal swipes scroll this list.
 * Other gestures follow the default interception.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private float mTouchSlop;
    private float startX;
    private float startY;

    public HorizontalRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move, and the break passes down
                // to the default handling so the base class also sees the start of the gesture.
                startX = e.getX();
                startY = e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //当前手指触摸点的坐标
                float tempX = e.getX();
                float tempY = e.getY();
                //用于判断是左右滑动还是上下滑动
                float dx = Math.abs(tempX - startX);
                float dy = Math.abs(tempY - startY);

                // With a slop of 8, a move of 12 across and 5 down is intercepted, while 12 across
                // and 20 down is left to the default rule.
                if (dx > mTouchSlop && dx > dy) {
                    //如果是左右滑动，就交给recyclerView处理
                    return true;
                } else {
                    //否则按默认方式处理
                    return super.onInterceptTouchEvent(e);
                }
        }
        return super.onInterceptTouchEvent(e);
    }
}
