/*
 * Shows a list of goods, each a SharePOJO wrapped in a DataItem of type 0, as rows with an image,
 * a sold-out mask, a title, a price and a struck-through original price. Callers feed data through
 * setValue, which appends the items and gives each one a divider color. The base adapter then
 * calls getItemViewType, the one-argument onCreateViewHolder and onBindViewHolder to build and
 * fill GoodsItemViewHolder rows. Tapping a row opens the detail page for that item's shareId,
 * using the context captured in the constructor.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GLZuiInGoodsAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLZuiInGoodsAdapter.DataItem> {
	/**
	 * Kept for the click handler in GoodsItemViewHolder, which opens the detail page from this
	 * context.
	 */
	private Context mContext;
	public GLZuiInGoodsAdapter(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Appends rather than replaces, so existing items stay and the new ones follow them. The list
	 * is created lazily, so a first call works even if mData is still null, and a null or empty
	 * list adds nothing. The color is written onto each SharePOJO itself, so the caller's objects
	 * carry it afterwards. For three goods, items 0 and 1 get "#dddddd" and item 2 gets the fully
	 * transparent "#00000000", which hides the divider under the last row.
	 */
	public void setValue(List<SharePOJO> list) {
		if (this.mData == null) {
			this.mData = new ArrayList<DataItem>();
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				   DataItem item = new DataItem(0);
				   item.collectGoods = list.get(i);
				   if (i == list.size() - 1) {
					   item.collectGoods.setColor("#00000000");
				   } else {
					   item.collectGoods.setColor("#dddddd");
				   }
				this.mData.add(item);
			}
		}
	}

	/**
	 * Row model. setValue creates every item with type 0, which is the only case onBindViewHolder
	 * handles.
	 */
	class DataItem {
		public int mType;
		SharePOJO collectGoods;

		DataItem(int type) {
			mType = type;
		}
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		// The type comes from the DataItem, so rows made by setValue take the case-0 branch; any
		// other type falls through without binding.
		int type = getItemViewType(position);
		DataItem item = getItem(position);
		switch (type) {
			case 0:
				setFullSpan(holder.itemView);// 需要设置满行，如有headerView，请inflate该View，在此设置满行，例如setFullSpan(mHeaderView)
				// The cast relies on the holder having been made by the one-argument
				// onCreateViewHolder below, which returns a GoodsItemViewHolder.
				GoodsItemViewHolder dataViewHolder = (GoodsItemViewHolder)holder;
				dataViewHolder.setValue(item.collectGoods, position);
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A null item falls back to the base class's view type.
		DataItem item = getItem(position);
		if (item != null) {
			return item.mType;
		}
		return super.getItemViewType(position);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflated with attachToRoot false so the RecyclerView can attach the row itself; the base
		// adapter's mListItemClickListener is handed on to the holder.
		View v = mInflater.inflate(R.layout.juntuan_goods_item_pop, parent, false);
		GoodsItemViewHolder goodsItemViewHolder = new GoodsItemViewHolder(v, mListItemClickListener);
		return goodsItemViewHolder;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getAdapterItemCount() {
		return this.getDataSize();
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder uvh, int position) {

	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	private class GoodsItemViewHolder extends UltimateRecyclerviewViewHolder {
		private final View viewBottomLine;
		private final ImageView goods_image;
		private final TextView goods_image_mask;
		private final TextView goods_title;
		private final TextView goods_price;
		private final TextView goods_price_origal;
		private final RelativeLayout rl_goods;

		public GoodsItemViewHolder(View rootView,IGLOnListItemClickListener listener) {
			super(rootView,listener);
			goods_image = (ImageView) GLResourcesUtil.findView(rootView, R.id.goods_image);
			goods_image_mask = (TextView) GLResourcesUtil.findView(rootView, R.id.goods_image_mask);
			goods_title = (TextView) GLResourcesUtil.findView(rootView, R.id.goods_title);
			goods_price = (TextView) GLResourcesUtil.findView(rootView, R.id.goods_price);
			goods_price_origal = (TextView) GLResourcesUtil.findView(rootView, R.id.goods_price_origal);
			rl_goods = (RelativeLayout) GLResourcesUtil.findView(rootView, R.id.rl_goods);
			viewBottomLine = GLResourcesUtil.findView(rootView, R.id.viewBottomLine);
		}

		/**
		 * Every view is set on each call because a recycled holder keeps the previous item's
		 * state. The click listener is replaced too, so a tap refers to the item bound last.
		 */
		public void setValue(final SharePOJO informationListPOJO, final int position) {
			// Parses the divider color that the adapter's setValue stored, so goods have to pass
			// through that method first; Color.parseColor throws IllegalArgumentException for a
			// string it cannot read.
			int aa = Color.parseColor(informationListPOJO.getColor());
			viewBottomLine.setBackgroundColor(aa);
			// Util.isOnMainThread is Glide's thread check. Off the main thread no image is
			// requested, and the view keeps whatever it showed before.
			boolean isMain = Util.isOnMainThread();
			if (isMain) {
				GLImageLoaderUtil.displayImage(informationListPOJO.getImgUrl(), goods_image);
			}
			int soldOUt = informationListPOJO.getSoldOut();
			// Only a soldOut of exactly 1 shows the mask. Every other value hides it, which also
			// clears a mask left over from a recycled row.
			if (soldOUt == 1) {
				goods_image_mask.setVisibility(View.VISIBLE);
			} else {
				goods_image_mask.setVisibility(View.GONE);
			}

			goods_title.setText(informationListPOJO.getItemTitle());
			double price = GLNumberUtils.get2PointDouble(informationListPOJO.getPrice());
			// The double is concatenated as it is, so a price of 59 shows as "¥ 59.0".
			goods_price.setText("¥ " + price);

			double oriPrice = GLNumberUtils.get2PointDouble(informationListPOJO.getOriPrice());
			// The original price is hidden only when it is lower than the price, and equal prices
			// are still shown struck through. For example, a price of 59.0 with an original of
			// 99.0 shows "¥ 99.0" with a line through it.
			if (price > oriPrice) {
				goods_price_origal.setVisibility(View.GONE);
			} else {
				goods_price_origal.setVisibility(View.VISIBLE);
				goods_price_origal.setText("¥ " + oriPrice);
				goods_price_origal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
				goods_price_origal.getPaint().setAntiAlias(true);//抗锯齿
			}
			rl_goods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page label string travels to the detail screen together with the item's
					// shareId.
					GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("最In详情");
					GLToActivityUtils.toHaitaoDetailAct(mContext, informationListPOJO.getShareId(), viewPageDataModel);

					// Reports the click to the Sensors Data auto-tracking helper after navigation
					// has been started.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

	}
}
