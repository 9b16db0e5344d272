/*
 * ViewPager subclass that keeps the stock paging behaviour and only guards touch interception;
 * both constructors forward to ViewPager, one for creation in code and one for inflation with
 * attributes.
 */
package com.teldano.module.zhefengle.app.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photos: PhotoView's multi-touch can make ViewPager's intercept throw
 * "pointerIndex out of range"; such an event is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only IllegalArgumentException is swallowed; any other exception still propagates. Returning
     * false means the pager does not take the event, so it goes on to the child view instead of
     * starting a page swipe.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
