/*
 * Shows a fixed list of ready-made views as ViewPager pages: instantiateItem attaches the view at
 * a position and returns it as the page key, isViewFromObject matches that key by identity, and
 * destroyItem detaches it again, so no page view is ever built here.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the choose-goods screen (bought before / in the cart): each page is one of the given
 * ready-made list views.
 */
public class ChooseGoodsPageAdapter extends PagerAdapter {
    private final List<View> mViews;

    public ChooseGoodsPageAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
