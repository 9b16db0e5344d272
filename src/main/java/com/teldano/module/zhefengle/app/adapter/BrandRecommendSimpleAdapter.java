/*
 * Adapts a list of brands for a filter screen in a sticky-header recycler view. Brands sharing a
 * keyId sit under one header that shows their index key, and a selected brand is drawn in red.
 * onCreateViewHolder and onCreateHeaderViewHolder inflate the item and header rows. The bind
 * methods read from mData, the list held by the base class, which resetItems swaps out. Item
 * clicks reach the listener passed to the constructor through a fast-click guard set on each item
 * view.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandChildPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * 
 * 功能: 品牌推荐  品牌筛选
 */
public class BrandRecommendSimpleAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ScreenBrandChildPOJO> {
	
	public BrandRecommendSimpleAdapter(Context context, List<ScreenBrandChildPOJO> items, IGLOnListItemClickListener listener) {
		super(context, items, listener);
	}
	/**
	 * 重置数据集
	 * @param items
	 */
	public void resetItems(List<ScreenBrandChildPOJO> items) {
		// The list is replaced only when both the current and the new list are non-null; a null
		// argument leaves the adapter unchanged.
		if (mData != null && items != null) {
			mData = items;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getAdapterItemCount() {
		return mData.size();
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {

		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.screen_item, parent, false);
		return new ItemHolder(view, mListItemClickListener);
	}

	@Override
	public long generateHeaderId(int position) {
		// Header ids come from each brand's keyId, so brands with the same keyId are grouped under
		// one header.
		if (mData == null) {
			return 0;
		}
		return mData.get(position).getKeyId();
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
		return new HeaderHolder(view, mListItemClickListener);
	}

	@Override
	public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

		HeaderHolder headerHolder = (HeaderHolder) holder;
		ScreenBrandChildPOJO screenDataObject = mData.get(position);
		
		// An empty or null key hides the header text instead of showing a blank label.
		if (TextUtils.isEmpty(screenDataObject.getKey())) {
			headerHolder.headName.setVisibility(View.GONE);
		}else {
			headerHolder.headName.setVisibility(View.VISIBLE);
			headerHolder.headName.setText(screenDataObject.getKey());
		}
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		//判断是否符合传递的条件
		if (position >= getItemCount()
				|| (customHeaderView != null ? position > mData.size() : position >= mData.size())
				|| (customHeaderView != null && position <= 0)) {
			// Skips positions that are not data rows. With a custom header view, position 0 is
			// that header and brands sit at 1 to mData.size(); without one, they sit at 0 to
			// mData.size()-1. E.g. with a header and 3 brands, positions 0 and 4 return here.
			return;
		}
		final ItemHolder itemHolder = (ItemHolder) holder;
		// One is subtracted for the custom header, so position 1 reads mData index 0.
		final ScreenBrandChildPOJO screenChildObjects = mData.get(customHeaderView != null ? position - 1 : position);
		itemHolder.setValue(position, screenChildObjects);
	}
	
	/**
	 * 
	 * 功能: item 主体内容
	 *
	 */
	class ItemHolder extends UltimateRecyclerviewViewHolder  {
		TextView brandName;
		
		public ItemHolder(View itemView, IGLOnListItemClickListener listener) {
			super(itemView, listener);
			
			brandName = (TextView) GLResourcesUtil.findView(itemView,R.id.itemName);
			GLViewClickUtil.setNoFastClickListener(itemView, this);
		}
		
		public void setValue(int mPosition, ScreenBrandChildPOJO itemObject) {
			this.mPosition = mPosition;
			
			GLTextViewUtil.setTextViewTypeface(brandName);
			brandName.setText(itemObject.getBrandName());
			
			// The colour follows the item's own isSelect flag, so changing the flag and refreshing
			// the adapter recolours the row.
			if (itemObject.isSelect()) {
				brandName.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
			}else{
				brandName.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
			}
			
		}

	}
	
	/**
	 * 
	 * 功能: header
	 *
	 */
	class HeaderHolder extends UltimateRecyclerviewViewHolder {
		TextView headName;

		public HeaderHolder(View itemView, IGLOnListItemClickListener listener) {
			super(itemView, listener);
			headName = (TextView) itemView.findViewById(R.id.item_index);
		}
	}

}
