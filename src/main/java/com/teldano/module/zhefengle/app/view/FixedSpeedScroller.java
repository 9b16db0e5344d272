/*
 * Replaces the duration of every startScroll call with mDuration, so any scroll started through
 * this Scroller lasts the same time whatever its distance.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll in a fixed duration, whatever distance or duration the
 * caller asks for (put into a ViewPager to set its page-switch speed).
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In ms, the unit startScroll takes; a change applies from the next scroll started.
     */
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
