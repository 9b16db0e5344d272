// Stand-in for JakeWharton's ViewPagerIndicator, not served by Maven: a scrollable row of tabs
// titled with the (support-v4) pager adapter's page titles. Tapping a tab shows its page; the
// current page's tab is selected. Page events are passed on to setOnPageChangeListener's listener.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 按适配器的页标题重建标签 */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // This stub accepts a pager with no adapter and shows no tabs, whereas the library's
        // setViewPager throws IllegalStateException when the pager has no adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            // Tabs are plain TextViews here, so the library's vpiTabPageIndicatorStyle theme
            // attributes and IconPagerAdapter icons have no effect.
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    /**
     * Without a bound pager this stub still marks the tab, while the library's setCurrentItem
     * throws IllegalStateException.
     */
    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        if (mViewPager != null && mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
