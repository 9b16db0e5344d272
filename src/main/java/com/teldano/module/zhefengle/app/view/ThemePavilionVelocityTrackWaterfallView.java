/*
 * Tracks finger velocity during a touch gesture and reports the vertical speed to an optional
 * HomeScrollParent, together with the vertical distance moved since the oldest batched sample of
 * each move event. Each event is first added to a lazily obtained VelocityTracker. A down event
 * records the pointer id, each move computes velocity, and up or cancel recycles the tracker so
 * the next gesture starts fresh. Every event is still passed to the superclass, which keeps its
 * own separate tracker and sends its own velocity messages.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.teldano.module.zhefengle.app.c.HomeScrollParent;

public class ThemePavilionVelocityTrackWaterfallView extends VelocityTrackWaterfallView {

    private VelocityTracker mVelocityTracker;
    // 此为整个手指移动过程中的id，若发生改变的话，移动速度会有问题
    private int mPointerId;
    private int mMaxVelocity;

    /**
     * Receiver of scroll reports; while it is null, moves are still tracked but nothing is
     * reported.
     */
    private HomeScrollParent parentFragment;
    
    public void setParentFragment(HomeScrollParent parentFragment) {
		this.parentFragment = parentFragment;
	}

	public ThemePavilionVelocityTrackWaterfallView(Context context) {
    	super(context);
    }

    public ThemePavilionVelocityTrackWaterfallView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public ThemePavilionVelocityTrackWaterfallView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        final VelocityTracker verTracker = mVelocityTracker;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mPointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A unit of 1000 gives velocity in pixels per second; dragging the finger down
                // gives a positive Y velocity.
                verTracker.computeCurrentVelocity(1000);
                final float velocityY = verTracker.getYVelocity(mPointerId);
                final float velocityX = verTracker.getXVelocity(mPointerId);

                // A move event with no batched history reports 0; otherwise, e.g., current y 300
                // and oldest historical y 280 report a move of 20.
                float move = 0;
                if (ev.getHistorySize() > 0) {
                    move = ev.getY() - ev.getHistoricalY(0);
                }

                recodeInfo(velocityX, velocityY, move);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // 返回初始状态
                releaseVelocityTracker();
                break;
            }
        }
        // The superclass override runs its own velocity tracking on the same event before the list
        // scrolls.
        return super.onTouchEvent(ev);
    }

    /**
     * 获取VelocityTracker的实例对象
     *
     * @param ev
     *            事件参数
     */
    private void acquireVelocityTracker(final MotionEvent ev) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * 释放VelocityTracker对象
     */
    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 记录一定的信息
     *
     * @param velocityX
     * @param velocityY
     */
    private void recodeInfo(final float velocityX, final float velocityY, float y) {

        // Only the vertical velocity and the move distance are forwarded; velocityX is dropped.
        if (parentFragment != null) {
            parentFragment.onChildScroll(velocityY, y);
        }
    }

    private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";

}
