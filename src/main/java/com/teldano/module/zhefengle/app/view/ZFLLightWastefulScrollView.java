/*
 * A ScrollView that lets its content and an inner child list share one vertical gesture. Until it
 * reaches its bottom it scrolls normally; at the bottom it intercepts only touches that started
 * within indicatorHeight of its top and leaves the rest to its children. After the child list
 * calls setNotDispatch(true), dispatchTouchEvent bypasses the children and feeds events straight
 * to onTouchEvent, rewriting the first move as a down so a fresh drag starts, until up or cancel
 * clears the flag. Upward finger movement and scroll offsets near the top send message 2 on an
 * optional Handler.
 */
package com.teldano.module.zhefengle.app.view;

import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;


/**
 * <p>
 * 描    述：轻量级ScrollView定制
 * <p>
 */
public class ZFLLightWastefulScrollView extends ScrollView {

    private final Logger logger = Logger.get(getClass());
    private Handler velocityHandler;

    public ZFLLightWastefulScrollView(Context context) {
        super(context);
    }

    public ZFLLightWastefulScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZFLLightWastefulScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float lastY;

    public void setVelocityHandler(Handler velocityHandler) {
        this.velocityHandler = velocityHandler;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Maximum vertical overscroll is forced to 0, so the content cannot be dragged past its
        // ends.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    }

    /**
     * 绑定一个提示当前滑动区域的伪刷新条
     */
    private int indicatorHeight;

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * Integer.MAX_VALUE means no down has been recorded; it never falls below indicatorHeight, so
     * at the bottom nothing is intercepted.
     */
    private float downY = Integer.MAX_VALUE;

    /**
     * Set by the child list and cleared on up or cancel in dispatchTouchEvent.
     */
    private boolean notDispatch;


    /**
     * Records whether the current redirected gesture has already delivered a synthetic down to
     * onTouchEvent.
     */
    private boolean dispatchDownMotion;

    /**
     * Copies of the previous and current dispatched events, replayed by dispatchPreAndObtainMotion
     * and dispatchObtainMotion; each dispatch shifts them along.
     */
    private MotionEvent preEv;
    private MotionEvent obtainEv;

    /**
     * 设置为真的时候触摸事件由自身处理，不再分发给子视图，直到手指抬起
     */
    public void setNotDispatch(boolean notDispatch) {
        this.notDispatch = notDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        preEv = obtainEv;
        obtainEv = MotionEvent.obtain(ev);

        if (notDispatch) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    notDispatch = false;
                    dispatchDownMotion = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dispatchDownMotion) {
                        // The down for this gesture went to the children, so the first redirected
                        // move is rewritten in place as a down and the drag starts from that
                        // point.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        dispatchDownMotion = true;
                    }
                    break;
            }

            return onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Replays the previous event as a down and then the current event, so the drag starts one step
     * back. Both fields are nulled, so each replay happens once.
     */
    protected void dispatchPreAndObtainMotion() {
        if (preEv != null) {
            preEv.setAction(MotionEvent.ACTION_DOWN);
            onTouchEvent(preEv);
            dispatchDownMotion = true;
            preEv = null;
        }

        if (obtainEv != null) {
            onTouchEvent(obtainEv);
            obtainEv = null;
        }
    }

    /**
     * Replays only the current event, turning it into a down when none has been sent for this
     * gesture.
     */
    protected void dispatchObtainMotion() {
        if (obtainEv != null) {
            if (!dispatchDownMotion) {
                obtainEv.setAction(MotionEvent.ACTION_DOWN);
                dispatchDownMotion = true;
            }
            onTouchEvent(obtainEv);
            obtainEv = null;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                downY = Integer.MAX_VALUE;
                break;
        }

        // At the bottom with indicatorHeight 120, a down at y 80 goes through ScrollView's normal
        // interception, while a down at y 300 returns false and the children receive the gesture.
        if (!canScrollDown()) {
            // 如果视图已经不能再向下滑动
            if (downY < indicatorHeight) {
                // 定义一个高度，当一个指标条，只有0到指标条的高度的时候，滚动区域才进行拦截事件
                return super.onInterceptTouchEvent(ev);
            }
            // 通过拦截点击事件的滑动，不能滑动，把点击事件传递给子视图
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // At the bottom, and unless redirected by notDispatch, the event is not consumed, so the
        // children keep the gesture.
        if (notDispatch || canScrollDown()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY;
                    float dy;
                    if (lastY == 0) {
                        // 按下后第一次滑动
                        lastY = ev.getY();
                        break;
                    }
                    // 向下为正
                    curY = ev.getY();
                    // A negative dy means the finger moved up, and each such move sends message 2.
                    dy = curY - lastY;
                    lastY = curY;
                    if (dy < 0) {
                        if (velocityHandler != null) {
                            velocityHandler.sendEmptyMessage(2);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = 0;
                    break;
            }
            // 到底部自身可以向下滑动，此时有两种情况一个是手指向上滑动查看下面的内容，这个时候事件由子视图处理，另外一个就是试手指向下滑动，此时是看上面的内容，此时上方滑动视图要拦截事件自己处理
            return super.onTouchEvent(ev);
        }

        return false;


    }

    /**
     * 判断scrollView是否还可以往下滑动
     *
     * @return 是否能滑动
     */
    public boolean canScrollDown() {
        int scrollY = getScrollY();
        View child = getChildAt(0);
        // The view is at its bottom exactly when scrollY equals content height minus view height:
        // content 2000 and view 800 put the bottom at 1200. Content shorter than the view gives a
        // negative value that scrollY 0 never equals, so this returns true. A child must exist,
        // since its height is read.
        if (scrollY == child.getHeight() - getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * 判断scrollView是否还可以往上滑动
     *
     * @return 是否能滑动
     */
    public boolean canScrollUp() {
        int scrollY = getScrollY();
        // Only a positive scroll offset counts as able to scroll up.
        if (scrollY > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (velocityHandler != null) {
            // Every redraw request within 100 pixels of the top sends message 2.
            if (getScrollY() <= 100) {
                velocityHandler.sendEmptyMessage(2);
            }
        }
    }

}
