/*
 * Binds one product card in a horizontal goods strip. The constructor fixes the card and picture
 * to square pixel sizes and sets up the label helper. setValue runs on every reuse of the holder
 * and fills the item margins, image, labels, prices and title from a SharePOJO. It also installs a
 * click listener that passes the item's share id and a page model to
 * GLToActivityUtils.toHaitaoDetailAct, then reports the tapped view to SensorsDataAutoTrackHelper.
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
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLClosetGoodsScrollViewHolder extends UltimateRecyclerviewViewHolder {

    private final ImageView ivGoodsImg;
    private final TextView tvPrice; // 价格
    private final TextView tvOrgPrice; // 原价
    /**
     * Outer card side in pixels (95dp). It is used for the square goods container, the item width,
     * and the width and height given to the label layout.
     */
    private final int mWidth;
    /**
     * Picture side in pixels (94dp), one dp less than mWidth, applied to the image view and its
     * scaling.
     */
    private final int mViewWidth;
    /**
     * Left margin in pixels (10dp) placed before each card in the strip.
     */
    private final int mMargin;
    private Context mContext;
    private final TextView tvGoodsTitle;
    private final DisplayImageOptions mOptions565;
    private final RelativeLayout rlLableList;
    private final GLLableViewLogic mLableViewLogic;
    private final LinearLayout llScrollGoodsView;
    /**
     * Pattern from R.string.unit_price, filled with one price value in each String.format call.
     */
    private final String mUnitPrice;

    public GLClosetGoodsScrollViewHolder(Context context, View view, IGLOnListItemClickListener clickListener) {
        super(view, clickListener);
        mContext = context;

        mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        // dp2px converts for the current screen density, so these pixel sizes are computed once
        // per holder rather than on every bind.
        mWidth = SystemUtil.dp2px(95);
        mViewWidth = SystemUtil.dp2px(94);
        mMargin = SystemUtil.dp2px(10);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

        // 初始化控件。
        llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(view, R.id.llScrollGoodsView);

        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);

        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);

        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);

        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);

        tvPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice);
        tvOrgPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOrgPrice);

        // Layout params are written only when they differ, because setLayoutParams requests a new
        // layout pass. Either way the container ends up an mWidth square, whatever the XML says.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        if (layoutParams.width != mWidth || layoutParams.height != mWidth) {
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;
            rlGoodsContainer.setLayoutParams(layoutParams);
        }

        RelativeLayout.LayoutParams ivGoodsImgLayoutParams = (RelativeLayout.LayoutParams) ivGoodsImg
                .getLayoutParams();
        if (ivGoodsImgLayoutParams.width != mViewWidth || ivGoodsImgLayoutParams.height != mViewWidth) {
            ivGoodsImgLayoutParams.width = mViewWidth;
            ivGoodsImgLayoutParams.height = mViewWidth;
            ivGoodsImg.setLayoutParams(ivGoodsImgLayoutParams);
        }

        ImageUtil.setScaleImage(mViewWidth, mViewWidth, ivGoodsImg);

        // One label helper per holder, reused by every setValue call.
        mLableViewLogic = new GLLableViewLogic(mContext);
        // Registers the holder as the tap handler for the card. setValue later sets its own
        // listener on this same view.
        GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
    }

    /**
     * Must run on every bind because the holder is recycled; each view it writes would otherwise
     * keep the previous item's content. The position is stored in the base holder's mPosition.
     */
    public void setValue(int position, final SharePOJO itemPOJO) {
        this.mPosition = position;

        // 通用间距1dp
        int defaultPadding = SystemUtil.dp2px(1);

        // ltrb
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // The item is mWidth wide, with a 10dp left gap and 1dp top and bottom. The check skips
        // setLayoutParams when a recycled view already carries these values.
        if (layoutParams.width != mWidth || layoutParams.leftMargin != mMargin || layoutParams.topMargin != defaultPadding
                || layoutParams.bottomMargin != defaultPadding) {
            layoutParams.width = mWidth;
            layoutParams.leftMargin = mMargin;
            layoutParams.topMargin = defaultPadding;
            layoutParams.bottomMargin = defaultPadding;

            itemView.setLayoutParams(layoutParams);
        }

        String imgUrl = itemPOJO.getImgUrl();

        // Glide is called only on the main thread. If setValue ran on another thread, no image
        // would be requested and the view would keep its previous picture.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(imgUrl).into(ivGoodsImg);
        }

        // Old labels are removed and the container hidden first, so a recycled card never shows
        // the last item's labels. setLableList then builds the new item's labels over an mWidth ×
        // mWidth area.
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();

        List<LabelPOJO> labelPOJOList = itemPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, mWidth, mWidth, labelPOJOList);

        // Both prices pass through the same get2PointDouble conversion, so the equality test below
        // compares converted values, not the raw ones.
        double curPrice = GLNumberUtils.get2PointDouble(itemPOJO.getPrice());
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(curPrice));

        tvPrice.setText(priceStr);
        double oriPrice = GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice());

        // The branch is chosen by exact double equality. When the converted prices differ, the
        // original price gets the same unit pattern and strikethrough paint.
        if (curPrice == oriPrice) {
            tvOrgPrice.setVisibility(View.GONE);
        } else {
            String orgPriceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(oriPrice));
            tvOrgPrice.setText(orgPriceStr);

            GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
            tvOrgPrice.setVisibility(View.GONE);
        }

        tvGoodsTitle.setText(itemPOJO.getItemTitle());

        /*
         * 设置点击事件
		 */
        llScrollGoodsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new listener is made on each bind so that it captures this item's itemPOJO. A
                // View holds one OnClickListener, so this replaces the one left by the previous
                // bind. The page model is built with the fixed name 首页.
                GLViewPageDataModel model = new GLViewPageDataModel("首页");
                GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJO.getShareId(), model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
