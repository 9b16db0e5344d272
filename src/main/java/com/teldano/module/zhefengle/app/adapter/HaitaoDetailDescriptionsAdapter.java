/*
 * Gives a view pager a fixed list of description page views, matched by identity. Page titles are
 * read by position from the static DescriptionTitles.pageTitles list.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.b.DescriptionTitles;

import java.util.List;

public class HaitaoDetailDescriptionsAdapter extends PagerAdapter  {
	private List<View> views;

	public HaitaoDetailDescriptionsAdapter(List<View> views){
		this.views = views;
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
	public CharSequence getPageTitle(int position) {
		// The range is checked against the views, not the titles, so pageTitles needs an entry for
		// every view.
		if(views == null || position < 0 || position >= views.size()) return null;

		return DescriptionTitles.pageTitles.get(position);
	}



	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object == null) return;
		container.removeView((View)object);
	}



}
