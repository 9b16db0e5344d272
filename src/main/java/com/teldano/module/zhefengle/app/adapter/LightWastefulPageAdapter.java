/*
 * Pages through a set of ready-made views, with a title list kept alongside them by index. Both
 * lists are held by reference and are replaced or extended together. Only the view list decides
 * the page count, so titles needs at least as many entries for getPageTitle to succeed.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.Logger;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;
import java.util.List;

public class LightWastefulPageAdapter extends PagerAdapter{
	private final Logger logger = Logger.get(getClass());
	private List<View> views = new ArrayList<View>();
	private List<String> titles = new ArrayList<String>();

	public LightWastefulPageAdapter(List<View> views,List<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	/**
	 * titles is replaced even when null, after which getPageTitle returns null for every page.
	 */
	public void reSetViews(List<View> items,List<String> titles) {
		if (items != null) {
			this.views = items;
			this.titles = titles;
			notifyDataSetChanged();
		}
	}

	/**
	 * Views and titles are appended in the same order, so each title keeps the index of its view.
	 */
	public void appendViews(List<View> dataList,List<String> titles) {
		if (dataList != null && views != null) {
			views.addAll(dataList);
			this.titles.addAll(titles);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The stored view itself is attached, not a copy, so it must have no parent when its page
		// is created; destroyItem detaches it again.
		View view = views.get(position);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null)
			container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? null : titles.get(position);
	}

}
