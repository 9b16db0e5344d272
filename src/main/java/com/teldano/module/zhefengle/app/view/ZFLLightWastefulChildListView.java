/*
 * A ListView nested in ZFLLightWastefulScrollView that reports vertical fling speed and hands a
 * gesture back to the parent once the list reaches its top. During a touch it feeds events to a
 * VelocityTracker and turns the Y velocity into message 1 or 2 on an optional Handler. When the
 * finger drags downward while the list can no longer scroll up, it calls
 * parentScrollView.setNotDispatch(true), so the parent handles the rest of the gesture itself.
 * setParentScrollView must be called before touches arrive, because the move handling uses the
 * parent without a null check.
 */
package com.teldano.module.zhefengle.app.view;

import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;


/**
 * <p>
 * 描    述：轻量级滚动视图的子视图ListView的定制
 * <p>
 */
public class ZFLLightWastefulChildListView extends ListView {

    private final Logger logger = Logger.get(getClass());

    public ZFLLightWastefulChildListView(Context context) {
        super(context);
    }

    public ZFLLightWastefulChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";

    /**
     * Y of the previous touch event in view pixels; 0 serves as the unset marker on move.
     */
    private float lastY;

    /**
     * Created lazily on the first touch event, then recycled and nulled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Pointer id captured at down; velocity is read for this pointer only.
     */
    private int mPointerId;
    /**
     * When null, no velocity messages are sent.
     */
    private Handler velocityHandler;

    private ZFLLightWastefulScrollView parentScrollView;

    public void setVelocityHandler(Handler velocityHandler) {
        this.velocityHandler = velocityHandler;
    }

    public void setParentScrollView(ZFLLightWastefulScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Every event, the down included, is added so the computed velocity covers the whole
        // gesture.
        acquireVelocityTracker(ev);
        final VelocityTracker verTracker = mVelocityTracker;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPointerId = ev.getPointerId(0);
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curY;
                float deltaY;

                // Units of 1000 give pixels per second, the scale of the thresholds in recodeInfo.
                verTracker.computeCurrentVelocity(1000);
                float velocityYdistanceY = verTracker.getYVelocity(mPointerId);
                float velocityXdistanceX = verTracker.getXVelocity(mPointerId);
                recodeInfo(velocityXdistanceX, velocityYdistanceY);

                // lastY is 0 before any down or after an up, so the first move only records a
                // position; a touch exactly at y 0 is treated the same way.
                if (lastY == 0) {
                    // 按下后第一次滑动
                    lastY = ev.getY();
                    break;
                }
                // 处理滑动的逻辑
                curY = ev.getY();
                // A positive deltaY means the finger moved down; for example, lastY 300 and curY
                // 320 give 20.
                deltaY = curY - lastY;
                lastY = curY;
                // With the finger moving down and the first row fully shown, the parent takes
                // over, and returning false skips ListView's own handling so the list does not
                // consume the event.
                if (deltaY > 0 && !(canScrollList(-1))) {// listView向下滑动，并且不能向下滑动了
                    parentScrollView.setNotDispatch(true);
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                lastY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 记录当前的滑动速率的方法
     *
     * @param velocityX x轴的速率
     * @param velocityY y轴的速率
     */
    private void recodeInfo(float velocityX, float velocityY) {
        // velocityY is positive downward in px/s: above 500 sends 1, below -1000 sends 2, and
        // anything in between sends nothing, so 800 sends 1, -1200 sends 2 and -600 sends nothing.
        // This runs on every move, so a fast gesture can queue many messages.
        if (velocityHandler != null) {
            if (velocityY > 500) {
                velocityHandler.sendEmptyMessage(1);
            }
            if (velocityY < -1000) {
                velocityHandler.sendEmptyMessage(2);
            }
        }
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            //用clear()方法可以清除记录，初始化。有利于下一次使用。
            mVelocityTracker.clear();
            // Return a VelocityTracker object back to be re-used by others.
            //调用recycle()方法来重置并缓存VelocityTracker对象，后面再需要的时候调用obtain()就会很方便。
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 判断视图是否能竖向滚动
     *
     * @param direction 滑动的方向 大于0就是向下滑动 否则就是向上滑动
     * @return 如果返回真就是执行滑动的操作，如果返回false 就是已经到底部或者顶部不能执行滑动操作
     */
    @Override
    public boolean canScrollList(int direction) {
        // An empty list counts as unable to scroll in either direction.
        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }
        int firstPos = getFirstVisiblePosition();
        if (direction > 0) {
            int lastBottom = getChildAt(childCount - 1).getBottom();
            // lastPos is one past the last visible adapter position. With firstPos 5, 10 children
            // and 15 items, lastPos is 15, so the answer then depends only on whether the last
            // child's bottom extends past the bottom padding edge.
            int lastPos = firstPos + childCount;
            return lastPos < getCount() || lastBottom > getHeight() - getPaddingBottom();
        } else {
            int firstTop = getChildAt(0).getTop();
            // Scrolling up is possible when rows above have scrolled off or when the first row's
            // top lies above the top padding.
            return firstPos > 0 || firstTop < getPaddingTop();
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Every redraw request while the first visible position is 0 sends message 2.
        if (velocityHandler != null) {
            if (getFirstVisiblePosition() <= 0) {
                velocityHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 滚轮到指定的位置位置
     *
     * @param position 定位位置
     */
    @Override
    public void smoothScrollToPositionFromTop(final int position, int offset) {
        // view is null when the target position is not currently on screen.
        final View view = getChildAtPosition(position);
        // The offset argument is ignored, and the scroll always targets offset 0. Nothing happens
        // when the target row is visible with its top at exactly 0, or at a positive top while the
        // list cannot scroll further down; an off-screen target always scrolls.
        if (view == null || view.getTop() != 0 && (view.getTop() <= 0 || canScrollVertically(1))) {
            // This replaces any existing scroll listener. Once scrolling goes idle, the listener
            // removes itself and posts setSelection to jump the target row into place after the
            // animation.
            setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        view.setOnScrollListener(null);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                view.setSelection(position);
                            }
                        });
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            // The scroll start is posted to the calling thread's looper, so it runs on a later
            // pass after the listener is installed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ZFLLightWastefulChildListView.super.smoothScrollToPositionFromTop(position, 0);
                }
            });
        }
    }

    public View getChildAtPosition(int position) {
        // Maps an adapter position to a child index: with first visible 10, position 12 gives
        // index 2, and positions outside the visible range return null.
        final int index = position - getFirstVisiblePosition();
        if (index >= 0 && index < getChildCount()) {
            return getChildAt(index);
        } else {
            return null;
        }
    }

}
