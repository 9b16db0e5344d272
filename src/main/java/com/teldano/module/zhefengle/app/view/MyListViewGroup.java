/*
 * On touch down the list asks every ancestor not to intercept, and releases that request on up or
 * cancel. Dragging inside the list therefore scrolls its own rows rather than the surrounding
 * page. The list's own intercept decision is still left to ListView.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Fixed-height ListView inside a scrolling page (the group-buy user list): while a finger is on
 * it, the enclosing scroll view does not take the touch, so the list scrolls its own rows.
 */
public class MyListViewGroup extends ListView {

    public MyListViewGroup(Context context) {
        super(context);
    }

    public MyListViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Asking on the down event, before any movement, means ancestors never see a move they
            // could claim for a page scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
