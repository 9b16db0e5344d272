/*
 * Binds one recommended product card in a horizontal strip. The constructor forces the card and
 * picture to fixed square pixel sizes and registers the holder for taps on the card. setValue
 * fills the item margins, image, labels, prices and title from a SharePOJO. Here the picture is
 * loaded through GLImageLoaderUtil with RGB_565 options, and setValue sets no click listener, so
 * tap handling stays with the constructor's registration.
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLClosetRecGoodsScrollViewHolder extends UltimateRecyclerviewViewHolder {

    private final ImageView ivGoodsImg;

    private final TextView tvPrice; // 价格
    private final TextView tvOrgPrice; // 原价

    /**
     * 95dp card side in pixels, used for the container, the item width and the label area.
     */
    private final int mWidth;
    /**
     * 94dp picture side in pixels, one dp under mWidth.
     */
    private final int mViewWidth;
    private final int mMargin;

    /**
     * Options built from the round white shape and RGB_565, which stores two bytes per pixel and
     * has no alpha channel.
     */
    private final DisplayImageOptions mOptions565;

    private final RelativeLayout rlLableList;

	/* 标签视图的逻辑.. */

    private final GLLableViewLogic mLableViewLogic;

    private final TextView tvGoodsTitle;

    /**
     * Pattern from R.string.unit_price, formatted once per price shown.
     */
    private final String mUnitPrice;

    public GLClosetRecGoodsScrollViewHolder(Context context, View view, IGLOnListItemClickListener clickListener) {
        super(view, clickListener);

        this.mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        mWidth = SystemUtil.dp2px(95);
        mViewWidth = SystemUtil.dp2px(94);

        mMargin = SystemUtil.dp2px(10);

        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

        // 初始化控件。
        LinearLayout llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(view, R.id.llScrollGoodsView);

        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);

        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);

        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);

        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);

        tvPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice);
        tvOrgPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOrgPrice);

        // Params are written unconditionally, so every holder creation calls setLayoutParams, even
        // when the XML already has these sizes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mWidth;
        rlGoodsContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams ivGoodsImgLayoutParams = (RelativeLayout.LayoutParams) ivGoodsImg
                .getLayoutParams();
        ivGoodsImgLayoutParams.width = mViewWidth;
        ivGoodsImgLayoutParams.height = mViewWidth;
        ivGoodsImg.setLayoutParams(ivGoodsImgLayoutParams);

        ImageUtil.setScaleImage(mViewWidth, mViewWidth, ivGoodsImg);

        this.mLableViewLogic = new GLLableViewLogic(context);
        // llScrollGoodsView is only a local here. Taps on it reach this holder through
        // GLViewClickUtil, and setValue never replaces this listener.
        GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
    }

    /**
     * Rebinds every written view for a recycled holder. itemPOJO must be non-null, since its
     * getters are called directly. The position goes into the base holder's mPosition.
     */
    public void setValue(final int position, SharePOJO itemPOJO) {
        this.mPosition = position;

        int defaultPadding = SystemUtil.dp2px(1);

        // ltrb
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // Every bind rewrites the item's width and margins (10dp left, 1dp top and bottom) and
        // calls setLayoutParams, even when nothing changed.
        layoutParams.width = mWidth;
        layoutParams.leftMargin = mMargin;
        layoutParams.topMargin = defaultPadding;
        layoutParams.bottomMargin = defaultPadding;

        itemView.setLayoutParams(layoutParams);

        String imgUrl = itemPOJO.getImgUrl();
        // Loaded on whichever thread setValue runs on; there is no main-thread check here.
        GLImageLoaderUtil.displayImage(imgUrl, ivGoodsImg, mOptions565);


        // Old labels are removed before the new item's labels are built, so recycled cards do not
        // keep them.
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();

        List<LabelPOJO> labelPOJOList = itemPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, mWidth, mWidth, labelPOJOList);

        // Both prices pass through get2PointDouble before the exact == comparison, so they are
        // compared after the same conversion.
        double curPrice = GLNumberUtils.get2PointDouble(itemPOJO.getPrice());
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(curPrice));

        tvPrice.setText(priceStr);
        double oriPrice = GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice());

        if (curPrice == oriPrice) {
            tvOrgPrice.setVisibility(View.GONE);
        } else {
            // When the prices differ, the original price uses the same unit pattern and
            // strikethrough paint.
            String orgPriceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(oriPrice));
            tvOrgPrice.setText(orgPriceStr);

            GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
            tvOrgPrice.setVisibility(View.GONE);
        }

        tvGoodsTitle.setText(itemPOJO.getItemTitle());
    }
}
