/*
 * Sizes and draws a dot row from the adapter count of the attached ViewPager and listens to that
 * pager to move the filled dot. mCurrentPage and mPageOffset are written by the page callbacks and
 * read in onDraw: without snap onPageScrolled feeds both, so the dot slides between pages; with
 * snap only onPageSelected moves it. Until setViewPager is called the count is 0, so only padding
 * is measured and nothing is drawn.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a pager, one per page, the current page filled. With snap on the filled dot
 * jumps when a page is selected; otherwise it follows the scroll.
 */
public class GLCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp in px.
     */
    private final float mRadius;
    /*** 圆点之间的间距(px) */
    private float mPadding;
    private boolean mSnap;
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Fraction 0..1 of the way toward the next page, from onPageScrolled.
     */
    private float mPageOffset;

    public GLCirclePageIndicator(Context context) {
        this(context, null);
    }

    public GLCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPadding = 10 * density;
        mPaintPage.setColor(Color.parseColor("#80FFFFFF"));
        mPaintFill.setColor(Color.WHITE);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    /**
     * @param padding distance between the centres of two dots, in px
     */
    public void setPadding(float padding) {
        // This one-float overload leaves the view's own padding alone; that still comes from
        // View.setPadding(int, int, int, int).
        mPadding = padding;
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Re-attaching the same pager only re-reads the current page, so the listener is never
        // added twice.
        if (mViewPager == viewPager) {
            mCurrentPage = viewPager.getCurrentItem();
            requestLayout();
            invalidate();
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it stops driving this view.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dot span plus padding, +1 to cover truncation; e.g. 4 pages, radius 6, spacing 20 give
        // 12 + 60 + 1 = 73 px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * mRadius
                + Math.max(0, count - 1) * mPadding + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Clamped in case the adapter shrank since the last page callback.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        // The row is centred in the view.
        float rowWidth = 2 * mRadius + (count - 1) * mPadding;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * mPadding, cy, mRadius, mPaintPage);
        }
        // E.g. page 1 at offset 0.5 puts the filled dot half way between dots 1 and 2.
        float position = mSnap ? mCurrentPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + position * mPadding, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With snap on, scroll progress is ignored and only onPageSelected moves the dot.
        if (!mSnap) {
            mCurrentPage = position;
            mPageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Clears any partial offset so the dot lands exactly on the selected page.
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
