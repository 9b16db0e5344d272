/*
 * ScrollView that, while being dragged, measures the vertical velocity and per-event vertical
 * movement of the first pointer and reports them to a HomeScrollParent set through
 * setParentFragment. A VelocityTracker is obtained on demand and fed every event of a gesture,
 * then recycled on up or cancel. All events still reach ScrollView's own handling.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

import com.teldano.module.zhefengle.app.c.HomeScrollParent;

public class HomeScrollView extends ScrollView {

	private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";

	private VelocityTracker mVelocityTracker;
	private int mMaxVelocity;
	private int mPointerId;

	// Receives the vertical scroll velocity and delta of this view
	private HomeScrollParent parentFragment;

	public void setParentFragment(HomeScrollParent parentFragment) {
		this.parentFragment = parentFragment;
	}

	public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event, DOWN included, goes into the tracker before the switch, so the velocity
		// covers the whole gesture.
		acquireVelocityTracker(event);
		final VelocityTracker verTracker = mVelocityTracker;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// Only the first pointer of the down event is followed; velocities are read for that
			// id.
			mPointerId = event.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Units of 1000 give pixels per second.
			verTracker.computeCurrentVelocity(1000);
			float velocityX = verTracker.getXVelocity(mPointerId);
			float velocityY = verTracker.getYVelocity(mPointerId);

			float deltaY;
			// The delta is measured against the oldest batched sample in this event, not the
			// previous event. History Y 500 and current Y 488 give -12, an upward move; with no
			// history it is 0.
			if (event.getHistorySize() > 0) {
				deltaY = event.getY() - event.getHistoricalY(0);
			} else {
				deltaY = 0f;
			}

			recodeInfo(velocityX, velocityY, deltaY);

			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The tracker is recycled to the pool and nulled, so the next gesture obtains a fresh
			// one.
			releaseVelocityTracker();
			break;
		}

		// ScrollView's own result is returned, so this tracking never consumes or blocks
		// scrolling.
		return super.onTouchEvent(event);
	}

	private void acquireVelocityTracker(final MotionEvent event) {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (null != mVelocityTracker) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void recodeInfo(float velocityX, float velocityY, float deltaY) {
		// With no parent set, the measurements are dropped.
		if (null != parentFragment) {
			parentFragment.onChildScroll(velocityY, deltaY);
		}
	}

}
