/*
 * Styles itself in code as white 11sp text on a translucent dark rounded background, then listens
 * to one ViewPager. setViewPager moves the listener to the new pager and writes the current page
 * at once. After that, every selected page rewrites the text as its 1-based position over the
 * adapter's count, and scroll callbacks are ignored.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Page number under a pager, shown as "current/total" (e.g. "2/5") on a rounded dark chip.
 */
public class NumberPageIndicator extends AppCompatTextView implements ViewPager.OnPageChangeListener {
    /**
     * The pager whose page changes are followed; null until setViewPager is first called.
     */
    private ViewPager mViewPager;

    public NumberPageIndicator(Context context) {
        this(context, null);
    }

    public NumberPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // 8dp at the sides and 2dp at top and bottom, converted to pixels with the screen density.
        setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(10 * density);
        setBackground(background);
    }

    public void setViewPager(ViewPager viewPager) {
        // Calling again with the same pager skips registration, so the listener is never added
        // twice, but the text is still refreshed.
        if (mViewPager != viewPager) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(this);
        }
        updateText(viewPager.getCurrentItem());
    }

    private void updateText(int position) {
        // With no pager or no adapter the count is zero and the text is blank. Otherwise position
        // 1 of 5 pages shows "2/5".
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
