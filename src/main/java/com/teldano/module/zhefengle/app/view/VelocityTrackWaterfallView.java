/*
 * A MultiColumnListView that turns the vertical finger velocity of each move into messages on a
 * caller-supplied Handler, each carrying an EmptyMessageCallback built from an action code and the
 * EmptyMessageHandler. It also drives scripted scrolls from invalidate(). backTop() and
 * toFirstItemPositionIfHasHeader() only change the selection and set flags, and the smooth scrolls
 * happen in later invalidate() calls, partly through Runnables posted 20 ms later on a lazily
 * created Handler. Each invalidate() also sends BACK_TOP_DISAPPEAR while the true first visible
 * position is at or before the header count.
 */
package com.teldano.module.zhefengle.app.view;

import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.huewu.pla.lib.MultiColumnListView;

/**
 * 记录速率的View
 */
public class VelocityTrackWaterfallView extends MultiColumnListView {
	
	private final Logger logger = Logger.get(getClass());

	private VelocityTracker mVelocityTracker;
	// 此为整个手指移动过程中的id，若发生改变的话，移动速度会有问题
	private int mPointerId;
	
	/**
	 * Velocity messages are sent only when both this and velocityHandler are set.
	 */
	private EmptyMessageHandler emptyMessageHandler;
	
	private Handler velocityHandler;
	
	// 返回顶部
	public static final int BACK_TOP_APPEAR = 1;
	
	public static final int BACK_TOP_DISAPPEAR = 2;
	
	public static final int FINGER_UP = 3;
	
	public static final int FINGER_DOWN = 4;
	
	/**
	 * Only ever set to 0, by backTop().
	 */
	private int targetPosition = 0;
	
	private BaseAdapter mAdapter;
	
	private Handler moveHandler;
	
	/**
	 * Header view whose bottom edge marks where the first real item should end up after
	 * toFirstItemPositionIfHasHeader().
	 */
	private View lastHeader;
	
	/**
	 * Bottom of lastHeader at the moment polling starts; a later different value means the list
	 * has laid out after setSelection(0).
	 */
	private int startBottom;
	
	private int mMaxVelocity;
	
	/**
	 * While set, each invalidate() queues a scroll up by one child height; cleared once
	 * canScrollUp() returns false.
	 */
	private boolean backTop = false;
	
	/**
	 * Set by toFirstItemFromBottom() so that invalidate() waits for the header to move and then
	 * scrolls past it.
	 */
	private boolean toPositionFirstFromBottom = false;
	
	/**
	 * Set once a scroll to below the header has been issued; the next invalidate() fires mCallback
	 * once and clears it.
	 */
	private boolean complete;
	
	/**
	 * True while a poll Runnable is queued, so repeated invalidate() calls do not queue more than
	 * one.
	 */
	private boolean polling = false;
	
	private ToFirstPositionCallback mCallback;
	
	public interface ToFirstPositionCallback {
		/**
		 * 移动到第一个位置之后的回调
		 */
		void callback();
	}

    public VelocityTrackWaterfallView(Context context) {
    	super(context);
    	mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public VelocityTrackWaterfallView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public VelocityTrackWaterfallView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }
    
    public void setVelocityHandler(Handler velocityHandler) {
		this.velocityHandler = velocityHandler;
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
                // Velocity in pixels per second.
                verTracker.computeCurrentVelocity(1000);
                final float velocityY = verTracker.getYVelocity(mPointerId);
                final float velocityX = verTracker.getXVelocity(mPointerId);
                recodeInfo(velocityX, velocityY);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // 返回初始状态
                releaseVelocityTracker();
                break;
            }
        }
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
    private void recodeInfo(final float velocityX, final float velocityY) {
    	if (velocityHandler != null && emptyMessageHandler != null) {
    		
    		// The thresholds overlap. For example, velocityY 1200 sends both FINGER_DOWN and
    		// BACK_TOP_APPEAR, 700 sends only BACK_TOP_APPEAR, -2500 sends both FINGER_UP and
    		// BACK_TOP_DISAPPEAR, and anything from -500 to 500 sends nothing.
    		if (velocityY > 1000) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.FINGER_DOWN, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
    		
    		if (velocityY < -500) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.FINGER_UP, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
    		
        	if (velocityY > 500) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_APPEAR, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
        	if (velocityY < -2000) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
    	}
    }
    
    private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";
    
    @Override
    public void setAdapter(ListAdapter adapter) {
    	super.setAdapter(adapter);
    	// backTop() needs notifyDataSetChanged(), so only BaseAdapter instances are kept; any
    	// other adapter leaves mAdapter at its previous value.
    	if (adapter instanceof BaseAdapter) {
    		this.mAdapter = (BaseAdapter) adapter;
    	}
    }
    
    @Override
    public void invalidate() {
    	super.invalidate();
    	
    	// Created on the first invalidate(), so it is bound to the Looper of the thread that first
    	// invalidates the view.
    	if (moveHandler == null) {
			moveHandler = new Handler();
		}
    	
    	int pos = getTrueFirstVisiblePosition();
    	// Ends the back-to-top loop once the list reports it cannot scroll further up.
    	if (backTop) {
			if (!canScrollUp()) {
				backTop = false;
			}
		}
    	
    	if (toPositionFirstFromBottom && lastHeader != null) {
    		if (!polling) {
    		polling = true;
    		complete = false;
    		startBottom = lastHeader.getBottom();
			moveHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (lastHeader != null && lastHeader.getParent() != null) {
						// An unchanged bottom means setSelection(0) has not been laid out yet, so
						// the check repeats every 20 ms.
						if (lastHeader.getBottom() == startBottom) {
							moveHandler.postDelayed(this, 20);
						} else {
							// Scrolling by the header's current bottom over 1 ms moves that edge
							// to the top; for example, a bottom of 480 scrolls the content up by
							// 480 px.
							smoothScrollBy(lastHeader.getBottom(), 1);
							toPositionFirstFromBottom = false;
							complete = true;
							polling = false;
						}
					} else {
						// The header has been detached, so polling stops without clearing
						// toPositionFirstFromBottom, and a later invalidate() can start a new
						// poll.
						polling = false;
					}
				}
			}, 20);
    		}
    		// If the header is no longer visible, the flag is cleared here so that later
    		// invalidates do not start another poll. The poll already posted above still runs, and stops if
    		// the header is not laid out in the list again.
    		if (getFirstVisiblePosition() >= getHeaderViewsCount()) {
				// 头部已不可见时取消此次定位
				toPositionFirstFromBottom = false;
			}
    	}
    	
    	// mCallback is fired here rather than at the scroll call, so it runs on the first redraw
    	// after the move was issued.
    	if (complete && mCallback != null) {
    		mCallback.callback();
    		complete = false;
    	}
    	
    	// Each invalidate() while backTop is set queues another upward scroll of one child height;
    	// a 200 px first child, for example, gives smoothScrollBy(-200, 300).
    	if (backTop) {
    		moveHandler.postDelayed(new Runnable() {
    			
				@Override
				public void run() {
					if (getChildCount() > 0) {
						smoothScrollBy(-getChildAt(0).getHeight(), 300);
					}
				}
			}, 20);
		}
    	
		// Sent on every invalidate() near the top, not only once.
		if (velocityHandler != null && pos <= getHeaderViewsCount()) {
			if (emptyMessageHandler != null) {
				Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
	    		velocityHandler.sendMessage(message);
			}
		}
	}
    
    @Override
    protected void layoutChildren() {
    	super.layoutChildren();
    	// Logs the header's bottom after every layout pass.
    	if (lastHeader != null) {
    		logger.warn("e=" + lastHeader.getBottom());
    	}
    }

	public void setEmptyMessageHandler(EmptyMessageHandler emptyMessageHandler) {
		this.emptyMessageHandler = emptyMessageHandler;
	}
	
	/**
	 * 滚动到第一个位置
	 */
	public void backTop() {
		// Without a BaseAdapter this does nothing, and backTop stays false.
		if (mAdapter != null) {
			targetPosition = 0;
			setSelection(targetPosition);
			mAdapter.notifyDataSetChanged();
			backTop = true;
		}
	}
	
	/**
	 * Same as backTop(), but selects the given position; targetPosition is left unchanged.
	 */
	public void backTop(int position) {
		if (mAdapter != null) {
			setSelection(position);
			mAdapter.notifyDataSetChanged();
			backTop = true;
		}
	}
	
	/**
	 * 最后一个header
	 * 
	 * @param lastHeader
	 */
	public void setLastHeader(View lastHeader) {
		this.lastHeader = lastHeader;
	}
	
	/**
	 * Listview滚动到最后一个header下方
	 * @param mCallback
	 */
	public void toFirstItemPositionIfHasHeader(ToFirstPositionCallback mCallback) {
		// The callback is stored even when lastHeader is null, so it can fire on a later
		// completion.
		this.mCallback = mCallback;
		if (lastHeader != null) {
			// With 2 headers, a first visible position of 1 means a header is still on screen and
			// the list scrolls directly; a position of 5 means it jumps back first.
			if (getTrueFirstVisiblePosition() < getHeaderViewsCount()) {
				toFirstItemFromTop();
			} else {
				toFirstItemFromBottom();
			}
		}
	}
	
	/**
	 * Listview滚动到最后一个header下方
	 */
	public void toFirstItemPositionIfHasHeader() {
		toFirstItemPositionIfHasHeader(null);
	}
	
	private void toFirstItemFromTop() {
		// The extra pixel moves the header completely off the top, and complete makes the next
		// invalidate() fire the callback.
		smoothScrollBy(lastHeader.getBottom() + 1, 1);
		complete = true;
	}
	
	private void toFirstItemFromBottom() {
		// Jumps to position 0 and leaves the scroll below the header to the polling in
		// invalidate().
		setSelection(0);
		toPositionFirstFromBottom = true;
	}

}
