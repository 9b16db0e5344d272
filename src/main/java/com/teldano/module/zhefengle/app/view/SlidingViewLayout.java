/*
 * Lets the last child be pulled down to uncover the first child. The intercept step watches a
 * gesture and claims it only once the move is downward, mostly vertical and beyond touch slop,
 * while nothing in the top layer can still scroll up. After that, onTouchEvent moves the top layer
 * by half the finger's distance and animates it back to 0 on release. Both steps share the down
 * position and the dragging flag, and with fewer than two children the layout acts as a plain
 * FrameLayout.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Two layers: a background view (first child, e.g. "网页由 xx 提供") under the page content (last
 * child). Pulling the content down while it is scrolled to its top slides it away to show the
 * background (at half the finger's speed); on release it slides back.
 */
public class SlidingViewLayout extends FrameLayout {
    /**
     * Minimum distance in pixels, from the system configuration, before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SlidingViewLayout(Context context) {
        this(context, null);
    }

    public SlidingViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The view under the content, or null when there is only one layer.
     */
    public View getBackgroundView() {
        // With two or more children the first is the background; with three or more, the middle
        // children belong to neither layer.
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getForegroundView() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Recursive check that returns true if this view or any of its descendants can still scroll
     * toward its top; the pull is then left to that content.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View foreground = getForegroundView();
        if (foreground == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here because a parent sees every down event in
                // onInterceptTouchEvent; onTouchEvent measures the pull from it.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Example: with a slop of 24px, a finger that moves 30px down and 10px sideways
                // while the content is at its top starts a drag; an upward or mostly sideways move
                // never does.
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && !canScrollUp(foreground)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children, and the child that
        // had it receives a cancel.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View foreground = getForegroundView();
        if (foreground == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event makes later moves reach this view when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The layer moves by half the pull and never goes negative: 200px down shifts it
                // 100px, and moving back above the start keeps it at 0.
                foreground.setTranslationY(Math.max(0, (ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Clearing the flag makes the next gesture pass the drag test again; the layer
                // animates back over 250 ms.
                foreground.animate().translationY(0).setDuration(250).start();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
