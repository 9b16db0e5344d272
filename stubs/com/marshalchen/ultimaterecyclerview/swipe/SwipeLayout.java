// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// a row that can be dragged to the left. The first child is the bottom view (e.g. a delete
// button) laid at the right edge; the last child is the surface that slides over it.
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Drags only leftwards, over one bottom view at the right edge; the library's SwipeLayout also
 * offers other drag edges and show modes.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int mTouchSlop;
    private SwipeListener mSwipeListener;
    // 表面 view 当前左移的距离（<=0）
    private int mOffset;
    private boolean mOpen;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Jumps straight to the open offset and calls onOpen at once, while the library's open()
     * slides there with an animation by default.
     */
    public void open() {
        setOffset(-dragRange());
        if (!mOpen) {
            mOpen = true;
            if (mSwipeListener != null) {
                mSwipeListener.onOpen(this);
            }
        }
    }

    public void close() {
        setOffset(0);
        if (mOpen) {
            mOpen = false;
            if (mSwipeListener != null) {
                mSwipeListener.onClose(this);
            }
        }
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int dragRange() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    private void setOffset(int offset) {
        View surface = surface();
        offset = Math.max(-dragRange(), Math.min(0, offset));
        if (surface != null && offset != mOffset) {
            surface.offsetLeftAndRight(offset - mOffset);
            invalidate();
        }
        mOffset = offset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getChildAt(0);
            int width = right - left - getPaddingRight();
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
        }
        if (!mDragging) {
            mOffset = mOpen ? -dragRange() : 0;
        }
        View surface = surface();
        if (surface != null && mOffset != 0) {
            surface.offsetLeftAndRight(mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (dragRange() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragRange() > 0;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // 过半即打开，否则收回
                    if (-mOffset > dragRange() / 2) {
                        open();
                    } else {
                        close();
                    }
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
