/*
 * Binds one product card in a horizontally scrolling row. The constructor looks up the card's
 * views and registers the holder's debounced click on the container. setValue runs on each bind
 * with the item's index and the row's total: it sets edge margins, loads the image with Glide, and
 * fills in the current price, the struck-through original price and the title. It then installs a
 * click handler that opens the product detail for that item's share id and reports the click to
 * analytics.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SellHotListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.PriceUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLBrandHeaderScrollViewHolder extends UltimateRecyclerviewViewHolder{

	private Context context;

	private final DisplayImageOptions mOptions565;
	private final LinearLayout llScrollGoodsView;

	private final int mWidth;
	private final int mViewWidth;
	private final int mMargin;
	private final ImageView ivGoodsImg;
	private final TextView tvGoodsTitle;
	private final TextView tvPrice;
	private final TextView tvOrgPrice;
	private final String mUnitPrice;

	public GLBrandHeaderScrollViewHolder(Context context, View view, IGLOnListItemClickListener listener) {
		super(view, listener);
		this.context = context;
		
		mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
				Bitmap.Config.RGB_565);

		mWidth = SystemUtil.dp2px(104);
		mViewWidth = SystemUtil.dp2px(104);
		mMargin = SystemUtil.dp2px(7);
		mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
		llScrollGoodsView = GLResourcesUtil.findView(view, R.id.llScrollGoodsView);
		RelativeLayout rlGoodsImage = GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
		ivGoodsImg = GLResourcesUtil.findView(view, R.id.ivGoodsImg);
		tvGoodsTitle = GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
		tvPrice = GLResourcesUtil.findView(view, R.id.tvPrice);
		tvOrgPrice = GLResourcesUtil.findView(view, R.id.tvOrgPrice);

		GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
	}

	public void setValue(final int position, final SellHotListPOJO sellHotListPOJO, int total){
		this.mPosition = position;
		GLLog.trace("total__", total + "");
		// Only the first card gets a 7dp left margin and only the last gets a 7dp right margin, so
		// the row is padded at both ends but not between cards. With total 5, position 0 gets left
		// 7dp and position 4 gets right 7dp, and a single card (total 1) gets both. When total is
		// 0 or less, the right margin keeps whatever the recycled params already held.
		RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		if (total > 0) {
			mLayoutParams.rightMargin = DensityUtils.dp2px(context, (position == total - 1) ? 7 : 0);
		}
		if (position == 0) {
			mLayoutParams.leftMargin = DensityUtils.dp2px(context, 7);
		} else {
			mLayoutParams.leftMargin = DensityUtils.dp2px(context, 0);
		}
		itemView.setLayoutParams(mLayoutParams);

		String img = sellHotListPOJO.getItemImgUrl();

		// Glide.with needs the main thread here. Off it, the bind stops at this point, and the
		// image, prices, title and click handler stay as the previous bind left them.
		if (!Util.isOnMainThread()) {
			return;
		}
		Glide.with(context).asBitmap().
				load(img).
				apply(GlideUtils.getRequestOptions()).into(ivGoodsImg);

		// The current price string goes through Double.parseDouble, so a null or non-numeric value
		// throws here. The number is then put into the unit_price format string, and PriceUtil
		// receives pixel sizes converted from 9dp and 13dp to style the text.
		double price = GLNumberUtils.get2PointDouble(Double.parseDouble(sellHotListPOJO.getItemCurPrice()));
		String initiText = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(price));
		CharSequence ss = PriceUtil.setPrice(initiText, DensityUtils.dp2px(context, 9),
				DensityUtils.dp2px(context, 13));
		tvPrice.setText(ss);
		GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
		// The original price is shown as received, with only a yuan sign prepended and no number
		// formatting.
		tvOrgPrice.setText("¥" + sellHotListPOJO.getItemOriPrice());
		tvGoodsTitle.setText(sellHotListPOJO.getItemTitle());

		// The handler is set on every bind so it captures this bind's item. The page data carries
		// the home-page label, and the analytics call runs after the navigation call.
		llScrollGoodsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 埋点
				GLViewPageDataModel pageData = new GLViewPageDataModel("首页");
				GLToActivityUtils.toHaitaoDetailAct(context, sellHotListPOJO.getShareId(), pageData);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}
}
