/*
 * Lays children out in wrapped rows, stopping after mMaxLines rows. onMeasure walks the children
 * once to find the size and how many fit, storing that in mVisibleCount; onLayout repeats the same
 * line-breaking rule, places only that many and collapses the rest to an empty rect. The count is
 * then posted to the SizeListener, only when it differs from the one reported last, so repeated
 * layouts do not call it again. Subclasses change the line limit through mMaxLines.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tag layout that places its children left to right and wraps to a new line when a line is full.
 * Only the first {@link #DEFAULT_MAX_LINES} lines are shown; after each layout the
 * {@link SizeListener} learns how many children fit in them.
 */
public class FlowLayout extends ViewGroup {
    /*** 最多显示的行数 */
    public static final int DEFAULT_MAX_LINES = 3;

    /**
     * Told how many children (counted from the first) fit in the visible lines.
     */
    public interface SizeListener {
        void setSize(int size);
    }

    protected int mMaxLines = DEFAULT_MAX_LINES;
    /*** 标签之间的横向、纵向间距 */
    protected int mSpacing;
    /*** 第一行上方是否也留出间距 */
    protected boolean mTopSpacing = true;
    private SizeListener mSizeListener;
    /**
     * Written by onMeasure and read by onLayout, so it relies on the measure pass coming first.
     */
    private int mVisibleCount;
    /**
     * -1 means nothing reported yet; reset by setSizeListener so a new listener is told the
     * current count.
     */
    private int mReportedCount = -1;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10dp in px, used for both the horizontal and the vertical gap.
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.mSizeListener = sizeListener;
        mReportedCount = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, so all children share one line.
        int lineLimit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int lineHeight = 0;
        int lines = 0;
        int height = getPaddingTop();
        int maxRight = 0;
        int visible = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child wraps only if it overflows and is not first on its line, so a child wider
            // than the whole line still takes a line of its own.
            if (lines == 0 || (x + w > lineLimit && x > getPaddingLeft())) {
                // Starts a new line; the finished one adds its height.
                if (lines >= mMaxLines) {
                    // The child that would open line mMaxLines + 1 and every child after it are
                    // left out of the count; e.g. 3 lines of 5 children each give visible = 15.
                    break;
                }
                // The first line gets a top gap only when mTopSpacing is set; each later line adds
                // the previous line's height plus one gap.
                height += lines == 0 ? (mTopSpacing ? mSpacing : 0) : lineHeight + mSpacing;
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // The gap is added after every child, so maxRight includes one trailing gap.
            x += w + mSpacing;
            maxRight = Math.max(maxRight, x);
            lineHeight = Math.max(lineHeight, h);
            visible++;
        }
        // Adds the last line's height, which the loop itself never adds.
        height += lineHeight + getPaddingBottom();
        mVisibleCount = visible;

        setMeasuredDimension(resolveSize(maxRight + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineLimit = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        int placed = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (placed >= mVisibleCount) {
                // Beyond the visible lines: kept out of sight.
                child.layout(0, 0, 0, 0);
                continue;
            }
            if (lines == 0 || (x + w > lineLimit && x > getPaddingLeft())) {
                // Same line-breaking rule as onMeasure, so children land on the lines that were
                // measured for them.
                y += lines == 0 ? (mTopSpacing ? mSpacing : 0) : lineHeight + mSpacing;
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
            placed++;
        }

        // The count and listener are copied into finals so the posted task reports this pass's
        // count even if a later pass changes the fields.
        if (mSizeListener != null && mReportedCount != mVisibleCount) {
            mReportedCount = mVisibleCount;
            final int size = mVisibleCount;
            final SizeListener listener = mSizeListener;
            // Posted: the listener usually swaps views, which must not happen inside a layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.setSize(size);
                }
            });
        }
    }
}
