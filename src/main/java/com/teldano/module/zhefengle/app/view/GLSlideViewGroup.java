/*
 * A horizontally paged container: the children present after inflation are treated as pages laid
 * side by side, and the first child's left margin sets which page is shown. Touch events are split
 * between drag tracking in ViewDragHelper and the group's own onInterceptTouchEvent/onTouchEvent,
 * which also detect clicks and long presses with delayed Handler posts. On release, onTouchEvent
 * first moves indexView to the neighbouring page when the swipe covered half a page width.
 * ViewDragHelper's release callback then either hands the edge swipe to the CallBack or animates
 * the margin, through setL, to the chosen page.
 */
package com.teldano.module.zhefengle.app.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("Recycle")
public class GLSlideViewGroup extends LinearLayout implements android.view.View.OnTouchListener {
    /**
     * CLICK_SPACING_TIME is both the delay before a click is reported and the snap animation's
     * duration; a touch shorter than LONG_PRESS_TIME counts as a click.
     */
    private static final long CLICK_SPACING_TIME = 300,//点击的间隔的时间
            LONG_PRESS_TIME = 500;//长按的时间
    private ViewDragHelper dragHelper;

    /**
     * Compared as plain ints; "mode >= MODE_RIGHT" in onViewReleased covers both MODE_RIGHT and
     * MODE_LEFT_RIGHT.
     */
    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_LEFT_RIGHT = 3;
    /**
     * 左右滑动的模式，1可左滑；2 可右滑；3 左右均可
     */
    int mode = MODE_RIGHT;

    /**
     * Filled once in onFinishInflate; later added children are not paged.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Set by clampViewPositionHorizontal and consumed by onViewPositionChanged, so the margin only
     * moves on drag steps that went through the clamp.
     */
    boolean isSlide = false;
    /**
     * True only after a release swipe tried to go past startView or endView; any new drag step
     * resets it.
     */
    boolean canCallBack = false;
    /**
     * 操作的view序号
     */
    int indexView = 0;
    /**
     * 开始view
     */
    int startView = 0;
    /**
     * Last index a swipe may snap to, set to childCount - 2; with 3 children it is 1, so index 2
     * is never a snap target.
     */
    int endView = 0;
    /**
     * 向左滑
     */
    private boolean left = true;
    /**
     * Snap animation, cancelled when a new drag captures a child so it doesn't fight the finger.
     */
    private ObjectAnimator anim = null;

    /**
     * Set on ACTION_MOVE when the child can't scroll further, so ACTION_UP keeps being
     * intercepted.
     */
    boolean intercept = false;
    float start = 0;
    CallBack callback;

    public void setSlideLisgener(CallBack listener) {
        callback = listener;
    }

    /**
     * Returning true from leftSliding or rightSliding consumes the edge release, and the group
     * then skips its snap-back animation.
     */
    public interface CallBack {
        boolean leftSliding();

        boolean rightSliding();

        void onClick();

        void onLongClick();
    }

    /**
     * Posted LONG_PRESS_TIME after ACTION_DOWN on mBaseHandler; any move or release before then
     * removes it.
     */
    private class LongPressedThread implements Runnable {
        @Override
        public void run() {
            if (callback != null) {
                callback.onLongClick();
            }
        }
    }

    //管理每个项的点击事件
    private class ClickPressedThread implements Runnable {
        @Override
        public void run() {
            if (callback != null) {
                callback.onClick();
            }
        }
    }

    public GLSlideViewGroup(Context context) {
        this(context, null);
    }

    public GLSlideViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLSlideViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Sensitivity 0.2 makes ViewDragHelper's touch slop five times the system value before a
        // drag starts.
        dragHelper = ViewDragHelper.create(this, 0.2f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                //可见的view范围内选取操作的view
                indexView = views.indexOf(child);
                // A running snap animation would keep rewriting the margin while the user drags,
                // so it is stopped here.
                if (anim != null && anim.isRunning()) {
                    anim.cancel();
                    anim = null;
                }
                return true;

            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                isSlide = true;
                canCallBack = false;
                // The first page can't be pulled to the right unless mode is MODE_LEFT.
                if (mode != MODE_LEFT && indexView == startView && left > 0) {
                    return 0;
                }
                // The per-event delta, not the proposed position, is returned; ViewDragHelper
                // passes it on as onViewPositionChanged's left argument, which adds it to the
                // margin.
                return dx;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (!isSlide) {
                    return;
                }
                View view = views.get(0);
                LayoutParams params = (LayoutParams) view
                        .getLayoutParams();
                // The margin stops moving away from the current page once it is 95% of the display
                // width from it; e.g. on a 1080px wide display the limit is 1026px.
                int page = 0;
                // Total width of the pages before the current one, i.e. the negated margin at
                // which that page is exactly aligned.
                for (int i = 0; i < indexView; i++) {
                    page += views.get(i).getMeasuredWidth();
                }
                int offset = params.leftMargin + page;
                if (Math.abs(offset) < (int) (SystemUtil.getDisplayAreaWidth() * 0.95f)
                        || Math.abs(offset + left) < Math.abs(offset)) {
                    // All children follow the first in a horizontal LinearLayout, so shifting its
                    // margin moves every page.
                    params.leftMargin += left;
                    view.setLayoutParams(params);
                }

                isSlide = false;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Start value of the snap animation.
                final int margin = getL();
                int x = 0;
                // Target offset: the summed widths before indexView, which onTouchEvent has
                // already updated for this release.
                for (int i = 0; i < views.size(); i++) {
                    if (i == indexView) {
                        break;
                    }
                    x += views.get(i).getMeasuredWidth();
                }
                //处理回掉
                if (callback != null) {
                    // Edge swipe at the first page in a left-enabled mode goes to leftSliding.
                    if ((mode == MODE_LEFT || mode == MODE_LEFT_RIGHT) && canCallBack && indexView == startView) {
                        if (callback.leftSliding()) {
                            return;
                        }
                    } else if (mode >= MODE_RIGHT) {
                        // At endView the swipe goes to rightSliding in the right-enabled modes.
                        if (canCallBack && indexView == endView && callback.rightSliding()) {
                            return;
                        }
                    }

                }
                // "L" resolves to setL/getL, so the animator drives the first child's left margin
                // toward -x.
                anim = ObjectAnimator.ofInt(GLSlideViewGroup.this, "L", margin, -x);// 设置动画
                anim.setDuration(CLICK_SPACING_TIME);// 设置动画运行的时长
                anim.setInterpolator(new DecelerateInterpolator());//持续减速

                anim.start();// 启动动画
            }


            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // Clickable children report a drag range so ViewDragHelper can still capture them
                // when they consume touches.
                return child.isClickable() ? child.getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return child.isClickable() ? child.getHeight() : 0;
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //更改孩子的尺寸
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // MATCH_PARENT children get the group's measured width, so each page fills the group;
        // after this their width is a fixed pixel value.
        for (View child : this.views) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = getMeasuredWidth();
                child.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            views.add(getChildAt(i));
            getChildAt(i).setOnTouchListener(this);
        }
        endView = childCount - 2;
    }

    private int mDownInScreenX, mDownInScreenY, mCurrentInScreenX, mCurrentInScreenY;
    private long mCurrentClickTime;
    private LongPressedThread mLongPressedThread;
    private ClickPressedThread mPrevClickThread;
    /**
     * Created on the constructing thread, so the click and long-press runnables run on that
     * thread's looper.
     */
    private Handler mBaseHandler = new Handler();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Current screen position feeds isMoved for click detection.
        mCurrentInScreenX = (int) ev.getRawX();
        mCurrentInScreenY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                start = ev.getX();
                mDownInScreenX = (int) ev.getRawX();
                mDownInScreenY = (int) ev.getRawY();
                // The down time decides on ACTION_UP whether this touch is short enough to be a
                // click.
                mCurrentClickTime = Calendar.getInstance().getTimeInMillis();
                // A new press within CLICK_SPACING_TIME of the last release cancels its pending
                // click.
                if (mPrevClickThread != null) {
                    mBaseHandler.removeCallbacks(mPrevClickThread);
                }
                mLongPressedThread = new LongPressedThread();
                mBaseHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                mBaseHandler.removeCallbacks(mLongPressedThread);
                // tryCaptureView sets indexView from indexOf, which is -1 for a view not in the
                // list.
                if (indexView < 0 || indexView >= views.size()) {
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }
                View v = views.get(indexView);
                float diffX = ev.getX() - start;
                // diffX > 0 means the finger moved right, toward the previous page.
                if (diffX > 0) {
                    if (indexView >= startView) {
                        if (mode == MODE_LEFT) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // Once the child can't scroll further toward its start, the group takes the
                    // gesture for paging.
                    if (!canChildScrollRight(v)) {
                        intercept = true;
                        return true;
                    } else {
                        return dragHelper.shouldInterceptTouchEvent(ev);
                    }
                } else {
                    // Moving left at or before endView keeps the parent from stealing the gesture.
                    if (indexView <= endView) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    if (!canChildScrollLeft(v)) {
                        intercept = true;
                        return true;
                    } else {
                        return dragHelper.shouldInterceptTouchEvent(ev);
                    }
                }
            case MotionEvent.ACTION_UP:
                mBaseHandler.removeCallbacks(mLongPressedThread);
                // The click is posted with a delay rather than fired directly, so a quick new
                // ACTION_DOWN can cancel it.
                if (!isMoved() && (Calendar.getInstance().getTimeInMillis() - mCurrentClickTime <= LONG_PRESS_TIME)) {
                    mPrevClickThread = new ClickPressedThread();
                    mBaseHandler.postDelayed(mPrevClickThread, CLICK_SPACING_TIME);
                }
                if (intercept) {
                    return true;
                }
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * The children's events go to the group's inherited touch handling, not to the override below.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * True while the view can still scroll toward its end, i.e. its content can follow a leftward
     * finger.
     */
    public static boolean canChildScrollLeft(View view) {
        return view.canScrollHorizontally(1);
    }

    /**
     * True while the view can still scroll back toward its start.
     */
    public static boolean canChildScrollRight(View view) {
        return view.canScrollHorizontally(-1);
    }


    @SuppressLint("Recycle")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mCurrentInScreenX = (int) ev.getRawX();
        mCurrentInScreenY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = ev.getX();
                mDownInScreenX = (int) ev.getRawX();
                mDownInScreenY = (int) ev.getRawY();
                mCurrentClickTime = Calendar.getInstance().getTimeInMillis();
                if (mPrevClickThread != null) {
                    mBaseHandler.removeCallbacks(mPrevClickThread);
                }
                mBaseHandler.removeCallbacks(mLongPressedThread);
                mLongPressedThread = new LongPressedThread();
                mBaseHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                mBaseHandler.removeCallbacks(mLongPressedThread);
                break;
            case MotionEvent.ACTION_UP:
                // Example: page width 1080 and x = 600 gives 600 >= 540, so the previous page
                // becomes the target; x = -600 picks the next page.
                float x = ev.getX() - start;
                int width = views.get(indexView).getMeasuredWidth();
                //右滑
                if (x >= width / 2) {
                    indexView--;
                    // Past either edge, the index is clamped and canCallBack lets onViewReleased
                    // offer the swipe to the CallBack.
                    if (indexView < startView) {
                        indexView = startView;
                        canCallBack = true;
                    }
                    //左滑
                } else if (x <= -width / 2) {
                    indexView++;
                    if (indexView > endView) {
                        indexView = endView;
                        canCallBack = true;
                    }
                }
                if (!isMoved() && (Calendar.getInstance().getTimeInMillis() - mCurrentClickTime <= LONG_PRESS_TIME)) {
                    //此次为短按
                    mBaseHandler.removeCallbacks(mLongPressedThread);
                    mPrevClickThread = new ClickPressedThread();
                    mBaseHandler.postDelayed(mPrevClickThread, CLICK_SPACING_TIME);
                }
                break;
        }
        // ViewDragHelper is fed last, so on ACTION_UP its onViewReleased sees the updated
        // indexView and canCallBack.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    /**
     * A touch counts as moved once it drifts more than 5 screen pixels on either axis from the
     * down point.
     */
    private boolean isMoved() {
        boolean moved = true;
        if (Math.abs(mDownInScreenX - mCurrentInScreenX) <= 5 && Math.abs(mDownInScreenY - mCurrentInScreenY) <= 5) {
            moved = false;
        }
        return moved;
    }

    /**
     * Animator setter for "L"; needs at least one child, as does getL.
     */
    public void setL(int l) {
        LayoutParams temp = (LayoutParams) views.get(0).getLayoutParams();
        temp.leftMargin = l;
        views.get(0).setLayoutParams(temp);
    }

    public int getL() {
        return ((LayoutParams) views.get(0).getLayoutParams()).leftMargin;
    }

}
