/*
 * Keeps touch gestures inside a RecyclerView nested in a parent that also scrolls, by deciding on
 * each move whether the parent may intercept. The point stored on ACTION_DOWN is the reference for
 * every later move in that gesture. The dominant axis of the total displacement picks which scroll
 * check applies, and lifting or cancelling hands control back to the parent.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerviewAtViewPager extends RecyclerView {
    private int startX;
    private int startY;

    public RecyclerviewAtViewPager(Context context) {
        super(context);
    }

    public RecyclerviewAtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerviewAtViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    //内部拦截法解决滑动冲突
    public boolean dispatchTouchEvent(MotionEvent ev) {//用到dispatchTouchEvent方法
        int action = ev.getAction();
        switch (action) {
            //当手指按下时告诉父view不要拦截这个事件
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                //设置执行了ACTION_DOWN事件以后父view不允许拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger moves from x 200 to 170, so startX - endX = 30 asks whether
                // the list can still scroll toward its end; at the end this is false, and the
                // parent may take the swipe.
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                //水平滑动
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    //传递水平滑动的距离，分为正负 canScrollHorizontally
                    //不能再向该方向滚动时，让父view拦截事件
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                }
                //垂直滑动
                else {
                    //传递垂直滑动的距离，分为正负 canScrollVertically
                    //不能再向该方向滚动时，让父view拦截事件
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));

                }


                break;
            case MotionEvent.ACTION_UP:
                //手指离开时允许父view拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                //取消时允许父view拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The parent's permission is set before dispatching, so this event itself still reaches
        // the list as usual.
        return super.dispatchTouchEvent(ev);

    }
}
