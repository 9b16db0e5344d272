/*
 * Supplies the home page's horizontally scrolling goods strip, binding each LayoutGoodsScrollPOJO
 * to a fixed-width snapup_item card with an image, a sold-out badge, a price and a title.
 * setParams stores the view type and module that every click passes to the home item listener
 * along with the tapped goods, so it must run before any card is clicked. Each bind sizes the card
 * and its image but reassigns layout params only when they differ. The tomorrow badge and the
 * original price are always hidden here.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutGoodsScrollPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 首页右滑商品 Adapter
 */
public class GLGoodsScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, LayoutGoodsScrollPOJO> {

    private final IGLHomeItemClickListener mClickListener;

    private ModulePOJO mModulePOJO = null;

    private final LayoutInflater mInflater;

    /**
     * Image options built with RGB_565 use two bytes per pixel instead of four and drop alpha,
     * which reduces bitmap memory for the card images.
     */
    private final DisplayImageOptions mOptions565;

    private int mViewType;

    /** 价格模版 */
    private final String mUnitPrice;

    public GLGoodsScrollAdapter(Context context, List<LayoutGoodsScrollPOJO> goodsScrollPOJOSList, IGLHomeItemClickListener mClickListener) {
        super(context, goodsScrollPOJOSList);
        this.mClickListener = mClickListener;
        mInflater = LayoutInflater.from(context);
        mOptions565 = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
    }

    /** 设置参数 */
    public void setParams(int viewType, ModulePOJO modulePOJO) {
        this.mViewType = viewType;
        this.mModulePOJO = modulePOJO;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView, int type) {
        return new UltimateRecyclerviewViewHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = mInflater.inflate(R.layout.snapup_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        final LayoutGoodsScrollPOJO goodsScrollPOJO = getItem(position);
        ((ViewHolder) holder).setValue(position, goodsScrollPOJO);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    private class ViewHolder extends UltimateRecyclerviewViewHolder {
        final ImageView ivGoodsImg;
        final ImageView ivSnapupTomorrow;
        final TextView tvSoldOut;
        final TextView tvPrice;
        final TextView tvOrgPrice;
        final TextView tvGoodsTitle;
        final TextView tvImmediatelyGrab;
        /**
         * The card width, which is also the image side, and the gap between cards are computed
         * once per holder from dp.
         */
        private final int mWith = SystemUtil.dp2px(90);
        private final int mMargin = SystemUtil.dp2px(10);

        public ViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            ivSnapupTomorrow = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivSnapupTomorrow);
            tvSoldOut = (TextView) GLResourcesUtil.findView(itemView, R.id.tvSoldOut);
            tvPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice);
            tvOrgPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOrgPrice);
            tvGoodsTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
            tvImmediatelyGrab = (TextView) GLResourcesUtil.findView(itemView, R.id.tvImmediatelyGrab);
        }

        public void setValue(int position, final LayoutGoodsScrollPOJO goodsScrollPOJO) {
            mPosition = position;
            //设置起始、结束间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Every card but the first gets a 10dp left gap, so there is no leading gap: position
            // 0 gets 0 and position 3 gets 10dp. Params are reassigned only when the width or
            // margin differs, since setLayoutParams requests a new layout.
            int leftMargin = mPosition != 0 ? mMargin : 0;
            if (params.width != mWith || params.leftMargin != leftMargin) {
                params.width = mWith;
                params.leftMargin = leftMargin;
                itemView.setLayoutParams(params);
            }
            //设置宽高
            int height = mWith;
            FrameLayout.LayoutParams paramsGoods = (FrameLayout.LayoutParams) ivGoodsImg.getLayoutParams();
            if (paramsGoods.width != mWith || paramsGoods.height != height) {
                paramsGoods.width = mWith;
                paramsGoods.height = height;
                ivGoodsImg.setLayoutParams(paramsGoods);
            }
            ImageUtil.setScaleImage(mWith, height, ivGoodsImg);
            //加载商品主图
            GLImageLoaderUtil.displayImage(goodsScrollPOJO.getImgUrl(), ivGoodsImg, mOptions565);
            // The tomorrow badge is hidden on every bind. INVISIBLE keeps its space in the layout,
            // whereas the original price below is set to GONE.
            ivSnapupTomorrow.setVisibility(View.INVISIBLE);
            //是否售完
            if (goodsScrollPOJO.isSoldOut()) {
                tvSoldOut.setVisibility(View.VISIBLE);
            } else {
                tvSoldOut.setVisibility(View.INVISIBLE);
            }
            //设置价格
            double get2PointDouble = GLNumberUtils.get2PointDouble(goodsScrollPOJO.getPrice());
            String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(get2PointDouble));
            tvPrice.setText(price);
            tvOrgPrice.setVisibility(View.GONE);
            //设置标题
            tvGoodsTitle.setText(goodsScrollPOJO.getItemTitle());
            //设置条目点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(mViewType, mModulePOJO, goodsScrollPOJO);
                        GLSensorsdataUtil.sendClickEvent(mContext, mModulePOJO.getModuleName());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //立刻抢购
            tvImmediatelyGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(mViewType, mModulePOJO, goodsScrollPOJO);
                        GLSensorsdataUtil.sendClickEvent(mContext, mModulePOJO.getModuleName());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
