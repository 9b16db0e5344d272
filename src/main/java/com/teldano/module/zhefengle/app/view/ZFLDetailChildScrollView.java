/*
 * ScrollView nested inside ZFLDetailScrollView that disables vertical overscroll. When a downward
 * drag starts while it is already at scroll top, it hands the gesture to the parent: it sets the
 * parent's notDispatch flag and turns the current move into an up, which ends its own drag. If the
 * previous event was the down, it also asks the parent to replay the saved events.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ZFLDetailChildScrollView extends ScrollView {

	private float lastY;
	
	private ZFLDetailScrollView parentScrollView;
	
	/**
	 * Copy of the previous event, used to tell whether this move comes directly after the down.
	 */
	private MotionEvent preEv;

	public void setParentScrollView(ZFLDetailScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public ZFLDetailChildScrollView(Context context) {
		super(context);
	}

	public ZFLDetailChildScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override  
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,int scrollY, int scrollRangeX,   
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY,  
            boolean isTouchEvent) { 
		// maxOverScrollY is forced to 0, so vertical overscroll never shows.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    } 
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean dispatchOldAction = false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				lastY = ev.getY();
				preEv = MotionEvent.obtain(ev);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (lastY == 0) {
					lastY = ev.getY();
				} else {
					float nowY = ev.getY();
					float moveY = nowY - lastY;
					lastY = nowY;
					// A positive moveY means the finger moved down; at scroll top there is nothing
					// left to reveal, so the parent takes over.
					if (moveY > 0 && getScrollY() == 0) {
						parentScrollView.setNotDispatch(true);
						if (preEv != null && preEv.getAction() == MotionEvent.ACTION_DOWN) {
							dispatchOldAction = true;
						}
						ev.setAction(MotionEvent.ACTION_UP);
					}
				}
				preEv = MotionEvent.obtain(ev);
				break;
			}
			case MotionEvent.ACTION_UP: {
				lastY = 0;
				preEv = null;
				break;
			}
		}
		boolean handle = super.onTouchEvent(ev);
		if (dispatchOldAction) {
			// Replayed after super.onTouchEvent(), so this view has already handled the rewritten
			// up first.
			parentScrollView.dispatchPreAndObtainMotion();
		}
		return handle;
	}

}
