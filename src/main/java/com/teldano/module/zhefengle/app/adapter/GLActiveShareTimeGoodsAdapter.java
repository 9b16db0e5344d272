/*
 * Feeds a horizontal strip of SharePOJO entries, where each entry's own type picks a goods card
 * (GOODS) or a see-more card (MORE). A goods card gets a fixed width and edge margins worked out
 * from its position, loads its image with Glide, and shows two formatted prices, the second struck
 * through. Both card types hand their clicks to the IGLOnListItemClickListener given to the
 * constructor, which reaches them through the typed onCreateViewHolder.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLActiveShareTimeGoodsAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SharePOJO> {
	public static final int GOODS = 0;
	public static final int MORE = -1;
	private final DisplayImageOptions mOptions565 = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
	/**
	 * Card width and outer edge margin, converted from dp to pixels once when the adapter is
	 * built.
	 */
	private final int mWidth = SystemUtil.dp2px(104);
	private final int mImgWidth = SystemUtil.dp2px(83);
	private final int mImgHeight = SystemUtil.dp2px(83);
	private final int mMargin = SystemUtil.dp2px(10);
	/**
	 * Resource format string used for both prices.
	 */
	private final String mUnitPrice;

	public GLActiveShareTimeGoodsAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
		super(context, onListItemClickListener);
		mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
	}

	/**
	 * The goods card. setValue runs on every bind because it also rewrites the layout params of a
	 * possibly recycled item view.
	 */
	private class FlowViewHolder extends UltimateRecyclerviewViewHolder {
		private final ImageView ivGoodsImg;
		private final TextView tvGoodsTitle;
		private final TextView tvPrice;
		private final TextView tvOrgPrice;

		FlowViewHolder(View itemView, IGLOnListItemClickListener onListItemClickListener) {
			super(itemView, onListItemClickListener);
			LinearLayout view = GLResourcesUtil.findView(itemView, R.id.llScrollGoodsView);
			ivGoodsImg = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
			tvGoodsTitle = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
			tvPrice = GLResourcesUtil.findView(itemView, R.id.tvPrice);
			tvOrgPrice = GLResourcesUtil.findView(itemView, R.id.tvOrgPrice);
			GLViewClickUtil.setNoFastClickListener(view, this);
		}

		public void setValue(int position, SharePOJO data) {
			mPosition = position;
			// 设置宽高
			int itemMargin = SystemUtil.dp2px(5);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			params.width = mWidth;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			// The first card gets a 10dp left margin and the others 5dp, so neighbouring cards sit
			// 5dp apart; the last card also gets a 10dp right margin. For three cards, left/right
			// margins are 10/0, 5/0 and 5/10.
			if (position == 0) {
				params.leftMargin = mMargin;// 第一个左边距10dp
			} else {
				params.leftMargin = itemMargin;
			}
			// Reset to 0 first, because a recycled holder that was last would otherwise keep its
			// 10dp right margin in the middle of the strip.
			params.rightMargin = 0;
			if (position == mData.size() - 1) {
				params.rightMargin = mMargin;
			}
			itemView.setLayoutParams(params);

			String imgUrl = data.getImgUrl();
			Glide.with(mContext).asBitmap().load(imgUrl).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(ivGoodsImg);
			double price = GLNumberUtils.get2PointDouble(data.getPrice());
			String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(price));
			SpannableString ss = new SpannableString(priceStr);
			// Only the first character of the price text is drawn at 10dp.
			ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPrice.setText(ss);
			double orgPrice = data.getOriPrice();
			String orgPriceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(orgPrice));
			tvOrgPrice.setText(orgPriceStr);
			// The getOriPrice value uses the same format as the price but is drawn struck through.
			GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
			tvGoodsTitle.setText(data.getItemTitle());
		}

	}

	/**
	 * The see-more card binds nothing and only forwards clicks on its seeMore layout.
	 */
	private class SeeMoreViewHolder extends UltimateRecyclerviewViewHolder {
		private LinearLayout parent;

		public SeeMoreViewHolder(View itemView, IGLOnListItemClickListener listener) {
			super(itemView, listener);
			parent = GLResourcesUtil.findView(itemView, R.id.seeMore);
			GLViewClickUtil.setNoFastClickListener(parent, this);
		}

		public void setValue() {

		}
	}

	/**
	 * The type comes from the SharePOJO itself, GOODS 0 or MORE -1. A null entry falls back to the
	 * base class.
	 */
	@Override public int getItemViewType(int position) {
		if (mData.get(position) != null) {
			return mData.get(position).getType();
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	/**
	 * Returns null. GOODS and MORE rows are built by the typed onCreateViewHolder below.
	 */
	@Override public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		return null;
	}

	@Override public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == GLActiveShareTimeGoodsAdapter.GOODS) {
			View view1 = mInflater.inflate(R.layout.item_cloverflow_gallery_scroll_view, parent, false);
			return new FlowViewHolder(view1, mListItemClickListener);
		} else if (viewType == GLActiveShareTimeGoodsAdapter.MORE) {
			View view2 = mInflater.inflate(R.layout.item_limit_time_see_more, parent, false);
			return new SeeMoreViewHolder(view2, mListItemClickListener);
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override public int getAdapterItemCount() {
		int size = getDataSize();
		if (size <= 0) {
			return size;
		}
		return getDataSize();
	}

	@Override public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		// 没有头部
	}

	@Override public long generateHeaderId(int position) {
		return 0;
	}

	@Override public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
		// Wraps the adapter position onto mData. With 5 entries, position 7 reads entry 2, while
		// any position below 5 is unchanged.
		position = position % mData.size();
		SharePOJO goods = getItem(position);
		// Casts the holder by the entry's type, which matches the holder created for that type in
		// onCreateViewHolder.
		if (goods.getType() == GOODS) {
			FlowViewHolder viewHolder = (FlowViewHolder) holder;
			viewHolder.setValue(position, goods);
		} else if (goods.getType() == MORE) {
			SeeMoreViewHolder viewHolder = (SeeMoreViewHolder) holder;
			viewHolder.setValue();
		}
	}

}
