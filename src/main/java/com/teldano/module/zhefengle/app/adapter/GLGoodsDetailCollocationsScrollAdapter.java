/*
 * Feeds a horizontal RecyclerView of recommended pairing goods on the goods detail page, each row
 * showing an image and a price. Items are appended to the inherited mData list through
 * setCollocationGoods, getAdapterItemCount reports its size, and onBindViewHolder hands each item
 * and its position to the holder's setValue. The holder uses that position twice: to set the edge
 * margins and the plus icon, and to choose the click path. The first row keeps the holder itself
 * as its listener, while later rows open the paired item's detail page.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsItemCollocationsPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-推荐搭配
 *
 */
public class GLGoodsDetailCollocationsScrollAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GoodsItemCollocationsPOJO.ItemsBean> {
    private final LayoutInflater mInflater;
    public GLGoodsDetailCollocationsScrollAdapter(Context context, List<GoodsItemCollocationsPOJO.ItemsBean> list, IGLOnListItemClickListener clickListener) {
        super(context, list, clickListener);
        mInflater = LayoutInflater.from(context);

    }
    /**
     * Appends every element of dataList to mData and creates the list first if it is still null.
     * Earlier items are never cleared, so passing the same list twice doubles the rows. Nothing is
     * notified here, so the caller must refresh the adapter.
     */
    public void setCollocationGoods(List<GoodsItemCollocationsPOJO.ItemsBean> dataList){
        if(mData==null){
            mData = new ArrayList<>();
        }
        for (GoodsItemCollocationsPOJO.ItemsBean itemsBean : dataList) {
            mData.add(itemsBean);
        }
    }
    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View itemView, int type) {
        return new UltimateRecyclerviewViewHolder(itemView);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row inflates item_collocation and gets the collocation holder, which the cast in
        // onBindViewHolder relies on.
        View itemView = mInflater.inflate(R.layout.item_collocation, parent, false);
        return new GLGoodsDetailCollocatonScrollViewHolder(mContext, itemView, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    public class GLGoodsDetailCollocatonScrollViewHolder extends UltimateRecyclerviewViewHolder {
        /** 条目全图 */
        private final ImageView ivGoodsImg;
        /** 商品价格 */
        private final TextView tvPrice;
        private final String mUnitPrice;
        private ImageView ivAdd;
        private final ConstraintLayout llScrollGoodsView;
        private Context context;
        public GLGoodsDetailCollocatonScrollViewHolder(Context context,View itemView, IGLOnListItemClickListener clickListener) {
            super(itemView, clickListener);
            this.context=context;
            llScrollGoodsView = (ConstraintLayout) GLResourcesUtil.findView(itemView, R.id.llScrollGoodsView);
            ivGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            tvPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice);
            ivAdd = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivAdd);
            mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
            // Makes the holder itself the container's click listener through the no-fast-click
            // helper. setValue restores this for row 0 and swaps in a navigation lambda for the
            // other rows.
            GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
        }

        public void setValue(int position , GoodsItemCollocationsPOJO.ItemsBean item) {
            // Stored first because the rest of binding reads mPosition to pick the margin case and
            // the click path.
            mPosition = position;
            //设置起始、结束间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the first row shows the plus icon and gets an 8dp left margin; the last row
            // gets an 8dp right margin instead. With a single item, position 0 matches first, so
            // that row gets the left margin and no right margin. With three items, row 1 has no
            // margins and row 2 gets the right one.
            if (mPosition == 0) {
                ivAdd.setVisibility(View.VISIBLE);
                params.leftMargin = DensityUtils.dp2px(context,8);
                params.rightMargin = DensityUtils.dp2px(context,0);
            }else if (mPosition == mData.size()-1){
                ivAdd.setVisibility(View.GONE);
                params.leftMargin = DensityUtils.dp2px(context,0);
                params.rightMargin = DensityUtils.dp2px(context,8);
            }else{
                ivAdd.setVisibility(View.GONE);
                params.leftMargin = DensityUtils.dp2px(context,0);
                params.rightMargin = DensityUtils.dp2px(context,0);
            }
            itemView.setLayoutParams(params);
            //加载商品主图
            String imgUrl = item.getImgUrl();
            // When this runs off the main thread, no image, price or click binding happens, so the
            // row keeps what it showed for its previous item.
            if (Util.isOnMainThread()) {
                Glide.with(context)
                        .asBitmap()
                        .load(imgUrl)
                        .apply(GlideUtils.getRequestOptions())
                        .into(ivGoodsImg);

                //设置价格
                try {
                    // The price arrives as a string. It is parsed, passed through get2PointDouble
                    // and getDoubleValue, formatted into the unit_price template, and then sized
                    // by PriceUtil.setPrice at 11dp and 14dp. A null or non-numeric price throws,
                    // and the catch leaves the text empty.
                    double get2PointDouble = GLNumberUtils.get2PointDouble(Double.parseDouble(item.getPrice()));
                    String price = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(get2PointDouble));
                    tvPrice.setText(PriceUtil.setPrice(price,DensityUtils.dp2px(context,11),DensityUtils.dp2px(context,14)));
                } catch (Exception e) {
                    tvPrice.setText("");
                }
                // Row 0 returns before binding the navigation lambda. It restores the holder as its
                // listener, so a holder recycled from another row drops that row's listener.
                if (this.mPosition ==0){
                    GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
                    return;
                }

                // If LoginHelper.toAgreePrivacyActivty returns true, only the click is tracked.
                // Otherwise the paired item's detail page opens with its shareId and the page tag
                // 推荐搭配, and the click is tracked afterwards.
                llScrollGoodsView.setOnClickListener(v -> {
                    if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    GLViewPageDataModel viewPageDataModel=new GLViewPageDataModel("推荐搭配");
                    GLToActivityUtils.toHaitaoDetailAct(context,item.getShareId().intValue(),viewPageDataModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }


        }
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GoodsItemCollocationsPOJO.ItemsBean item = getItem(position);
        ((GLGoodsDetailCollocatonScrollViewHolder) holder).setValue(position, item);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long generateHeaderId(int position) {
        // There are no sticky headers: every position shares header id 0 and no header holder is
        // created.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }
}
