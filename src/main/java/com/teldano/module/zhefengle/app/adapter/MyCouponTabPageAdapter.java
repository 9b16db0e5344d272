/*
 * Shows a list of prepared views as pager pages, one per tab, and supplies tab titles from
 * pageTitles through CouponListTitles. appendListView adds a whole page and refreshes both the
 * pager and the linked TabPageIndicator.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.b.CouponListTitles;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MyCouponTabPageAdapter extends PagerAdapter implements CouponListTitles {
	private List<View> lists;
	private TabPageIndicator mTabPageIndicator;

	public MyCouponTabPageAdapter(List<View> lists) {
		this.lists = lists;
	}

	/**
	 * setmTabPageIndicator must be called before any view is appended, because the indicator is
	 * refreshed right after the pager.
	 */
	public void appendListView(View listView) {
		if (lists != null && listView != null) {
			lists.add(listView);
			notifyDataSetChanged();
			mTabPageIndicator.notifyDataSetChanged();
		}
	}
	
	public void setmTabPageIndicator(TabPageIndicator mTabPageIndicator) {
		this.mTabPageIndicator = mTabPageIndicator;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int arg1) {
		// The page view itself serves as the page key. That is why isViewFromObject compares by
		// identity and destroyItem casts the key back to a View.
		View listView = lists.get(arg1);
		viewGroup.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return listView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are looked up one place ahead: page 0 reads pageTitles.get(1) and page 1 reads
		// get(2). Positions outside the view list get null.
		return lists == null || position < 0 || position >= lists.size() ? null : pageTitles.get(1 + position);
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int arg1, Object arg2) {
		if (arg2 != null) {
			viewGroup.removeView((View) arg2);
		}
	}

}
