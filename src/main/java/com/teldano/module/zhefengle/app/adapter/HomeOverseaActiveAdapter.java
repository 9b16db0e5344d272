/*
 * Drives a two-column waterfall list of items. Each item shows an image sized from its stored
 * width and height, plus a title, price, shop, discount and a sold-out mark. Items are
 * deduplicated by twister id through twisterMap. The map persists across appends, so a later page
 * cannot repeat an earlier item, and only reSetItems clears it. The adapter also holds paging
 * state for the caller: the page number starting at 1, loading and no-more flags, whether a
 * loading view is attached, and the footer view. reSetItems clears noMore, but the page number is
 * reset only through reSetPage.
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
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeOverseaActiveAdapter extends BaseAdapter {

	private List<USAListPOJO> items;
	private Context mContext;
	private LayoutInflater layoutInflater;

	/**
	 * These flags and the footer view are stored for the caller; the adapter's own drawing never
	 * reads them.
	 */
	private boolean loading;
	private boolean noMore;
	private boolean listHasLoadingView;

	private View listFooterView;

	/**
	 * Maps each twister id to the share id of the item kept for it.
	 */
	private Map<String,Long> twisterMap = new HashMap<String,Long>();

	/**
	 * 当前请求的页数
	 */
	private int page = 1;

	/**
	 * 构造方法
	 * @param mContext
	 * @param items
	 */
	public HomeOverseaActiveAdapter(Context mContext,List<USAListPOJO> items) {
		this.items = items;
		this.mContext = mContext;
	}

	/**
	 * 在最后追加新的item
	 * @param appendItems
	 */
	public void appendItems(List<USAListPOJO> appendItems) {
		if(appendItems == null || items == null) return;

		// New items are checked against every id already seen, so an appended item whose id was
		// kept earlier is dropped.
		items.addAll(duplicateRemove(appendItems));
		notifyDataSetChanged();
	}

	/**
	 * 重新设置当前页数
	 */
	public void reSetPage(){
		this.page = 1;
	}

	/**
	 * 重新设置item
	 * @param items
	 */
	public void reSetItems(List<USAListPOJO> items){
		if(items == null) return;
		noMore = false;
		// Cleared before deduplicating so the new list is not filtered against ids from the old
		// one.
		twisterMap.clear();
		this.items = duplicateRemove(items);
		notifyDataSetChanged();
	}

	/**
	 * 去除重复数据<br>
	 * 从后往前遍历，twisterId第一次出现时保存到map中，
	 * map中已存在的twisterId将从list中移除
	 * @param src
	 * @return
	 */
	private List<USAListPOJO> duplicateRemove(List<USAListPOJO> src){
		// Walking backward means removing index i does not shift the lower indices still to visit,
		// and within one list the last copy of an id survives. Example: in [A1, B, A2], where A1
		// and A2 share id t, A2 stores t, B is stored, and A1 is removed, leaving [B, A2]. The
		// list passed in is changed in place and returned, so it must be mutable.
		for(int i = src.size() - 1; i >= 0;i--){
			USAListPOJO p = src.get(i);
			String currTwisterId = p.getTwisterId();

			// twisterId为空将不做重复处理
			if(StringUtils.isBlank(currTwisterId)) continue;

			// 当前的twisterId不存在,添加
			if(twisterMap.get(currTwisterId) == null){
				twisterMap.put(currTwisterId, p.getShareId());
				continue;
			}

			// twisterId已存在，删除
			src.remove(i);
		}
		return src;
	}

	public int getPage() {
		return page;
	}

	public void addPage(){
		this.page ++;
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
			if(layoutInflater == null){
				this.layoutInflater = LayoutInflater.from(mContext);
			}
			convertView = layoutInflater.inflate(R.layout.home_oversea_waterfall_item, null);
			holder = new ViewHolder();

			holder.image = (ZFLImageView) convertView.findViewById(R.id.waterfall_img);
			holder.title = (TextView) convertView.findViewById(R.id.waterfall_title);
			holder.curPrice = (TextView) convertView.findViewById(R.id.waterfall_cur_price);
			holder.shopName = (TextView) convertView.findViewById(R.id.waterfall_shop);
			holder.waterfallSoldOut = convertView.findViewById(R.id.waterfall_sold_out);
			holder.waterfallImgContainer = convertView.findViewById(R.id.waterfall_img_container);
			holder.discount = (TextView) convertView.findViewById(R.id.waterfall_discount);

			holder.image.setPlaceholderResId(R.drawable.list_loading);

			final ViewHolder viewHolder = holder;
			// The callback is attached once per view and reaches the holder through a final copy.
			// On success it switches to FIT_CENTER over the alpha color, undoing the loading look
			// that bindView sets.
			holder.image.setCallback(new Callback() {

				@Override
				public void onSuccess() {
					viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					viewHolder.image.setBackgroundResource(R.color.alpha);
				}

				@Override
				public void onError() {

				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, items.get(position));
		return convertView;
	}



	/**
	 * 绑定数据
	 * @param holder
	 * @param itemPOJO
	 */
	public void bindView(ViewHolder holder, USAListPOJO itemPOJO) {
		// Reset on every bind so a reused view shows the loading look until its new image loads
		// successfully.
		holder.image.setBackgroundResource(R.color.list_image_bg);
		holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		holder.title.setText(itemPOJO.getItemTitle());
		holder.image.setImageUrl(itemPOJO.getItemImgUrl());
		holder.curPrice.setText("￥" + itemPOJO.getItemCurPrice());
		holder.shopName.setText(itemPOJO.getShopName());

		String d = itemPOJO.getDiscount();
		// Null, blank or exactly "10.0" clears the text; any other value gets 折 appended, e.g.
		// "8.5" shows as 8.5折.
		if(d == null || d.trim().length() == 0 || "10.0".equals(d)){
			holder.discount.setText("");
		}else{
			holder.discount.setText(d + "折");
		}
		if(itemPOJO.isSoldOut()){
			holder.waterfallSoldOut.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the mark's space in the layout.
			holder.waterfallSoldOut.setVisibility(View.INVISIBLE);
		}

		int screenWidth = SystemUtil.getDisplayAreaWidth();
		// Column width is half of what is left of the display width after taking away 18dp.
		// Example: 1080 px wide at 3 px per dp gives (1080 - 54) / 2 = 513.
		screenWidth = (screenWidth - SystemUtil.dp2px(18.0F)) / 2;

		// 计算图片的真实高度
		double realImgHeight = ((double) 1.0 * screenWidth) / itemPOJO.getImgWidth() * itemPOJO.getImgHeight();

		// The height above scales the stored size to the column, e.g. 400 by 600 gives 513 / 400 *
		// 600 = 769.5, cast to 769. It is used only when both dimensions are positive, so a zero
		// width never reaches the layout.
		ViewGroup.LayoutParams lp = holder.waterfallImgContainer.getLayoutParams();
		if(lp != null){
			lp.width = screenWidth;
			if(itemPOJO.getImgWidth() > 0 && itemPOJO.getImgHeight() > 0){
				lp.height = (int) realImgHeight;
			}else{
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			holder.waterfallImgContainer.setLayoutParams(lp);
		}
		ViewGroup.LayoutParams lp2 = holder.image.getLayoutParams();
		// The image gets the same size as its container so the row has its final height before the
		// image loads.
		if(lp2 != null){
			lp2.width = screenWidth;
			if(itemPOJO.getImgWidth() > 0 && itemPOJO.getImgHeight() > 0){
				lp2.height = (int) realImgHeight;
			}else{
				lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			holder.image.setLayoutParams(lp2);
		}
	}

	public static class ViewHolder{
		ZFLImageView image;
		TextView title;
		TextView curPrice;
		TextView discount;
		TextView shopName;
		View waterfallSoldOut;
		View waterfallImgContainer;
		View view;
	}

}
