/*
 * Supplies fragment pages and their tab titles to a pager with a TabPageIndicator. The caller can
 * append pages and titles one at a time or clear them all. Appending notifies both the adapter and
 * the indicator, so setmTabPageIndicator must be called before appendFragment or appendTitle.
 * Titles only grow after setTitles or clear has provided a list. Item ids are the position plus an
 * offset that clear raises, so fragments created after a clear get ids their predecessors never
 * used.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OverseaWaterfallAdapter extends FragmentPagerAdapter {
	// 装在页卡所需
	private List<Fragment> fragments;
	private List<String> titles;

	// ===============================================
	// 构造函数
	// ===============================================
	public OverseaWaterfallAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	/**
	 * 追加类别
	 * 
	 * @param fragment
	 */
	public void appendFragment(Fragment fragment) {

		if (fragments != null && fragment != null) {
			this.fragments.add(fragment);
			notifyDataSetChanged();
			this.mTabPageIndicator.notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {

		if (null == fragments || position < 0 || position >= fragments.size()) {

			return null;
		}

		Fragment fragment = fragments.get(position % fragments.size());

		return fragment;
	}

	@Override
	public int getCount() {

		return null == fragments ? 0 : fragments.size();
	}

	private FragmentManager fragmentManager;

	public void appendTitle(String title) {
		if (titles != null && title != null) {
			this.titles.add(title);
			notifyDataSetChanged();

			this.mTabPageIndicator.notifyDataSetChanged();
		}

	}

	public void clear() {
		if (fragments != null) {
			// For example, clearing three pages raises the offset by 3, so the new page at
			// position 0 gets id 3 instead of 0. FragmentPagerAdapter finds fragments by item id,
			// so it does not reuse the old fragment.
			idOffset += fragments.size();
		}
		this.fragments = new ArrayList<Fragment>();
		this.titles = new ArrayList<String>();
		notifyDataSetChanged();
	}

	private TabPageIndicator mTabPageIndicator;

	private long idOffset;

	@Override
	public long getItemId(int position) {
		return idOffset + position;
	}

	@Override
	public int getItemPosition(Object object) {
		// Fragments no longer in the list answer POSITION_NONE so the pager removes them.
		// Fragments that remain report their current index.
		int index = fragments == null ? -1 : fragments.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}

	public void setmTabPageIndicator(TabPageIndicator mTabPageIndicator) {
		this.mTabPageIndicator = mTabPageIndicator;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return titles == null || position < 0 || position >= titles.size() ? null : titles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

}
