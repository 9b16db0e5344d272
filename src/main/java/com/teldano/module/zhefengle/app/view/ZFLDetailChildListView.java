/*
 * ListView that, like VelocityTrackWaterfallView, turns vertical drag velocity into action-code
 * messages on a caller-supplied Handler. When the user drags down while the list is already at its
 * top, it passes the gesture to the parent ZFLDetailScrollView by setting the parent's notDispatch
 * flag and returning false for that move. invalidate() sends BACK_TOP_DISAPPEAR while the first
 * visible position is 0. smoothScrollToPositionFromTop() becomes a smooth scroll to offset 0,
 * followed by setSelection() once scrolling goes idle.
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
import android.widget.AbsListView;
import android.widget.ListView;


/**
 * 记录速率的View
 */
public class ZFLDetailChildListView extends ListView {
	
	private final Logger logger = Logger.get(getClass());

	private VelocityTracker mVelocityTracker;
	// 此为整个手指移动过程中的id，若发生改变的话，移动速度会有问题
	private int mPointerId;
	
	private EmptyMessageHandler emptyMessageHandler;
	
	private Handler velocityHandler;
	
	/**
	 * Y of the previous event; 0 means there is no reference yet, so the next move only records
	 * its position. Reset on up but not on cancel.
	 */
	private float lastY;
	
	/**
	 * Called without a null check when a downward drag reaches the list top, so it has to be set
	 * before that happens.
	 */
	private ZFLDetailScrollView parentScrollView;

    public ZFLDetailChildListView(Context context) {
    	super(context);
    }

    public ZFLDetailChildListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    public void setVelocityHandler(Handler velocityHandler) {
		this.velocityHandler = velocityHandler;
	}
    
    public void setParentScrollView(ZFLDetailScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        final VelocityTracker verTracker = mVelocityTracker;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mPointerId = ev.getPointerId(0);
                lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Velocity in pixels per second.
                verTracker.computeCurrentVelocity(1000);
                final float velocityY = verTracker.getYVelocity(mPointerId);
                final float velocityX = verTracker.getXVelocity(mPointerId);
                recodeInfo(velocityX, velocityY);
                
                if (lastY == 0) {
					lastY = ev.getY();
				} else {
					float nowY = ev.getY();
					// For example, lastY 100 and nowY 112 give moveY 12, meaning the finger moved
					// down.
					float moveY = nowY - lastY;
					lastY = nowY;
					// Returning false keeps this move away from the superclass, so the list does
					// not scroll while the parent takes over.
					if (moveY > 0 && !canScrollList(-1)) {
						parentScrollView.setNotDispatch(true);
						return false;
					}
				}
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 返回初始状态
                releaseVelocityTracker();
                lastY = 0;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Unlike up, cancel leaves lastY as it was.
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
        	// Here the hide threshold is -1000 rather than -2000: velocityY 800 sends APPEAR,
        	// -1200 sends DISAPPEAR, and -700 sends nothing.
        	if (velocityY > 500) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_APPEAR, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
        	if (velocityY < -1000) {
        		Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
        		velocityHandler.sendMessage(message);
        	}
    	}
    }
    
    private static final String sFormatStr = "velocityX=%f\t|\tvelocityY=%f";
    
    @Override
    public boolean canScrollList(int direction) {
    	int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }

        final int firstPosition = getFirstVisiblePosition();
        if (direction > 0) {
            final int lastBottom = getChildAt(childCount - 1).getBottom();
            final int lastPosition = childCount + firstPosition;
            return lastPosition < getCount() || lastBottom > getHeight() - getPaddingBottom();
        } else {
            final int firstTop = getChildAt(0).getTop();
            return firstPosition > 0 || firstTop < getPaddingTop();
        }
    }
    
    @Override
    public void invalidate() {
    	super.invalidate();
		if (velocityHandler != null && getFirstVisiblePosition() <= 0) {
			Message message = Message.obtain(velocityHandler, new EmptyMessageCallback(VelocityTrackWaterfallView.BACK_TOP_DISAPPEAR, emptyMessageHandler));
    		velocityHandler.sendMessage(message);
		}
	}
    
	@Override
    public void smoothScrollToPositionFromTop(final int position, int offset) {
        View view = getChildAtPosition(position);
        // Scrolls only when the target is off screen, or when its top is not 0 and it is either
        // above the top or the list can still scroll down. A target below the top with no room
        // left to scroll is left alone.
        if (view == null || (view.getTop() != 0 && (view.getTop() <= 0 || canScrollVertically(1)))) {
            // 平滑滚动不一定正好停在顶部，滚动停止后再定位一次
            final AbsListView view1 = this;
            // Replaces any scroll listener already set, and clears it to null when scrolling goes
            // idle.
            this.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view2, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        view1.setOnScrollListener(null);
                        // Posted so that the final setSelection() runs after the current
                        // scroll-state callback returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                view1.setSelection(position);
                            }
                        });
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
            });
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Calls the superclass directly to avoid re-entering this override, and always
                    // uses offset 0, whatever offset was passed.
                    ZFLDetailChildListView.super.smoothScrollToPositionFromTop(position, 0);
                }
            });

        }
    }
    
    /**
     * Maps an adapter position to a child index; for example, with first visible 8, position 10
     * gives child 2. Returns null when the position is not laid out.
     */
    public View getChildAtPosition(int position) {
        final int index = position - getFirstVisiblePosition();
        if (index >= 0 && index < getChildCount()) {
            return getChildAt(index);
        } else {
            return null;
        }
    }

	public void setEmptyMessageHandler(EmptyMessageHandler emptyMessageHandler) {
		this.emptyMessageHandler = emptyMessageHandler;
	}

}
