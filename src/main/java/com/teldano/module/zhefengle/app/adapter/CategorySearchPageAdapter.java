/*
 * Supplies a view pager with ready-made page views held in a list, adding each to the container
 * when shown and removing it when dropped. Pages are matched by identity, since instantiateItem
 * returns the page view itself as its key. Titles come from the static
 * SearchPageTitles.TitleHolder.pageTitles list, indexed by page position, so that list needs an
 * entry for every view.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.Logger;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.b.SearchPageTitles;

import java.util.ArrayList;
import java.util.List;

public class CategorySearchPageAdapter extends PagerAdapter{
	private final Logger logger = Logger.get(this.getClass());
	private List<View> views = new ArrayList<View>();
	
	public CategorySearchPageAdapter(List<View> views){
		this.views = views;
	}
	
	/**
	 * 重新设置所有的View
	 * @param views
	 */
	public void reSetViews(List<View> views){
		// A null list is ignored and the current pages stay.
		if(views == null) return;
		this.views = views;
		notifyDataSetChanged();
	}
	
	/**
	 * 追加Views
	 * @param appendViews
	 */
	public void appendViews(List<View> appendViews){
		if(appendViews == null || views == null) return;
		
		// Grows the current list in place, which is the caller's list if it came from the
		// constructor.
		views.addAll(appendViews);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return v;
	}
	
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object == null) return;
		container.removeView((View)object);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return SearchPageTitles.TitleHolder.pageTitles == null ? null : SearchPageTitles.TitleHolder.pageTitles.get(position);
	}
	
}
