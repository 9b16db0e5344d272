/*
 * Lists overseas activities. Each row shows a main title, a subtitle and a grid of the activity's
 * shared items, built with OverseaActiveInnerAdapter. Tapping any cell in a row's grid opens
 * GLSeriesRecommendNewActivity with that row's author-recommendation id under the extra key
 * "param-value"; which cell was tapped does not matter. The paging fields mirror those of the
 * inner adapter: they are held for the caller and not used here.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;

import java.util.List;

/**
 * 海淘 活动 列表适配器
 */
public class OverseaActiveListAdapter extends BaseAdapter {
	private Context mContext;
	private List<AuthorRecActivityListPOJO> items;

	private LayoutInflater layoutInflater;
	private boolean loading;
	private boolean noMore;
	/**
	 * Starts at 1. addPage increments it and reSetPage returns it to 1.
	 */
	private int page = 1;
	private boolean listHasLoadingView;
	private View listFooterView;

	/**
	 * Overwritten on every bind, so it refers only to the grid adapter of the row bound most
	 * recently.
	 */
	private OverseaActiveInnerAdapter overseaActiveInnerAdapter;

	static class ViewHolder {
		TextView activeMainTitle;
		TextView activeSubTitle;
		GridView gvOverseaContent;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            初始化列表数据
	 */
	public OverseaActiveListAdapter(Context context, List<AuthorRecActivityListPOJO> items) {
		this.items = items;
		this.mContext = context;
	}

	/**
	 * 动态追加页面数据
	 * 
	 * @param items
	 */
	public void appendItems(List<AuthorRecActivityListPOJO> items) {
		// Skipped if either list is null. Otherwise the rows are appended to the held list and the
		// view is redrawn.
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
	public void reSetItems(List<AuthorRecActivityListPOJO> items) {
		// Swaps in the new list and clears noMore, but leaves the page number untouched.
		if (items != null) {
			this.items = items;
			noMore = false;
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
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(mContext);
			}

			convertView = layoutInflater.inflate(R.layout.oversea_active_item, null);
			viewHolder = new ViewHolder();

			viewHolder.activeMainTitle = (TextView) convertView.findViewById(R.id.tv_oversea_title);
			viewHolder.activeSubTitle = (TextView) convertView.findViewById(R.id.tv_oversea_sub_title);
			viewHolder.gvOverseaContent = (GridView) convertView.findViewById(R.id.gv_oversea_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// There is no bounds check here; the list view only asks for positions below getCount.
		AuthorRecActivityListPOJO bc = items.get(position);
		bindView(viewHolder, bc);

		return convertView;
	}

	private void bindView(final ViewHolder viewHolder, final AuthorRecActivityListPOJO activityListPOJO) {
		viewHolder.activeMainTitle.setText(activityListPOJO.getMainTitle());
		viewHolder.activeSubTitle.setText(activityListPOJO.getSubTitle());

		// Each bind builds a fresh inner adapter over the activity's shares, so a recycled row
		// shows the new activity's grid.
		overseaActiveInnerAdapter = new OverseaActiveInnerAdapter(mContext, activityListPOJO.getShares());
		viewHolder.gvOverseaContent.setAdapter(overseaActiveInnerAdapter);
		// The listener is replaced on every bind, so a recycled row launches with the id of the
		// activity it now shows rather than the one it was created for.
		viewHolder.gvOverseaContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("param-value", activityListPOJO.getAuthorRecId());
				intent.setClass(mContext, GLSeriesRecommendNewActivity.class);
				mContext.startActivity(intent);

			}
		});

	}

}
