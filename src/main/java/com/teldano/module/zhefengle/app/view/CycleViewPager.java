/*
 * Wraps ViewPager with three controls: setNextItem for timer-driven paging, mCanScroll to block
 * user swipes, and mMotionCallBack to report finger moves and releases. The touch methods report
 * first and only then apply mCanScroll.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for auto-rotating posters: {@link #setNextItem()} advances one page and, in recycle
 * mode, starts again at the first page after the last. Swiping can be switched off (one poster)
 * and finger moves are reported so the rotation timer can restart.
 */
public class CycleViewPager extends ViewPager {

    /**
     * Finger events on the pager.
     */
    public interface MotionCallBack {
        void move();

        void up();
    }

    private boolean mCanScroll = true;
    private boolean mRecycleMode = true;
    private MotionCallBack mMotionCallBack;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * @param recycleMode false stops setNextItem at the last page
     */
    public void setRecycleMode(boolean recycleMode) {
        mRecycleMode = recycleMode;
    }

    public void setMotionCallBack(MotionCallBack motionCallBack) {
        mMotionCallBack = motionCallBack;
    }

    /**
     * 下一页
     */
    public void setNextItem() {
        PagerAdapter adapter = getAdapter();
        // No adapter, or zero or one page, leaves the page unchanged.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example with 3 pages: from page 1 it scrolls to page 2. From page 2, next is 3, so
        // recycle mode jumps to 0 without animation; otherwise the pager stays put.
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (mRecycleMode) {
            setCurrentItem(0, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            // Not intercepting leaves child views their taps while swiping is off.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reported before the mCanScroll check, so moves and releases reach the callback even with
        // swiping off.
        if (mMotionCallBack != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                mMotionCallBack.move();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mMotionCallBack.up();
            }
        }
        if (!mCanScroll) {
            // Returning false consumes nothing, so the pager never moves the page.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
