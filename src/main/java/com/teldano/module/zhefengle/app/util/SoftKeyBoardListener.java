/*
 * Detects soft keyboard show and hide by watching the window's visible height on every global
 * layout pass of the decor view. The first pass records a baseline height; a later change of more
 * than 200 pixels reports the difference to the listener and becomes the new baseline.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起（根据页面可见高度的变化）
 */
public class SoftKeyBoardListener {

    /**
     * 可见高度变化超过该值视为键盘弹出/收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * The decor view is observed because its visible frame shrinks when the keyboard covers the
     * window.
     */
    private final View mRootView;
    /**
     * 0 until the first layout pass, then the last height that counted as a keyboard state.
     */
    private int mRootViewVisibleHeight;
    /**
     * May be null or set after construction; changes are simply not reported while it is null.
     */
    private OnSoftKeyBoardChangeListener mListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Trace: baseline 1920, keyboard opens to 1100, so diff 820 > 200 calls
                // keyBoardShow(820) and the baseline becomes 1100; closing back to 1920 gives diff
                // -820, calling keyBoardHide(820).
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Changes of 200 pixels or less are ignored and leave the baseline unchanged.
                int diff = mRootViewVisibleHeight - visibleHeight;
                if (diff > MIN_KEYBOARD_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardShow(diff);
                    }
                } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardHide(-diff);
                    }
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }
}
