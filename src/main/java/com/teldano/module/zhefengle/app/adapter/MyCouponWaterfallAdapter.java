/*
 * Fills list rows with coupon entries, showing value, number and validity period, and styles each
 * row by the coupon's status. Each row is inflated once and reused through a ViewHolder kept in
 * the view tag. bindView then sets colours, backgrounds, texts and padding on every call. The page
 * counter, loading and no-more flags and the footer view are held for the calling screen. They
 * change only through their setters, the page methods and reSetItems.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.PriceUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.b.GsonHolder;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;

import java.util.List;

public class MyCouponWaterfallAdapter extends BaseAdapter implements GsonHolder {
	private List<CouponListPOJO> items;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private int page = 1;// 当前页数
	private boolean loading;// 当前是否在请求数据
	private boolean noMore;// 是否已经加载到所有数据
	private boolean listHasLoadingView;
	private View listFooterView;
	private final com.teldano.module.zhefengle.app.l.Logger logger = com.teldano.module.zhefengle.app.l.Logger.get(getClass());

	public MyCouponWaterfallAdapter(Context mContext, List<CouponListPOJO> appendItems) {
		this.mContext = mContext;
		this.items = appendItems;
	}

	/**
	 * Appends into the list object already held and refreshes; does nothing if either list is
	 * null.
	 */
	public void appendItems(List<CouponListPOJO> appendItems) {
		if (appendItems != null && items != null) {
			items.addAll(appendItems);
			notifyDataSetChanged();
		}
	}

	/**
	 * Swaps in the new list and starts paging over: page returns to 1 and noMore is cleared, so
	 * the caller can load further pages again. A null argument changes nothing.
	 */
	public void reSetItems(List<CouponListPOJO> appendItems) {
		if (appendItems != null) {
			page = 1;
			noMore = false;
			this.items = appendItems;
			notifyDataSetChanged();
		}
	}

	public int getPage() {
		return this.page;
	}

	public void addPage() {
		this.page++;
	}
	
	public void reSetPage() {
		this.page = 1;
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
		// Out-of-range positions and a null list give null rather than an exception.
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View couponView, ViewGroup parent) {
		ViewHolder viewHolder;
		// When no reusable row is passed, a new one is inflated and its child views are found
		// once. The row itself is also kept in the holder so bindView can set its padding.
		if (couponView == null) {
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(mContext);
			}

			couponView = layoutInflater.inflate(R.layout.my_coupon_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.leftContainer = (RelativeLayout) couponView.findViewById(R.id.left_container);
			viewHolder.rightContainer = (RelativeLayout) couponView.findViewById(R.id.right_container);
			viewHolder.dollar = (TextView) couponView.findViewById(R.id.dollar);
			viewHolder.couponValue = (TextView) couponView.findViewById(R.id.coupon_value);
			viewHolder.couponNum = (TextView) couponView.findViewById(R.id.coupon_num);
			viewHolder.couponTime = (TextView) couponView.findViewById(R.id.coupon_time);
			viewHolder.couponView = couponView;
			couponView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) couponView.getTag();
		}

		// The list is read without a bounds check, so position must be below getCount(). The
		// position is passed on so bindView can tell the first and last rows.
		bindView(viewHolder, items.get(position), position);
		return couponView;
	}

	static class ViewHolder {
		RelativeLayout leftContainer;
		RelativeLayout rightContainer;
		TextView dollar;
		TextView couponValue;
		TextView couponNum;
		TextView couponTime;
		View couponView;
	}

	private void bindView(ViewHolder viewHolder, CouponListPOJO couponListPOJO, int position) {
		// Status 1 gets the usable backgrounds with white text; 2 and 3 each get their own
		// backgrounds with grey text. Any other value falls through the switch and leaves whatever
		// backgrounds and colours the reused row already had.
		switch (couponListPOJO.getStatus()) {
		case 1: {// 1 可使用
			viewHolder.leftContainer.setBackgroundResource(R.drawable.ke_shi_yong_zuo);
			viewHolder.rightContainer.setBackgroundResource(R.drawable.ke_shi_yong_you);
			viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.standard_white));
			viewHolder.couponValue.setTextColor(mContext.getResources().getColor(R.color.standard_white));
			viewHolder.couponNum.setTextColor(mContext.getResources().getColor(R.color.standard_white));
			viewHolder.couponTime.setTextColor(mContext.getResources().getColor(R.color.standard_white));
			break;
		}
		case 2: {// 2 已使用
			viewHolder.leftContainer.setBackgroundResource(R.drawable.yi_shi_yong_zuo);
			viewHolder.rightContainer.setBackgroundResource(R.drawable.yi_shi_yong_you);
			viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponValue.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponNum.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponTime.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			break;
		}
		case 3: {// 3 已过期
			viewHolder.leftContainer.setBackgroundResource(R.drawable.yi_guo_qi_zuo);
			viewHolder.rightContainer.setBackgroundResource(R.drawable.yi_guo_qi_you);
			viewHolder.dollar.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponValue.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponNum.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			viewHolder.couponTime.setTextColor(mContext.getResources().getColor(R.color.standard_express_grey));
			break;
		}
		}
		// The value goes through PriceUtils.formatPrice. The period is built as start time, a
		// hyphen, then end time, and passed through Html.fromHtml so any markup in the times is
		// rendered.
		viewHolder.couponValue.setText(PriceUtils.formatPrice(couponListPOJO.getCouponValue()));
		viewHolder.couponNum.setText(couponListPOJO.getCouponNum());
		viewHolder.couponTime.setText(Html.fromHtml("有效期：" + couponListPOJO.getStartTime() + '-' + couponListPOJO.getEndTime()));

		// Padding is recomputed on every bind because rows are reused: the first row gets a 15 dp
		// top and the others 10 dp, and only the last row gets a 10 dp bottom. With three items,
		// row 0 gets top 15 and bottom 0, row 1 gets top 10 and bottom 0, and row 2 gets top 10
		// and bottom 10. A single row gets top 15 and bottom 10.
		int tb = SystemUtil.dp2px(10);
		if (position == 0) {// 首行
			tb = SystemUtil.dp2px(15);
		}
		int bottom = 0;
		if (position == items.size() - 1) {// 尾行
			bottom = SystemUtil.dp2px(10);
		}
		viewHolder.couponView.setPadding(0, tb, 0, bottom);
	}
}
