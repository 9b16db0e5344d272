/*
 * Backs a grid of child categories, with each cell inflated from category_child_item and showing a
 * name. When the category has an image string, the cell also shows an image loaded through a
 * ChildCategoryTransformation built from that same string. The item list is shared with the
 * caller: appendItems adds to it in place, while reSetItems swaps in a new list. Cells are reused
 * through a holder kept in each view's tag.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ChildCategoryPOJO;
import com.teldano.module.zhefengle.app.transformation.ChildCategoryTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class ChildCategoryGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChildCategoryPOJO> items;
	private LayoutInflater layoutInflater;

	public ChildCategoryGridAdapter(Context mContext, List<ChildCategoryPOJO> items) {
		this.mContext = mContext;
		this.items = items;
	}

	public void appendItems(List<ChildCategoryPOJO> appendItems) {
		if(appendItems == null || items == null) return;

		items.addAll(appendItems);
		notifyDataSetChanged();
	}

	/**
	 * Replacement is skipped when either the new or the current list is null, so an adapter built
	 * with a null list keeps reporting zero items.
	 */
	public void reSetItems(List<ChildCategoryPOJO> items) {
		if(items == null || this.items == null) return;

		this.items = items;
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

		if(convertView == null){
			// The inflater is created on the first cell that needs inflating and reused
			// afterwards.
			if(layoutInflater == null){
				this.layoutInflater = LayoutInflater.from(mContext);
			}
			convertView = layoutInflater.inflate(R.layout.category_child_item, null);
			holder = new ViewHolder();
			holder.cateImg = (ZFLImageView) convertView.findViewById(R.id.cate_img);
			holder.cateName = (TextView) convertView.findViewById(R.id.cate_name);
			holder.categoryContainer = convertView.findViewById(R.id.category_container);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The position comes from the grid and must be below getCount, since the list is read here
		// without a range check.
		bindView(holder, items.get(position));
		return convertView;
	}

	/**
	 * 绑定数据
	 * @param holder
	 * @param childCategoryPOJO
	 */
	private void bindView(ViewHolder holder, ChildCategoryPOJO childCategoryPOJO) {
		holder.cateName.setText(childCategoryPOJO.getName());
		// An empty image string hides the image view, so a reused view shows no earlier image;
		// a null image string throws here.
		if(childCategoryPOJO.getImg().length() > 0) {
			holder.cateImg.setVisibility(View.VISIBLE);
			holder.cateImg.setTransformation(new ChildCategoryTransformation(childCategoryPOJO.getImg()));
			holder.cateImg.setImageUrl(childCategoryPOJO.getImg());
		} else {
			holder.cateImg.setVisibility(View.INVISIBLE);
		}
	}

	static class ViewHolder{
		TextView cateName;
		ZFLImageView cateImg;
		View categoryContainer;
	}

}
