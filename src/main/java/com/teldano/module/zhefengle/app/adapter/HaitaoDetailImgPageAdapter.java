/*
 * Pages a list of ZFLImageView pages into a view pager, with each view serving as its own page
 * key. The list can be replaced or appended to. getItemPosition lets the pager find where an
 * existing page moved after either change.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.Logger;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.ArrayList;
import java.util.List;

public class HaitaoDetailImgPageAdapter extends PagerAdapter {
	private final Logger logger = Logger.get(this.getClass());
	private List<ZFLImageView> imgViews = new ArrayList<>();

	public HaitaoDetailImgPageAdapter(List<ZFLImageView> imgs){
		this.imgViews = imgs;
	}

	/**
	 * 重新设置所有的ZFLImageView
	 * @param imgs
	 */
	public void reSetImgs(List<ZFLImageView> imgs){
		if(imgs == null) return;
		this.imgViews = imgs;
		notifyDataSetChanged();
	}

	/**
	 * 追加ZFLImageView
	 * @param appendImgs
	 */
	public void appendImgs(List<ZFLImageView> appendImgs){
		// Grows the current list in place; nothing happens if either list is null.
		if(appendImgs == null || imgViews == null) return;

		imgViews.addAll(appendImgs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imgViews == null ? 0 : imgViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ZFLImageView v = imgViews.get(position);
		container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return v;
	}

	@Override
	public int getItemPosition(Object object) {
		// Lets notifyDataSetChanged move or drop pages. Example: replacing [a, b, c] with [c, d]
		// gives c position 0 and gives a and b POSITION_NONE, so the pager destroys them.
		int index = imgViews == null ? -1 : imgViews.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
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



}
