/*
 * Lists timed-sale items, one row per IndexTimeLimitPOJO, each showing its image, title, amount
 * saved, price and remaining stock. The isToday flag, fixed at construction, decides which badges
 * each row shows. Paging state (page, loading, noMore, listHasLoadingView) lives here and is read
 * and written by the caller through the accessors.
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
import com.teldano.module.zhefengle.app.pojo.IndexTimeLimitPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * 首页限时抢购间列表适配器
 * 
 */
public class SnapupAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	private int page = 1; // 当前页码
	@SuppressWarnings("unused")
	private boolean loading;
	private boolean noMore; // 是否加载完全部项
	@SuppressWarnings("unused")
	private boolean listHasLoadingView; // 列表是否向用户展示了有“点击加载更多”的视图
	@SuppressWarnings("unused")
	private View listFooterView;
	private List<IndexTimeLimitPOJO> items;
	@SuppressWarnings("unused")
	private OverseaListWaterfallAdapter overseaListWaterfallAdapter;

	private double radio;
	private boolean isToday;

	public SnapupAdapter(Context context,List<IndexTimeLimitPOJO> items, double radio,boolean isToday) {
		this.mContext = context;
		this.items = items;
		this.radio = radio;
		this.isToday = isToday;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds to the held list in place, so any other holder of that same list sees the new items; a
	 * null on either side is ignored.
	 */
	public void appendItems(List<IndexTimeLimitPOJO> items) {
		if (items != null && this.items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * page starts at 1; addPage steps it by one and this puts it back to 1.
	 */
	public void reSetPage() {
		this.page = 1;
	}

	public void reSetItems(List<IndexTimeLimitPOJO> items) {
		if (items != null) {
			noMore = false;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return page;
	}

	public void addPage() {
		this.page += 1;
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

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null && position >= 0 && position < items.size()) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// 初始化布局管理器
			if (inflater == null) {
				// The inflater is already made in the constructor; this only rebuilds it if it is
				// null.
				inflater = LayoutInflater.from(mContext);
			}
			
			convertView = inflater.inflate(R.layout.snapup_item, null);
			
			holder = new ViewHolder();
			
			holder.ivSnapup = (ZFLImageView) convertView.findViewById(R.id.iv_snapup);
			holder.ivSnapupTomorrow=(ZFLImageView)convertView.findViewById(R.id.iv_snapup_tomorrow);
			holder.tvSnapupTitle = (TextView) convertView.findViewById(R.id.tv_snapup_title);
			holder.tvSaveMoney = (TextView) convertView.findViewById(R.id.tv_save_money);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvRemainNum = (TextView) convertView.findViewById(R.id.tv_remain_num);
			holder.shoppingCartIcon = (TextView) convertView.findViewById(R.id.tv_shopping_cart);
			holder.soldOut = (TextView) convertView.findViewById(R.id.sold_out);

			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, so recycled rows are fully overwritten with this position's
		// data.
		bindView(holder, items.get(position));
		
		return convertView;
	}

	public void bindView(ViewHolder holder, IndexTimeLimitPOJO indexTimeLimitPOJO) {
		holder.ivSnapup.setImageUrl(indexTimeLimitPOJO.getImgUrl());
			
		// Every branch sets each badge explicitly, because a recycled row keeps the visibility
		// from its last use. Today: cart icon shown, tomorrow image hidden, sold-out label shown
		// only when sold out. Otherwise: cart icon hidden, and a sold-out item shows the label
		// instead of the tomorrow image.
		if(isToday){
			
			holder.shoppingCartIcon.setVisibility(View.VISIBLE);
			holder.ivSnapupTomorrow.setVisibility(View.GONE);
			if(indexTimeLimitPOJO.isSoldOut()){
				holder.soldOut.setVisibility(View.VISIBLE);
			}else {
				holder.soldOut.setVisibility(View.GONE);
			}
				
		}
		
		else {
			
			holder.shoppingCartIcon.setVisibility(View.GONE);
			
			if(indexTimeLimitPOJO.isSoldOut()){
				holder.soldOut.setVisibility(View.VISIBLE);
				holder.ivSnapupTomorrow.setVisibility(View.GONE);
			}else {
				 holder.ivSnapupTomorrow.setVisibility(View.VISIBLE);
				holder.soldOut.setVisibility(View.GONE);
			}
			
		}
		holder.tvSnapupTitle.setText(indexTimeLimitPOJO.getItemTitle());
		// Both amounts go through PriceUtils.formatPrice, prefixed with the savings character and
		// the yuan sign respectively.
		holder.tvSaveMoney.setText("省"+PriceUtils.formatPrice(indexTimeLimitPOJO.getReduce()));
		holder.tvPrice.setText("￥"+PriceUtils.formatPrice(indexTimeLimitPOJO.getPrice()));

		// Stock is inserted as returned, between the remaining and piece labels.
		holder.tvRemainNum.setText("剩余"+indexTimeLimitPOJO.getStock()+"件");

	}

	class ViewHolder {
		private ZFLImageView ivSnapup;
		private ZFLImageView ivSnapupTomorrow;
		private TextView tvSnapupTitle;
		private TextView tvSaveMoney;
		private TextView tvPrice;
		private TextView tvRemainNum;
		private TextView shoppingCartIcon;
		private TextView soldOut;

	}
}
