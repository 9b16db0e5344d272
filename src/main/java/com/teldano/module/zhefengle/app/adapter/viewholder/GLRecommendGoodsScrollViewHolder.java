/*
 * Binds one goods cell of a horizontally scrolling row: a square product image with label
 * overlays, a title and a formatted price. The constructor looks up the child views once, fixes
 * the container at 95dp square and the image at 94dp square, and sends taps on the
 * llScrollGoodsView layout to this holder through a fast-click filter. setValue is then called on
 * each bind. It resizes and spaces the item view, loads the image, rebuilds the label overlay and
 * fills in the text.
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

public class GLRecommendGoodsScrollViewHolder extends UltimateRecyclerviewViewHolder {
    /**
     * Decoded as RGB_565, which uses two bytes per pixel with no alpha and so halves bitmap memory
     * compared with ARGB_8888. Every drawable slot of these options uses the same rounded white
     * shape.
     */
    private final DisplayImageOptions mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg,
            R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

    private final RelativeLayout rlLableList;
    private final ImageView ivGoodsImg;
    private final TextView tvGoodsTitle;
    private final TextView tvPrice;
    private final TextView tvOrgPrice;
    private final GLLableViewLogic mLableViewLogic;
    /**
     * 95dp is the cell's square size, used for the container, the item width and the label area.
     * The image gets 94dp so it sits one dp inside that container.
     */
    private final int mWidth = SystemUtil.dp2px(95.0F);
    private final int mViewWidth = SystemUtil.dp2px(94.0F);
    private final int mMargin = SystemUtil.dp2px(10.0F);
    private final String mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);

    public GLRecommendGoodsScrollViewHolder(Context context, View view, IGLOnListItemClickListener listItemOnClickListener) {
        super(view, listItemOnClickListener);
        LinearLayout llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(view, R.id.llScrollGoodsView);
        RelativeLayout rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
        ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);
        rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
        tvGoodsTitle = (TextView) GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
        tvPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice);
        tvOrgPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOrgPrice);
        // These casts depend on the layout file: the container must be a child of a LinearLayout
        // and the image a child of a RelativeLayout, or the casts throw ClassCastException.
        LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rlGoodsContainer.getLayoutParams();
        rlLayoutParams.width = mWidth;
        rlLayoutParams.height = mWidth;
        rlGoodsContainer.setLayoutParams(rlLayoutParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGoodsImg.getLayoutParams();
        layoutParams.width = mViewWidth;
        layoutParams.height = mViewWidth;
        ivGoodsImg.setLayoutParams(layoutParams);
        ImageUtil.setScaleImage(mViewWidth, mViewWidth, ivGoodsImg);
        mLableViewLogic = new GLLableViewLogic(context);
        GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
    }

    public void setValue(int position, SharePOJO itemPOJO) {
        this.mPosition = position;
        int privateDP = SystemUtil.dp2px(1.0F);
        // Reapplied on every bind so a recycled view always gets the same geometry: 95dp wide with
        // a 10dp left gap, so each cell takes 105dp of the row, plus 1dp above and below.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.leftMargin = mMargin;
        layoutParams.topMargin = privateDP;
        layoutParams.bottomMargin = privateDP;
        itemView.setLayoutParams(layoutParams);
        String imgUrl = itemPOJO.getImgUrl();
        GLImageLoaderUtil.displayImage(imgUrl, ivGoodsImg, mOptions565);
        // The label container is hidden and emptied before setLableList runs, so labels from the
        // item this view showed before never stay behind. The new labels are laid out over the
        // full 95 by 95 dp cell.
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();
        List<LabelPOJO> labelPOJOList = itemPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, mWidth, mWidth, labelPOJOList);
        double price = GLNumberUtils.get2PointDouble(itemPOJO.getPrice());
        // mUnitPrice is a format string read from resources, and the price value is formatted into
        // it.
        String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(price));
        tvPrice.setText(priceStr);
        double oriPrice = GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice());
        if (price == oriPrice) {
            tvOrgPrice.setVisibility(View.GONE);
        } else {
            String oriPriceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(oriPrice));
            tvOrgPrice.setText(oriPriceStr);
            GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);
            tvOrgPrice.setVisibility(View.GONE);
        }
        tvGoodsTitle.setText(itemPOJO.getItemTitle());
    }
}
