/*
 * Makes an activity closable by dragging its content to the right. bind moves the decor view's
 * first child into this FrameLayout and puts the layout back into the decor view, so the content
 * can be offset by a ViewDragHelper that tracks the left edge. onInterceptTouchEvent claims
 * rightward horizontal moves unless a scrollable child lies under the down point. The helper then
 * moves the content, settles it back or off screen on release, and the activity finishes once the
 * content reaches the screen width; dispatchDraw paints a shadow along the content's left edge.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.teldano.module.zhefengle.app.R;

public class SlideBackLayout extends FrameLayout {
    /**
     * 表示产生阴影的颜色
     */
    private int[] mColor = new int[]{Color.parseColor("#1edddddd"),
            Color.parseColor("#3e666666"), Color.parseColor("#6e666666")};
    /**
     * 松手时超过该距离则关闭界面，值为屏幕宽度的0.28倍
     */
    private float mSlideWidth;
    /**
     * 表示屏幕宽度
     */
    private int mScreenWidth;
    /**
     * 存放界面的根布局
     */
    private ViewGroup mDecorView;
    /**
     * 表示要响应侧滑的界面根布局
     */
    private View mRootView;
    private ViewDragHelper mViewDragHelper;
    private Activity mActivity;

    /**
     * 根布局当前滑动到的x坐标
     */
    private int curSlideX;
    private Shader mShader;
    private RectF mRectF;
    //阴影Drawable
    private Drawable mShadowDrawable;


    public SlideBackLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, since bind and the drag callback use its window and
        // finish.
        mActivity = (Activity) context;
        mViewDragHelper = ViewDragHelper.create(this,
                new DragCallback());
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mShadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }

    /**
     * 把当前Activity存放的界面根布局取出包括状态栏
     * 然后存放到SlideBackLayout中
     */
    public void bind() {
        // The theme's window background is copied onto the moved content, so it keeps that
        // background once it sits inside this layout rather than directly in the decor view.
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mRootView = mDecorView.getChildAt(0);//获取根布局的包装布局
        mRootView.setBackgroundResource(background);
        mDecorView.removeView(mRootView);//先把这个view在decor_view中删除，最后要在添加为SlideBackLayout的子View
        addView(mRootView);
        mDecorView.addView(this);//把存放子View的SlideBackLayout放到decorView
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // E.g. a 1080-pixel-wide screen gives a release threshold of 302.4 pixels.
        mSlideWidth = 0.28f * mScreenWidth;
    }

    private int mLastX;
    private int mLastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptForDrag = false;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ViewDragHelper must see the down event to record the pointer and any left-edge
                // touch; the raw down point is also kept for the child hit test during later
                // moves.
                interceptForDrag = mViewDragHelper.shouldInterceptTouchEvent(ev);
                mTouchedPointX = mLastX = (int) ev.getRawX();
                mTouchedPointY = mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are per event, since the last position is updated after every event.
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // 手指从左往右滑动，并且水平滑动距离大于竖直方向距离时，若触摸点下没有可横向滚动的子View就自己拦截
                if (deltaX > 0 && Math.abs(deltaX) > Math.abs(deltaY)) {
                    //重置标记后重新查找
                    mIsCanScrollHorizontalRight = false;
                    isChildCanScrollHorizontal(this);
                    if (mIsCanScrollHorizontalRight) {
                        interceptForDrag = false;
                    } else {
                        interceptForDrag = true;
                    }
                }
                break;
            default:
                // Up, cancel and other actions go to the helper so it can finish or reset its
                // gesture state.
                interceptForDrag = mViewDragHelper.shouldInterceptTouchEvent(ev);
                break;
        }
        mLastX = x;
        mLastY = y;
        return interceptForDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper can drag the
        // captured view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps animating the settle started on release, one step per frame, until the view
        // reaches its target.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
//处理阴影部分
        if (mShadowDrawable != null && mRootView != null) {
            // The shadow sits just left of the content, as wide as its intrinsic width and as tall
            // as the content, so it moves with the drag.
            int left = mRootView.getLeft()
                    - mShadowDrawable.getIntrinsicWidth();
            int right = left + mShadowDrawable.getIntrinsicWidth();
            int top = mRootView.getTop();
            int bottom = mRootView.getBottom();
            mShadowDrawable.setBounds(left, top, right, bottom);
            mShadowDrawable.draw(canvas);
        }
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mRootView == child;
        }

        @Override
        //手指放开时回调
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a 1080-pixel screen, releasing at left 300 (at or below 302.4) settles back to
            // 0, while releasing at 400 settles to 1080 and so closes the activity.
            if (releasedChild.getLeft() <= mSlideWidth) {
                mViewDragHelper.settleCapturedViewAt(0,0);
            } else {
                mViewDragHelper.settleCapturedViewAt(mScreenWidth,0);
            }
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            curSlideX = left;
            invalidate();
            // Reaching the screen width, as after a release past the threshold, finishes the
            // activity.
            if (left == mScreenWidth) {
                mActivity.finish();
            }
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // A drag that begins at the left edge captures the content root directly.
            mViewDragHelper.captureChildView(mRootView, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (left < 0)
                return 0;
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range makes ViewDragHelper treat this child as horizontally draggable
            // when checking touch slop.
            return 1;
        }
    }

    private boolean mIsCanScrollHorizontalRight = false;
    private int mTouchedPointX;
    private int mTouchedPointY;

    /**
     * 判断当前触摸点x，y坐标，是否在子view上
     */
    private boolean isTouchPointInView(View v, float x, float y) {
        if(v == null){
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates are compared with the raw down point; the right and bottom edges are
        // excluded.
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        if (y >= top && y < bottom && x >= left
                && x < right) {
            return true;
        }
        return false;
    }

    /**
     * 递归子View,判断按下的触摸点是否处于可以向左回滚的子View的范围内，
     * 是则将mIsCanScrollHorizontalRight做标记
     */
    private void isChildCanScrollHorizontal(ViewGroup vg){
        for(int i = 0; i < vg.getChildCount(); i++){
            View v = vg.getChildAt(i);
            //当前点击到可以横滑的View
            if(isTouchPointInView(v,mTouchedPointX,mTouchedPointY)){
                // Only view groups are checked: a hit ViewGroup that can scroll toward its start
                // sets the flag and stops the search, otherwise its own children are searched; hit
                // views that are not groups are skipped.
                if(v instanceof  ViewGroup){
                    if(v.canScrollHorizontally(-1)){
                        mIsCanScrollHorizontalRight = true;
                        return;
                    }else{
                        isChildCanScrollHorizontal((ViewGroup)v);
                    }
                }
            }
        }
    }
}
