/*
 * Adds swipe-to-reveal to list rows by scrolling the touched row's content by up to the width of
 * the right-hand area. onInterceptTouchEvent records the down point and the row, closes any other
 * open row, and claims the gesture once the move is mostly horizontal and past touch slop.
 * onTouchEvent then scrolls that row and, on release, snaps it fully open or shut. The two methods
 * share the down point, the touched row, the open row and the swiping flag.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show a right-hand action area (e.g. delete) of
 * {@link #getRightViewWidth()} px. Each row is wider than the list (content + right area); a
 * horizontal swipe scrolls the touched row, and on release it snaps open or shut. Only one row
 * stays open.
 */
public class SwipeListView extends ListView {
    /*** 右侧操作区宽度(dp) */
    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    /**
     * 80dp in pixels, for example 240 at density 3; it is also the largest scrollX a row can have.
     */
    private final int mRightViewWidth;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private View mTouchedRow;
    /**
     * Holds the open row view itself, not a list position, or null when no row is open.
     */
    private View mOpenedRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRightViewWidth = (int) (RIGHT_VIEW_WIDTH_DP * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    private View rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // Converts the adapter position into a child index among the visible rows.
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchedRow = rowAt(mDownX, mDownY);
                // A touch on another row closes the open one.
                if (mOpenedRow != null && mOpenedRow != mTouchedRow) {
                    mOpenedRow.scrollTo(0, 0);
                    mOpenedRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A swipe needs a row under the down point and a mostly horizontal move past slop;
                // vertical moves fall through to normal list scrolling.
                if (mTouchedRow != null && dx > mTouchSlop && dx > dy) {
                    mSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping || mTouchedRow == null) {
            return super.onTouchEvent(ev);
        }
        // The scroll starts from the row's current state: an open row begins at the full width, so
        // dragging to the right closes it.
        int start = mTouchedRow == mOpenedRow ? mRightViewWidth : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll: with width 240, a closed row
                // dragged 100px left scrolls to 100, and the value is clamped to 0–240.
                int scroll = (int) (start + mDownX - ev.getX());
                mTouchedRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The snap point is half the width: a scrollX of 130 out of 240 opens the row, and
                // 120 closes it.
                boolean open = mTouchedRow.getScrollX() > mRightViewWidth / 2;
                mTouchedRow.scrollTo(open ? mRightViewWidth : 0, 0);
                mOpenedRow = open ? mTouchedRow : null;
                mSwiping = false;
                return true;
            default:
                // Other actions during a swipe are consumed, so the list does not react to them.
                return true;
        }
    }
}
