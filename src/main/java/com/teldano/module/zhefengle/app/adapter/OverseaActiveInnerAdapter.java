/*
 * Feeds a grid of shared items for an overseas activity; each cell shows an image loaded from its
 * URL and a price prefixed with the yuan sign. Besides the list, the adapter holds paging state:
 * page number, loading and no-more flags, and a footer view. It never reads this state itself.
 * Callers use the getters and setters to drive loading of further pages through appendItems, or
 * start over with reSetPage and reSetItems.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * 海淘 活动 内部的适配器
 */
public class OverseaActiveInnerAdapter extends BaseAdapter {
	private Context mContext;
	private List<SharePOJO> items;

	private LayoutInflater layoutInflater;
	private boolean loading;
	private boolean noMore;
	/**
	 * Pages count from 1. addPage advances the count and reSetPage sets it back to 1.
	 */
	private int page = 1;
	private boolean listHasLoadingView;
	private View listFooterView;

	static class ViewHolder {
		ZFLImageView ivContent;
		TextView tvPrice;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            初始化列表数据
	 */
	public OverseaActiveInnerAdapter(Context context,
			List<SharePOJO> items) {
		this.items = items;
		this.mContext = context;
	}

	/**
	 * 动态追加页面数据
	 * 
	 * @param items
	 */
	public void appendItems(List<SharePOJO> items) {
		// Nothing happens unless both the new list and the current list exist. The items are
		// appended in place to the held list.
		if (items != null && this.items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 重置页码
	 */
	public void reSetPage() {
		this.page = 1;
	}

	/*
	 * 刷新数据集合
	 */
	public void reSetItems(List<SharePOJO> items) {
		// A null list is ignored. Otherwise the reference is swapped and noMore is cleared so a
		// later page can load again. The page number is left as it is, so reSetPage must be called
		// separately.
		if (items != null) {
			noMore = false;
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return page;
	}

	public void addPage() {
		this.page++;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isNoMore() {
		return noMore;
	}

	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public boolean isListHasLoadingView() {
		return listHasLoadingView;
	}

	public void setListHasLoadingView(boolean listHasLoadingView) {
		this.listHasLoadingView = listHasLoadingView;
	}

	public View getListFooterView() {
		return listFooterView;
	}

	public void setListFooterView(View listFooterView) {
		this.listFooterView = listFooterView;
	}

	// ================================================================
	// Inherited methods
	// ================================================================
	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (null == items || position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			// The inflater is created lazily, the first time a cell has to be inflated.
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(mContext);
			}

			convertView = layoutInflater.inflate(R.layout.oversea_content_item, null);
			viewHolder = new ViewHolder();

			viewHolder.ivContent = (ZFLImageView) convertView.findViewById(R.id.iv_oversea_content);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_oversea_content_price);

			convertView.setTag(viewHolder);
		} else {
			// A recycled cell already carries its holder as the tag set when it was first
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SharePOJO bc = items.get(position);
		bindView(viewHolder, bc);

		return convertView;
	}

	private void bindView(ViewHolder viewHolder, SharePOJO bc) {
		viewHolder.ivContent.setImageUrl(bc.getImgUrl());
		viewHolder.tvPrice.setText("￥" + PriceUtils.formatPriceTrim(bc.getPrice()));
	}

}
