/*
 * Feeds a two-column waterfall list of product cards, each row showing an image, title, price,
 * shop name, discount label and sold-out marker from one USAListPOJO. The adapter also carries
 * paging state (page number, loading and no-more flags, a footer view) that the calling screen
 * reads and updates while it fetches more data; the adapter itself only clears noMore. Rows are
 * recycled through a ViewHolder kept in the view tag. bindView gives the image box a fixed column
 * width and a height that follows the source image's aspect ratio.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class IndexPLAWaterfallAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Next page to request; starts at 1, is advanced by addPage and is set back to 1 by reSetPage,
	 * both called from outside.
	 */
	private int page = 1;
	private List<USAListPOJO> items;
	/**
	 * Set and read by the caller so that a second load is not started while one is running;
	 * nothing in this class checks it.
	 */
	private boolean loading;
	private boolean noMore;
	private boolean listHasLoadingView;
	private View listFooterView;
	private LayoutInflater layoutInflater;

	
	public IndexPLAWaterfallAdapter(Context context,List<USAListPOJO> items){
		// The list is kept by reference, so appendItems later adds into the caller's own list.
		this.items = items;
		this.mContext = context;
	}
	
	public void appendItems(List<USAListPOJO> dataList) {
		// A null batch or a null current list leaves everything unchanged, with no refresh.
		if (dataList != null && items != null) {
			items.addAll(dataList);
			notifyDataSetChanged();
		}
	}
	
	public void reSetPage() {
		page = 1;
	}
	
	public void reSetItems(List<USAListPOJO> dataList) {
		if (dataList != null) {
			// A fresh list may have more pages again, so the end-of-data flag is cleared; page is
			// not reset here and needs its own reSetPage call.
			noMore = false;
			items = dataList;
			notifyDataSetChanged();
		}
	}

	public List<USAListPOJO> getItems() {
		return items;
	}
	
	public int getPage() {
		return page;
	}
	
	public void addPage() {
		page++;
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

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null 
				&& position >= 0 
				&& position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a new row is inflated and wired up; a recycled row brings its holder back through
		// the tag set below.
		if(convertView == null) {
			if (layoutInflater == null)
				layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(R.layout.share_waterfall_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ZFLImageView) convertView.findViewById(R.id.waterfall_img);
			viewHolder.title = (TextView) convertView.findViewById(R.id.waterfall_title);
			viewHolder.curPrice = (TextView) convertView.findViewById(R.id.waterfall_cur_price);
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.waterfall_shop);
			viewHolder.waterfallSoldOut = convertView.findViewById(R.id.waterfall_sold_out);
			viewHolder.waterfallImgContainer = convertView.findViewById(R.id.waterfall_img_container);
			viewHolder.discount = (TextView) convertView.findViewById(R.id.waterfall_discount);
			viewHolder.image.setPlaceholderResId(R.drawable.list_loading);
			// The callback stays with the holder, so it serves every item later bound to this row:
			// a loaded image switches to FIT_CENTER on a transparent background, and bindView
			// restores the placeholder look before each new URL.
			viewHolder.image.setCallback(new Callback() {
				
				@Override
				public void onSuccess() {
					viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					viewHolder.image.setBackgroundResource(R.color.alpha);
				}
				
				@Override
				public void onError() {
					
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position is taken to be within 0 to getCount() - 1, so items.get runs without the range
		// check that getItem makes.
		bindView(viewHolder, items.get(position));
		return convertView;
	}
	
	private void bindView(ViewHolder viewHolder, USAListPOJO data) {
		// Background and scale type are reset first because a recycled row may still hold the
		// FIT_CENTER look left by the previous image's success callback.
		viewHolder.image.setBackgroundResource(R.color.list_image_bg);
		viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		viewHolder.title.setText(data.getItemTitle());
		viewHolder.image.setImageUrl(data.getItemImgUrl());
		viewHolder.curPrice.setText("￥" + data.getItemCurPrice());
		viewHolder.shopName.setText(data.getShopName());
		
		String discount = data.getDiscount();
		// A missing, blank or exactly "10.0" discount shows no label; "8.5" shows as 8.5 followed
		// by 折, while "10" does not match and is shown.
		if (discount == null || discount.trim().length() == 0 || "10.0".equals(discount)) {
			viewHolder.discount.setText("");
		} else {
			viewHolder.discount.setText(discount + "折");
		}
		
		// INVISIBLE rather than GONE keeps the marker's space in the layout, so the card size does
		// not change with sold-out state.
		if (data.isSoldOut()) {
			viewHolder.waterfallSoldOut.setVisibility(View.VISIBLE);		
		} else {
			viewHolder.waterfallSoldOut.setVisibility(View.INVISIBLE);
		}
		
		// Column width is half of what SystemUtil.getDisplayAreaWidth() returns after SystemUtil.dp2px(18) is taken off. With 1080 and
		// 54, this gives (1080 - 54) / 2 = 513.
		int imgWidth = (int) ( (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(18)) / 2 );
		// Height scales the column width by the source aspect ratio: a 400 by 600 image in a
		// 513-pixel column gives 513 / 400 * 600 = 769.5, cut to 769.
		int imgHeight = (int) (imgWidth * 1.0 / data.getImgWidth() * data.getImgHeight());
		ViewGroup.LayoutParams imgContainerLayoutParams = viewHolder.waterfallImgContainer.getLayoutParams();
		if (imgContainerLayoutParams != null) {
			imgContainerLayoutParams.width = imgWidth;
			
			// A missing or non-positive source size gives no usable ratio, so the box falls back
			// to WRAP_CONTENT and takes whatever height the loaded image gives.
			if (data.getImgWidth() <= 0 || data.getImgHeight() <= 0)
				imgContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				imgContainerLayoutParams.height = imgHeight;
			
			viewHolder.waterfallImgContainer.setLayoutParams(imgContainerLayoutParams);
		}
		
		// The image view gets the same width and height as its container, so the two stay matched.
		ViewGroup.LayoutParams imgLayoutParams = viewHolder.image.getLayoutParams();
		if (imgLayoutParams != null) {
			imgLayoutParams.width = imgWidth;
			
			if (data.getImgWidth() <= 0 || data.getImgHeight() <= 0)
				imgLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				imgLayoutParams.height = imgHeight;
			
			viewHolder.image.setLayoutParams(imgLayoutParams);
		}

	}

	static class ViewHolder {
		ZFLImageView image;
		TextView title;
		TextView curPrice;
		TextView shopName;
		TextView discount;
		View waterfallImgContainer;
		View waterfallSoldOut;
	}
}
