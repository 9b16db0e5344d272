/*
 * Feeds a sticky-header list of child categories, where each row is a plain text cell and each
 * header shows the parent category name. getHeaderId returns the parent category id, and the
 * sticky-header list uses it to group adjacent rows under one header, so items should arrive
 * ordered by parent. The row whose index equals selection is drawn red and all others black.
 * setSelection redraws the list so a change shows at once.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.BaseAct;
import com.teldano.module.zhefengle.app.pojo.ChildCategoryPOJO;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CategoryIndexListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private BaseAct baseAct;
	private List<ChildCategoryPOJO> items;
	/**
	 * Left inset shared by rows and headers so their text lines up; it is converted from dp once,
	 * when the adapter is built.
	 */
	private final int leftPadding = SystemUtil.dp2px(13.0F);

	private LayoutInflater layoutInflater;

	/**
	 * Index of the highlighted row; -1 matches no position, so no row is red until setSelection is
	 * called.
	 */
	private int selection = -1;

	public CategoryIndexListAdapter(BaseAct baseAct, List<ChildCategoryPOJO> items) {
		this.baseAct = baseAct;
		this.items = items;
	}


	public int getSelection() {
		return selection;
	}


	public void setSelection(int selection) {
		this.selection = selection;
		this.notifyDataSetChanged();
	}


	/**
	 * Adds to the list given to the constructor in place, so the caller's list grows too; nothing
	 * happens if either list is null.
	 */
	public void appendItems(List<ChildCategoryPOJO> appendItems) {
		if(appendItems == null || items == null) return;

		items.addAll(appendItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if(items == null || position < 0 || position >= items.size()) return null;

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are built in code rather than inflated: a fixed 50dp-high TextView that is its own
		// holder content, kept in its tag for reuse.
		if(convertView == null){
			convertView = new TextView(baseAct);
			holder = new ViewHolder();
			holder.brandName = (TextView) convertView;
			holder.brandName.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,SystemUtil.dp2px(50.0F)));
			holder.brandName.setPadding(leftPadding, 0, 0, 0);
			holder.brandName.setTextSize(13);
			holder.brandName.setGravity(Gravity.CENTER_VERTICAL);
			holder.brandName.setBackgroundResource(R.color.standard_white);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, items.get(position),position);
		return convertView;
	}

	private void bindView(ViewHolder holder, ChildCategoryPOJO p,int position) {
		holder.brandName.setText(p.getName());
		// Both colors are set on every bind because views are reused; without the else branch a
		// recycled red row would stay red.
		if(position == selection){
			holder.brandName.setTextColor(baseAct.getResources().getColor(R.color.standard_red));
		}else{
			holder.brandName.setTextColor(baseAct.getResources().getColor(R.color.standard_black));
		}
	}

	@Override
	public long getHeaderId(int position) {
		// With a null list this yields 0 without reading any position.
		return items == null ? 0 : items.get(position).getParentCategoryId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;

		if(convertView == null){
			// The inflater is created on the first header that needs a new view and reused after
			// that.
			if(layoutInflater == null){
				layoutInflater = LayoutInflater.from(baseAct);
			}
			convertView = layoutInflater.inflate(R.layout.brand_recommend_index_header, null);
			holder = new HeaderHolder();
			holder.itemIndex = (TextView) convertView.findViewById(R.id.item_index);
			convertView.setTag(holder);
		}else{
			holder = (HeaderHolder) convertView.getTag();
		}

		bindView(holder, items.get(position));
		return convertView;
	}

	private void bindView(HeaderHolder holder, ChildCategoryPOJO p) {
		holder.itemIndex.setText(p.getParentCategoryName());
		holder.itemIndex.setPadding(leftPadding, 0, 0, 0);
	}

	static class HeaderHolder {
		TextView itemIndex;
	}

	static class ViewHolder {
		TextView brandName;
	}

}
