/*
 * Detects the soft keyboard opening and closing from changes in the window's visible height, and
 * keeps the last keyboard height in the shared GLCommonVariables store. setListener adds a global
 * layout observer to the decor view. On each layout pass the observer compares the visible frame
 * height with a baseline that it remembers. The two static accessors are the only code that reads
 * or writes the stored height; the observer does not save it.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.teldano.module.zhefengle.app.common.GLCommonVariables;

/**
 * 软键盘弹出/收起监听，以及保存检测到的软键盘高度
 */
public class GLSoftKeyBoardLogic {

    /**
     * 可见区域高度变化超过该值才算软键盘弹出/收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private GLSoftKeyBoardLogic() {
    }

    /**
     * 上次检测到的软键盘高度，没有时为 0
     */
    public static int getSoftKeyBoardHeight() {
        // The stored value is cast to Integer, and 0 comes back when nothing has been saved.
        return (Integer) GLCommonVariables.getIns().readObject(GLCommonVariables.Keys.SOFT_KEYBOARD_HEIGHT, 0);
    }

    public static void setSoftKeyBoardHeight(int height) {
        GLCommonVariables.getIns().saveObject(GLCommonVariables.Keys.SOFT_KEYBOARD_HEIGHT, height);
    }

    /**
     * 根据窗口可见区域高度的变化判断软键盘的弹出和收起
     */
    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // The first layout pass only records the baseline and reports nothing.
                if (mVisibleHeight == 0) {
                    mVisibleHeight = visibleHeight;
                    return;
                }
                // With a null listener the observer returns here on every change and never moves
                // the baseline.
                if (mVisibleHeight == visibleHeight || listener == null) {
                    return;
                }
                // Heights are raw pixels. Example: a baseline of 1800 that drops to 1000 reports
                // keyBoardShow(800), and the baseline becomes 1000. Going back to 1800 reports
                // keyBoardHide(800). A change of 200 or less, such as 1800 to 1750, is ignored and
                // does not move the baseline.
                if (mVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(mVisibleHeight - visibleHeight);
                    mVisibleHeight = visibleHeight;
                } else if (visibleHeight - mVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(visibleHeight - mVisibleHeight);
                    mVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
