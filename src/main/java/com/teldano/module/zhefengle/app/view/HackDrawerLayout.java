/*
 * Catches IllegalArgumentException from both touch entry points of DrawerLayout and reports that
 * event as unhandled instead of letting it propagate. All other exception types still propagate,
 * and normal events behave exactly as in DrawerLayout.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout that survives the "pointerIndex out of range" error its drag helper can throw on
 * quick multi-finger touches; such an event is dropped instead of crashing the page.
 */
public class HackDrawerLayout extends DrawerLayout {

    public HackDrawerLayout(Context context) {
        super(context);
    }

    public HackDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False here means the drawer does not intercept, so the event continues to its
            // children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False means the drawer does not consume the event, so it returns to the parent.
            return false;
        }
    }
}
