/*
 * Lists income records, one row per UserIncomeListPOJO, showing the user's avatar, nickname, order
 * fee, income amount and status text. Rows are inflated once and then recycled through a tag-held
 * ViewHolder, and bindView rewrites every field for the current position. Page number and the
 * loading and no-more flags are kept here for the caller, which steps and resets them around its
 * loads.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.UserIncomeListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * 个人中心模块：我的收益间列表适配器
 * 
 */
public class UserIncomeListAdapter extends BaseAdapter {
	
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
	private List<UserIncomeListPOJO> items;

	public UserIncomeListAdapter(Context mContext,List<UserIncomeListPOJO> items) {
		this.mContext = mContext;
		this.items = items;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Adds to the held list in place and redraws; nothing happens if either list is null.
	 */
	public void appendItems(List<UserIncomeListPOJO> items) {
		if (items != null && this.items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void reSetPage() {
		this.page = 1;
	}

	/**
	 * Replaces the held list with the given one and resets the no-more flag.
	 */
	public void reSetItems(List<UserIncomeListPOJO> items) {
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
				// Normally already made in the constructor; rebuilt here only if it is null.
				inflater = LayoutInflater.from(mContext);
			}
			
			convertView = inflater.inflate(R.layout.user_income_list_item, null);
			
			holder = new ViewHolder();
			holder.ivUserPhoto = (ZFLImageView) convertView.findViewById(R.id.iv_user_photo);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tvWaybillPrice = (TextView) convertView.findViewById(R.id.tv_waybill_price);
			holder.tvUserIncome = (TextView) convertView.findViewById(R.id.tv_user_income);
			holder.tvCashtype = (TextView) convertView.findViewById(R.id.tv_cashtype);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// items.get assumes a position below getCount; binding runs on each call so recycled rows
		// show only this record.
		bindView(holder, items.get(position));
		return convertView;
	}

	public void bindView(ViewHolder holder, UserIncomeListPOJO userIncomeListPOJO) {
		// Only an exactly empty avatar string gets the default drawable from LoginHelper; any
		// other value, null included, is passed to setImageUrl.
		if("".equals(userIncomeListPOJO.getUserAvatar())){
			
			Drawable defaultPhotoDrawable=LoginHelper.getDefaultAvatar(mContext);
			holder.ivUserPhoto.setImageDrawable(defaultPhotoDrawable);
			
			
		}else {
			holder.ivUserPhoto.setImageUrl(userIncomeListPOJO.getUserAvatar());
		}
		
		holder.tvUserName.setText(userIncomeListPOJO.getUserNick());
		// Order fee and income both go through PriceUtils.formatPriceTrim, so the two columns
		// share one number format.
		holder.tvWaybillPrice.setText(PriceUtils.formatPriceTrim(userIncomeListPOJO.getOrderFee()));
		holder.tvUserIncome.setText(PriceUtils.formatPriceTrim(userIncomeListPOJO.getAmount()));
		// Status is shown as the description text the record carries, with no mapping done here.
		holder.tvCashtype.setText(userIncomeListPOJO.getIncomeStatusDesc());

	}

	class ViewHolder {
		private ZFLImageView ivUserPhoto;
		private TextView tvUserName;
		private TextView tvWaybillPrice;
		private TextView tvUserIncome;
		private TextView tvCashtype;

	}
}
