// Stand-in for PinterestLikeAdapterView (com.huewu.pla.lib), not served by Maven: a two-column
// waterfall list. Every adapter item is made once per data change (no view recycling) and placed
// in the shorter column; the list scrolls vertically by drag, fling, smoothScrollBy and setSelection.
// It has no header views.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {

    /**
     * Fixed at two here; the library's view reads its column count from layout attributes.
     */
    private static final int COLUMN_COUNT = 2;

    private ListAdapter mAdapter;
    private boolean mDataChanged;
    private int mPendingSelection = -1;
    private int mContentHeight;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private OverScroller mScroller;
    private VelocityTracker mTracker;
    private int mTouchSlop;
    private int mMinFling;
    private int mMaxFling;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public MultiColumnListView(Context context) {
        super(context);
        init(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mDataChanged = true;
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * Always 0 here, as no header can be added; the library returns how many header views were
     * added.
     */
    public int getHeaderViewsCount() {
        return 0;
    }

    /** Makes the item views anew from the adapter. */
    private void fillChildren() {
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The adapter always gets a null convertView here, where the library passes in a
            // recycled view of the same type when it has one.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            addViewInLayout(child, -1, lp, true);
        }
        mDataChanged = false;
    }

    private int getColumnWidth() {
        return Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / COLUMN_COUNT);
        int[] bottoms = new int[COLUMN_COUNT];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int lpHeight = child.getLayoutParams().height;
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), lpHeight >= 0
                    ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int column = shortestColumn(bottoms);
            bottoms[column] += child.getMeasuredHeight();
        }
        mContentHeight = tallest(bottoms);
        int wanted = mContentHeight + getPaddingTop() + getPaddingBottom();
        int height;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
                break;
            default:
                height = wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /** Places each item under the shorter column, left column first on a tie. */
    protected void layoutChildren() {
        if (mDataChanged) {
            fillChildren();
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int columnWidth = getColumnWidth();
        int[] bottoms = new int[COLUMN_COUNT];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = shortestColumn(bottoms);
            int left = getPaddingLeft() + column * columnWidth;
            int top = getPaddingTop() + bottoms[column];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            bottoms[column] += child.getMeasuredHeight();
        }
        mContentHeight = tallest(bottoms);
        if (mPendingSelection >= 0) {
            int position = mPendingSelection;
            mPendingSelection = -1;
            setSelection(position);
        } else {
            scrollTo(0, clampScroll(getScrollY()));
        }
    }

    private static int shortestColumn(int[] bottoms) {
        int column = 0;
        for (int i = 1; i < bottoms.length; i++) {
            if (bottoms[i] < bottoms[column]) {
                column = i;
            }
        }
        return column;
    }

    private static int tallest(int[] bottoms) {
        int max = 0;
        for (int b : bottoms) {
            max = Math.max(max, b);
        }
        return max;
    }

    private int getMaxScrollY() {
        return Math.max(0, mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, getMaxScrollY()));
    }

    /** Lowest position whose view shows in the visible area (0 when nothing is laid out). */
    public int getFirstVisiblePosition() {
        int top = getScrollY();
        int bottom = top + getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getBottom() > top && child.getTop() < bottom) {
                return i;
            }
        }
        return 0;
    }

    /** Same as getFirstVisiblePosition: the lowest position shown over all columns. */
    public int getTrueFirstVisiblePosition() {
        return getFirstVisiblePosition();
    }

    /** True while the content can still move towards its top. */
    public boolean canScrollUp() {
        return getScrollY() > 0;
    }

    public void smoothScrollBy(int distance, int duration) {
        int target = clampScroll(getScrollY() + distance);
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), duration);
        postInvalidateOnAnimation();
    }

    /** Scrolls so the item's top is at the top of the list; applied after the next layout if not laid out yet. */
    public void setSelection(int position) {
        if (mDataChanged || position >= getChildCount()) {
            mPendingSelection = position;
            requestLayout();
            return;
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (position >= 0) {
            scrollTo(0, clampScroll(getChildAt(position).getTop() - getPaddingTop()));
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, clampScroll(mScroller.getCurrY()));
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    scrollTo(0, clampScroll(getScrollY() + (int) (mLastY - y)));
                }
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocityY = (int) mTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFling) {
                        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getMaxScrollY());
                        postInvalidateOnAnimation();
                    }
                } else {
                    // A tap here clicks at once on release, with no pressed state and no
                    // long-press, both of which the library's list also handles.
                    clickItemAt(ev.getX(), ev.getY() + getScrollY());
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        return true;
    }

    private void endTouch() {
        mDragging = false;
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void clickItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
