/*
 * Binds one product card in a horizontal strip. It gives the item a 5dp right margin, loads the
 * image with Glide, and fills in the formatted current price, the struck-through original price
 * and the title. Clicks on the card container go to an anonymous listener. If the LoginHelper
 * privacy check returns true it stops there; otherwise it opens the product detail page with a
 * page model labelled "首页". All of this binding runs only when Util.isOnMainThread() is true;
 * otherwise the views keep their previous content.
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
import com.teldano.module.zhefengle.app.helper.LoginHelper;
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

public class GLGoodsDetailBrandScrollViewHolder extends UltimateRecyclerviewViewHolder {


    private Context context;
    private final DisplayImageOptions mOptions565;

    private final int mWidth;
    private final int mViewWidth;
    private final int mMargin;
    /**
     * A format string from the unit_price resource; String.format fills it with the rounded
     * current price.
     */
    private final String mUnitPrice;

    private final LinearLayout llScrollGoodsView;
    private final ImageView ivGoodsImg;
    private final TextView tvGoodsTitle;
    private final TextView tvPrice;
    private final TextView tvOrgPrice;

    public GLGoodsDetailBrandScrollViewHolder(Context mContext, View itemView, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        this.context = mContext;
        int height = SystemUtil.dp2px(104);

        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
        mWidth = height;
        mViewWidth = height;

        mMargin = SystemUtil.dp2px(7);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

        llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llScrollGoodsView);
        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlGoodsContainer);
        ivGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
        tvGoodsTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
        tvPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice);
        tvOrgPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOrgPrice);


        // setValue later sets its own listener on this same view with setOnClickListener, which
        // replaces this one.
        GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
    }

    /**
     * The i argument is only logged, and position is recorded for the holder.
     */
    public void setValue(final int position, final SellHotListPOJO sellHotListPOJO, int i) {
        mPosition = position;
        GLLog.trace("total__",i+"");
        // Edits the item's existing RecyclerView params and sets them back so the 5dp spacing
        // between cards takes effect.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.rightMargin = DensityUtils.dp2px(context, 5f);
        itemView.setLayoutParams(lp);
        String itemImgUrl = sellHotListPOJO.getItemImgUrl();
        // Guards all of the binding below, not only the image load.
        if (Util.isOnMainThread()) {
            Glide.with(context)
                    .asBitmap()
                    .load(itemImgUrl)
                    .apply(GlideUtils.getRequestOptions())
                    .into(ivGoodsImg);

            // A null or non-numeric current-price string makes parseDouble throw.
            double price = Double.parseDouble(sellHotListPOJO.getItemCurPrice());
            // The price is rounded to two decimals, then getDoubleValue formats it for the
            // unit_price template.
            double doublePrice = GLNumberUtils.get2PointDouble(price);
            String priceValue = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(doublePrice));
            // PriceUtil receives 9dp and 13dp converted to pixels as its two text sizes.
            tvPrice.setText(PriceUtil.setPrice(priceValue, DensityUtils.dp2px(context, 9f), DensityUtils.dp2px(context, 13f)));
            GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
            // The original price is shown as given after "¥", without the rounding applied to the
            // current price.
            tvOrgPrice.setText("¥" + sellHotListPOJO.getItemOriPrice());
            tvGoodsTitle.setText(sellHotListPOJO.getItemTitle());
            llScrollGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When toAgreePrivacyActivty returns true, the click is only tracked and
                    // navigation is skipped.
                    if (LoginHelper.toAgreePrivacyActivty(context)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    GLViewPageDataModel viewPageDataModel=new GLViewPageDataModel("首页");
                    GLToActivityUtils.toHaitaoDetailAct(context, sellHotListPOJO.getShareId(), viewPageDataModel);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


}
