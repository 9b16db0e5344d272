/*
 * Shows prepared views as tab pages and titles each tab through an order status, using
 * orderStatuses and pageTitles from OrderListTitles.TitleHolder. appendListView adds a page and
 * refreshes both the pager and its TabPageIndicator.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.b.OrderListTitles;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MyOrderTabPageAdapter extends PagerAdapter implements OrderListTitles.TitleHolder {
	private List<View> lists;
	private TabPageIndicator mTabPageIndicator;

	public MyOrderTabPageAdapter(List<View> lists) {
		this.lists = lists;
	}

	/**
	 * setmTabPageIndicator must be called first, since the indicator is refreshed every time a
	 * view is appended.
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
		View listView = lists.get(arg1);
		viewGroup.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return listView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title comes from a two-step lookup: the page position picks an order status from
		// orderStatuses, and that status picks the title from pageTitles. Positions outside the
		// view list give null.
		return lists == null || position < 0 || position >= lists.size() ? null : pageTitles.get(orderStatuses.get(position));
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int arg1, Object arg2) {
		if (arg2 != null) {
			viewGroup.removeView((View) arg2);
		}
	}

}
