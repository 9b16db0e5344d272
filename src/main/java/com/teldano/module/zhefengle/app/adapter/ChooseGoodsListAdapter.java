/*
 * Lists goods for picking, each row with an image, title, price and check icon, and records the
 * picked goods as a list of ids that callers add to and remove from. Check state is stored by id
 * rather than by row position, so it stays correct when the list is replaced or extended by
 * appendItems. The adapter also holds paging state for the caller: a page counter, a loading flag
 * and a no-more flag. These change only through their own methods, except that reSetItems also
 * clears noMore.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsListAdapter extends BaseAdapter {
	private List<MqPickItemPOJO> items;
	private int page = 1;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private final DisplayImageOptions mOptions;
	private boolean loading;
	private boolean noMore;

	/**
	 * Ids of picked goods, matched against each item's share id; the add methods keep it free of
	 * duplicates.
	 */
	private List<Long> checkedIdList=new ArrayList<Long>();

	public ChooseGoodsListAdapter(Context context, List<MqPickItemPOJO> items) {
		mContext = context;
		this.items = items;
		mOptions = ImageUtil.getImageOptions();
	}

	/**
	 * Adds into the current list object in place; nothing happens if the adapter was built with a
	 * null list.
	 */
	public void appendItems(List<MqPickItemPOJO> moreItems) {
		if (moreItems != null && items != null) {
			items.addAll(moreItems);
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		page = 1;
	}

	/**
	 * Clears noMore for a new list but leaves the page counter unchanged; reSetPage sets that back
	 * to 1 separately.
	 */
	public void reSetItems(List<MqPickItemPOJO> items) {
		if (items != null) {
			noMore = false;
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public int findChecked(MqPickItemPOJO goods) {
		if (goods == null) {
			return -1;
		}
		for (int i = 0; i < checkedIdList.size(); i++) {
			if (checkedIdList.get(i) == goods.getShareId()) {
				return i;
			}
		}
		return -1;
	}
	
	public int findChecked(long goodsId) {
		for (int i = 0; i < checkedIdList.size(); i++) {
			// Because goodsId is a primitive long, the stored Long is unboxed before the
			// comparison, so ids match by value.
			if (checkedIdList.get(i) == goodsId) {
				return i;
			}
		}
		return -1;
	}

	public void addCheckedItem(long goodsId) {
		// Adds the id only when it is absent, and redraws only when something changed.
		int index = findChecked(goodsId);
		if (index == -1) {
			checkedIdList.add(goodsId);
			this.notifyDataSetChanged();
		}
	}
	public void addCheckedItem(MqPickItemPOJO goods) {
		if (goods == null) {
			return;
		}
		int index = findChecked(goods);
		if (index == -1) {
			checkedIdList.add(goods.getShareId());
			this.notifyDataSetChanged();
		}
	}

	public void removeCheckedItem(long goodsId) {
		int index = findChecked(goodsId);
		if (index != -1) {
			// index is an int, so List.remove(int) removes by position rather than searching for a
			// boxed value.
			checkedIdList.remove(index);
			this.notifyDataSetChanged();
		}
	}
	public void removeCheckedItem(MqPickItemPOJO goods) {
		if (goods == null) {
			return;
		}
		int index = findChecked(goods);
		if (index != -1) {
			checkedIdList.remove(index);
			this.notifyDataSetChanged();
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

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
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
			// Inflated with no parent, so layout params on the row's root element in the XML are
			// not applied.
			convertView = layoutInflater.inflate(
					R.layout.choose_display_goods_item, null);
			viewHolder = new ViewHolder();
			viewHolder.view = convertView;

			viewHolder.mainImg = (ImageView) convertView
					.findViewById(R.id.main_img);
			viewHolder.itemTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.itemPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			viewHolder.itemCheck = (ImageView) convertView
					.findViewById(R.id.item_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindView(viewHolder, items.get(position));
		return convertView;
	}
	
	static class ViewHolder {
		
		View view;
		ImageView mainImg;
		TextView itemTitle;
		TextView itemPrice;
		ImageView itemCheck;
	}

	private void bindView(ViewHolder viewHolder, final MqPickItemPOJO item) {
		viewHolder.itemTitle.setText(item.getItemTitle());
		viewHolder.itemPrice.setText("¥" + item.getPrice());
		GLImageLoaderUtil.displayImage(item.getItemImg(), viewHolder.mainImg,
				mOptions);
		// The check icon is set on every bind because recycled rows would otherwise keep the
		// previous row's icon.
		if(findChecked(item)!=-1){
			viewHolder.itemCheck.setImageResource(R.drawable.xuan_ze_red);
		} else {
			viewHolder.itemCheck.setImageResource(R.drawable.xuan_ze_kong);
		}
	}

}
