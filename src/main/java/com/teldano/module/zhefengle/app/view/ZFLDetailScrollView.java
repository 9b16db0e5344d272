/*
 * Outer ScrollView that hosts the child scrolling views, and can be switched with
 * setNotDispatch(true) to handle touch events itself instead of passing them to children.
 * dispatchTouchEvent() keeps copies of the last two events so that a child can ask for them to be
 * replayed. While notDispatch is set, the first move is rewritten as a down so this view's drag
 * starts cleanly, and an up ends the mode. At the bottom of the scroll range, only touches that
 * began within indicatorHeight of the top are intercepted.
 */
package com.teldano.module.zhefengle.app.view;

import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;


public class ZFLDetailScrollView extends ScrollView {
	
	private final Logger logger = Logger.get(getClass());

	private int indicatorHeight;
	
	private View childView;
	
	private float lastY;
	
	private EmptyMessageHandler emptyMessageHandler;
	
	private Handler velocityHandler;
	
	/**
	 * Larger than any int indicatorHeight, so no touch counts as inside the indicator until a down
	 * is seen.
	 */
	private float downY = 2.1474836E09F;
	
	private boolean notDispatch;
	
	private MotionEvent preEv;
	
	private MotionEvent obtainEv;
	
	private boolean dispatchDownMotion;

	public ZFLDetailScrollView(Context context) {
		super(context);
	}

	public ZFLDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZFLDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setVelocityHandler(Handler velocityHandler) {
		this.velocityHandler = velocityHandler;
	}
	
	public void setChildView(View childView) {
		this.childView = childView;
	}
	
	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}
	
	public void setNotDispatch(boolean notDispatch) {
		this.notDispatch = notDispatch;
	}
	
	@Override  
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,int scrollY, int scrollRangeX,   
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY,  
            boolean isTouchEvent) { 
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    } 
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean res = false;
		// Shifts the saved copies: the previous event becomes preEv, and this event is copied into
		// obtainEv.
		preEv = obtainEv;
		obtainEv = MotionEvent.obtain(ev);
		if (notDispatch) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: {
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// The first move in this mode becomes a down, so this view's drag begins at
					// this point.
					if (!dispatchDownMotion) {
						ev.setAction(MotionEvent.ACTION_DOWN);
						dispatchDownMotion = true;
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					notDispatch = false;
					dispatchDownMotion = false;
					break;
				}
			}
			// Calls onTouchEvent directly, bypassing children and onInterceptTouchEvent().
			res = onTouchEvent(ev);
		} else {
			res = super.dispatchTouchEvent(ev);
		}
		return res;
	}
	
	/**
	 * Replays the event before the latest one as a down, then the latest event, so the drag begins
	 * where the child's gesture left off.
	 */
	protected void dispatchPreAndObtainMotion() {
		if (preEv != null) {
			preEv.setAction(MotionEvent.ACTION_DOWN);
			onTouchEvent(preEv);
			dispatchDownMotion = true;
			preEv = null;
		}
		if (obtainEv != null) {
			onTouchEvent(obtainEv);
			obtainEv = null;
		}
		
	}
	
	protected void dispatchObtainMotion() {
		if (obtainEv != null) {
			// Turns the saved event into a down only if no down has been replayed in this mode
			// yet.
			if (!dispatchDownMotion) {
				obtainEv.setAction(MotionEvent.ACTION_DOWN);
				dispatchDownMotion = true;
			}
			onTouchEvent(obtainEv);
			obtainEv = null;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean res = false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				downY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				downY = 2.1474836E09F;
			}
		}
		// For example, content 3000 px tall in a 1200 px view is at the bottom at scrollY 1800.
		boolean isBottom = getScrollY() == getChildAt(0).getHeight() - getHeight();
		if (isBottom) {
			// 已滚动到底部时只拦截落在指示器区域内的触摸
			if (downY < indicatorHeight) {
				res = super.onInterceptTouchEvent(ev);
			}  
		} else {
			res = super.onInterceptTouchEvent(ev);
		}
		return res;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				lastY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// A lastY of 0 means there is no reference, so this move only records its
				// position.
				if (lastY == 0) {
					lastY = ev.getY();
				} else {
					float nowY = ev.getY();
					float moveY = nowY - lastY;
					lastY = nowY;
					// A negative moveY means the finger moved up.
					if (moveY < 0) {
						if (velocityHandler != null && emptyMessageHandler != null) {
							Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
				    		velocityHandler.sendMessage(message);
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				lastY = 0;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		// Sent on every invalidate() while within 100 px of the top.
		if (velocityHandler != null && getScrollY() <= 100) {
			if (emptyMessageHandler != null) {
				Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
	    		velocityHandler.sendMessage(message);
			}
		}
	}
	
	/**
	 * True once scrolled away from the top.
	 */
	public boolean canScrollUp() {
		return getScrollY() > 0;
	}

	public void setEmptyMessageHandler(EmptyMessageHandler emptyMessageHandler) {
		this.emptyMessageHandler = emptyMessageHandler;
	}

}
