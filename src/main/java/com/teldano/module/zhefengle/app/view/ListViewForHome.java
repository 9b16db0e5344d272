/*
 * ListView that, while being dragged, measures the vertical velocity and per-event vertical
 * movement of the first pointer and hands them to a HomeScrollParent set by setParentFragment. A
 * VelocityTracker is obtained lazily, fed each event, and recycled when the gesture ends. The
 * list's normal touch handling still runs for every event.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ListView;

import com.teldano.module.zhefengle.app.c.HomeScrollParent;

public class ListViewForHome extends ListView {

	private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";

	private VelocityTracker mVelocityTracker;
	private int mMaxVelocity;
	private int mPointerId;

	// Receives the vertical scroll velocity and delta of this view
	private HomeScrollParent parentFragment;

	public void setParentFragment(HomeScrollParent parentFragment) {
		this.parentFragment = parentFragment;
	}

	public ListViewForHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForHome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForHome(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each event, DOWN included, is added before the switch, so the velocity reflects the
		// whole gesture.
		acquireVelocityTracker(event);
		final VelocityTracker verTracker = mVelocityTracker;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// The pointer id taken at down is the only one tracked; other fingers are ignored.
			mPointerId = event.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Units of 1000 mean velocities come out in pixels per second.
			verTracker.computeCurrentVelocity(1000);
			float velocityX = verTracker.getXVelocity(mPointerId);
			float velocityY = verTracker.getYVelocity(mPointerId);

			float deltaY;
			// The delta compares the current Y with the first batched sample of this event.
			// History Y 300 and current Y 315 give 15, a downward move; with no batched samples it
			// is 0.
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
			// Recycling returns the tracker to the pool; nulling it makes the next gesture obtain
			// a new one.
			releaseVelocityTracker();
			break;
		}

		// ListView's own result is returned, so reporting never stops the list from scrolling.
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
		// Without a parent, the velocity and delta are discarded.
		if (null != parentFragment) {
			parentFragment.onChildScroll(velocityY, deltaY);
		}
	}

}
